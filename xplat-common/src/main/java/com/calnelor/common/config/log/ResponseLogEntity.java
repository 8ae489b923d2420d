/*
 * Response log record, written as JSON after the request record. WebJobsTest expects title 返回报文,
 * the result serialized to JSON in responseStr, and the time taken in interval.
 */
package com.calnelor.common.config.log;

import java.util.Map;

/**
 * 返回报文日志
 */
public class ResponseLogEntity {

    private String title;

    /**
     * Length of the whole serialized result, even when responseStr is cut. For example, 1100 a's
     * give 1102, counting both quotes, while responseStr keeps only 1024 characters followed by
     * six dots.
     */
    private int length;

    private Map<String, String> logContext;

    private String responseStr;

    private Long interval;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public Map<String, String> getLogContext() {
        return logContext;
    }

    public void setLogContext(Map<String, String> logContext) {
        this.logContext = logContext;
    }

    public String getResponseStr() {
        return responseStr;
    }

    public void setResponseStr(String responseStr) {
        this.responseStr = responseStr;
    }

    public Long getInterval() {
        return interval;
    }

    public void setInterval(Long interval) {
        this.interval = interval;
    }
}
