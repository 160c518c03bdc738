/*
 * Reads a JWT from one request header and strips a fixed, case-sensitive prefix. The remainder is
 * wrapped in a JwtToken. A missing header, or one lacking the prefix, gives an empty result.
 */
package com.github.rallara.spring.security.jwt.resolver;

import com.github.rallara.spring.security.token.JwtToken;

import java.util.Optional;

import org.springframework.web.context.request.NativeWebRequest;

/**
 * Http header token访问器
 */
class HttpHeaderJwtTokenResolver implements JwtTokenResolver {

    private final String headerName;
    private final String prefix;
    private final int prefixLen;

    public HttpHeaderJwtTokenResolver() {
        this("Authorization", "Bearer ");
    }

    /**
     * A null prefix becomes "", so every present header value matches.
     */
    public HttpHeaderJwtTokenResolver(String headerName, String prefix) {
        if (prefix == null) {
            prefix = "";
        }
        this.headerName = headerName;
        this.prefix = prefix;
        this.prefixLen = prefix.length();
    }

    @Override
    public Optional<JwtToken> resolve(NativeWebRequest request) {
        final String header = request.getHeader(this.headerName);
        if (header != null && header.startsWith(prefix)) {
            String token = header.substring(prefixLen);
            // 无签名的令牌补上结尾的"."
            if (token.split("\\.").length == 2 && !token.endsWith(".")) {
                token = token + ".";
            }
            return Optional.of(new JwtToken(token));
        }
        return Optional.empty();
    }

}
