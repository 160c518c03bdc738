/*
 * Bad-credentials failure raised when a token cannot be decoded.
 */
package com.github.rallara.spring.security.jwt.exception;

import org.springframework.security.authentication.BadCredentialsException;

/**
 * 解码错误
 */
public class JwtDecodeException extends BadCredentialsException {

    public JwtDecodeException(String msg) {
        super(msg);
    }

    /**
     * Chains the lower-level error that stopped decoding as the cause.
     */
    public JwtDecodeException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
