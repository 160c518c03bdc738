package com.github.rallara.spring.security.jwt.algorithm;

import com.auth0.jwt.algorithms.Algorithm;

/**
 * Supplies the algorithm that JWTs are signed and verified with; the app hands one in.
 */
@FunctionalInterface
public interface AlgorithmFactory {

    public Algorithm create();

}
