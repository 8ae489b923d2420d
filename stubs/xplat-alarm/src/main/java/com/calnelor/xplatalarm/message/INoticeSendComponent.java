// Stand-in for the alarm library, which can't be had: only the members that xplat-common calls.
package com.calnelor.xplatalarm.message;

/**
 * Delivers a finished notice text.
 */
public interface INoticeSendComponent {
    void send(String notice);
}
