/*
 * Provider with nothing behind it. Id and version lookups give null and false, and getProperty
 * returns whatever default the caller passes. Both initialize methods do nothing, so a stream
 * handed to initialize(InputStream) is neither read nor closed.
 */
package com.calnelor.common.properties.provider.impl;

import com.calnelor.common.properties.provider.XplatAppIdProvider;
import com.calnelor.common.properties.provider.XplatAppVersionProvider;
import com.calnelor.common.properties.provider.XplatProvider;

import java.io.InputStream;

/**
 * Description: provider with no sources; answers null, false or the caller's default.
 */
public class XplatNullProvider implements XplatAppIdProvider, XplatAppVersionProvider {

    @Override
    public Class<? extends XplatProvider> getType() {
        return getClass();
    }

    @Override
    public String getProperty(String propertyName, String defaultValue) {
        return defaultValue;
    }

    @Override
    public void initialize() {
    }

    @Override
    public void initialize(InputStream inputStream) {
    }

    @Override
    public String getAppId() {
        return null;
    }

    @Override
    public boolean isAppIdSet() {
        return false;
    }

    @Override
    public String getAppVersion() {
        return null;
    }

    @Override
    public boolean isAppVersionSet() {
        return false;
    }

    @Override
    public String toString() {
        return "XplatNullProvider";
    }
}
