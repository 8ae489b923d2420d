// Stand-in for the alarm library, which can't be had: only the members that xplat-common calls.
package com.calnelor.xplatalarm.service;

import com.calnelor.xplatalarm.message.INoticeSendComponent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Sends one out of every sample notices that share a key; a sample of 1 or less sends each one.
 */
public class XplatNoticeService {
    private final INoticeSendComponent noticeSendComponent;
    private final Map<String, AtomicLong> counts = new ConcurrentHashMap<>();

    public XplatNoticeService(INoticeSendComponent noticeSendComponent) {
        this.noticeSendComponent = noticeSendComponent;
    }

    public void createNotice(String key, String msg, int sample) {
        if (sample <= 1 || counts.computeIfAbsent(key, k -> new AtomicLong()).getAndIncrement() % sample == 0) {
            noticeSendComponent.send(msg);
        }
    }
}
