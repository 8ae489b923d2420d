/*
 * Checks that a failed start raises an alarm. The application is built from TestApplication plus
 * FailingRunner, without a web server, and the runner throws. An initializer registers a Mockito
 * mock as the primary XplatExceptionAlarmService, and the test then checks that createNotice
 * received an exception whose cause carries the runner's message.
 */
package com.calnelor.test;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import com.calnelor.xplatalarm.service.XplatExceptionAlarmService;

import org.junit.jupiter.api.Test;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.WebApplicationType;
import org.springframework.context.support.GenericApplicationContext;

class ApplicationFailedEventTest {

    @Test
    void failedStartRaisesAlarm() {
        XplatExceptionAlarmService alarmService = mock(XplatExceptionAlarmService.class);
        SpringApplication application = new SpringApplication(TestApplication.class, FailingRunner.class);
        application.setWebApplicationType(WebApplicationType.NONE);
        // Initializers run before the context refreshes, so the mock exists before any bean that
        // needs the alarm service is created. setPrimary makes the mock win over any other bean of
        // that type.
        application.addInitializers(context -> ((GenericApplicationContext) context).registerBean(
                "alarmServiceMock", XplatExceptionAlarmService.class, () -> alarmService, definition -> definition.setPrimary(true)));

        // SpringApplication wraps a failing ApplicationRunner in an IllegalStateException whose
        // cause is the runner's exception. FailingRunner's own IllegalStateException would also
        // pass this line, so it is the cause check below that shows the wrapped exception reached
        // the alarm.
        assertThrows(IllegalStateException.class, application::run);
        verify(alarmService).createNotice(any(), argThat(ex -> "runner failed".equals(ex.getCause().getMessage())));
    }

    /**
     * Passed as an extra source, so it becomes a bean and is run after the context refreshes.
     */
    static class FailingRunner implements ApplicationRunner {
        @Override
        public void run(ApplicationArguments args) {
            throw new IllegalStateException("runner failed");
        }
    }
}
