package norrira.meeting;

import norrira.video.BufferQueue;

import java.util.LinkedList;

/**
 * 会议客户端：缓存收到的视频/音频数据供播放器读取，保存本端发言的音频待发送
 */
public class MeetingClient {
	private LinkedList<byte[]> videoQueue = new LinkedList<byte[]>();
	private LinkedList<byte[]> audioQueue = new LinkedList<byte[]>();
	private BufferQueue sendQueue = new BufferQueue(200000);
	private boolean speaking = false;

	// 申请发言
	public int startSpeaking() {
		speaking = true;
		sendQueue.clear();
		return 0;
	}

	// 停止发言
	public void stopSpeaking() {
		speaking = false;
	}

	public boolean isSpeaking() {
		return speaking;
	}

	// 本端音频：发言中才进入发送队列
	public void sendAudioData(byte[] data, int len) {
		if (speaking)
			sendQueue.append(data, 0, len);
	}

	// 取出待发送的音频
	public int readSendAudio(byte[] out) {
		return sendQueue.read(out, 0, out.length);
	}

	// 收到远端视频帧
	public synchronized void onVideoData(byte[] data, int len) {
		byte[] b = new byte[len];
		System.arraycopy(data, 0, b, 0, len);
		videoQueue.add(b);
	}

	// 收到远端音频
	public synchronized void onAudioData(byte[] data, int len) {
		byte[] b = new byte[len];
		System.arraycopy(data, 0, b, 0, len);
		audioQueue.add(b);
	}

	public synchronized int queryVideoQueueSize() {
		return videoQueue.size();
	}

	// 读出一帧视频，没有数据返回 0
	public synchronized int recvVideoBuf(byte[] out) {
		return take(videoQueue, out);
	}

	public synchronized int recvAudioBuf(byte[] out) {
		return take(audioQueue, out);
	}

	private int take(LinkedList<byte[]> q, byte[] out) {
		if (q.isEmpty())
			return 0;
		byte[] b = q.removeFirst();
		int n = Math.min(b.length, out.length);
		System.arraycopy(b, 0, out, 0, n);
		return n;
	}
}
