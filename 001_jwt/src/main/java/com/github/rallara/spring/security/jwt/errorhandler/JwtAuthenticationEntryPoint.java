package com.github.rallara.spring.security.jwt.errorhandler;

import com.github.rallara.spring.security.errorhandler.AbstractAuthenticationEntryPoint;

/**
 * JWT认证出错处理器
 */
public class JwtAuthenticationEntryPoint extends AbstractAuthenticationEntryPoint {
}
