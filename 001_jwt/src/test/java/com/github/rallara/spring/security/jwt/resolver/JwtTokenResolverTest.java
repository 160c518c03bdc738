/*
 * Checks JwtTokenResolver.standard() and the builder. Bearer header text is taken as it is, a
 * two-part token gets a trailing dot, resolvers are asked in the order they were added, and a
 * request with neither source resolves to empty.
 */
package com.github.rallara.spring.security.jwt.resolver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.github.rallara.spring.security.token.JwtToken;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.context.request.ServletWebRequest;

class JwtTokenResolverTest {

    private static String resolve(JwtTokenResolver resolver, MockHttpServletRequest request) {
        // Maps the resolved JwtToken to its raw text, or to null when nothing was found.
        return resolver.resolve(new ServletWebRequest(request)).map(JwtToken::toString).orElse(null);
    }

    @Test
    void standardReadsBearerHeaderAndCompletesUnsignedToken() {
        final MockHttpServletRequest request = new MockHttpServletRequest();
        request.addHeader("Authorization", "Bearer h.p.s");
        assertEquals("h.p.s", resolve(JwtTokenResolver.standard(), request));

        final MockHttpServletRequest unsigned = new MockHttpServletRequest();
        unsigned.addHeader("Authorization", "Bearer h.p");
        // "h.p" has no signature part, so a dot is appended, giving "h.p." as an unsigned token
        // with an empty signature.
        assertEquals("h.p.", resolve(JwtTokenResolver.standard(), unsigned));
    }

    @Test
    void builderAsksResolversInOrder() {
        final JwtTokenResolver resolver = JwtTokenResolver.builder()
                .fromHttpParameter("access_token")
                .standard()
                .build();
        final MockHttpServletRequest request = new MockHttpServletRequest();
        request.addHeader("Authorization", "Bearer header.p.s");
        assertEquals("header.p.s", resolve(resolver, request));

        // The parameter resolver was added first, so once the parameter is present it wins over
        // the header still on the request, and its two-part value is completed to "param.p.".
        request.addParameter("access_token", "param.p");
        assertEquals("param.p.", resolve(resolver, request));
    }

    @Test
    void nothingFoundGivesEmpty() {
        final MockHttpServletRequest request = new MockHttpServletRequest();
        // The Basic scheme is not Bearer and there is no "t" parameter, so neither resolver finds
        // anything.
        request.addHeader("Authorization", "Basic dXNlcjpwYXNz");
        final JwtTokenResolver resolver = JwtTokenResolver.builder().fromHttpParameter("t").standard().build();
        assertFalse(resolver.resolve(new ServletWebRequest(request)).isPresent());
    }

}
