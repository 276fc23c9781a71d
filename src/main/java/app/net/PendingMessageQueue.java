/*
 * Process-wide unbounded FIFO of command messages, built lazily on first use through a holder
 * class. enqueue silently drops null messages and messages with an empty payload. The queue field
 * is public for readers.
 */
package app.net;

import android.text.TextUtils;

import app.push.model.CommandMessage;

import java.util.concurrent.LinkedBlockingQueue;

public class PendingMessageQueue {
    public LinkedBlockingQueue<CommandMessage> queue;

    private static class SingletonHolder {
        public static final PendingMessageQueue instance = new PendingMessageQueue();
    }

    private PendingMessageQueue() {
        queue = new LinkedBlockingQueue<CommandMessage>();
    }

    public static synchronized PendingMessageQueue getInstance() {
        return SingletonHolder.instance;
    }

    public void enqueue(CommandMessage message) {
        if (message != null && !TextUtils.isEmpty(message.payload)) {
            queue.offer(message);
        }
    }
}
