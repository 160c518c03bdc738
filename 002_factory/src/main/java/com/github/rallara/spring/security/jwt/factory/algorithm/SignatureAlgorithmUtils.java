/*
 * Builds an auth0 signing Algorithm from a SignatureAlgorithm constant and a secret string. HMAC
 * constants use the secret itself as the key, while RSA constants ignore the secret and sign with
 * a freshly generated key pair instead.
 */
package com.github.rallara.spring.security.jwt.factory.algorithm;

import com.auth0.jwt.algorithms.Algorithm;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Objects;

import org.springframework.lang.NonNull;

/**
 * SignatureAlgorithm和secret组合特殊规则的工具类
 *
 */
public final class SignatureAlgorithmUtils {

    private SignatureAlgorithmUtils() {
    }

    @NonNull
    public static Algorithm toAlgorithm(SignatureAlgorithm algorithm, String secret) {
        // Both arguments must be non-null, even for the RSA cases where the secret is never read.
        Objects.requireNonNull(secret);
        Objects.requireNonNull(algorithm);

        try {
            switch (algorithm) {
                case HMAC256:
                    return Algorithm.HMAC256(secret);
                case HMAC384:
                    return Algorithm.HMAC384(secret);
                case HMAC512:
                    return Algorithm.HMAC512(secret);
                case RSA256: {
                    // Each RSA call makes a new 2048-bit pair that lives only inside the returned
                    // Algorithm, so algorithms from two calls cannot verify each other's
                    // signatures.
                    KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
                    kpg.initialize(2048);
                    KeyPair kp = kpg.generateKeyPair();
                    return Algorithm.RSA256((RSAPublicKey) kp.getPublic(), (RSAPrivateKey) kp.getPrivate());
                }
                case RSA384: {
                    KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
                    kpg.initialize(2048);
                    KeyPair kp = kpg.generateKeyPair();
                    return Algorithm.RSA384((RSAPublicKey) kp.getPublic(), (RSAPrivateKey) kp.getPrivate());
                }
                case RSA512: {
                    KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
                    kpg.initialize(2048);
                    KeyPair kp = kpg.generateKeyPair();
                    return Algorithm.RSA512((RSAPublicKey) kp.getPublic(), (RSAPrivateKey) kp.getPrivate());
                }
                // Any constant without a case above is rejected.
                default:
                    throw new IllegalArgumentException();
            }
        } catch (NoSuchAlgorithmException e) {
            // A missing RSA key generator surfaces as an IllegalArgumentException with no message
            // or cause.
            throw new IllegalArgumentException();
        }
    }

}
