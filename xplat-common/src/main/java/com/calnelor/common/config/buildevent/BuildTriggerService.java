/*
 * Posts a form with the configured token and ref to the trigger URL from TriggerSetting and logs
 * the response body. Any failure is logged and not rethrown, so a caller such as the ready
 * listener carries on.
 */
package com.calnelor.common.config.buildevent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

@Service
public class BuildTriggerService {
    Logger logger = LoggerFactory.getLogger(BuildTriggerService.class);

    public void triggerBuild(TriggerSetting setting){
        RestTemplate restTemplate = new RestTemplate();
        // A MultiValueMap body makes RestTemplate send the fields form-encoded.
        MultiValueMap<String, String> requestEntity = new LinkedMultiValueMap<>();
        requestEntity.add("token",setting.getToken());
        requestEntity.add("ref", setting.getRef());
        try {
            String ret = restTemplate.postForObject(setting.getTriggerUrl(),requestEntity,String.class);
            logger.info(ret);
        }
        catch (Exception e){
            logger.error("trigger the build failed!",e);
        }
    }
}
