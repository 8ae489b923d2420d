/*
 * Spring configuration that takes effect only when the property xplat.http.slow.enabled equals
 * "true". It binds XplatHttpSlowQueryProperties and exposes a slow-query handler interceptor built
 * from them, and it is declared to be processed after the exception-notice configuration.
 */
package com.calnelor.common.config.slow.http;

import com.calnelor.common.config.application.interceptor.SlowQueryHandlerInterceptorAdapter;
import com.calnelor.xplatalarm.config.ExceptionNoticeConfig;

import org.springframework.boot.autoconfigure.AutoConfigureAfter;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * HTTP 慢查询配置类
 */
@Configuration
@ConditionalOnProperty(name = "xplat.http.slow.enabled", havingValue = "true")
@EnableConfigurationProperties(XplatHttpSlowQueryProperties.class)
@AutoConfigureAfter(ExceptionNoticeConfig.class)
public class XplatHttpSlowQueryConfig {


    /**
     * The bean name follows the method name, and the interceptor receives the bound properties
     * through its constructor.
     */
    @Bean
    SlowQueryHandlerInterceptorAdapter SlowQueryHandlerInterceptorAdapter(XplatHttpSlowQueryProperties properties) {
        return new SlowQueryHandlerInterceptorAdapter(properties);
    }
}
