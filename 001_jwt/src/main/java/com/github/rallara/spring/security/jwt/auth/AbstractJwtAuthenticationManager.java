/*
 * Authenticates a JwtToken by verifying its raw string with an Algorithm built once from a
 * factory, then handing the decoded JWT to a subclass that maps it to UserDetails. Account status
 * flags are checked next, and on success an authenticated UsernamePasswordAuthenticationToken is
 * built, stored in the current SecurityContext and returned. The listed auth0 verification
 * exceptions are rethrown as this project's same-named exception types, keeping the message and
 * cause.
 */
package com.github.rallara.spring.security.jwt.auth;

import com.auth0.jwt.JWT;
import com.auth0.jwt.JWTVerifier;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.exceptions.AlgorithmMismatchException;
import com.auth0.jwt.exceptions.InvalidClaimException;
import com.auth0.jwt.exceptions.JWTDecodeException;
import com.auth0.jwt.exceptions.SignatureVerificationException;
import com.auth0.jwt.exceptions.TokenExpiredException;
import com.auth0.jwt.interfaces.DecodedJWT;
import com.github.rallara.spring.security.jwt.JwtToken;
import com.github.rallara.spring.security.jwt.algorithm.AlgorithmFactories;
import com.github.rallara.spring.security.jwt.algorithm.AlgorithmFactory;
import com.github.rallara.spring.security.jwt.exception.CredentialExpiredException;
import com.github.rallara.spring.security.jwt.exception.JwtDecodeException;
import com.github.rallara.spring.security.jwt.exception.UnsupportedTokenException;
import com.github.rallara.spring.security.jwt.exception.UserDetailsNotFoundException;
import com.github.rallara.spring.security.jwt.exception.UserExpiredException;
import com.github.rallara.spring.security.jwt.exception.UserLockedException;

import java.util.HashSet;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.DisabledException;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.UserDetails;

public abstract class AbstractJwtAuthenticationManager implements AuthenticationManager, InitializingBean {

    /**
     * Created once in the constructor and shared by every authenticate call.
     */
    private final Algorithm algorithm;

    public AbstractJwtAuthenticationManager() {
        this(AlgorithmFactories.getDefault());
    }

    public AbstractJwtAuthenticationManager(AlgorithmFactory factory) {
        this.algorithm = factory.create();
    }

    @Override
    public final Authentication authenticate(Authentication authentication) throws AuthenticationException {
        // A null argument also fails this instanceof test, so it is rejected the same way.
        if (!(authentication instanceof JwtToken)) {
            throw new UnsupportedTokenException();
        }

        try {
            final JWTVerifier verifier = JWT.require(algorithm).build();
            final String rawToken = ((JwtToken) authentication).getRawToken();
            // verify throws on a bad signature, algorithm mismatch, decode error or failed time
            // claims, so doAuthenticate only ever sees a token that has passed verification.
            final UserDetails details = doAuthenticate(rawToken, verifier.verify(rawToken));

            // The checks run in this order, so an account that is both disabled and expired is
            // reported as disabled, and one that is both expired and locked as expired.
            if (details == null) {
                throw new UserDetailsNotFoundException();
            }
            if (!details.isEnabled()) {
                throw new DisabledException(null);
            }
            if (!details.isAccountNonExpired()) {
                throw new UserExpiredException();
            }
            if (!details.isAccountNonLocked()) {
                throw new UserLockedException();
            }
            if (!details.isCredentialsNonExpired()) {
                throw new CredentialExpiredException();
            }

            // The three-argument constructor marks the token authenticated; the raw JWT becomes
            // its credentials, and null authorities are replaced by an empty set.
            UsernamePasswordAuthenticationToken token = new UsernamePasswordAuthenticationToken(
                    details,
                    rawToken,
                    details.getAuthorities() != null ? details.getAuthorities() : new HashSet<>()
            );
            SecurityContextHolder.getContext().setAuthentication(token);
            return token;

        } catch (AlgorithmMismatchException e) {
            throw new com.github.rallara.spring.security.jwt.exception.AlgorithmMismatchException(e.getMessage(), e);
        } catch (TokenExpiredException e) {
            throw new com.github.rallara.spring.security.jwt.exception.TokenExpiredException(e.getMessage(), e);
        } catch (SignatureVerificationException e) {
            throw new com.github.rallara.spring.security.jwt.exception.SignatureVerificationException(e.getMessage(), e);
        } catch (InvalidClaimException e) {
            throw new com.github.rallara.spring.security.jwt.exception.InvalidClaimException(e.getMessage(), e);
        } catch (JWTDecodeException e) {
            throw new JwtDecodeException(e.getMessage(), e);
        }
    }

    @Override
    public void afterPropertiesSet() {
    }


    /**
     * Receives both the raw string and its verified decoded form; returning null makes
     * authenticate throw UserDetailsNotFoundException.
     */
    protected abstract UserDetails doAuthenticate(String rawToken, DecodedJWT decodedJWT) throws AuthenticationException;
}
