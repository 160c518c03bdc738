/*
 * Wraps a raw, unverified JWT string as a Spring Security Authentication so that it can be handed
 * to an AuthenticationManager. It always reports itself as unauthenticated, with no authorities,
 * principal or name, and it exposes the raw string as its credentials.
 */
package com.github.rallara.spring.security.jwt;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.util.Assert;

public final class JwtToken implements Authentication, Serializable {

    private final String rawToken;

    private JwtToken(String rawToken) {
        this.rawToken = rawToken;
    }

    /**
     * Spring's Assert.hasText rejects null, empty and whitespace-only strings with an
     * IllegalArgumentException, so every instance holds some non-blank text.
     */
    public static JwtToken of(String rawToken) {
        Assert.hasText(rawToken, () -> null);
        return new JwtToken(rawToken);
    }

    public String getRawToken() {
        return rawToken;
    }

    @Override
    public Collection<? extends GrantedAuthority> getAuthorities() {
        return Collections.emptySet();
    }

    @Override
    public Object getDetails() {
        return null;
    }

    /**
     * Always false, so this object can only be input to authentication and never an authenticated
     * result.
     */
    @Override
    public boolean isAuthenticated() {
        return false;
    }

    /**
     * The authenticated flag can never be changed, so any caller that tries to mark this token as
     * trusted fails with UnsupportedOperationException.
     */
    @Override
    public void setAuthenticated(boolean authenticated) throws IllegalArgumentException {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object getCredentials() {
        return rawToken;
    }

    @Override
    public Object getPrincipal() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String toString() {
        return getRawToken();
    }
}
