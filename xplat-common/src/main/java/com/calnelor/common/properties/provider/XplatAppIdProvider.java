package com.calnelor.common.properties.provider;

import java.io.InputStream;

/**
 * Description: xplat app id provider.
 */
public interface XplatAppIdProvider extends XplatProvider {
    /**
     * Description: getAppId
     *
     * @return appId
     */
    String getAppId();

    /**
     * Description: Is AppId Set
     *
     * @return true if set, otherwise false;
     */
    boolean isAppIdSet();


    /**
     * Description: initialize with properties.
     *
     * @param inputStream inputStream
     */
    void initialize(InputStream inputStream);
}
