/*
 * Sends messages to a listener rather than to a subclass body. Because the handler is bound to the
 * main looper, the listener always runs on the main thread, whichever thread sends the message.
 */
package com.dorvinix.read.ext;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A handler on the main looper that hands each message to its listener.
 */
public class TimeoutHandler extends Handler {

    public interface MessageListener {
        void handleMessage(Message msg);
    }

    private final MessageListener listener;

    public TimeoutHandler(MessageListener listener) {
        super(Looper.getMainLooper());
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        listener.handleMessage(msg);
    }
}
