/*
 * Endpoints the tests call: an echo, a sleep to cross the slow-query threshold, a validated POST,
 * and a health check whose answer a test can flip.
 */
package com.calnelor.test;

import javax.validation.Valid;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.Size;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class TestController {

    /**
     * Static and volatile: ApplicationReadyEventTest sets it on the test thread while request
     * threads read it.
     */
    static volatile boolean healthy = true;

    @GetMapping("/echo")
    public String echo(@RequestParam String text) {
        return text;
    }

    @GetMapping("/sleep")
    public String sleep(@RequestParam long ms) throws InterruptedException {
        Thread.sleep(ms);
        return "slept";
    }

    @PostMapping("/valid")
    public String valid(@Valid @RequestBody Form form) {
        return form.name;
    }

    @GetMapping("/health")
    public ResponseEntity<String> health() {
        // Returns 503 with a DOWN body when unhealthy, and 200 with an UP body otherwise.
        return ResponseEntity.status(healthy ? 200 : 503).body(healthy ? "{\"status\":\"UP\"}" : "{\"status\":\"DOWN\"}");
    }

    public static class Form {
        @NotBlank
        @Size(min = 3)
        public String name;
    }
}
