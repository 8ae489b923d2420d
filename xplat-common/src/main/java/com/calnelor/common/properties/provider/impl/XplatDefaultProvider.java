/*
 * Loads a properties file into one Properties object and answers the application id and version,
 * or any other key, from it. initialize() opens /META-INF/app.properties on the classpath and
 * hands the stream to initialize(InputStream), which loads and closes it. Until one of them runs,
 * every lookup finds nothing. The one object serves as both the id provider and the version
 * provider.
 */
package com.calnelor.common.properties.provider.impl;

import com.calnelor.common.properties.provider.XplatAppIdProvider;
import com.calnelor.common.properties.provider.XplatAppVersionProvider;
import com.calnelor.common.properties.provider.XplatProvider;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * Description: reads app.id and app.version from META-INF/app.properties on the classpath.
 */
public class XplatDefaultProvider implements XplatAppIdProvider, XplatAppVersionProvider {

    /**
     * The leading slash makes Class.getResourceAsStream search from the classpath root rather than
     * from this class's package.
     */
    private static final String APP_PROPERTIES = "/META-INF/app.properties";

    private static final String APP_ID = "app.id";

    private static final String APP_VERSION = "app.version";

    /**
     * Filled only by initialize(InputStream). A second load adds its keys and overwrites any equal
     * ones; it does not clear the first load.
     */
    private final Properties properties = new Properties();

    @Override
    public Class<? extends XplatProvider> getType() {
        // Returns the runtime class, so a subclass reports itself rather than this class.
        return getClass();
    }

    @Override
    public String getProperty(String propertyName, String defaultValue) {
        return properties.getProperty(propertyName, defaultValue);
    }

    @Override
    public void initialize() {
        initialize(XplatDefaultProvider.class.getResourceAsStream(APP_PROPERTIES));
    }

    /**
     * A missing resource (null stream) leaves both values unset.
     */
    @Override
    public void initialize(InputStream inputStream) {
        if (inputStream == null) {
            return;
        }
        // Try-with-resources closes the stream after loading, including a stream the caller passed
        // in and including when load fails.
        try (InputStream in = inputStream) {
            properties.load(in);
        } catch (IOException e) {
            // Rethrown unchecked, so a read failure leaves the XplatDefaultProviderManager
            // constructor as a RuntimeException, which ConfigUtil catches to fall back.
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public String getAppId() {
        return properties.getProperty(APP_ID);
    }

    @Override
    public boolean isAppIdSet() {
        // Tests whether the key is present, so it is true whenever the file contains app.id; when
        // the key is absent, getAppId gives null.
        return properties.containsKey(APP_ID);
    }

    @Override
    public String getAppVersion() {
        return properties.getProperty(APP_VERSION);
    }

    @Override
    public boolean isAppVersionSet() {
        return properties.containsKey(APP_VERSION);
    }
}
