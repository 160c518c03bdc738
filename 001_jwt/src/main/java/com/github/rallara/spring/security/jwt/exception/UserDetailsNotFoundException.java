/*
 * Account-status authentication failure raised when UserDetails cannot be loaded, so handlers that
 * only catch BadCredentialsException do not catch it.
 */
package com.github.rallara.spring.security.jwt.exception;

import org.springframework.security.authentication.AccountStatusException;

/**
 * 无法加载 {@link org.springframework.security.core.userdetails.UserDetails}
 */
public class UserDetailsNotFoundException extends AccountStatusException {

    public UserDetailsNotFoundException(String msg) {
        super(msg);
    }

    public UserDetailsNotFoundException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
