/*
 * Supplies a default JwtTokenFactory bean, built on the context's AlgorithmFactory, that steps
 * aside whenever the application defines its own JwtTokenFactory.
 */
package com.github.rallara.spring.security.jwt.factory.autoconfig;

import com.github.rallara.spring.security.jwt.algorithm.AlgorithmFactory;
import com.github.rallara.spring.security.jwt.factory.JwtTokenFactory;
import com.github.rallara.spring.security.jwt.factory.JwtTokenFactoryImpl;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;

/**
 * 生成JWT的服务的自动配置
 *
 */
// ------------------------------------------------------------------------------------------------- Bean Definition(s)
class JwtFactoryAutoConfig {

	/**
	 * With no arguments, the missing-bean condition checks the method's return type, so any other
	 * JwtTokenFactory bean suppresses this one.
	 */
	@Bean
	@ConditionalOnMissingBean
	public JwtTokenFactory jwtTokenFactory(AlgorithmFactory algorithmFactory) {
		// Spring resolves the AlgorithmFactory parameter from the context and fails this bean's
		// creation if none exists.
		return new JwtTokenFactoryImpl(algorithmFactory);
	}

}
