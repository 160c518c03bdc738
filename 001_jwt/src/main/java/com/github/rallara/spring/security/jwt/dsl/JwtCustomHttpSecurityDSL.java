/*
 * Wires JWT authentication into an HttpSecurity chain. If a manager is configured, it builds a
 * JwtAuthenticationFilter from the manager, a token resolver, remember-me services and an optional
 * entry point. It then registers these as shared objects and inserts the filter after
 * BasicAuthenticationFilter. When no manager is found, configure does nothing.
 */
package com.github.rallara.spring.security.jwt.dsl;

import com.github.rallara.spring.security.dsl.HttpConfigurerUtils;
import com.github.rallara.spring.security.jwt.core.AbstractJwtAuthenticationManager;
import com.github.rallara.spring.security.jwt.core.JwtAuthenticationFilter;
import com.github.rallara.spring.security.jwt.errorhandler.JwtAuthenticationEntryPoint;
import com.github.rallara.spring.security.jwt.resolver.JwtTokenResolver;

import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configurers.AbstractHttpConfigurer;
import org.springframework.security.web.authentication.www.BasicAuthenticationFilter;

class JwtCustomHttpSecurityDSL extends AbstractHttpConfigurer<JwtCustomHttpSecurityDSL, HttpSecurity> {

    JwtCustomHttpSecurityDSL() {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void configure(HttpSecurity builder) throws Exception {

        // 0. 必需的服务

        final AbstractJwtAuthenticationManager authenticationManager =
                HttpConfigurerUtils.getObject(builder, AbstractJwtAuthenticationManager.class, null);

        // Without a manager, JWT support stays off and no filter is added.
        if (authenticationManager == null) {
            return;
        }

        // The fallback reads the Authorization header with a "Bearer " prefix.
        final JwtTokenResolver tokenResolver =
                HttpConfigurerUtils.getObject(builder, JwtTokenResolver.class, JwtTokenResolver.standard());

        // 1. 创建核心Filter

        final JwtAuthenticationFilter jwtAuthenticationFilter = new JwtAuthenticationFilter(tokenResolver, authenticationManager);
        jwtAuthenticationFilter.setRememberMeServices(HttpConfigurerUtils.getRememberMeServices(builder));
        jwtAuthenticationFilter.setJwtAuthenticationEntryPoint(
                HttpConfigurerUtils.getObject(builder, JwtAuthenticationEntryPoint.class, null));

        // The filter is created with new, not by the container, so its init callback is invoked
        // here after all setters have run.
        jwtAuthenticationFilter.afterPropertiesSet();

        // 2. 共享对象

        builder.setSharedObject(JwtAuthenticationFilter.class, jwtAuthenticationFilter);
        // Other configurers of the same builder can fetch these exact instances instead of
        // creating new ones.
        builder.setSharedObject(JwtTokenResolver.class, tokenResolver);
        builder.setSharedObject(AbstractJwtAuthenticationManager.class, authenticationManager);

        // 3. 添加过滤器

        builder.addFilterAfter(jwtAuthenticationFilter, BasicAuthenticationFilter.class);
    }

}
