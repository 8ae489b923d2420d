/*
 * Reacts to a failed application startup by logging the exception. If an
 * XplatExceptionAlarmService bean is present, it also sends that exception as an alarm tagged with
 * the current SkyWalking trace id.
 */
package com.calnelor.common.config.application.listener;

import com.calnelor.xplatalarm.service.XplatExceptionAlarmService;

import org.apache.skywalking.apm.toolkit.trace.Trace;
import org.apache.skywalking.apm.toolkit.trace.TraceContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.context.event.ApplicationFailedEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.stereotype.Component;

@Component
public class ApplicationFailedEventListener implements ApplicationListener<ApplicationFailedEvent> {

    private static Logger logger = LoggerFactory.getLogger(ApplicationFailedEventListener.class);
    @Value("${spring.application.name:}")
    String appName;
    @Autowired(required = false)
    XplatExceptionAlarmService alarmService;

    @Override
    public void onApplicationEvent(ApplicationFailedEvent event){
        // Any failure while alarming is logged and swallowed, so the listener itself does not
        // throw while startup is already failing.
        try{
            logger.error("系统启动失败......",event.getException());
            sendAlarm(event.getException());
        }
        catch (Exception e){
            logger.error("告警异常",e);
        }
    }
    @Trace
    private void sendAlarm(Throwable ex){
        if(alarmService != null){
            alarmService.createNotice(TraceContext.traceId(),ex);
        }
    }
}
