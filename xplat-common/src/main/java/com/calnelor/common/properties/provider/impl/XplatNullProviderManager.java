/*
 * Provider manager with no backing sources: every property lookup returns the caller's default
 * value, and every provider request, whatever the type, returns one shared XplatNullProvider.
 */
package com.calnelor.common.properties.provider.impl;

import com.calnelor.common.properties.provider.XplatProviderManager;

/**
 * Description: XplatNullProviderManager.
 */
public class XplatNullProviderManager implements XplatProviderManager {
    public static final XplatNullProvider provider = new XplatNullProvider();

    @Override
    public String getProperty(String propertyName, String defaultValue) {
        return defaultValue;
    }

    @Override
    public XplatNullProvider provider(Class providerType) {
        return provider;
    }

    @Override
    public String toString() {
        return provider.toString();
    }
}
