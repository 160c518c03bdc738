/*
 * Bad-credentials failure for a token whose claim data is malformed.
 */
package com.github.rallara.spring.security.jwt.exception;

import org.springframework.security.authentication.BadCredentialsException;

/**
 * 数据格式不正确
 *
 */
public class InvalidClaimException extends BadCredentialsException {

    public InvalidClaimException(String msg) {
        super(msg);
    }

    /**
     * Keeps the underlying parse error as the cause.
     */
    public InvalidClaimException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
