/*
 * Logback pattern converter that ignores the logging event and writes the application id from
 * ConfigUtil into each log line.
 */
package com.calnelor.common.logback.converter;

import ch.qos.logback.classic.pattern.ClassicConverter;
import ch.qos.logback.classic.spi.ILoggingEvent;

import com.calnelor.common.util.ConfigUtil;

/**
 * logback 应用名称 转换器
 */
public class AppNameClassicConverter extends ClassicConverter {
    @Override
    public String convert(ILoggingEvent event) {
        return ConfigUtil.getAppId();
    }
}
