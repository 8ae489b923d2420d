/*
 * Registers the slow-request interceptor for every request path, but only when a
 * SlowQueryHandlerInterceptorAdapter bean exists. The class is ordered after
 * XplatHttpSlowQueryConfig so that config can define that bean first.
 */
package com.calnelor.common.config;

import com.calnelor.common.config.application.interceptor.SlowQueryHandlerInterceptorAdapter;
import com.calnelor.common.config.slow.http.XplatHttpSlowQueryConfig;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.AutoConfigureAfter;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
@AutoConfigureAfter(XplatHttpSlowQueryConfig.class)
public class XplatWebMvcConfiguration implements WebMvcConfigurer  {
    /**
     * Optional injection leaves this field null when no adapter bean is defined.
     */
    @Autowired(required = false)
    SlowQueryHandlerInterceptorAdapter slowQueryHandlerInterceptorAdapter;


    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // Without the bean the registry is left untouched, so requests are not timed.
        if (slowQueryHandlerInterceptorAdapter != null){
            registry.addInterceptor(slowQueryHandlerInterceptorAdapter)
                    .addPathPatterns("/**");
        }
    }
}
