/*
 * Builds JWTs that carry only subject and expiry claims, signed with one Algorithm.
 */
package com.github.rallara.spring.security.jwt.factory;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.github.rallara.spring.security.jwt.algorithm.AlgorithmFactory;

import java.util.Date;
import java.util.Objects;

public class JwtTokenFactoryImpl implements JwtTokenFactory {

    private final Algorithm algorithm;

    public JwtTokenFactoryImpl(AlgorithmFactory algorithmFactory) {
        // The factory must not be null and is asked only once, here; every later create reuses
        // that Algorithm.
        this.algorithm = Objects.requireNonNull(algorithmFactory).create();
    }

    @Override
    public String create(String subject, Date expiresAt) {
        return JWT.create()
                .withSubject(subject)
                .withExpiresAt(expiresAt)
                .sign(algorithm);
    }

}
