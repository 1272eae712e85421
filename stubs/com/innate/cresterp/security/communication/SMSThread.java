package com.innate.cresterp.security.communication;

import java.util.logging.Logger;

/**
 * Stand-in for the SMS gateway client: no gateway is reachable from this module, so the thread it
 * starts only logs that no message was sent.
 */
public class SMSThread implements Runnable {

    private static final Logger LOG = Logger.getLogger(SMSThread.class.getName());

    /**
     * A background thread does not keep the application running.
     */
    public void startMessagingThread(boolean background) {
        Thread thread = new Thread(this, "SMSThread");
        thread.setDaemon(background);
        thread.start();
    }

    @Override
    public void run() {
        LOG.info("SMS gateway stand-in: no gateway, no messages sent");
    }
}
