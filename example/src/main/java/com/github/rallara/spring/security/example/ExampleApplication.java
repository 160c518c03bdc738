/*
 * Wires the example app. A secret from example.jwt.secret becomes an HMAC256 AlgorithmFactory,
 * which ExampleAuthenticationManager uses to verify tokens. Tokens are read from the header or
 * from an access_token parameter, and failures go to a JwtAuthenticationEntryPoint. The filter
 * chain leaves GET /token open, demands authentication everywhere else and keeps no HTTP session,
 * so every other request must carry its token. ExampleApplicationTest shows that tokens issued by
 * /token pass this check.
 */
package com.github.rallara.spring.security.example;

import com.auth0.jwt.interfaces.DecodedJWT;
import com.github.rallara.spring.security.jwt.algorithm.AlgorithmFactory;
import com.github.rallara.spring.security.jwt.core.AbstractJwtAuthenticationManager;
import com.github.rallara.spring.security.jwt.errorhandler.JwtAuthenticationEntryPoint;
import com.github.rallara.spring.security.jwt.factory.algorithm.SignatureAlgorithm;
import com.github.rallara.spring.security.jwt.factory.algorithm.SignatureAlgorithmUtils;
import com.github.rallara.spring.security.jwt.resolver.JwtTokenResolver;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.http.HttpMethod;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.security.core.userdetails.User;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.provisioning.InMemoryUserDetailsManager;
import org.springframework.security.web.SecurityFilterChain;

/**
 * Example app: GET /token?username=NAME issues a JWT, GET /hello needs one.
 */
@SpringBootApplication
public class ExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

    @Bean
    AlgorithmFactory algorithmFactory(@Value("${example.jwt.secret}") String secret) {
        return () -> SignatureAlgorithmUtils.toAlgorithm(SignatureAlgorithm.HMAC256, secret);
    }

    @Bean
    ExampleAuthenticationManager exampleAuthenticationManager(AlgorithmFactory algorithmFactory) {
        return new ExampleAuthenticationManager(algorithmFactory);
    }

    @Bean
    JwtAuthenticationEntryPoint jwtAuthenticationEntryPoint() {
        return new JwtAuthenticationEntryPoint();
    }

    @Bean
    JwtTokenResolver jwtTokenResolver() {
        // The header comes first, so a request carrying both uses the Authorization token and
        // ignores access_token.
        return JwtTokenResolver.builder().standard().fromHttpParameter("access_token").build();
    }

    @Bean
    SecurityFilterChain securityFilterChain(HttpSecurity http) throws Exception {
        // Only GET /token is public; any other method or path needs an Authentication in the
        // context.
        http.authorizeHttpRequests(requests -> requests
                        .antMatchers(HttpMethod.GET, "/token").permitAll()
                        .anyRequest().authenticated())
                .sessionManagement(session -> session.sessionCreationPolicy(SessionCreationPolicy.STATELESS));
        return http.build();
    }

    /**
     * Gives the user named by the token's subject: alice is enabled, bob is locked.
     */
    static class ExampleAuthenticationManager extends AbstractJwtAuthenticationManager {

        /**
         * The "{noop}" passwords are not checked in doAuthenticate, which finds users only through
         * the token's subject.
         */
        private final InMemoryUserDetailsManager users = new InMemoryUserDetailsManager(
                User.withUsername("alice").password("{noop}").roles("USER").build(),
                User.withUsername("bob").password("{noop}").roles("USER").accountLocked(true).build());

        ExampleAuthenticationManager(AlgorithmFactory algorithmFactory) {
            super(algorithmFactory);
        }

        @Override
        protected UserDetails doAuthenticate(String tokenString, DecodedJWT decodedJWT) {
            final String username = decodedJWT.getSubject();
            // userExists is checked first because loadUserByUsername throws for unknown names,
            // while returning null lets the base class report the user as not found.
            return username != null && users.userExists(username) ? users.loadUserByUsername(username) : null;
        }
    }

}
