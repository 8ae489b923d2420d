package com.calnelor.common.config.log;

/**
 * 请求报文日志
 */
public class RequestLogEntity {

    private String title;

    /**
     * Declared request body length, -1 when unknown; not the length of requestStr.
     */
    private int length;

    private String url;

    private String ip;

    /**
     * Controller arguments as JSON, joined with no separator.
     */
    private String requestStr;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getRequestStr() {
        return requestStr;
    }

    public void setRequestStr(String requestStr) {
        this.requestStr = requestStr;
    }
}
