/*
 * Process-wide unbounded FIFO of data packets, held in a lazily created singleton. enqueue keeps
 * only packets whose data array is non-null and non-empty.
 */
package app.net;

import app.push.model.DataPacket;

import java.util.concurrent.LinkedBlockingQueue;

public class PendingProtocolQueue {
    public LinkedBlockingQueue<DataPacket> queue;

    private static class SingletonHolder {
        public static final PendingProtocolQueue instance = new PendingProtocolQueue();
    }

    private PendingProtocolQueue() {
        queue = new LinkedBlockingQueue<DataPacket>();
    }

    public static synchronized PendingProtocolQueue getInstance() {
        return SingletonHolder.instance;
    }

    public void enqueue(DataPacket data) {
        // The packet itself is not null-checked, so passing null throws NullPointerException here.
        if (data.data != null && data.data.length != 0) {
            queue.offer(data);
        }
    }

}
