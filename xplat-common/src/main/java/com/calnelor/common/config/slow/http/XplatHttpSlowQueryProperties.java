/*
 * Binds the xplat.http.slow.* settings for reporting slow HTTP requests. The tests show the
 * effect: without enabled there is no SlowQueryHandlerInterceptorAdapter bean, even at a 0 ms
 * threshold. With enabled and a 500 ms threshold, a 600 ms request sends XplatNoticeService a
 * notice keyed by URI that names appName and passes sample along.
 */
package com.calnelor.common.config.slow.http;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * HTTP 慢查询配置
 */
@ConfigurationProperties(prefix = "xplat.http.slow")
public class XplatHttpSlowQueryProperties {

    private boolean enabled;

    /**
     * Threshold in milliseconds.
     */
    private long longQueryTime;

    private String appName;

    private int sample;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public long getLongQueryTime() {
        return longQueryTime;
    }

    public void setLongQueryTime(long longQueryTime) {
        this.longQueryTime = longQueryTime;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getSample() {
        return sample;
    }

    public void setSample(int sample) {
        this.sample = sample;
    }
}
