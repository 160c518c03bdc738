/*
 * Signals an expired account; AbstractJwtAuthenticationManager throws it when isAccountNonExpired
 * returns false.
 */
package com.github.rallara.spring.security.jwt.exception;

import org.springframework.security.core.AuthenticationException;

public class UserExpiredException extends AuthenticationException {

    public UserExpiredException() {
        this(null);
    }

    public UserExpiredException(String message) {
        super(message);
    }

    public UserExpiredException(String message, Throwable cause) {
        super(message, cause);
    }
}
