/*
 * Stand-in for the native side of norrira.video.VideoMiniPlayer: the libraries "codec" (ffmpeg H.264/MJPEG and audio
 * codecs), "rtmp" and "cellcomvideo" (RTSP client, RTMP player/publisher). Under Robolectric (the app's host) it takes
 * the place of VideoMiniPlayer's native methods (robolectric.properties names it). The RTSP client opens addresses on
 * this machine only and receives frames from a stand-in camera (standin.CameraDevice frame format); the decoder paints
 * such a frame's colour at its size; the encoders pass data through; the RTMP publisher keeps what it was sent.
 */
package standin;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowView;

import android.content.Context;
import norrira.video.VideoMiniPlayer;

@Implements(value = VideoMiniPlayer.class, isInAndroidSdk = false)
public class NativePlayer extends ShadowView {

	/** RTSP addresses opened, in order. */
	public static final List<String> OPENED = Collections.synchronizedList(new ArrayList<String>());
	/** Frames sent to the RTMP publisher, and its address. */
	public static volatile int published;
	public static volatile String publishUrl;

	private CameraDevice rtsp;
	private long rtspBytes;

	@Implementation
	protected static void __staticInitializer__() {
		// the native libraries are not loaded: this class stands in for them
	}

	@Implementation
	protected int RTSPInit(String path, int port, String packageName, Context context) {
		try {
			String host = new URI(path).getHost();
			if (!"127.0.0.1".equals(host) && !"localhost".equals(host)) {
				return -1;
			}
		} catch (Exception e) {
			return -1;
		}
		OPENED.add(path);
		rtsp = new CameraDevice(path, null, 320, 240);
		rtspBytes = 0;
		return 0;
	}

	@Implementation
	protected int RTSPRcv(byte[] out, int[] type, long[] time) {
		if (rtsp == null) {
			type[0] = 1;
			return -1;
		}
		byte[] frame = rtsp.nextFrame();
		if (frame == null) {
			return 0;
		}
		System.arraycopy(frame, 0, out, 0, frame.length);
		type[0] = 0x0301;
		time[0] = System.currentTimeMillis();
		rtspBytes += frame.length;
		return frame.length;
	}

	@Implementation
	protected int RTSPExit() {
		rtsp = null;
		return 0;
	}

	@Implementation
	protected double RTSPQueryFlow() {
		return rtspBytes / 1000.0;
	}

	@Implementation
	protected int InitDecoder(int type, int width, int height, String packageName, Context context) {
		return 0;
	}

	@Implementation
	protected int DecoderNal(byte[] in, int len, byte[] out, int[] width, int[] height) {
		if (len < 11 || in[0] != 0 || in[1] != 0 || in[2] != 0 || in[3] != 1 || (in[4] & 0x1F) != 7) {
			return 0;
		}
		int w = ((in[5] & 0xFF) << 8) | (in[6] & 0xFF);
		int h = ((in[7] & 0xFF) << 8) | (in[8] & 0xFF);
		int pixels = Math.min(w * h, out.length / 2);
		for (int i = 0; i < pixels; i++) {
			out[2 * i] = in[10];
			out[2 * i + 1] = in[9];
		}
		width[0] = w;
		height[0] = h;
		return len;
	}

	@Implementation
	protected ByteBuffer allocNativeBuffer(long size) {
		return ByteBuffer.allocate((int) size);
	}

	@Implementation
	protected int EncodeAudio(int codec, byte[] in, int len, byte[] out) {
		int n = Math.min(len, out.length);
		System.arraycopy(in, 0, out, 0, n);
		return n;
	}

	@Implementation
	protected static int EncodeVideo(int codec, byte[] in, int len, byte[] out, int w, int h) {
		int n = Math.min(len, out.length);
		System.arraycopy(in, 0, out, 0, n);
		return n;
	}

	@Implementation
	protected static int RTMPInitPublisher(String url) {
		publishUrl = url;
		published = 0;
		return 0;
	}

	@Implementation
	protected static int RTMPPublish(byte[] data, int size) {
		if (publishUrl == null) {
			return -1;
		}
		published++;
		return size;
	}

	@Implementation
	protected static int RTMPClosePublisher() {
		publishUrl = null;
		return 0;
	}
}
