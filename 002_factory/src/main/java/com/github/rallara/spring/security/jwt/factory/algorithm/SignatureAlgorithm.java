/*
 * HMAC and RSA signing choices, each at 256, 384 or 512 bits.
 */
package com.github.rallara.spring.security.jwt.factory.algorithm;

/**
 * 签名算法
 */
public enum SignatureAlgorithm {

    HMAC256, HMAC384, HMAC512, RSA256, RSA384, RSA512

}
