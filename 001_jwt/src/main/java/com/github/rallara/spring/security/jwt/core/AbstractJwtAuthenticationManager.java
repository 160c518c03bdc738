/*
 * Authenticates JwtToken requests in two stages: the token text is checked against one Algorithm
 * built at construction, then the decoded token goes to the subclass's doAuthenticate to look up
 * UserDetails. The account status flags are checked next, and a new authenticated JwtToken is
 * returned. Five auth0 verification exceptions are rethrown as this project's own exception types,
 * keeping message and cause. Subclasses supply only the user lookup.
 */
package com.github.rallara.spring.security.jwt.core;

import com.auth0.jwt.JWT;
import com.auth0.jwt.JWTVerifier;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.exceptions.AlgorithmMismatchException;
import com.auth0.jwt.exceptions.InvalidClaimException;
import com.auth0.jwt.exceptions.JWTDecodeException;
import com.auth0.jwt.exceptions.SignatureVerificationException;
import com.auth0.jwt.exceptions.TokenExpiredException;
import com.auth0.jwt.interfaces.DecodedJWT;
import com.github.rallara.spring.security.jwt.exception.JwtDecodeException;
import com.github.rallara.spring.security.jwt.exception.UnsupportedTokenException;
import com.github.rallara.spring.security.jwt.exception.UserDetailsNotFoundException;
import com.github.rallara.spring.security.jwt.algorithm.AlgorithmFactory;
import com.github.rallara.spring.security.token.JwtToken;

import java.util.Objects;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.security.authentication.AccountExpiredException;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.CredentialsExpiredException;
import org.springframework.security.authentication.DisabledException;
import org.springframework.security.authentication.LockedException;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.userdetails.UserDetails;

/**
 * JWT鉴权器
 */
public abstract class AbstractJwtAuthenticationManager implements AuthenticationManager, InitializingBean {

    /**
     * Built once, in the constructor, and used by every authenticate call.
     */
    private final Algorithm algorithm;

    /**
     * A null factory fails at once with NullPointerException. create() runs only here, so a
     * factory that changes afterwards is never consulted again.
     */
    public AbstractJwtAuthenticationManager(AlgorithmFactory algorithmFactory) {
        // 算法
        this.algorithm = Objects.requireNonNull(algorithmFactory).create();
    }

    @Override
    public final Authentication authenticate(Authentication authentication) throws AuthenticationException {
        // Any other Authentication type is rejected before any decoding is tried.
        if (!(authentication instanceof JwtToken)) {
            throw new UnsupportedTokenException(null);
        }

        // 1. 验证令牌

        try {
            // 验证令牌格式是否对
            final JWTVerifier jwtVerifier = JWT
                    .require(algorithm)
                    .build();
            // The token text is read through toString(), and authenticated() copies the same call
            // into the result's credential.
            final String tokenString = authentication.toString();
            // Failures are thrown from here as the auth0 exceptions caught below: wrong algorithm,
            // expired token, bad signature, invalid claim or malformed text.
            final DecodedJWT decodedJWT = jwtVerifier.verify(tokenString);

            // 2. 鉴权

            UserDetails userDetails = doAuthenticate(tokenString, decodedJWT);
            // A null return from doAuthenticate is how a subclass reports that no user was found.
            if (userDetails == null) {
                throw new UserDetailsNotFoundException(null);
            }
            // The checks run in a fixed order and the first failure wins. For example, an account
            // that is both disabled and locked gets DisabledException.
            if (!userDetails.isEnabled()) {
                throw new DisabledException(null);
            }
            if (!userDetails.isAccountNonExpired()) {
                throw new AccountExpiredException(null);
            }
            if (!userDetails.isAccountNonLocked()) {
                throw new LockedException(null);
            }
            if (!userDetails.isCredentialsNonExpired()) {
                throw new CredentialsExpiredException(null);
            }

            //  3. 填充值并返回结果

            return authenticated((JwtToken) authentication, userDetails);

        } catch (AlgorithmMismatchException ex) {
            // Each auth0 exception maps one-to-one to a same-named project exception. Anything
            // else, including exceptions thrown by doAuthenticate, propagates unchanged.
            throw new com.github.rallara.spring.security.jwt.exception.AlgorithmMismatchException(ex.getMessage(), ex);
        } catch (TokenExpiredException ex) {
            throw new com.github.rallara.spring.security.jwt.exception.TokenExpiredException(ex.getMessage(), ex);
        } catch (SignatureVerificationException ex) {
            throw new com.github.rallara.spring.security.jwt.exception.SignatureVerificationException(ex.getMessage(), ex);
        } catch (InvalidClaimException ex) {
            throw new com.github.rallara.spring.security.jwt.exception.InvalidClaimException(ex.getMessage(), ex);
        } catch (JWTDecodeException ex) {
            throw new JwtDecodeException(ex.getMessage(), ex);
        }
    }

    /**
     * Called only after the signature and claims have been verified. Return null when no user
     * matches.
     */
    protected abstract UserDetails doAuthenticate(String tokenString, DecodedJWT decodedJWT) throws AuthenticationException;

    @Override
    public void afterPropertiesSet() {
        // ignore
    }

    /**
     * Builds a fresh token instead of changing the incoming one: authorities come from the user,
     * the principal is the UserDetails, and details are cleared.
     */
    private JwtToken authenticated(JwtToken authentication, UserDetails userDetails) {
        final JwtToken result = new JwtToken(userDetails.getAuthorities(), authentication.toString());
        result.setAuthenticated(true);
        result.setPrincipal(userDetails);
        result.setDetails(null);
        return result;
    }

}
