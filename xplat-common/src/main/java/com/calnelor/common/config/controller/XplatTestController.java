/*
 * Exposes a POST test endpoint whose handling always ends in a NullPointerException, so the
 * application's error path can be exercised on request.
 */
package com.calnelor.common.config.controller;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/ms/api/v1/xplat/test")
public class XplatTestController {
    protected final Logger logger = LoggerFactory.getLogger(this.getClass());

    @RequestMapping(value = "/testAlarm/testException", produces = "application/json", method = RequestMethod.POST)
    public String testException(@RequestParam(name = "testName") String testName,
                                @RequestBody Map<String, Object> map) {

        // testName is only passed on as the name argument, and the bound body map is not read.
        return nullException(testName, "code1");
    }

    public String nullException(String name, String code) {
        logger.info("test");
        String nullValue = null;
        // Calling toString on the null local throws NullPointerException every time, so this
        // method never returns normally.
        return "test" + nullValue.toString();
    }
}
