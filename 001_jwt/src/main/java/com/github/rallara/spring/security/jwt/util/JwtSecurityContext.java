package com.github.rallara.spring.security.jwt.util;

import java.util.Objects;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

public final class JwtSecurityContext {

    private JwtSecurityContext() {
    }

    /**
     * The current Authentication's credentials as a String, null when there is none.
     */
    public static String getCredentialsAsString() {
        final Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        return authentication == null ? null : Objects.toString(authentication.getCredentials(), null);
    }

}
