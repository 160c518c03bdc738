/*
 * GET /token issues a JWT for any username, valid for 30 minutes. GET /hello greets the
 * authenticated user and echoes the token text bound through @RawToken.
 */
package com.github.rallara.spring.security.example;

import com.github.rallara.spring.security.jwt.RawToken;
import com.github.rallara.spring.security.jwt.factory.JwtTokenFactory;
import com.github.rallara.spring.security.jwt.factory.util.DateUtils;

import java.util.concurrent.TimeUnit;

import org.springframework.security.core.Authentication;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
class ExampleController {

    private final JwtTokenFactory jwtTokenFactory;

    ExampleController(JwtTokenFactory jwtTokenFactory) {
        this.jwtTokenFactory = jwtTokenFactory;
    }

    @GetMapping("/token")
    String token(@RequestParam String username) {
        // The name is not looked up here, so an unknown or locked user still gets a token, which
        // is refused only when it is presented.
        return jwtTokenFactory.create(username, DateUtils.afterNow(30, TimeUnit.MINUTES));
    }

    @GetMapping("/hello")
    String hello(Authentication authentication, @RawToken String token) {
        return "Hello " + authentication.getName() + ", token " + token;
    }

}
