/*
 * Checks the auto-configured SimpleTokenFactory in a context with no app beans. create and apply
 * both give UUID-formatted tokens, two calls for the same principal give different tokens, and an
 * app-defined SimpleTokenFactory bean replaces the default.
 */
package com.github.rallara.spring.security.simpletoken.factory.autoconfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.github.rallara.spring.security.simpletoken.factory.SimpleTokenFactory;

import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.context.annotation.Configuration;

class SimpleTokenFactoryAutoConfigTest {

    @Configuration
    @EnableAutoConfiguration
    static class App {
    }

    private final ApplicationContextRunner runner = new ApplicationContextRunner().withUserConfiguration(App.class);

    @Test
    void uuidFactoryGivesNewTokenEachCall() {
        runner.run(context -> {
            final SimpleTokenFactory factory = context.getBean(SimpleTokenFactory.class);
            final String first = factory.create("alice");
            final String second = factory.apply("alice");
            // Parsing and printing a UUID yields its canonical form, so equality means the token
            // is exactly a UUID string.
            assertEquals(first, UUID.fromString(first).toString());
            assertEquals(second, UUID.fromString(second).toString());
            // The same principal gives different tokens, so the value does not come from the
            // principal alone.
            assertNotEquals(first, second);
        });
    }

    @Test
    void appFactoryReplacesDefault() {
        final SimpleTokenFactory own = principal -> "own";
        // assertSame shows that the context returns the app's own instance rather than a default.
        runner.withBean(SimpleTokenFactory.class, () -> own)
                .run(context -> assertSame(own, context.getBean(SimpleTokenFactory.class)));
    }

}
