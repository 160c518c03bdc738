/*
 * Issues a JWT string for a subject that expires at the given time.
 */
package com.github.rallara.spring.security.jwt.factory;

import java.util.Date;

/**
 * 生成JWT的服务
 */
public interface JwtTokenFactory {

    public String create(String subject, Date expiresAt);

}
