/*
 * Reassembles framed protocol packets from a byte stream held in a shared 2000-byte buffer.
 * pushData appends incoming chunks, discarding everything already buffered when a chunk would not
 * fit. pullProtocols resynchronises on BaseProtocol.SYNC_HEADER, reads each frame's length at
 * offset 13, and hands complete frames to BaseProtocol.parse. It compacts the buffer after each
 * frame and returns every packet parsed until one is incomplete or unparseable. buffer and
 * usedLength are static and the code takes no lock around either method.
 */
package app.net;

import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

import intercom.connection.BaseProtocol;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WanDataPkgUtils {

    private static final int BYTEBUFFER_SIZE = 2000;
    /**
     * Bytes 0 to usedLength-1 hold unconsumed stream data; anything beyond is stale.
     */
    public static byte[] buffer = new byte[BYTEBUFFER_SIZE];
    public static int usedLength = 0;

    /**
     * 拉取报文方法
     */
    public static final List<BaseProtocol> pullProtocols() {
        IntercomLogUtils.v("DataPkgUtils", "pullWan");

        List<BaseProtocol> protocolList = new ArrayList<BaseProtocol>();
        // Each outer pass yields at most one packet; the inner loop runs once, with break serving
        // as an early exit.
        for (; true; ) {// 从buffer里面循环取出完整数据包提交
            // 如果有数据则处理好后从buffer里删除这段数据
            IntercomLogUtils.v("DataPkgUtils", "pullSingleWan");
            BaseProtocol protocol = null;
            try {
                IntercomLogUtils.v("DataPkgUtils", "used " + usedLength);
                for (; true; ) {
                    // A negative count is normalised to zero before stopping.
                    if (usedLength <= 0) {
                        IntercomLogUtils.w("DataPkgUtils", "usedWan <=0 return pull.");
                        usedLength = 0;
                        break;
                    }
                    {
                        byte[] usedData = new byte[usedLength];
                        System.arraycopy(buffer, 0, usedData, 0, usedLength);
                        HexLogger.logBytes("DataPkgUtils", "usedData", usedData);
                    }
                    // 36 bytes is the smallest frame this code will pull; fewer means waiting for
                    // more data.
                    if (usedLength < 36) {
                        IntercomLogUtils.w("DataPkgUtils", "used = " + usedLength + ", < " + 36 + " not enough to pull.");
                        break;
                    }
                    //把 buffer 的协议头取出
                    byte[] headerCheck = new byte[3];
                    int i = 0;
                    // Scans for the 3-byte header, leaving i one past the match; a header at
                    // offset 5 leaves i at 6.
                    while (!Arrays.equals(BaseProtocol.SYNC_HEADER, headerCheck) && i <= usedLength - 3) {
                        System.arraycopy(buffer, i, headerCheck, 0, 3);
                        i++;
                    }
                    // With no header anywhere, the whole buffer is discarded, including any
                    // partial header bytes at its tail.
                    if (!Arrays.equals(BaseProtocol.SYNC_HEADER, headerCheck)) {
                        //如果没取出协议头，清除buffer
                        IntercomLogUtils.w("DataPkgUtils", "SYNC_HEADER not found");
                        usedLength = 0;
                        break;
                    }
                    //以协议头为准移除buffer的数据
                    i--;
                    // Moves the frame to offset 0 when bytes precede it, so the fixed offsets read
                    // below, like the length at 13, line up.
                    int remained = usedLength - i;
                    byte[] usedData = new byte[remained];
                    System.arraycopy(buffer, i, usedData, 0, remained);
                    if (i > 0) {
                        System.arraycopy(usedData, 0, buffer, 0, remained);
                        usedLength = remained;
                    }
                    if (remained < 36) {
                        IntercomLogUtils.w("DataPkgUtils", "remained = " + remained + ", < " + 36 + " not enough to pull.");
                        break;
                    }
                    // 协议数据长度位于第13字节起的4个字节
                    byte[] dataLengthBytes = new byte[4];
                    System.arraycopy(buffer, 13, dataLengthBytes, 0, 4);
                    int protocolDataLength = ByteUtils.bytesToInt(dataLengthBytes);
                    IntercomLogUtils.i("DataPkgUtils", "protocolDataLength " + protocolDataLength);
                    BaseProtocol protocol1 = null;
                    // A declared length under 36 is not parsed; protocol1 stays null and only 36
                    // bytes are dropped below.
                    if (protocolDataLength < 36) {
                        IntercomLogUtils.w("DataPkgUtils", "protocol.length " + protocolDataLength + ", < " + 36 + " invalid.");
                    } else {
                        // The frame is incomplete, so its bytes are kept for a later call after
                        // pushData adds more.
                        if (protocolDataLength > usedLength) {
                            IntercomLogUtils.w("DataPkgUtils", "protocol.length " + protocolDataLength + ", remained " + usedLength + ", not enough.");
                            break;
                        }
                        byte[] realProtocol = new byte[protocolDataLength];
                        IntercomLogUtils.i("DataPkgUtils", "protocol.length " + protocolDataLength);
                        System.arraycopy(buffer, 0, realProtocol, 0, protocolDataLength);
                        protocol1 = BaseProtocol.parse(realProtocol);
                    }
                    if (protocol1 == null) {
                        IntercomLogUtils.w("DataPkgUtils", "BaseProtocol.parse get null");
                        // On failure, 36 bytes are cut so the next call searches past this header.
                        // For example, with 50 bytes buffered, 14 remain.
                        protocolDataLength = 36;//parse失败，这里截掉头部长度
                    }
                    protocol = protocol1;
                    // Moves the leftover bytes to offset 0; usedLength 100 with a 60-byte frame
                    // leaves 40.
                    int remainedLength = usedLength - protocolDataLength;
                    IntercomLogUtils.i("DataPkgUtils", "remainedLength " + remainedLength);
                    if (remainedLength > 0) {
                        byte[] remainedData = new byte[remainedLength];
                        System.arraycopy(buffer, protocolDataLength, remainedData, 0, remainedLength);
                        System.arraycopy(remainedData, 0, buffer, 0, remainedLength);
                        usedLength = remainedLength;
                    } else {
                        usedLength = 0;
                    }
                    break;
                }
            } catch (Exception e) {
                // If parse throws, no compaction has happened yet, so the same frame is retried on
                // the next call.
                e.printStackTrace();
            }
            // A null result stops the whole pull, so frames after an unparseable one wait for the
            // next call.
            if (protocol == null) {
                IntercomLogUtils.i("DataPkgUtils", "pull get protocol list size = " + protocolList.size());
                return protocolList;
            }
            protocolList.add(protocol);
        }
    }

    /**
     * 存入报文方法
     */
    public static final void pushData(byte[] data) {
        IntercomLogUtils.v("DataPkgUtils", "pushWan");
        if (data == null) {
            IntercomLogUtils.w("DataPkgUtils", "no data to push.");
            return;
        }
        HexLogger.logBytes("DataPkgUtils", "pushData", data);
        // A chunk larger than the whole buffer is dropped and the buffer is left as it was.
        if (data.length > BYTEBUFFER_SIZE) {
            IntercomLogUtils.v("DataPkgUtils", "data.length > BYTEBUFFER_SIZE");
            return;
        }
        // When the chunk will not fit, all buffered data, including any partial frame, is
        // discarded and the chunk starts at offset 0.
        if (data.length > BYTEBUFFER_SIZE - usedLength) {
            IntercomLogUtils.v("DataPkgUtils", "data.length > BYTEBUFFER_SIZE - usedWan");
            usedLength = 0;
        }
        System.arraycopy(data, 0, buffer, usedLength, data.length);
        IntercomLogUtils.v("DataPkgUtils", "usedWan before " + usedLength);
        usedLength = usedLength + data.length;
        IntercomLogUtils.v("DataPkgUtils", "usedWan after " + usedLength);
    }
}
