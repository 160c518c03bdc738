/*
 * Authenticates a request from a token found in it. The resolver extracts an optional JwtToken,
 * the manager turns it into an Authentication stored in SecurityContextHolder, and the remember-me
 * services are told of success or failure. Requests without a token pass through untouched. When a
 * token fails, the context is cleared, and then either the entry point ends the request or the
 * chain continues unauthenticated. Both setters must be called before the filter serves requests.
 */
package com.github.rallara.spring.security.jwt.core;

import com.github.rallara.spring.security.jwt.errorhandler.JwtAuthenticationEntryPoint;
import com.github.rallara.spring.security.jwt.resolver.JwtTokenResolver;
import com.github.rallara.spring.security.token.JwtToken;

import java.io.IOException;
import java.util.Optional;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.web.authentication.NullRememberMeServices;
import org.springframework.security.web.authentication.RememberMeServices;
import org.springframework.web.context.request.ServletWebRequest;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * JWT认证过滤器
 */
public class JwtAuthenticationFilter extends OncePerRequestFilter {

    private final JwtTokenResolver tokenResolver;
    private final AbstractJwtAuthenticationManager authenticationManager;
    /**
     * Defaults to NullRememberMeServices so that both callbacks can be made without a null check.
     */
    private RememberMeServices rememberMeServices = new NullRememberMeServices();
    /**
     * Stays null until setJwtAuthenticationEntryPoint is called; whether it is set decides if a
     * bad token ends the request.
     */
    private JwtAuthenticationEntryPoint jwtAuthenticationEntryPoint;

    public JwtAuthenticationFilter(JwtTokenResolver tokenResolver, AbstractJwtAuthenticationManager authenticationManager) {
        this.tokenResolver = tokenResolver;
        this.authenticationManager = authenticationManager;
    }

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain filterChain)
            throws ServletException, IOException {

        final Optional<JwtToken> token = tokenResolver.resolve(new ServletWebRequest(request, response));
        // With no token there is no authentication attempt and no remember-me callback, and the
        // context keeps whatever it already holds.
        if (!token.isPresent()) {
            filterChain.doFilter(request, response);
            return;
        }

        try {
            final Authentication authResult = authenticationManager.authenticate(token.get());
            SecurityContextHolder.getContext().setAuthentication(authResult);
            rememberMeServices.loginSuccess(request, response, authResult);
        } catch (AuthenticationException ex) {
            // Clearing drops any Authentication set earlier in the request, so a rejected token
            // never leaves a user in place.
            SecurityContextHolder.clearContext();
            rememberMeServices.loginFail(request, response);
            // Without an entry point the request goes on unauthenticated.
            if (jwtAuthenticationEntryPoint != null) {
                jwtAuthenticationEntryPoint.commence(request, response, ex);
                // The chain is skipped, so no later filter or controller sees the failed request.
                return;
            }
        }

        filterChain.doFilter(request, response);
    }

    public void setRememberMeServices(RememberMeServices rememberMeServices) {
        this.rememberMeServices = rememberMeServices;
    }

    public void setJwtAuthenticationEntryPoint(JwtAuthenticationEntryPoint jwtAuthenticationEntryPoint) {
        this.jwtAuthenticationEntryPoint = jwtAuthenticationEntryPoint;
    }

}
