/*
 * Generic contract for extracting a token of type T from a web request, empty when absent.
 */
package com.github.rallara.spring.security.token.resolver;

import java.util.Optional;

import org.springframework.web.context.request.NativeWebRequest;

/**
 * token访问器
 */
public interface TokenResolver<T> {

    public Optional<T> resolve(NativeWebRequest request);

}
