/*
 * Tests the token checks of AbstractJwtAuthenticationManager through a small subclass that
 * verifies HMAC256 tokens signed with SECRET and maps the subject to a user. A valid token must
 * come back as an authenticated JwtToken that holds the user as principal and the raw text as
 * credentials. A bad signature, a wrong algorithm, an expired token, unparsable text and
 * non-JwtToken input must each raise their own exception type, and unknown and disabled users must
 * be refused. The manager class and token() are public so the web test can reuse them.
 */
package com.github.rallara.spring.security.jwt.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.interfaces.DecodedJWT;
import com.github.rallara.spring.security.jwt.exception.AlgorithmMismatchException;
import com.github.rallara.spring.security.jwt.exception.JwtDecodeException;
import com.github.rallara.spring.security.jwt.exception.SignatureVerificationException;
import com.github.rallara.spring.security.jwt.exception.TokenExpiredException;
import com.github.rallara.spring.security.jwt.exception.UnsupportedTokenException;
import com.github.rallara.spring.security.jwt.exception.UserDetailsNotFoundException;
import com.github.rallara.spring.security.token.JwtToken;

import java.util.Date;

import org.junit.jupiter.api.Test;
import org.springframework.security.authentication.DisabledException;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.userdetails.User;
import org.springframework.security.core.userdetails.UserDetails;

public class AbstractJwtAuthenticationManagerTest {

    public static final String SECRET = "test-secret";

    /**
     * alice is enabled, bob is disabled, anyone else is unknown.
     */
    public static class TestJwtAuthenticationManager extends AbstractJwtAuthenticationManager {

        public TestJwtAuthenticationManager() {
            // The lambda is the AlgorithmFactory, and it uses the same SECRET as token() so tokens
            // built there verify here.
            super(() -> Algorithm.HMAC256(SECRET));
        }

        @Override
        protected UserDetails doAuthenticate(String tokenString, DecodedJWT decodedJWT) {
            final String subject = decodedJWT.getSubject();
            if (!"alice".equals(subject) && !"bob".equals(subject)) {
                // Null is how an unknown subject is reported; unknownAndDisabledUsersAreRefused
                // expects it to surface as UserDetailsNotFoundException.
                return null;
            }
            // The password is empty because the token alone authenticates. roles("USER") yields
            // the authority ROLE_USER that is checked later, and only bob is disabled.
            return User.withUsername(subject).password("").roles("USER").disabled("bob".equals(subject)).build();
        }
    }

    public static String token(String subject) {
        // No expiry claim is set, so these tokens stay valid whenever the tests run.
        return JWT.create().withSubject(subject).sign(Algorithm.HMAC256(SECRET));
    }

    private final TestJwtAuthenticationManager manager = new TestJwtAuthenticationManager();

    @Test
    void validTokenGivesAuthenticatedUser() {
        final String raw = token("alice");
        final Authentication result = manager.authenticate(new JwtToken(raw));

        assertTrue(result instanceof JwtToken);
        assertTrue(result.isAuthenticated());
        assertEquals("alice", ((UserDetails) result.getPrincipal()).getUsername());
        assertEquals(raw, result.getCredentials());
        assertEquals("ROLE_USER", result.getAuthorities().iterator().next().getAuthority());
    }

    @Test
    void badTokensRaiseJwtExceptions() {
        // Same algorithm with the wrong secret, so the signature does not match.
        final String otherSecret = JWT.create().withSubject("alice").sign(Algorithm.HMAC256("other"));
        // Right secret but HMAC384, so the algorithm in the header differs from the verifier's
        // HMAC256.
        final String otherAlgorithm = JWT.create().withSubject("alice").sign(Algorithm.HMAC384(SECRET));
        // The expiry is 60_000 ms, which is one minute, in the past.
        final String expired = JWT.create().withSubject("alice")
                .withExpiresAt(new Date(System.currentTimeMillis() - 60_000)).sign(Algorithm.HMAC256(SECRET));

        assertThrows(SignatureVerificationException.class, () -> manager.authenticate(new JwtToken(otherSecret)));
        assertThrows(AlgorithmMismatchException.class, () -> manager.authenticate(new JwtToken(otherAlgorithm)));
        assertThrows(TokenExpiredException.class, () -> manager.authenticate(new JwtToken(expired)));
        assertThrows(JwtDecodeException.class, () -> manager.authenticate(new JwtToken("no-jwt")));
        // A token of another class is refused even when its credentials are a valid JWT.
        assertThrows(UnsupportedTokenException.class,
                () -> manager.authenticate(new UsernamePasswordAuthenticationToken("alice", token("alice"))));
    }

    @Test
    void unknownAndDisabledUsersAreRefused() {
        assertThrows(UserDetailsNotFoundException.class, () -> manager.authenticate(new JwtToken(token("carol"))));
        assertThrows(DisabledException.class, () -> manager.authenticate(new JwtToken(token("bob"))));
    }

}
