/*
 * Supplies the UUID token factory as a Spring bean; @ConditionalOnMissingBean matches on the
 * return type, so any SimpleTokenFactory the application defines replaces it.
 */
package com.github.rallara.spring.security.simpletoken.factory.autoconfig;

import com.github.rallara.spring.security.simpletoken.factory.SimpleTokenFactory;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;

class SimpleTokenFactoryAutoConfig {

    @Bean
    @ConditionalOnMissingBean
    SimpleTokenFactory simpleTokenFactory() {
        return SimpleTokenFactory.uuid();
    }

}
