/*
 * Bad-credentials failure for a token whose type is not supported, which Spring Security treats as
 * an AuthenticationException.
 */
package com.github.rallara.spring.security.jwt.exception;

import org.springframework.security.authentication.BadCredentialsException;

/**
 * token类型不支持
 */
public class UnsupportedTokenException extends BadCredentialsException {

    public UnsupportedTokenException(String msg) {
        super(msg);
    }

    public UnsupportedTokenException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
