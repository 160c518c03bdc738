/*
 * Signals a locked account; AbstractJwtAuthenticationManager throws it when isAccountNonLocked
 * returns false.
 */
package com.github.rallara.spring.security.jwt.exception;

import org.springframework.security.core.AuthenticationException;

public class UserLockedException extends AuthenticationException {

    public UserLockedException() {
        this(null);
    }

    public UserLockedException(String message) {
        super(message);
    }

    public UserLockedException(String message, Throwable cause) {
        super(message, cause);
    }
}
