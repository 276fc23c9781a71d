/*
 * Process-wide FIFO of DataPacket items, backed by an unbounded LinkedBlockingQueue. push drops
 * packets whose data is null or empty. pop returns null at once when the queue is empty instead of
 * waiting.
 */
package app.net;

import app.push.model.DataPacket;

import java.util.concurrent.LinkedBlockingQueue;

public class SignalQueue {

    public LinkedBlockingQueue<DataPacket> queue;

    private SignalQueue() {
        queue = new LinkedBlockingQueue<DataPacket>();
    }

    public static synchronized SignalQueue getInstance() {
        return SignalQueueHolder.instance;
    }

    public void push(DataPacket p) {
        if (p.data == null || p.data.length == 0) {
            return;
        }
        queue.offer(p);
    }

    public DataPacket pop() {
        return queue.poll();
    }

    /**
     * Singleton
     */
    private static class SignalQueueHolder {
        private static final SignalQueue instance = new SignalQueue();
    }

}
