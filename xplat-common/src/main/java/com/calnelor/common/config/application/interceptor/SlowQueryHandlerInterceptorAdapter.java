/*
 * Times each web request and, when it takes at least the configured threshold, builds a
 * slow-request notice for an optional notice service. preHandle stores the start time in a
 * thread-local, and afterCompletion reads it back on the same thread and compares the elapsed
 * milliseconds with getLongQueryTime. When the threshold is met it calls send, and the
 * thread-local is cleared in finally. Both callbacks check the enabled flag.
 */
package com.calnelor.common.config.application.interceptor;

import com.calnelor.common.config.slow.http.XplatHttpSlowQueryProperties;
import com.calnelor.xplatalarm.service.XplatNoticeService;

import java.util.Optional;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.skywalking.apm.toolkit.trace.TraceContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.NamedThreadLocal;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

public class SlowQueryHandlerInterceptorAdapter extends HandlerInterceptorAdapter {
    XplatHttpSlowQueryProperties properties;

    public SlowQueryHandlerInterceptorAdapter(XplatHttpSlowQueryProperties properties){
        this.properties = properties;
    }
    public static final Logger logger = LoggerFactory.getLogger(SlowQueryHandlerInterceptorAdapter.class);
    /**
     * Per-thread start time, so for a synchronous request the value set in preHandle is the one
     * read in afterCompletion, even with many concurrent requests.
     */
    private NamedThreadLocal<Long> startTimeThreadLocal =
            new NamedThreadLocal<>("Xplat-StopWatch-StartTime");

    /**
     * send only acts when a service is present in this Optional.
     */
    @Autowired(required = false)
    Optional<XplatNoticeService> noticeService;


    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler)
    {
        if (properties.isEnabled())
            startTimeThreadLocal.set(System.currentTimeMillis());
        // Always returns true, so timing never stops the handler chain.
        return true;
    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception exception)
    {
        try {
            if(!properties.isEnabled()){
                return;
            }
            long time = System.currentTimeMillis() - startTimeThreadLocal.get();
            // Example: with a threshold of 3000, a 2999 ms request returns here while a 3000 ms
            // request is reported.
            if(time < properties.getLongQueryTime()){
                return;
            }

            send(request,time);

        } catch (Exception ex) {
            // Failures while timing or sending are logged and swallowed, so they never propagate
            // out of afterCompletion.
            logger.error("发送慢请求通知",ex);
        } finally {
            //用完关闭
            startTimeThreadLocal.remove();
        }
    }

    private void send(HttpServletRequest request,long queryTime) {
        noticeService.ifPresent(service -> {
            // A null request yields an empty URI, which is both the first createNotice argument
            // and part of the message.
            String requestURI =request == null?"":request.getRequestURI();
            String traceId = TraceContext.traceId();
            String msg = String.format("[慢请求]\r\n appName:%s\r\n requestURI: %s\r\n responseTime: %s毫秒 \r\n traceId: %s", properties.getAppName(),requestURI, queryTime, traceId);
            service.createNotice(requestURI,msg,properties.getSample());
            logger.warn(msg);
        });
    }

}
