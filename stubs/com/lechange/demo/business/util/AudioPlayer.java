/* Stand-in for the LeChange demo's ring player (outside code, not on Maven Central): plays a ringtone through android.media.Ringtone. */
package com.lechange.demo.business.util;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

public class AudioPlayer {

	private static final AudioPlayer INSTANCE = new AudioPlayer();
	private Ringtone ringtone;
	public String uri;

	public static AudioPlayer getInstance() {
		return INSTANCE;
	}

	public synchronized void start(Context context, String uri, int streamType, boolean loop) {
		stop();
		this.uri = uri;
		ringtone = RingtoneManager.getRingtone(context, Uri.parse(uri));
		if (ringtone != null) {
			ringtone.setStreamType(streamType);
			ringtone.play();
		}
	}

	public synchronized boolean isPlaying() {
		return uri != null;
	}

	public synchronized void stop() {
		if (ringtone != null) {
			ringtone.stop();
			ringtone = null;
		}
		uri = null;
	}
}
