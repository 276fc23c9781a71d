/*
 * Stand-in for the vendor's linphone media core (native H.264/AMR codecs, not on Maven Central). It does not decode:
 * it counts the video frames handed to it (and the SPS frames that start a picture), takes audio for playback,
 * gives 20 ms of silent microphone audio per call, and writes a snapshot file of the last frame.
 */
package com.melrarel.core;

import java.io.FileOutputStream;

public class LinphoneCore {

	public static class GlobalState {
		public static final GlobalState GlobalOn = new GlobalState("GlobalOn");
		public static final GlobalState GlobalOff = new GlobalState("GlobalOff");
		private final String name;

		private GlobalState(String name) {
			this.name = name;
		}

		@Override
		public String toString() {
			return name;
		}
	}

	public Object context;
	public Object videoWindow;
	public volatile boolean videoStarted;
	public volatile int framesDecoded;
	public volatile byte[] lastFrame;
	public volatile String audioCodec;
	public volatile int audioFramesPlayed;
	public volatile boolean destroyed;

	public void setContext(Object context) {
		this.context = context;
	}

	public void destroy() {
		destroyed = true;
	}

	public void setVideoWindow(Object window) {
		videoWindow = window;
	}

	public void intercomVideoStart(String local, String remote) {
		videoStarted = true;
	}

	public void intercomVideoDecode(byte[] frame) {
		lastFrame = frame;
		framesDecoded++;
	}

	public void intercomVideoStop() {
		videoStarted = false;
	}

	public void intercomAudioStart(String codec, int rate, int channels) {
		audioCodec = codec + "/" + rate + "/" + channels;
	}

	public void intercomSetAudioData(byte[] data) {
		audioFramesPlayed++;
	}

	public int intercomGetAudioData(byte[] buf) {
		if (audioCodec == null) {
			return 0;
		}
		java.util.Arrays.fill(buf, (byte) 0);
		return buf.length;
	}

	public void intercomSnapShot(String path) {
		byte[] frame = lastFrame;
		if (frame == null) {
			return;
		}
		try (FileOutputStream out = new FileOutputStream(path)) {
			out.write(frame);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
