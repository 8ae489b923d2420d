package com.calnelor.common.properties.provider;

/**
 * Description: xplat provider manager.
 */
public interface XplatProviderManager {
    /**
     * Description: getProperty
     *
     * @param propertyName   propertyName
     * @param defaultValue defaultValue
     * @return value
     */
    String getProperty(String propertyName, String defaultValue);

    /**
     * Description: provider.
     *
     * @param providerType providerType
     * @param <T>          T
     * @return xplat provider
     */
    <T extends XplatProvider> XplatProvider provider(Class<T> providerType);

}
