/*
 * Stand-in for the TUTK AVIOCTRL structures (part of the TUTK SDK): packs the IO control and frame-header structs.
 */
package com.tutk.IOTC;

public class AVIOTC {

	public static class SMsgAVIoctrlAVStream {
		/** channel (int, little-endian) and 4 reserved bytes */
		public static byte[] parseContent(int channel) {
			byte[] b = new byte[8];
			b[0] = (byte) channel;
			b[1] = (byte) (channel >> 8);
			b[2] = (byte) (channel >> 16);
			b[3] = (byte) (channel >> 24);
			return b;
		}
	}

	public static class SFrameInfo {
		/** codec_id (short, little-endian), flags, cam_index, onlineNum, 3 reserved, timestamp (int), 4 reserved */
		public static byte[] parseContent(short codecId, byte flags, byte camIndex, byte onlineNum, int timestamp) {
			byte[] b = new byte[16];
			b[0] = (byte) codecId;
			b[1] = (byte) (codecId >> 8);
			b[2] = flags;
			b[3] = camIndex;
			b[4] = onlineNum;
			b[8] = (byte) timestamp;
			b[9] = (byte) (timestamp >> 8);
			b[10] = (byte) (timestamp >> 16);
			b[11] = (byte) (timestamp >> 24);
			return b;
		}
	}
}
