/*
 * Authentication failure raised when a token's algorithm does not match, which Spring Security
 * handles like any bad credentials.
 */
package com.github.rallara.spring.security.jwt.exception;

import org.springframework.security.authentication.BadCredentialsException;

/**
 * 算法不符
 *
 */
public class AlgorithmMismatchException extends BadCredentialsException {

    public AlgorithmMismatchException(String msg) {
        super(msg);
    }

    public AlgorithmMismatchException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
