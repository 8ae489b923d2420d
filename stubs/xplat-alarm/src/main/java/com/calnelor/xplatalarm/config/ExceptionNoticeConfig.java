// Stand-in for the alarm library, which can't be had: only the members that xplat-common calls.
package com.calnelor.xplatalarm.config;

import com.calnelor.xplatalarm.message.INoticeSendComponent;
import com.calnelor.xplatalarm.message.LogNoticeSendComponent;
import com.calnelor.xplatalarm.service.XplatExceptionAlarmService;
import com.calnelor.xplatalarm.service.XplatNoticeService;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class ExceptionNoticeConfig {

    @Bean
    public INoticeSendComponent noticeSendComponent() {
        return new LogNoticeSendComponent();
    }

    @Bean
    public XplatNoticeService xplatNoticeService(INoticeSendComponent noticeSendComponent) {
        return new XplatNoticeService(noticeSendComponent);
    }

    @Bean
    public XplatExceptionAlarmService xplatExceptionAlarmService(INoticeSendComponent noticeSendComponent) {
        return new XplatExceptionAlarmService(noticeSendComponent);
    }
}
