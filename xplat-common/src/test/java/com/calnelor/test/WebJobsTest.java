/*
 * Runs the application against MockMvc with the request log, the exception advice and the
 * slow-query interceptor active (500 ms threshold, sample 3). It checks the log lines captured
 * from standard output, the uid header, the JSON error body, and the calls made to the two alarm
 * services. Both services are Mockito beans that Spring resets after each test, so a verification
 * never sees another test's calls.
 */
package com.calnelor.test;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.containsString;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.isA;
import static org.mockito.ArgumentMatchers.isNull;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoInteractions;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.calnelor.xplatalarm.service.XplatExceptionAlarmService;
import com.calnelor.xplatalarm.service.XplatNoticeService;

import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.MockBean;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.bind.MissingServletRequestParameterException;

@SpringBootTest(properties = {"xplat.http.slow.enabled=true", "xplat.http.slow.long-query-time=500",
        "xplat.http.slow.app-name=test-app", "xplat.http.slow.sample=3"})
@AutoConfigureMockMvc
@ExtendWith(OutputCaptureExtension.class)
class WebJobsTest {

    private static final String ALARM_URI = "/ms/api/v1/xplat/test/testAlarm/testException";

    @Autowired
    MockMvc mvc;

    @MockBean
    XplatNoticeService noticeService;

    @MockBean
    XplatExceptionAlarmService alarmService;

    @Test
    void logsRequestAndResponseAndAnswersWithUid(CapturedOutput output) throws Exception {
        // A uid header sent by the caller comes back unchanged.
        mvc.perform(get("/echo?text=hi").header("uid", "caller-uid"))
                .andExpect(status().isOk())
                .andExpect(header().string("uid", "caller-uid"));
        // requestStr holds the argument serialized to JSON, hi in quotes, escaped again inside the
        // log's own JSON.
        assertThat(output).contains("\"title\":\"请求报文\"", "\"url\":\"http://localhost/echo\"",
                "\"ip\":\"127.0.0.1\"", "\"requestStr\":\"\\\"hi\\\"\"");
        // A length of 4 is the serialized body "hi" counting both quotes. Only the presence of
        // interval is checked, since its value is a time.
        assertThat(output).contains("\"title\":\"返回报文\"", "\"length\":4", "\"responseStr\":\"\\\"hi\\\"\"",
                "\"interval\":");

        // Without a uid header, the response carries a new uid in the lowercase 8-4-4-4-12 hex
        // form of UUID.toString.
        String uid = mvc.perform(get("/echo?text=hi")).andReturn().getResponse().getHeader("uid");
        assertThat(uid).matches("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}");
    }

    @Test
    void logsLongResultCutToLimitWithFullLength(CapturedOutput output) throws Exception {
        // 1100 characters serialize to 1102 with the quotes, and the log gives that full length.
        // responseStr keeps the first 1024 characters (the opening quote plus 1023 a's) and then
        // six dots.
        String text = String.join("", Collections.nCopies(1100, "a"));
        mvc.perform(get("/echo").param("text", text)).andExpect(status().isOk());
        assertThat(output).contains("\"length\":1102",
                "\"responseStr\":\"\\\"" + text.substring(0, 1023) + "......\"");
    }

    @Test
    void alarmEndpointAnswers500WithUidAndRaisesAlarm() throws Exception {
        // With testName=a and an empty JSON object, the call fails with a NullPointerException
        // whose message mentions nullValue. The advice answers 500 with code 0, that message and
        // the caller's uid.
        mvc.perform(post(ALARM_URI + "?testName=a").header("uid", "alarm-uid")
                        .contentType(MediaType.APPLICATION_JSON).content("{}"))
                .andExpect(status().isInternalServerError())
                .andExpect(jsonPath("$.code").value(0))
                .andExpect(jsonPath("$.message").value(containsString("nullValue")))
                .andExpect(jsonPath("$.uid").value("alarm-uid"));
        // The alarm receives the exception and the request URI, with null for both params and
        // body.
        verify(alarmService).createHttpNotice(any(), isA(NullPointerException.class), eq(ALARM_URI), isNull(), isNull());
    }

    @Test
    void missingParameterAndInvalidBodyGoThroughAdvice() throws Exception {
        // Without testName, the missing parameter fails the call first; the advice handles it the
        // same way and names the parameter in message.
        mvc.perform(post(ALARM_URI).contentType(MediaType.APPLICATION_JSON).content("{}"))
                .andExpect(status().isInternalServerError())
                .andExpect(jsonPath("$.code").value(0))
                .andExpect(jsonPath("$.message").value(containsString("testName")));
        verify(alarmService).createHttpNotice(any(), isA(MissingServletRequestParameterException.class),
                eq(ALARM_URI), isNull(), isNull());

        // A validation failure answers 200 rather than 500, with message as an object mapping each
        // field name to its error text.
        mvc.perform(post("/valid").contentType(MediaType.APPLICATION_JSON).content("{}"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.code").value(0))
                .andExpect(jsonPath("$.message.name").value("must not be blank"));
        // An empty name breaks both @NotBlank and @Size(min = 3), so both texts appear in that one
        // field's message.
        mvc.perform(post("/valid").contentType(MediaType.APPLICATION_JSON).content("{\"name\":\"\"}"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.message.name").value(containsString("must not be blank")))
                .andExpect(jsonPath("$.message.name").value(containsString("size must be between 3")));
    }

    @Test
    void slowRequestSendsNoticeAndFastOneDoesNot() throws Exception {
        // A 0 ms sleep stays under the 500 ms threshold, so no notice is sent.
        mvc.perform(get("/sleep?ms=0")).andExpect(status().isOk());
        verifyNoInteractions(noticeService);

        mvc.perform(get("/sleep?ms=600")).andExpect(status().isOk());
        // 600 ms is over the threshold. The notice is keyed by the request URI, names the app and
        // the URI, gives the time in 毫秒, and passes the configured sample of 3 to the service.
        verify(noticeService).createNotice(eq("/sleep"), argThat(msg -> msg.contains("appName:test-app")
                && msg.contains("requestURI: /sleep") && msg.contains("毫秒")), eq(3));
    }
}
