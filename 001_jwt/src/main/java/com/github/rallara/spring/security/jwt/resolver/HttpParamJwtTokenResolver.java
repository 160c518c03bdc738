/*
 * Reads a JWT from one request parameter, strips an optional prefix and wraps the rest in a
 * JwtToken. It gives empty when the parameter is absent or lacks the prefix, and it pads unsigned
 * tokens the same way as the header resolver.
 */
package com.github.rallara.spring.security.jwt.resolver;

import com.github.rallara.spring.security.token.JwtToken;

import java.util.Optional;

import org.springframework.web.context.request.NativeWebRequest;

/**
 * Http param token访问器
 */
class HttpParamJwtTokenResolver implements JwtTokenResolver {

    private final String paramName;
    private final String prefix;
    private final int prefixLen;

    public HttpParamJwtTokenResolver(String paramName) {
        this(paramName, "");
    }

    public HttpParamJwtTokenResolver(String paramName, String prefix) {
        if (prefix == null) {
            prefix = "";
        }
        this.paramName = paramName;
        this.prefix = prefix;
        this.prefixLen = prefix.length();
    }

    @Override
    public Optional<JwtToken> resolve(NativeWebRequest request) {
        final String param = request.getParameter(this.paramName);
        // With the default "" prefix, startsWith always succeeds. Even an empty parameter is
        // taken: "" splits into 1 part, gets no dot, and is wrapped as an empty token.
        if (param != null && param.startsWith(prefix)) {
            String token = param.substring(prefixLen);
            // 无签名的令牌补上结尾的"."
            if (token.split("\\.").length == 2 && !token.endsWith(".")) {
                token = token + ".";
            }
            return Optional.of(new JwtToken(token));
        }
        return Optional.empty();
    }

}
