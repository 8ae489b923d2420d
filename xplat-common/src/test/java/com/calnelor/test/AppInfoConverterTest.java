/*
 * Checks that the logback converters print app.id and app.version, test-app and 9.9.9, from
 * META-INF/app.properties on the test classpath. Each converter is called with a null event.
 */
package com.calnelor.test;

import static org.assertj.core.api.Assertions.assertThat;

import com.calnelor.common.logback.converter.AppNameClassicConverter;
import com.calnelor.common.logback.converter.AppVersionClassicConverter;

import org.junit.jupiter.api.Test;

class AppInfoConverterTest {

    @Test
    void convertersAnswerAppIdAndVersionFromAppProperties() {
        assertThat(new AppNameClassicConverter().convert(null)).isEqualTo("test-app");
        assertThat(new AppVersionClassicConverter().convert(null)).isEqualTo("9.9.9");
    }
}
