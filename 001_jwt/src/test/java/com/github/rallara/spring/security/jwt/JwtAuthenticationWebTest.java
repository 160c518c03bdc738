/*
 * Runs the full auto-configured web stack with a test manager, an entry point bean and a
 * controller that echoes its @RawToken parameter. A signed token for alice must reach the
 * controller unchanged, and an unverifiable bearer token must get 401. With
 * spring-security-patch.jwt.enabled=false the same valid token must leave the parameter null while
 * the request still succeeds.
 */
package com.github.rallara.spring.security.jwt;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.github.rallara.spring.security.jwt.core.AbstractJwtAuthenticationManagerTest;
import com.github.rallara.spring.security.jwt.errorhandler.JwtAuthenticationEntryPoint;

import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.test.context.TestPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

@SpringBootTest(classes = JwtAuthenticationWebTest.TestApp.class)
@AutoConfigureMockMvc
class JwtAuthenticationWebTest {

    @Configuration
    @EnableAutoConfiguration
    @Import(RawTokenController.class)
    static class TestApp {

        @Bean
        AbstractJwtAuthenticationManagerTest.TestJwtAuthenticationManager jwtAuthenticationManager() {
            // This manager verifies HMAC256 tokens under the test secret and knows alice as an
            // enabled user, which matches the tokens built by
            // AbstractJwtAuthenticationManagerTest.token.
            return new AbstractJwtAuthenticationManagerTest.TestJwtAuthenticationManager();
        }

        @Bean
        JwtAuthenticationEntryPoint jwtAuthenticationEntryPoint() {
            // The 401 expected in badTokenGets401 rests on this bean, because without an entry
            // point a failed token lets the request continue.
            return new JwtAuthenticationEntryPoint();
        }
    }

    @RestController
    static class RawTokenController {

        @GetMapping("/raw")
        String raw(@RawToken String token) {
            // String.valueOf turns a null parameter into the text "null", which the Disabled test
            // compares against.
            return String.valueOf(token);
        }
    }

    @Autowired
    MockMvc mockMvc;

    @Test
    void validBearerTokenReachesRawTokenParameter() throws Exception {
        final String token = AbstractJwtAuthenticationManagerTest.token("alice");
        mockMvc.perform(get("/raw").header("Authorization", "Bearer " + token))
                .andExpect(status().isOk())
                .andExpect(content().string(token));
    }

    @Test
    void badTokenGets401() throws Exception {
        // "h.p.s" has the three dot-separated parts of a JWT but is not a token the manager can
        // verify.
        mockMvc.perform(get("/raw").header("Authorization", "Bearer h.p.s"))
                .andExpect(status().isUnauthorized());
    }

    @Nested
    @TestPropertySource(properties = "spring-security-patch.jwt.enabled=false")
    class Disabled {

        @Autowired
        MockMvc mockMvc;

        @Test
        void rawTokenIsNotFilled() throws Exception {
            mockMvc.perform(get("/raw").header("Authorization", "Bearer " + AbstractJwtAuthenticationManagerTest.token("alice")))
                    .andExpect(status().isOk())
                    .andExpect(content().string("null"));
        }
    }

}
