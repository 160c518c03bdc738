/*
 * Entry point for obtaining resolvers: standard() reads the Authorization header with a "Bearer "
 * prefix, and builder() combines header, parameter and custom sources.
 */
package com.github.rallara.spring.security.jwt.resolver;

import com.github.rallara.spring.security.token.JwtToken;
import com.github.rallara.spring.security.token.resolver.TokenResolver;

import java.util.Optional;

import org.springframework.web.context.request.NativeWebRequest;

/**
 * JWT访问器
 */
public interface JwtTokenResolver extends TokenResolver<JwtToken> {

    public static JwtTokenResolverBuilder builder() {
        return new JwtTokenResolverBuilder();
    }

    public static JwtTokenResolver standard() {
        return new HttpHeaderJwtTokenResolver();
    }

    @Override
    public Optional<JwtToken> resolve(NativeWebRequest request);

}
