/*
 * Checks SignatureAlgorithmUtils.toAlgorithm. An HMAC256 algorithm verifies tokens it signed and
 * rejects those signed under another secret, RSA256 passes a sign-and-verify round trip, and a
 * null algorithm or a null secret throws NullPointerException.
 */
package com.github.rallara.spring.security.jwt.factory.algorithm;

import static org.junit.jupiter.api.Assertions.assertThrows;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.exceptions.SignatureVerificationException;

import org.junit.jupiter.api.Test;

class SignatureAlgorithmUtilsTest {

    private static String sign(Algorithm algorithm) {
        return JWT.create().withSubject("alice").sign(algorithm);
    }

    @Test
    void hmacVerifiesOwnSecretOnly() {
        final Algorithm algorithm = SignatureAlgorithmUtils.toAlgorithm(SignatureAlgorithm.HMAC256, "secret");
        // verify throws on failure, so returning normally is the pass condition here.
        JWT.require(algorithm).build().verify(sign(algorithm));

        final String other = sign(SignatureAlgorithmUtils.toAlgorithm(SignatureAlgorithm.HMAC256, "other"));
        assertThrows(SignatureVerificationException.class, () -> JWT.require(algorithm).build().verify(other));
    }

    @Test
    void rsaVerifiesOwnSignature() {
        final Algorithm algorithm = SignatureAlgorithmUtils.toAlgorithm(SignatureAlgorithm.RSA256, "unused");
        // Signing and verifying use the same Algorithm instance, so only self-consistency is
        // checked.
        JWT.require(algorithm).build().verify(sign(algorithm));
    }

    @Test
    void nullArgumentsThrow() {
        assertThrows(NullPointerException.class, () -> SignatureAlgorithmUtils.toAlgorithm(null, "secret"));
        assertThrows(NullPointerException.class, () -> SignatureAlgorithmUtils.toAlgorithm(SignatureAlgorithm.HMAC256, null));
    }

}
