/*
 * Starts the application with a 0 ms slow-query threshold but without xplat.http.slow.enabled, and
 * checks that no SlowQueryHandlerInterceptorAdapter bean exists and that a request sends no
 * notice. At a 0 ms threshold the 1 ms sleep would count as slow, so the missing notice shows that
 * the enabled flag decides.
 */
package com.calnelor.test;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.Mockito.verifyNoInteractions;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.calnelor.common.config.application.interceptor.SlowQueryHandlerInterceptorAdapter;
import com.calnelor.xplatalarm.service.XplatNoticeService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.MockBean;
import org.springframework.context.ApplicationContext;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest(properties = "xplat.http.slow.long-query-time=0")
@AutoConfigureMockMvc
class SlowQueryDisabledTest {

    @Autowired
    MockMvc mvc;

    @Autowired
    ApplicationContext context;

    /**
     * A mock, so any createNotice call would be recorded.
     */
    @MockBean
    XplatNoticeService noticeService;

    @Test
    void withoutEnabledThereIsNoInterceptorAndNoNotice() throws Exception {
        assertThat(context.getBeansOfType(SlowQueryHandlerInterceptorAdapter.class)).isEmpty();
        mvc.perform(get("/sleep?ms=1"));
        verifyNoInteractions(noticeService);
    }
}
