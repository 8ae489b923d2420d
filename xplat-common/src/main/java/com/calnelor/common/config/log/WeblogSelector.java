/*
 * Import selector that always returns one class name, RequestLoggerConfiguration, whatever the
 * annotations on the importing class.
 */
package com.calnelor.common.config.log;

import org.springframework.context.annotation.ImportSelector;
import org.springframework.core.type.AnnotationMetadata;

public class WeblogSelector implements ImportSelector {



    @Override
    public String[] selectImports(AnnotationMetadata importingClassMetadata) {
        return new String[]{RequestLoggerConfiguration.class.getName()};
    }

}
