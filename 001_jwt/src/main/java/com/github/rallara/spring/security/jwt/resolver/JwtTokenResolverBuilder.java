/*
 * Collects resolvers in call order and turns them into one. With none it falls back to the
 * standard header resolver, a single one is returned as is, and two or more are wrapped by
 * CompositeJwtTokenResolver.
 */
package com.github.rallara.spring.security.jwt.resolver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * {@link JwtTokenResolver}创建用
 */
public final class JwtTokenResolverBuilder {

    private final List<JwtTokenResolver> resolvers;

    /**
     * Package-private; obtained through JwtTokenResolver.builder().
     */
    JwtTokenResolverBuilder() {
        this.resolvers = new ArrayList<>();
    }

    public JwtTokenResolverBuilder fromHttpParameter(String paramName, String prefix) {
        resolvers.add(new HttpParamJwtTokenResolver(paramName, prefix));
        return this;
    }

    public JwtTokenResolverBuilder fromHttpParameter(String paramName) {
        return fromHttpParameter(paramName, "");
    }

    public JwtTokenResolverBuilder fromHttpHeader(String headerName, String prefix) {
        resolvers.add(new HttpHeaderJwtTokenResolver(headerName, prefix));
        return this;
    }

    public JwtTokenResolverBuilder fromHttpHeader(String headerName) {
        // The empty prefix keeps the whole header value. For example,
        // fromHttpHeader("Authorization") would pass "Bearer xyz" on as the token text.
        return fromHttpHeader(headerName, "");
    }

    public JwtTokenResolverBuilder standard() {
        resolvers.add(new HttpHeaderJwtTokenResolver());
        return this;
    }

    /**
     * A null or empty argument list leaves the builder unchanged.
     */
    public JwtTokenResolverBuilder add(JwtTokenResolver... resolvers) {
        if (resolvers == null || resolvers.length == 0) {
            return this;
        }
        this.resolvers.addAll(Arrays.asList(resolvers));
        return this;
    }

    public JwtTokenResolver build() {
        if (resolvers.isEmpty()) {
            return new HttpHeaderJwtTokenResolver();
        }
        if (resolvers.size() == 1) {
            return resolvers.get(0);
        }
        // The array is a new snapshot, so later builder calls do not alter the built resolver's
        // input. For example, standard().fromHttpParameter("token") gives a composite of those
        // two.
        return CompositeJwtTokenResolver.newInstance(resolvers.toArray(new JwtTokenResolver[0]));
    }

}
