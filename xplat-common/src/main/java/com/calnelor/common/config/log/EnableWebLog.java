/*
 * Marks a configuration class so that Spring imports WeblogSelector, which in turn registers the
 * request-logger configuration.
 */
package com.calnelor.common.config.log;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Documented
@Import({WeblogSelector.class})
public @interface EnableWebLog {
}
