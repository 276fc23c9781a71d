/*
 * Converts between byte arrays, hex text and fixed-width integers through ByteBuffer, using the
 * shared little-endian byteOrder unless a caller passes another order; device ids reuse the long
 * encoding with its top two bytes replaced by a type code.
 */
package app.net;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ByteUtils {

    /**
     * byte[]转16进制的string
     */
    public static String toHexString(byte[] byita) {
        StringBuffer hex = new StringBuffer();
        for (byte item : byita) {
            // Each byte becomes two uppercase digits, with negative bytes shown unsigned, so -1
            // gives "FF"; an empty array gives "".
            hex.append(String.format("%02X", item));
        }
        return hex.toString();
    }

    /**
     * @param byita byte[]数组
     * @param c     分隔符，如：' ' 、'-'
     */
    public static String toHexStringWithSeparator(byte[] byita, char c) {
        StringBuffer hex = new StringBuffer();
        for (byte item : byita) {
            hex.append(String.format("%02x", item));
            // The separator follows every byte, including the last, so {1, 2} with '-' gives
            // "01-02-".
            hex.append(c);
        }
        return hex.toString();
    }

    /****************************** int to byte[] ***********************************************/

    public final static ByteOrder byteOrder = ByteOrder.LITTLE_ENDIAN;

    /**
     * Integer to byte[] using {@link #byteOrder}.
     */
    public static byte[] intToBytes(int value) {
        return intToBytesWithOrder(value, byteOrder);
    }

    /**
     * Integer to byte[] using designated byteOrder.
     */
    public static byte[] intToBytesWithOrder(int value, ByteOrder byteOrder) {
        // Four bytes; in little-endian order the value 1 becomes {01, 00, 00, 00}.
        ByteBuffer buffer = ByteBuffer.allocate(Integer.SIZE / 8);
        buffer.order(byteOrder);
        buffer.putInt(value);
        return buffer.array();
    }

    /**
     * Long to byte[] using {@link #byteOrder}.
     */
    public static byte[] longToBytes(long value) {
        ByteOrder byteOrder = ByteUtils.byteOrder;
        ByteBuffer buffer = ByteBuffer.allocate(Long.SIZE / 8);
        buffer.order(byteOrder);
        buffer.putLong(value);
        return buffer.array();
    }

    /**
     * Generate a device id.
     *
     * @param devType device type, must be 4 hex characters, such as "0C00" or "0c00"
     * @param seed    device seed
     */
    public static byte[] encodeDeviceId(String devType, long seed) {
        ByteOrder byteOrder = ByteUtils.byteOrder;
        // Only the length is checked here; non-hex characters make parseInt throw
        // NumberFormatException.
        if (devType == null || devType.length() != 4) {
            throw new IllegalArgumentException("parameter 'deviceType' invalid.");
        }
        ByteBuffer b = ByteBuffer.allocate(Long.SIZE / 8);
        b.order(byteOrder);
        b.putLong(seed);
        ((Buffer) b).position(6);
        b.putShort((short) Integer.parseInt(devType, 16));
        ((Buffer) b).flip();
        // flip does not change array(), which still returns all eight backing bytes.
        return b.array();
    }

    /********************************************************************************************/
    /******************************** byte[] to int *********************************************/

    public static int bytesToInt(byte[] bytes) {
        ByteOrder byteOrder = ByteUtils.byteOrder;
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        buffer.order(byteOrder);
        // Reads only the first four bytes; a shorter array throws BufferUnderflowException.
        return buffer.getInt();
    }
}
