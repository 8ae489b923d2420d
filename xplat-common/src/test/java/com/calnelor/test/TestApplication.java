package com.calnelor.test;

import com.calnelor.common.config.log.EnableWebLog;

import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * The application's part in the tests: it gets the library through its spring.factories.
 */
@SpringBootApplication
@EnableWebLog
public class TestApplication {
}
