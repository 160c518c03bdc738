/*
 * Signals credentials whose validity has run out; AbstractJwtAuthenticationManager throws it when
 * isCredentialsNonExpired is false.
 */
package com.github.rallara.spring.security.jwt.exception;

import org.springframework.security.core.AuthenticationException;

public class CredentialExpiredException extends AuthenticationException {

    public CredentialExpiredException() {
        this(null);
    }

    public CredentialExpiredException(String message) {
        super(message);
    }

    public CredentialExpiredException(String message, Throwable cause) {
        super(message, cause);
    }
}
