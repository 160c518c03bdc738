/*
 * Static lookups for HttpSecurity configurers. getObject prefers the builder's shared object, then
 * the one matching bean in the ApplicationContext the builder shares, then the caller's default.
 * getRememberMeServices checks only the shared object.
 */
package com.github.rallara.spring.security.dsl;

import org.springframework.context.ApplicationContext;
import org.springframework.security.config.annotation.web.HttpSecurityBuilder;
import org.springframework.security.web.authentication.NullRememberMeServices;
import org.springframework.security.web.authentication.RememberMeServices;

public final class HttpConfigurerUtils {

    private HttpConfigurerUtils() {
    }

    /**
     * The builder's shared object of the type, else the single bean of the type in the shared
     * ApplicationContext, else the default.
     */
    public static <B extends HttpSecurityBuilder<B>, T> T getObject(B builder, Class<T> type, T defaultObject) {
        final T shared = builder.getSharedObject(type);
        if (shared != null) {
            return shared;
        }
        final ApplicationContext context = builder.getSharedObject(ApplicationContext.class);
        if (context != null) {
            final String[] names = context.getBeanNamesForType(type);
            // Zero matching beans and several matching beans both fall through to the default, so
            // adding a second bean of the type sends callers back to defaultObject.
            if (names.length == 1) {
                return context.getBean(names[0], type);
            }
        }
        return defaultObject;
    }

    /**
     * Never returns null: with no shared RememberMeServices a new NullRememberMeServices is
     * returned, and the ApplicationContext is not consulted.
     */
    public static <B extends HttpSecurityBuilder<B>> RememberMeServices getRememberMeServices(B builder) {
        final RememberMeServices rememberMeServices = builder.getSharedObject(RememberMeServices.class);
        return rememberMeServices != null ? rememberMeServices : new NullRememberMeServices();
    }

}
