/*
 * Bad-credentials failure for a token that has already expired.
 */
package com.github.rallara.spring.security.jwt.exception;

import org.springframework.security.authentication.BadCredentialsException;

/**
 * token已经过期
 */
public class TokenExpiredException extends BadCredentialsException {

    /**
     * Message-only form, used when there is no underlying exception.
     */
    public TokenExpiredException(String msg) {
        super(msg);
    }

    public TokenExpiredException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
