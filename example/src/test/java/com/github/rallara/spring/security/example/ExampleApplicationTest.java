/*
 * Drives the example end to end: it fetches tokens from /token, then expects alice's token to open
 * /hello and bob's to be refused with 401.
 */
package com.github.rallara.spring.security.example;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class ExampleApplicationTest {

    @Autowired
    MockMvc mockMvc;

    private String token(String username) throws Exception {
        // The response body is the token string itself.
        return mockMvc.perform(get("/token").param("username", username))
                .andReturn().getResponse().getContentAsString();
    }

    @Test
    void issuedTokenOpensHelloForAliceOnly() throws Exception {
        final String alice = token("alice");
        // There is no Authorization header here, so the access_token parameter resolver supplies
        // the token.
        mockMvc.perform(get("/hello").param("access_token", alice))
                .andExpect(status().isOk())
                .andExpect(content().string("Hello alice, token " + alice));
        // Bob's token is issued and signed correctly; only his locked account makes the request
        // fail.
        mockMvc.perform(get("/hello").header("Authorization", "Bearer " + token("bob")))
                .andExpect(status().isUnauthorized());
    }

}
