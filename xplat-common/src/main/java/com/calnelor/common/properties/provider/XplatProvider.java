package com.calnelor.common.properties.provider;

/**
 * Description: XplatProvider.
 */
public interface XplatProvider {
    /**
     * Description: get provider type.
     *
     * @return type
     */
    Class<? extends XplatProvider> getType();

    /**
     * Description: getProperty
     *
     * @param propertyName  propertyName
     * @param defaultValue defaultValue
     * @return values
     */
    String getProperty(String propertyName, String defaultValue);

    /**
     * Description: initialize.
     */
    void initialize();
}
