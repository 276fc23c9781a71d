/*
 * Carries a state type, a command type and an EventListener as public mutable fields. toString
 * prints only the two numbers, never the listener.
 */
package app.push.model;

import intercom.event.EventListener;

public class EventPacket {

    public int stateType;

    public int cmdType;

    public EventListener payload;

    public EventPacket(int stateType, int cmdType, EventListener payload) {
        this.stateType = stateType;
        this.cmdType = cmdType;
        this.payload = payload;
    }

    @Override
    public String toString() {
        return "EventPacket [stateType=" + stateType + ", cmdType=" + cmdType
                + "]";
    }

}
