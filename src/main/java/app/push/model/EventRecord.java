/*
 * Holds an event type, a time and a lock number. toString joins eventType and time directly, so 3
 * and 100 print as "eventType=3100".
 */
package app.push.model;

public class EventRecord {

    /**
     * event type
     */
    public int eventType;

    public long time;

    public String lockNo;

    @Override
    public String toString() {
        return "EventRecord [eventType=" + eventType + "" + time
                + ", lockNo=" + lockNo + "]";
    }

}
