/*
 * Estimates receive speed in KB per second from the change between consecutive getSpeed calls. The
 * last total and the last call time are kept in the shared instance.
 */
package app.net;

import android.net.TrafficStats;

public class TrafficSpeedMonitor {
    public long lastRxKb = 0;
    public long lastTimeMillis = 0;

    private static class SingletonHolder {
        public static final TrafficSpeedMonitor instance = new TrafficSpeedMonitor();
    }

    public static synchronized TrafficSpeedMonitor getInstance() {
        return SingletonHolder.instance;
    }

    public TrafficSpeedMonitor() {

    }

    public String getSpeed(int uid) {
        long receivedKb = 0;
        // uid only decides whether stats are supported; the amount read is the device-wide total,
        // not that uid's.
        if (TrafficStats.getUidRxBytes(uid) != TrafficStats.UNSUPPORTED) {
            receivedKb = TrafficStats.getTotalRxBytes() / 1024;
        }
        long nowTimeMillis = System.currentTimeMillis();
        // The first call divides by nearly the full epoch time because lastTimeMillis starts at 0.
        // Two calls in the same millisecond divide by zero and yield Infinity or NaN.
        double speed = ((receivedKb - lastRxKb) * 1000.0 / (nowTimeMillis - lastTimeMillis));
        lastTimeMillis = nowTimeMillis;
        lastRxKb = receivedKb;
        return String.valueOf(speed) + " kb/s";
    }
}
