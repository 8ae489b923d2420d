/*
 * Starts the whole application on a real port with the build trigger enabled and checks the ready
 * event. It expects a notice made of the application name and the /health body, and a form POST of
 * token and ref to the trigger URL only while health is UP. A JDK HttpServer on a free port plays
 * the trigger endpoint and records the body it receives. The notice sender is a Mockito bean, so
 * the exact text can be verified.
 */
package com.calnelor.test;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.Mockito.verify;

import com.calnelor.xplatalarm.message.INoticeSendComponent;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.MockBean;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.util.StreamUtils;

// No server.port: the server and the health call must both take the default port.
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT, properties = {
        "spring.application.name=test-app", "xplat.build.trigger.enabled=true",
        "xplat.build.trigger.token=secret", "xplat.build.trigger.ref=main"})
class ApplicationReadyEventTest {

    // Written on the HttpServer's handler thread and read on the test thread, hence the
    // AtomicReference.
    static final AtomicReference<String> triggerBody = new AtomicReference<>();

    static HttpServer triggerServer;

    // Replaces the notice sender bean, so send calls are recorded rather than logged and can be
    // matched word for word.
    @MockBean
    INoticeSendComponent noticeSendComponent;

    @Autowired
    ConfigurableApplicationContext context;

    @DynamicPropertySource
    static void ports(DynamicPropertyRegistry registry) throws IOException {
        // Port 0 lets the system pick a free port. The server starts here because Spring calls
        // this method before the context starts, and the ready event during start-up already posts
        // to it.
        triggerServer = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        triggerServer.createContext("/trigger", exchange -> {
            triggerBody.set(StreamUtils.copyToString(exchange.getRequestBody(), StandardCharsets.UTF_8));
            // A length of -1 sends status 200 with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        triggerServer.start();
        // Relaxed binding maps trigger-url onto TriggerSetting.triggerUrl.
        registry.add("xplat.build.trigger.trigger-url",
                () -> "http://localhost:" + triggerServer.getAddress().getPort() + "/trigger");
    }

    @AfterAll
    static void stop() {
        triggerServer.stop(0);
        // healthy is static on TestController, so it is set back to true for any later test that
        // runs in the same JVM.
        TestController.healthy = true;
    }

    @Test
    void sendsHealthNoticeAndTriggersBuildOnlyWhenHealthy() {
        // The first ready event came from start-up itself. With health 200, the notice is the
        // application name, then [上线], then the health body, and the trigger received the
        // URL-encoded token and ref from the test properties.
        verify(noticeSendComponent).send("test-app[上线]{\"status\":\"UP\"}");
        assertThat(triggerBody.get()).isEqualTo("token=secret&ref=main");

        // Cleared so that a missing second POST shows up as null.
        triggerBody.set(null);
        TestController.healthy = false;
        // The checks follow publishEvent directly, so they hold only if the listener does its work
        // within this call. verify matches by argument, so the earlier UP notice does not disturb
        // the DOWN check.
        context.publishEvent(new ApplicationReadyEvent(new SpringApplication(), new String[0], context, Duration.ZERO));
        verify(noticeSendComponent).send("test-app[异常]{\"status\":\"DOWN\"}");
        assertThat(triggerBody.get()).isNull();
    }
}
