/*
 * Resolves the application id and version through one manager created at class initialization and
 * serves them from static methods. If building the classpath-backed manager throws any
 * RuntimeException, such as the UncheckedIOException from an unreadable app.properties, the null
 * manager is used instead. A missing file does not throw; it simply yields null.
 */
package com.calnelor.common.util;

import com.calnelor.common.properties.provider.XplatAppIdProvider;
import com.calnelor.common.properties.provider.XplatAppVersionProvider;
import com.calnelor.common.properties.provider.XplatProviderManager;
import com.calnelor.common.properties.provider.impl.XplatDefaultProviderManager;
import com.calnelor.common.properties.provider.impl.XplatNullProviderManager;

/**
 * Application id and version for the logback converters. It logs nothing, since it runs inside
 * the logging framework.
 */
public final class ConfigUtil {

    private static final XplatProviderManager MANAGER = createManager();

    private ConfigUtil() {
    }

    private static XplatProviderManager createManager() {
        try {
            return new XplatDefaultProviderManager();
        } catch (RuntimeException e) {
            return new XplatNullProviderManager();
        }
    }

    public static String getAppId() {
        // The cast relies on the manager returning an object that implements the interface asked
        // for.
        return ((XplatAppIdProvider) MANAGER.provider(XplatAppIdProvider.class)).getAppId();
    }

    public static String getAppVersion() {
        return ((XplatAppVersionProvider) MANAGER.provider(XplatAppVersionProvider.class)).getAppVersion();
    }
}
