/*
 * Plain holder of an int type and raw bytes; SignalQueue.push drops packets whose bytes are null
 * or empty.
 */
package app.push.model;

public class DataPacket {

    public int type;

    public byte[] data;

}
