/*
 * Starts an auto-configured context whose only app bean is an AlgorithmFactory. It checks that the
 * JwtTokenFactory the context provides issues tokens that a manager built on the same
 * AlgorithmFactory accepts, that a token expiring in the past is refused with
 * TokenExpiredException, and that an app-defined JwtTokenFactory bean is used in place of the
 * default. The shared AlgorithmFactory ties issuing and checking together, because both sides must
 * derive the same HMAC256 key.
 */
package com.github.rallara.spring.security.jwt.factory.autoconfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.auth0.jwt.interfaces.DecodedJWT;
import com.github.rallara.spring.security.jwt.algorithm.AlgorithmFactory;
import com.github.rallara.spring.security.jwt.core.AbstractJwtAuthenticationManager;
import com.github.rallara.spring.security.jwt.exception.TokenExpiredException;
import com.github.rallara.spring.security.jwt.factory.JwtTokenFactory;
import com.github.rallara.spring.security.jwt.factory.algorithm.SignatureAlgorithm;
import com.github.rallara.spring.security.jwt.factory.algorithm.SignatureAlgorithmUtils;
import com.github.rallara.spring.security.jwt.factory.util.DateUtils;
import com.github.rallara.spring.security.token.JwtToken;

import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.userdetails.User;
import org.springframework.security.core.userdetails.UserDetails;

class JwtFactoryAutoConfigTest {

    @Configuration
    @EnableAutoConfiguration
    static class App {

        @Bean
        AlgorithmFactory algorithmFactory() {
            // This is the only app bean, and the default JwtTokenFactory must find it and use it.
            return () -> SignatureAlgorithmUtils.toAlgorithm(SignatureAlgorithm.HMAC256, "test-secret");
        }
    }

    static class SubjectManager extends AbstractJwtAuthenticationManager {

        SubjectManager(AlgorithmFactory algorithmFactory) {
            super(algorithmFactory);
        }

        @Override
        protected UserDetails doAuthenticate(String tokenString, DecodedJWT decodedJWT) {
            // Accepts any subject; the assertions only read the username.
            return User.withUsername(decodedJWT.getSubject()).password("").authorities("USER").build();
        }
    }

    /**
     * Each run builds a fresh context, so the two tests share no beans.
     */
    private final ApplicationContextRunner runner = new ApplicationContextRunner().withUserConfiguration(App.class);

    @Test
    void factoryTokensPassTheManager() {
        runner.run(context -> {
            final JwtTokenFactory factory = context.getBean(JwtTokenFactory.class);
            // The manager is built by hand rather than as a bean, and it reuses the context's
            // AlgorithmFactory so that it checks with the same key the factory signs with.
            final SubjectManager manager = new SubjectManager(context.getBean(AlgorithmFactory.class));

            final String token = factory.create("alice", DateUtils.afterNow(1, TimeUnit.MINUTES));
            final Authentication result = manager.authenticate(new JwtToken(token));
            assertEquals("alice", ((UserDetails) result.getPrincipal()).getUsername());

            // The expiry is one minute in the past, so the signature is fine but the exp check
            // fails.
            final String expired = factory.create("alice", DateUtils.beforeNow(1, TimeUnit.MINUTES));
            assertThrows(TokenExpiredException.class, () -> manager.authenticate(new JwtToken(expired)));
        });
    }

    @Test
    void appFactoryReplacesDefault() {
        // Returns the subject unsigned. Only the object's identity matters, since assertSame
        // proves the context hands back this very instance.
        final JwtTokenFactory own = (subject, expiresAt) -> subject;
        runner.withBean(JwtTokenFactory.class, () -> own)
                .run(context -> assertSame(own, context.getBean(JwtTokenFactory.class)));
    }

}
