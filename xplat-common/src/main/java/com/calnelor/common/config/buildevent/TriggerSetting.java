/*
 * Holds the xplat.build.trigger.* settings, which Spring Boot binds through these setters, so
 * trigger-url in a property file lands in triggerUrl. ApplicationReadyEventTest shows how they are
 * used: once the application is ready and its health answers UP, token and ref are posted as the
 * form body token=...&ref=... to triggerUrl.
 */
package com.calnelor.common.config.buildevent;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Where and with what the build is triggered once the application is up.
 */
@ConfigurationProperties(prefix = "xplat.build.trigger")
public class TriggerSetting {

    /**
     * Stays false unless xplat.build.trigger.enabled is set.
     */
    private boolean enabled;

    private String triggerUrl;

    private String token;

    private String ref;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getTriggerUrl() {
        return triggerUrl;
    }

    public void setTriggerUrl(String triggerUrl) {
        this.triggerUrl = triggerUrl;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }
}
