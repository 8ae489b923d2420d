package com.calnelor.example;

import com.calnelor.common.config.log.EnableWebLog;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * A host application that takes in xplat-common through its spring.factories.
 */
@SpringBootApplication
@EnableWebLog
public class XplatExampleApplication {

    /**
     * The common library's beans arrive through its spring.factories, so this class declares none
     * of them.
     */
    public static void main(String[] args) {
        SpringApplication.run(XplatExampleApplication.class, args);
    }
}
