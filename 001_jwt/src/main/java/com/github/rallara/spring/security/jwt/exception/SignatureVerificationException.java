/*
 * Bad-credentials failure raised when a token's signature fails verification, so handlers catching
 * BadCredentialsException also catch it.
 */
package com.github.rallara.spring.security.jwt.exception;

import org.springframework.security.authentication.BadCredentialsException;

/**
 * 签名校验失败
 */
public class SignatureVerificationException extends BadCredentialsException {

    public SignatureVerificationException(String msg) {
        super(msg);
    }

    /**
     * Keeps the original failure as the cause.
     */
    public SignatureVerificationException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
