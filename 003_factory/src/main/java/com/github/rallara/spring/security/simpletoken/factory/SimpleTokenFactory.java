/*
 * Maps a principal to a token string; apply forwards to create so each factory can also be used as
 * a Function, and uuid gives a default.
 */
package com.github.rallara.spring.security.simpletoken.factory;

import java.util.function.Function;

@FunctionalInterface
public interface SimpleTokenFactory extends Function<Object, String> {

    public static SimpleTokenFactory uuid() {
        return new UUIDSimpleTokenFactory();
    }

    public String create(Object principal);

    @Override
    public default String apply(Object o) {
        return create(o);
    }

}
