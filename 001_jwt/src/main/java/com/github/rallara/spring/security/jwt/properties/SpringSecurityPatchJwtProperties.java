/*
 * Binds spring-security-patch.jwt.enabled, which is true by default; the web test shows that false
 * leaves @RawToken parameters null.
 */
package com.github.rallara.spring.security.jwt.properties;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(prefix = "spring-security-patch.jwt")
public class SpringSecurityPatchJwtProperties {

    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
