/*
 * When the application becomes ready, calls its own /health endpoint on localhost and turns the
 * result into an online or error notice. The notice goes through an optional notice component and
 * is logged. A build trigger is posted through BuildTriggerService only when the health call
 * succeeded and the trigger setting is enabled.
 */
package com.calnelor.common.config.application.listener;

import com.calnelor.common.config.buildevent.BuildTriggerService;
import com.calnelor.common.config.buildevent.TriggerSetting;
import com.calnelor.xplatalarm.message.INoticeSendComponent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.ApplicationListener;
import org.springframework.stereotype.Component;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.RestTemplate;

@Component
@EnableConfigurationProperties({TriggerSetting.class})
public class ApplicationReadyEventListener implements ApplicationListener<ApplicationReadyEvent> {

    private static Logger logger = LoggerFactory.getLogger(ApplicationReadyEventListener.class);
    // The framework's default port when unset.
    @Value("${server.port:8080}")
    String port;
    @Value("${spring.application.name:}")
    String appName;
    @Autowired(required = false)
    INoticeSendComponent noticeSendComponent;
    @Autowired
    BuildTriggerService triggerService;
    @Autowired
    TriggerSetting setting;
    @Override
    public void onApplicationEvent(ApplicationReadyEvent event){
        // Exceptions are logged rather than rethrown, so a notice or trigger failure cannot break
        // the ready event.
        try{
            this.sendHealthNotice();
        }
        catch (Exception ex){
            logger.error("ApplicationReadyEvent",ex);
        }
    }
    private void sendHealthNotice(){
        RestTemplate restTemplate = new RestTemplate();
        // Empty defaults, since every branch below overwrites notice before it is used.
        String json = "";
        String notice = "";
        boolean buildSuccess = true;

        try {
            json = restTemplate.getForObject(String.format("http://localhost:%s/health",port),String.class);
            notice = String.format("%s[上线]%s",appName,json);

        }catch (HttpServerErrorException ex) {
            json = ex.getResponseBodyAsString();
            notice = String.format("%s[异常]%s",appName,json);
            buildSuccess = false;
        }
        catch (Exception ex){
            logger.error("health异常",ex);
            notice = String.format("%s[异常]%s",appName,ex.getMessage());
            buildSuccess = false;
        }

        if (noticeSendComponent != null){
            noticeSendComponent.send(notice);
        }

        // Example: health returns 200 with triggering enabled, so a build is triggered; a 503 sets
        // buildSuccess false and skips it.
        if(buildSuccess && setting.isEnabled()){
            //触发构建
            triggerService.triggerBuild(setting);
        }

        logger.info(notice);
    }
}
