package com.calnelor.common.properties.provider;

import java.io.InputStream;

/**
 * Description: xplat app version provider.
 */
public interface XplatAppVersionProvider extends XplatProvider {
    /**
     * Description: getAppVersion
     *
     * @return appVersion
     */
    String getAppVersion();

    /**
     * Description: Is AppVersion Set
     *
     * @return true if set, otherwise false;
     */
    boolean isAppVersionSet();


    /**
     * Description: initialize with properties.
     *
     * @param inputStream inputStream
     */
    void initialize(InputStream inputStream);
}
