// Stand-in for the alarm library, which can't be had: only the members that xplat-common calls.
package com.calnelor.xplatalarm.service;

import com.calnelor.xplatalarm.message.INoticeSendComponent;

/**
 * Turns an exception, with its trace id and request URI, into a notice.
 */
public class XplatExceptionAlarmService {
    private final INoticeSendComponent noticeSendComponent;

    public XplatExceptionAlarmService(INoticeSendComponent noticeSendComponent) {
        this.noticeSendComponent = noticeSendComponent;
    }

    public void createNotice(String traceId, Throwable ex) {
        createHttpNotice(traceId, ex, "", null, null);
    }

    /**
     * The last two arguments are not used by this stand-in; xplat-common passes null for both.
     */
    public void createHttpNotice(String traceId, Throwable ex, String uri, String params, String body) {
        noticeSendComponent.send(String.format("[异常]\r\n uri: %s\r\n traceId: %s\r\n exception: %s", uri, traceId, ex));
    }
}
