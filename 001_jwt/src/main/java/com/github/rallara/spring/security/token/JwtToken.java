package com.github.rallara.spring.security.token;

import java.util.Collection;

import org.springframework.security.authentication.AbstractAuthenticationToken;
import org.springframework.security.core.GrantedAuthority;

/**
 * JWT令牌: the raw token is the credentials, the user is the principal once authenticated.
 */
public class JwtToken extends AbstractAuthenticationToken {

    private final String rawToken;
    private Object principal;

    public JwtToken(String rawToken) {
        this(null, rawToken);
    }

    public JwtToken(Collection<? extends GrantedAuthority> authorities, String rawToken) {
        super(authorities);
        this.rawToken = rawToken;
    }

    public void setPrincipal(Object principal) {
        this.principal = principal;
    }

    @Override
    public Object getPrincipal() {
        return principal;
    }

    @Override
    public Object getCredentials() {
        return rawToken;
    }

    /**
     * The manager reads the token text with toString().
     */
    @Override
    public String toString() {
        return rawToken;
    }

}
