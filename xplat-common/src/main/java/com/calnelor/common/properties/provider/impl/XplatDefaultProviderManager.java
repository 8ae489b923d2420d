/*
 * Owns one XplatDefaultProvider, loads it in its constructor and hands every lookup to it.
 */
package com.calnelor.common.properties.provider.impl;

import com.calnelor.common.properties.provider.XplatProviderManager;

/**
 * Description: XplatDefaultProviderManager, backed by META-INF/app.properties.
 */
public class XplatDefaultProviderManager implements XplatProviderManager {

    private final XplatDefaultProvider provider = new XplatDefaultProvider();

    public XplatDefaultProviderManager() {
        provider.initialize();
    }

    @Override
    public String getProperty(String propertyName, String defaultValue) {
        return provider.getProperty(propertyName, defaultValue);
    }

    @Override
    public XplatDefaultProvider provider(Class providerType) {
        // Ignores the type asked for; ConfigUtil's casts still hold because this one object
        // implements both provider interfaces.
        return provider;
    }
}
