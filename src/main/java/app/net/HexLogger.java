/*
 * Writes a byte array to the debug log as its length in parentheses followed by space-separated
 * hex bytes.
 */
package app.net;

import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

public class HexLogger {

    public static void logBytes(String tag, String prefix, byte[] data) {
        IntercomLogUtils.d(tag, prefix + "(" + data.length + ") " + ByteUtils.toHexStringWithSeparator(data, ' '));
    }
}
