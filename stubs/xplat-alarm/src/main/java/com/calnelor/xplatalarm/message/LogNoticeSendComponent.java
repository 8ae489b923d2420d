// Stand-in for the alarm library, which can't be had: writes each notice to the log in place of
// delivering it to a chat robot.
package com.calnelor.xplatalarm.message;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogNoticeSendComponent implements INoticeSendComponent {
    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Override
    public void send(String notice) {
        logger.warn("notice: {}", notice);
    }
}
