/*
 * Contract for a media player: callers configure it through one of the init overloads, start
 * playback from a stream URL or a meeting client, then control, record, snapshot and release it,
 * with events returned through a registered IPlayerEventHandler.
 */
package norrira.video;

import android.content.Context;
import android.graphics.Bitmap;

import norrira.meeting.MeetingClient;

import java.nio.ByteBuffer;

public interface MiniPlayerInterface {
	public void init(int width, int height);
	public void init(int codec, int width, int height);
	public void init(int codec, int width, int height, int bufLen, int samplerate, int channels);

	public void initBuild(Context context, String path);
	
	/**
	 * The int result of each play overload is left to implementations; this contract gives no
	 * meaning to its values.
	 */
	public int play(String RTMPSURL);
	public int play(MeetingClient urlparameter);
	
	public int play(String RTMPSURL, int flag);
	public int play(String RTMPSURL, int flag, int waittime);
	public int requestAudio();
	public int cancelAudio();
	public int getVideoCodec();
	
	public void WriteBuffer(byte[] buffer, int id);
	public void pause();
	public void resume();
	public boolean isPlaying();
	public void release();
	public void setVideoSize(int width, int height);
	
	public ByteBuffer getBuffer();
	public void displayBuffer();
	
	public int startRecord();
	public int startRecordVideo(String recordPath, String filename);
	public int stopRecord();
	public int stopRecordVideo();

	public double queryFlow();
	/**
	 * Only registration is declared; whether more than one handler is kept is up to the
	 * implementation.
	 */
	public void registerPlayerEventHandler(IPlayerEventHandler handler);
	public Bitmap getSnapShot();
	public void playAgain();
	public void startServer();
	public void stopVideo();
	public int getAvIndex();
}
