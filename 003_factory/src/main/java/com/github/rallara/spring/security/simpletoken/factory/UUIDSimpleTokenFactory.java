/*
 * Ignores the principal and returns a new random UUID string as the token.
 */
package com.github.rallara.spring.security.simpletoken.factory;

import java.util.UUID;

final class UUIDSimpleTokenFactory implements SimpleTokenFactory {

    @Override
    public String create(Object principal) {
        return UUID.randomUUID().toString();
    }

}
