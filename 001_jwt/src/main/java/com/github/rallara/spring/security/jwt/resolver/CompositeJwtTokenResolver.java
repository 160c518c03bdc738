/*
 * Puts several resolvers behind the single JwtTokenResolver interface; instances come only from
 * newInstance because the constructor is private.
 */
package com.github.rallara.spring.security.jwt.resolver;

import com.github.rallara.spring.security.token.JwtToken;

import java.util.Optional;

import org.springframework.web.context.request.NativeWebRequest;

/**
 * Asks each resolver in the order given; the first non-empty result wins.
 */
class CompositeJwtTokenResolver implements JwtTokenResolver {

    private final JwtTokenResolver[] resolvers;

    private CompositeJwtTokenResolver(JwtTokenResolver... resolvers) {
        this.resolvers = resolvers;
    }

    static CompositeJwtTokenResolver newInstance(JwtTokenResolver... resolvers) {
        return new CompositeJwtTokenResolver(resolvers);
    }

    @Override
    public Optional<JwtToken> resolve(NativeWebRequest request) {
        // Later resolvers are not called once one returns a token, so the order sets priority. For
        // example, a parameter-then-header order gives the parameter token when both are present.
        for (JwtTokenResolver resolver : resolvers) {
            final Optional<JwtToken> token = resolver.resolve(request);
            if (token.isPresent()) {
                return token;
            }
        }
        // Also reached when no resolvers were given at all.
        return Optional.empty();
    }

}
