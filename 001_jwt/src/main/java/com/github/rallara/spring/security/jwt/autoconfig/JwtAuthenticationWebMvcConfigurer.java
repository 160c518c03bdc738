/*
 * Registers a Spring MVC argument resolver so that controller parameters annotated with RawToken
 * receive the credentials of the current security context as a string. It only applies in servlet
 * web applications, and only when spring-security-patch.jwt.enabled is true or missing.
 */
package com.github.rallara.spring.security.jwt.autoconfig;

import com.github.rallara.spring.security.jwt.RawToken;
import com.github.rallara.spring.security.jwt.properties.SpringSecurityPatchJwtProperties;
import com.github.rallara.spring.security.jwt.util.JwtSecurityContext;

import java.util.List;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.autoconfigure.condition.ConditionalOnWebApplication;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.core.MethodParameter;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@EnableConfigurationProperties(SpringSecurityPatchJwtProperties.class)
@ConditionalOnWebApplication(type = ConditionalOnWebApplication.Type.SERVLET)
@ConditionalOnProperty(prefix = "spring-security-patch.jwt", name = "enabled", havingValue = "true", matchIfMissing = true)
public class JwtAuthenticationWebMvcConfigurer implements WebMvcConfigurer {

    @Override
    public void addArgumentResolvers(List<HandlerMethodArgumentResolver> resolvers) {
        resolvers.add(new RawTokenSupport());
    }

    private static class RawTokenSupport implements HandlerMethodArgumentResolver {

        /**
         * Only the annotation is checked, not the parameter's declared type, so a parameter of a
         * type that cannot hold a String would fail at binding.
         */
        @Override
        public boolean supportsParameter(MethodParameter parameter) {
            return parameter.hasParameterAnnotation(RawToken.class);
        }

        /**
         * The value comes from JwtSecurityContext, not from the request; webRequest and the other
         * arguments are not consulted.
         */
        @Override
        public Object resolveArgument(MethodParameter parameter,
                                      ModelAndViewContainer mavContainer,
                                      NativeWebRequest webRequest,
                                      WebDataBinderFactory binderFactory) {
            return JwtSecurityContext.getCredentialsAsString();
        }
    }
}
