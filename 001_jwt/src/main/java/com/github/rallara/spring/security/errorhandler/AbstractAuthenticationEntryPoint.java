/*
 * Abstract base for entry points whose commence answers every authentication failure with status
 * 401 through sendError, and ignores the exception's details.
 */
package com.github.rallara.spring.security.errorhandler;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.core.AuthenticationException;
import org.springframework.security.web.AuthenticationEntryPoint;

/**
 * 认证出错处理器: answers 401 Unauthorized.
 */
public abstract class AbstractAuthenticationEntryPoint implements AuthenticationEntryPoint {

    @Override
    public void commence(HttpServletRequest request,
                         HttpServletResponse response,
                         AuthenticationException authException) throws IOException {
        // sendError commits the response, so nothing should be written to it after this call.
        response.sendError(HttpServletResponse.SC_UNAUTHORIZED);
    }

}
