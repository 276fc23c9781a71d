/*
 * Runs an intercom call's media and signalling over an IOTC session and AV channels, as one shared
 * instance. initIOTCAV sets up the libraries, then startConnect spawns a connect thread that opens
 * the session and AV client, queues the first SDP message and starts the IO-control thread, which
 * receives signalling and sends one queued outgoing message per pass. openVideo and openAudio each
 * start a receive thread that fills a shared queue, plus a scheduled executor that drains it into
 * the core returned by LinphoneManager.getLc(); the video drain paces itself against the last
 * audio timestamp. Session handles, thread flags and timestamps are public fields shared by all
 * these threads, and closeAll stops them in connect, IO-control, media order.
 */
package app.intercom.call;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.telvozo.cloud.intercom.listener.IntercomListener;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;
import com.melrarel.LinphoneManager;
import com.melrarel.core.LinphoneCore;
import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.IOTCAPIs;
import com.tutk.IOTC.St_SInfo;
import com.tutk.IOTC.St_SInfoEx;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.config.ServerUrls;
import app.net.ByteUtils;
import app.net.PendingMessageQueue;
import app.net.PendingProtocolQueue;
import app.net.SignalProtocol;
import app.net.SignalQueue;
import app.net.TrafficSpeedMonitor;
import app.push.model.CommandMessage;
import app.push.model.DataPacket;

public class ClientManager {

	private static final String TAG = "ClientManager";

	/**
	 * Handles of the IOTC session, AV client, AV server and server channel; -1 means not open, and
	 * disconnectIOTCAV puts all four back to -1.
	 */
	public int mSid = -1;
	public int mAvIndex = -1;
	public int mServerIndex = -1;
	public int mServerChannel = -1;
	/**
	 * elapsedRealtime in milliseconds of the last frame handed to renderVideo; the video scheduler
	 * measures its frame spacing from it.
	 */
	public long mLastVideoTime = 0;

	public Context context;

	public Thread mIOCtrlThread;
	/**
	 * Each receive task sets its own flag true when it starts and loops while it stays true, and
	 * the matching stop or close method clears it; renderVideo also checks mVideoThreadFlag.
	 */
	public boolean mIOCtrlThreadFlag = false;

	public Thread mVideoThread;
	public boolean mVideoThreadFlag = false;

	public Thread mAudioThread;
	public boolean mAudioThreadFlag = false;

	public Thread mConnectThread;
	public ConnectTask mConnectTask;

	/**
	 * Set back to false by each new video receive task, so rcvFirstVideo fires once per task.
	 */
	public boolean mRcvFirstFlag = false;

	/**
	 * Cleared periodically by the receive loops and set true on every frame that gets past their
	 * error checks, so they report recent traffic.
	 */
	public boolean mVideoOK = false;
	public boolean mAudioOK = false;

	/**
	 * Values from readHeaderInt of the last decoded video and last played audio packets; the video
	 * scheduler compares them, and the close methods reset them to 0.
	 */
	public int mVideoTimeStamp = 0;
	public int mAudioTimeStamp = 0;

	// 视频是否解码渲染过第一帧
	public boolean mHadVideoRendered = false;

	/**
	 * Single-thread schedulers that drain the video and audio queues; the open methods shut down
	 * any previous one before replacing it.
	 */
	public ScheduledThreadPoolExecutor mVideoExecutor;
	public ScheduledThreadPoolExecutor mAudioExecutor;

	private ClientManager() {
	}

	/**
	 * The holder class defers creating the instance until getInstance first touches it.
	 */
	private static class Holder {
		private final static ClientManager instance = new ClientManager();
	}

	public boolean isVideoOK() {
		IntercomLogUtils.i(TAG, "isVideoOK " + mVideoOK);
		return mVideoOK;
	}

	public boolean isAudioOK() {
		IntercomLogUtils.i(TAG, "isAudioOK " + mAudioOK);
		return mAudioOK;
	}

	public synchronized static ClientManager getInstance() {
		return Holder.instance;
	}

	/**
	 * Allocates a free channel on the current session once and caches it until disconnectIOTCAV
	 * resets it to -1. Needs a session from connectIOTCAV; openAudio(true) passes mServerChannel
	 * straight to avServStart3, so this has to run first.
	 */
	public int getServerChannel() {
		IntercomLogUtils.i(TAG, "getServerChannel()");
		if (mServerChannel == -1) {
			mServerChannel = IOTCAPIs.IOTC_Session_Get_Free_Channel(mSid);
		}
		return mServerChannel;
	}

	/**
	 * Replaces any running connect thread: stopConnect interrupts it and closes the session before
	 * the new task is built. The task keeps cmdType and sdp so restartConnect can repeat them.
	 */
	public synchronized void startConnect(short cmdType, String sdp) {
		IntercomLogUtils.i(TAG, "startConnect()");
		if (mConnectThread != null) {
			stopConnect();
			IntercomLogUtils.i(TAG,"ConnectAbnormal");
		}

		mConnectTask = new ConnectTask(cmdType, sdp);

		mConnectThread = new Thread(mConnectTask, "Connect Thread");
		mConnectThread.setPriority(Thread.MAX_PRIORITY);
		mConnectThread.start();
	}

	// 使用上一次的连接参数重新连接
	public synchronized void restartConnect() {
		IntercomLogUtils.i(TAG, "startConnect()");
		// Nothing happens if no connection was ever started, because mConnectTask is then null.
		if (mConnectTask != null) {
			startConnect(mConnectTask.cmdType, mConnectTask.sdp);
		}
	}

	/**
	 * Both libraries must be set up before any connect. On a nonzero IOTC result it returns before
	 * the AV setup and without storing context, and connectIOTCAV later reads context for the
	 * traffic log.
	 */
	public void initIOTCAV(Context context) {
		IntercomLogUtils.i(TAG, "initIOTCAV()");
		int ret = IOTCAPIs.IOTC_Initialize2(0);
		IntercomLogUtils.i(TAG, "initIOTCAV():" + ret);
		if (ret != 0) {
			IntercomLogUtils.i(TAG, "IOTCAPIs_Device exit...!!");
			return;
		}

		AVAPIs.avInitialize(32);
		this.context = context;
	}

	/**
	 * Returns -1 without touching the AV client when no session id is available, otherwise the
	 * index from avClientStart2, which callers check for >= 0. A connect result of -90 stops
	 * CallManager's timers and reports the error, but the method still goes on to start the AV
	 * client on that session.
	 */
	public int connectIOTCAV(String uid) {
		IntercomLogUtils.i(TAG, "connectIOTCAV()");
		IntercomLogUtils.i(TAG, "------ connectIOTCAV start ------");
		mSid = IOTCAPIs.IOTC_Get_SessionID();
		IntercomLogUtils.i(TAG, "mSid : " + mSid + ",uid=" + uid);
		if (mSid < 0) {
			return -1;
		}
		IntercomLogUtils.e(TAG, "current speed = "+TrafficSpeedMonitor.getInstance().getSpeed(context.getApplicationInfo().uid));
		int ret = IOTCAPIs.IOTC_Connect_ByUID_Parallel(uid, mSid);
		IntercomLogUtils.i(TAG,"IOTCAPIs.IOTC_Connect_ByUID_Parallel -- result = " + ret);
		if (ret == -90) {
			CallManager.getInstance().stopTimerA();
			CallManager.getInstance().sendState = 0;
			CallManager.getInstance().notifyError(String.valueOf(-90));
			TimerManager.getInstance().release();
		}

		int[] outSvrType = new int[1];
		int[] resend = new int[1];
		resend[0] = 0;
		mAvIndex = AVAPIs.avClientStart2(mSid, "admin", "YOUR_AV_PASSWORD", 15, outSvrType, 0, resend);
		IntercomLogUtils.i(TAG,"AVAPIs.avClientStart2 --  mAvIndex = " + mAvIndex);
		IntercomLogUtils.i(TAG, "------ connectIOTCAV end ------");
		return mAvIndex;
	}

	/**
	 * Stops the AV client and server before closing the session they run on, each only when its
	 * handle is >= 0; resetting all four handles afterwards makes a second call do nothing.
	 */
	public void disconnectIOTCAV() {
		IntercomLogUtils.i(TAG, "disconnectIOTCAV()");
		if (mAvIndex >= 0) {
			int ret = AVAPIs.avSendIOCtrlExit(mAvIndex);
			AVAPIs.avClientStop(mAvIndex);
			IntercomLogUtils.i(TAG, "disconnectIOTCAV(): AVclient:"
					+ ret);
		}

		if (mServerIndex >= 0) {
			AVAPIs.avServStop(mServerIndex);
			IntercomLogUtils.i(TAG, "disconnectIOTCAV(): AVserver");
		}

		if (mSid >= 0) {
			IOTCAPIs.IOTC_Session_Close(mSid);
			IntercomLogUtils.i(TAG, "disconnectIOTCAV(): IOTCsid");
			int i=IOTCAPIs.IOTC_Connect_Stop_BySID(mSid);
			IntercomLogUtils.i(TAG, "disconnectIOTCAV(): BySID:"+i);
		}

		mSid = -1;
		mAvIndex = -1;
		mServerIndex = -1;
		mServerChannel = -1;
	}

	/**
	 * Call only after disconnectIOTCAV; it undoes initIOTCAV in reverse order, AV first.
	 */
	public void deInitIOTCAV() {
		IntercomLogUtils.i(TAG, "deInitIOTCAV()");
		AVAPIs.avDeInitialize();
		IOTCAPIs.IOTC_DeInitialize();
	}

	/**
	 * Only one IO-control thread should run: an existing one is stopped first, and the new Thread
	 * is stored in mIOCtrlThread before it starts, which the task's identity check relies on.
	 */
	public synchronized void startIoCtrl() {
		IntercomLogUtils.i(TAG, "startIoCtrl()");
		if (mIOCtrlThread != null) {
			stopIoCtrl();
			IntercomLogUtils.i(TAG, "IoCtrlAbnormal");
		}
		mIOCtrlThread = new Thread(new IoCtrlTask(),
				"IoCtrl Thread");
		mIOCtrlThread.setPriority(Thread.MAX_PRIORITY);
		mIOCtrlThread.start();
	}

	/**
	 * Nulling mIOCtrlThread makes the old task's loop test fail even if a newer task has set the
	 * flag true again. Queued outgoing messages are dropped, so anything passed to sendSdpInfo but
	 * not yet sent is lost.
	 */
	public final synchronized void stopIoCtrl() {
		IntercomLogUtils.i(TAG, "stopIoCtrl()");
		mIOCtrlThreadFlag = false;
		if (mIOCtrlThread != null) {
			mIOCtrlThread.interrupt();
			mIOCtrlThread = null;
		}

		PendingMessageQueue.getInstance().queue.clear();
	}

	/**
	 * The receive task captures mAvIndex now, so after a reconnect video has to be reopened.
	 * Restarting through closeVideo also stops CallManager's heartbeat and rate timers.
	 */
	public synchronized void openVideo() {
		IntercomLogUtils.i(TAG,"openVideoLabialSound");

		//启动前，释放内部旧线程资源
		if (mVideoThread != null && !mVideoThread.isInterrupted()) {
			closeVideo();
			IntercomLogUtils.e(TAG, "VIDEO_ABNORMAL");
		}
		if (LinphoneManager.getLc() != null) {
			LinphoneManager.getLc().intercomVideoStart("8888-8888", "8888-8888");
		}
		mVideoThread = new Thread(
				new VideoReceiveTask(mAvIndex), "Video Thread");
		mVideoThread.setPriority(Thread.MAX_PRIORITY - 1);
		mVideoThread.start();

		int videoDelay;
		// getConnectMode returns null without a session, which takes the longer delay; the delay
		// lets packets collect before the first drain.
		if (TextUtils.equals(getConnectMode(), "LAN")) {
			videoDelay = 500;
		} else {
			videoDelay = 1000;
		}
		//启动线程
		if (mVideoExecutor != null && !mVideoExecutor.isShutdown()) {
			mVideoExecutor.shutdownNow();
			mVideoExecutor = null;
		}

		mVideoExecutor = new ScheduledThreadPoolExecutor(1);
		// Runs every 10 ms and renders at most one packet per run. With either timestamp at 220 or
		// above, it renders freely while the two are within 250 or no audio has played; when video
		// leads by more than 250, it renders at once only if 30 or more packets are queued and
		// otherwise waits at least 116 ms between frames; when audio leads by more than 250, it
		// renders at once. Example: video 5000, audio 4600 and 10 queued gives the 116 ms spacing.
		mVideoExecutor.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				try {
					int cacheSize = SignalQueue.getInstance().queue.size();

					//缓存队列缓存视频数据大于指定值时才解码
					if (cacheSize < 1) {
						return;
					}
					long nowTime = SystemClock.elapsedRealtime();
					//限制视频帧率
					if (nowTime - ClientManager.this.mLastVideoTime < 30) {
						return;
					}

					if (!(mVideoTimeStamp < 220 && mAudioTimeStamp < 220)) {

						// mAudioTimeStamp is 0 before any audio has played or after closeAudio, so
						// video then runs only on the 30 ms limit.
						if (Math.abs(mVideoTimeStamp - mAudioTimeStamp) <= 250 || mAudioTimeStamp == 0) {
							DataPacket videoPacket = SignalQueue.getInstance().pop();
							if (videoPacket != null) {
								ClientManager.this.mLastVideoTime = nowTime;
								renderVideo(videoPacket);
							}
							return;
						}

						//缓存的播放数据量大，解码视频时取帧不控制帧率
						if (mVideoTimeStamp - mAudioTimeStamp > 250) {
							if (cacheSize >= 30) {
								DataPacket videoPacket = SignalQueue.getInstance().pop();
								if (videoPacket != null) {
									ClientManager.this.mLastVideoTime = nowTime;
									renderVideo(videoPacket);
								}
								return;
							}
							if (nowTime - ClientManager.this.mLastVideoTime < 116) {
								return;
							}
							DataPacket videoPacket = SignalQueue.getInstance().pop();
							if (videoPacket != null) {
								ClientManager.this.mLastVideoTime = nowTime;
								renderVideo(videoPacket);
							}
							return;
						}

						//当前播放数据时移后，音频拥有最大缓存播放权利，解码视频时不控制帧率
						if (mAudioTimeStamp - mVideoTimeStamp > 250) {
							DataPacket videoPacket = SignalQueue.getInstance().pop();
							if (videoPacket != null) {
								ClientManager.this.mLastVideoTime = nowTime;
								renderVideo(videoPacket);
							}
						}

					} else {
						//视频缓存大于指定值，取帧解码视频
						DataPacket videoPacket = SignalQueue.getInstance().pop();
						if (videoPacket != null) {
							ClientManager.this.mLastVideoTime = nowTime;
							renderVideo(videoPacket);
						}
					}

				} catch (Exception e) {
					// Exceptions are logged and swallowed because an uncaught one would cancel the
					// fixed-rate task for good.
					IntercomLogUtils.e(TAG, "mVideoExecutor Exception:" + e.getMessage());
				}

			}

		}, videoDelay, 10, TimeUnit.MILLISECONDS);

	}

	/**
	 * Decodes only while the video receive loop is flagged on, so packets drained after closeVideo
	 * are dropped. Example: a packet whose byte 4 is 0x67 gives 0x67 & 0x1F = 7, and listeners get
	 * playFirstVideo once until closeVideo clears mHadVideoRendered.
	 */
	public final void renderVideo(DataPacket videoPacket) {

		if (videoPacket.data != null && videoPacket.data.length > 0 && mVideoThreadFlag) {
			LinphoneManager.getLc().intercomVideoDecode(videoPacket.data);
			// packet.type holds the timestamp readHeaderInt took from the frame info, which feeds
			// the audio-video comparison.
			ClientManager.this.mVideoTimeStamp = videoPacket.type;
			if (!mHadVideoRendered) {
				// SPS 帧 (NAL type 7) 表示第一帧可以显示
				byte[] data = videoPacket.data;
				if (data != null && data.length > 4 && (data[4] & 0x1F) == 7) {
					mHadVideoRendered = true;
					for (IntercomListener listener : CallManager.getInstance().listeners) {
						listener.playFirstVideo();
					}
				}
			}
		}
	}

	/**
	 * Besides the video thread and executor, this stops CallManager's heartbeat and rate timers.
	 * Clearing the queue, the timestamp and mHadVideoRendered makes the next openVideo start empty
	 * and report its first frame again.
	 */
	public final synchronized void closeVideo() {
		IntercomLogUtils.i(TAG, "closeVideo()");
		CallManager.getInstance().stopHeartBeatTimer();
		CallManager.getInstance().stopRateTimer();
		mVideoThreadFlag = false;
		if (mVideoThread != null) {
			mVideoThread.interrupt();
			mVideoThread = null;
		}
		if (mVideoExecutor != null && !mVideoExecutor.isShutdown()) {
			mVideoExecutor.shutdownNow();
			mVideoExecutor = null;
		}
		if (LinphoneManager.getLc() != null) {
			LinphoneManager.getLc().intercomVideoStop();
		}
		mVideoTimeStamp = 0;

		SignalQueue.getInstance().queue.clear();

		mHadVideoRendered = false;
	}

	/**
	 * A callee also starts an AV server on mSid and mServerChannel; sendAudioData sends on
	 * mServerIndex, so local audio goes out only over that server. Received audio is drained every
	 * 20 ms after 1 s on LAN or 2 s otherwise.
	 */
	public synchronized void openAudio(boolean isCallee) {
		IntercomLogUtils.i(TAG,"openAudioLabialSound()");
		if (isCallee) {
			IntercomLogUtils.i(TAG,"startAudioServer()");

			int[] outServeType = new int[1];
			outServeType[0] = 0;
			mServerIndex = AVAPIs
					.avServStart3(mSid, "admin", "YOUR_AV_PASSWORD", 10,
							0, mServerChannel, outServeType);
			IntercomLogUtils.i(TAG,
					"startServer() mServerIndex : " + mServerIndex + ",Channel=" + mServerChannel);
		}

		// Starts the video side of the core when no video thread exists; getLc() must be non-null
		// here and below, as it is dereferenced directly.
		if (mVideoThread == null) {
			LinphoneManager.getLc().intercomVideoStart("8888-8888", "8888-8888");
		}
		//启动前，释放内部旧线程资源
		if ((mAudioThread != null && !mAudioThread.isInterrupted())) {
			closeAudio();
			IntercomLogUtils.e(TAG, "AUDIO_ABNORMAL");
		}

		int audioDelay;
		if (TextUtils.equals(getConnectMode(), "LAN")) {
			audioDelay = 1000;
		} else {
			audioDelay = 2000;
		}
		LinphoneCore lc = LinphoneManager.getLc();
		ServerUrls serverUrls = ServerUrls.Holder.instance;
		// The audio codec is started with the retry count and protocol version of the shared
		// ServerUrls instance.
		lc.intercomAudioStart("AMR", serverUrls.retryCount, serverUrls.protocolVersion);

		//启动音频接收线程，用来采集及发送本地音频给远端
		mAudioThread = new Thread(new AudioReceiveTask(mAvIndex),
				"AudioRcv Thread");
		mAudioThread.setPriority(Thread.MAX_PRIORITY - 1);
		mAudioThread.start();

		//启动解码线程
		if (mAudioExecutor != null && !mAudioExecutor.isShutdown()) {
			mAudioExecutor.shutdownNow();
			mAudioExecutor = null;
		}

		mAudioExecutor = new ScheduledThreadPoolExecutor(1);
		// Each 20 ms run hands at most one queued audio packet to the core and records its
		// timestamp for the video scheduler; empty packets are skipped without updating it.
		mAudioExecutor.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				try {
					DataPacket audioPacket = PendingProtocolQueue.getInstance().queue.poll();
					if (audioPacket != null && audioPacket.data != null && audioPacket.data.length > 0) {
						int cacheSize = PendingProtocolQueue.getInstance().queue.size();

						LinphoneManager.getLc().intercomSetAudioData(audioPacket.data);
						ClientManager.this.mAudioTimeStamp = audioPacket.type;

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, audioDelay, 20, TimeUnit.MILLISECONDS);

	}

	/**
	 * Resetting mAudioTimeStamp to 0 lets the video scheduler's audio-idle branch apply again.
	 */
	public final synchronized void closeAudio() {
		IntercomLogUtils.i(TAG, "closeAudio()");
		mAudioThreadFlag = false;
		if (mAudioThread != null) {
			mAudioThread.interrupt();
			mAudioThread = null;
		}
		if (mAudioExecutor != null && !mAudioExecutor.isShutdown()) {
			mAudioExecutor.shutdownNow();
			mAudioExecutor = null;
		}

		PendingProtocolQueue.getInstance().queue.clear();
		mAudioTimeStamp = 0;
	}

	/**
	 * Video is closed before audio; neither close method declares IOException.
	 */
	public void closeMedia() throws IOException {
		IntercomLogUtils.i(TAG, "closeMedia()");
		closeVideo();
		closeAudio();
	}

	/**
	 * Drops the connect thread and session first, then the IO-control thread and its queue, then
	 * both media paths.
	 */
	public void closeAll() {
		IntercomLogUtils.i(TAG, "closeAll()");
		stopConnect();
		stopIoCtrl();

		try {
			closeMedia();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Interrupting does not wait for the connect thread to end; disconnectIOTCAV runs right away
	 * either way.
	 */
	public synchronized void stopConnect() {
		IntercomLogUtils.i(TAG, "stopConnect()");
		if (mConnectThread != null) {
			mConnectThread.interrupt();
			mConnectThread = null;
		}

		disconnectIOTCAV();
	}

	/**
	 * The methods ending in 2 delegate to the ones without it; only startConnect2 and closeMedia2
	 * add behaviour.
	 */
	public void initIOTCAV2(Context context) {
		initIOTCAV(context);
	}

	public int connectIOTCAV2(String uid) {
		return connectIOTCAV(uid);
	}

	public void disconnectIOTCAV2() {
		disconnectIOTCAV();
	}

	public void deInitIOTCAV2() {
		deInitIOTCAV();
	}

	/**
	 * Any other call goes through startConnect; with cmdType 0 and no AV channel the new task
	 * connects nothing, since 0 is not among the commands ConnectTask acts on.
	 */
	public void startConnect2(short cmdType, String sdp) {
		// 重连应答后（cmdType 0，无命令要发）保留已建立的会话
		if (cmdType == 0 && mAvIndex >= 0) {
			return;
		}
		startConnect(cmdType, sdp);
	}

	public int sendSdpInfo2(short cmdopt, String send_sdp) {
		return sendSdpInfo(cmdopt, send_sdp);
	}

	public void closeAll2() {
		closeAll();
	}

	/**
	 * Swallows the IOException declared by closeMedia.
	 */
	public void closeMedia2() {
		try {
			closeMedia();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void snapShot2(String path) {
		snapShot(path);
	}

	/**
	 * The core writes the snapshot to path; getLc() must be non-null.
	 */
	public void snapShot(String path) {
		IntercomLogUtils.i(TAG,"snapShot() fileName:"+path);
		LinphoneManager.getLc().intercomSnapShot(path);
	}

	/** 将bytes数组中的数据转化为Int类型 */
	public int bytesToInt(byte[] bytes, int index) {
		int addr;
		addr = (bytes[index + 3] & 0xff) << 24 | (bytes[index + 2] & 0xff) << 16 | (bytes[index + 1] & 0xff) << 8
				| (bytes[index] & 0xff);
		return addr;
	}

	/**
	 * Reads a 16-byte frame-info header: two bytes, a one-byte channel, codec and info type, three
	 * reserved bytes, then little-endian ints at offsets 8 and 12. Only the int at offset 8, used
	 * as the packet timestamp, is returned; a header shorter than 16 bytes throws in arraycopy.
	 */
	public final int readHeaderInt(String type, byte[] header) {
		byte[] dGram = new byte[2];
		System.arraycopy(header, 0, dGram, 0, 2);
		char c1 = (char) ((dGram[1] << 8) + dGram[0]);

		dGram = new byte[1];
		System.arraycopy(header, 2, dGram, 0, 1);
		String channel = new String(dGram);

		dGram = new byte[1];
		System.arraycopy(header, 3, dGram,0,1);
		String codec = new String(dGram);

		dGram = new byte[1];
		System.arraycopy(header, 4, dGram,0,1);
		String infoType = new String(dGram);

		// RESERVED[3]三个字节预留字段
		dGram = new byte[3];
		System.arraycopy(header, 5, dGram, 0, 3);
		String reserved = new String(dGram);

		dGram = new byte[4];
		System.arraycopy(header, 8, dGram, 0, 4);
		int ts = bytesToInt(dGram, 0);

		dGram = new byte[4];
		System.arraycopy(header, 12, dGram, 0, 4);
		int size = bytesToInt(dGram, 0);

		return ts;
	}

	/**
	 * Holds the command and SDP for one connect attempt; restartConnect reads both back.
	 */
	private class ConnectTask implements Runnable {
		public short cmdType;
		public String sdp;

		public ConnectTask(short cmdType, String sdp) {
			IntercomLogUtils.i("ConnectThread", "ConnectThread(): cmd type = " + cmdType
					+ ",sdp = " + sdp);
			this.cmdType = cmdType;
			this.sdp = sdp;
		}

		@Override
		public void run() {
			// Only these four command types open a connection; with any other type the task ends
			// without doing anything. The old session is torn down first, and the connect is
			// wrapped in a 15000 connect timer in CallManager that is stopped once connectIOTCAV
			// returns.
			if (this.cmdType == 256
					|| this.cmdType == 262
					|| this.cmdType == 257
					|| this.cmdType == 295) {

				disconnectIOTCAV();
				CallManager.getInstance().startConnectTimer(15000);
				connectIOTCAV(CallManager.getInstance().sn);
				CallManager.getInstance().stopTimerConnect();

				// The SDP is only queued here; the IO-control thread started next sends it on its
				// first pass.
				if (mAvIndex >= 0) {
					int ret = ClientManager.getInstance().sendSdpInfo(this.cmdType,this.sdp);
					IntercomLogUtils.i("ConnectThread", "sendIoCtrlType=" + this.cmdType+",ret="+ret);
					ClientManager.this.startIoCtrl();
				}

			}
		}
	}

	/**
	 * Alternates receiving and sending on one thread: each pass waits up to the timeout of 20 for
	 * an incoming IO-control message, then sends at most one queued outgoing message, so outgoing
	 * traffic moves at the receive loop's pace.
	 */
	private class IoCtrlTask implements Runnable {
		@Override
		public void run() {
			int ret;
			final int CMD_SIZE = 1024;
			byte[] cmdByte = new byte[CMD_SIZE];
			int[] index = new int[1];
			mIOCtrlThreadFlag = true;
			// The identity check ends an older task once startIoCtrl or stopIoCtrl has replaced or
			// cleared mIOCtrlThread.
			while (mIOCtrlThreadFlag && Thread.currentThread() == mIOCtrlThread) {

				ret = AVAPIs
						.avRecvIOCtrl(mAvIndex, index, cmdByte, CMD_SIZE, 20);
				if (ret >= 0) {
					IntercomLogUtils.e("IoCtrlThread", "rcvIoCtrl ret:" + ret);
					// Incoming bytes go to SignalProtocol; only when it yields SDP bytes is a
					// receive event raised, with the IO-control type from index[0].
					SignalProtocol.getInstance().pushSignal2(cmdByte, ret);
					byte[] sdpByte = SignalProtocol.getInstance().pullSdpInfo2();
					if (null != sdpByte) {
						CallManager.getInstance().createNewRcvEvent(index[0], sdpByte, sdpByte.length);
					}
				} else if (CallManager.getInstance().sendState == 1
						&& ret == -20015) {
					//端重启后，使用已建立过的连接进行呼叫，获取不到到回铃响应，需要模拟对端的回铃响应
					IntercomLogUtils.e("IoCtrlThread", "rcvIoCtrl ret:" + ret);
					// From and to are swapped because the event is built as if it came from the
					// peer.
					String fromAddress = CallManager.getInstance().toAddress;
					String toAddress = CallManager.getInstance().fromAddress;
					String wrapNormalSdp = CallManager.getInstance().wrapNormalSdp(fromAddress,toAddress,null);
					if (!TextUtils.isEmpty(wrapNormalSdp) ) {
						// Event type 273 is used either way; calls begun with command 257 use the
						// typed variant with 3.
						if (CallManager.getInstance().initCmd == 257) {
							CallManager.getInstance().createNewRcvEventWithType(273, wrapNormalSdp.getBytes(), wrapNormalSdp.getBytes().length, 3);
						} else {
							CallManager.getInstance().createNewRcvEvent(273, wrapNormalSdp.getBytes(), wrapNormalSdp.getBytes().length);
						}
						try {
							// The 20 ms pause keeps this branch from spinning at full speed while
							// the condition lasts; an interrupt ends the task.
							Thread.sleep(20);
						} catch (InterruptedException e) {
							IntercomLogUtils.e("IoCtrlThread", "InterruptedException:" + (TextUtils.isEmpty(e.getMessage()) ? "no detail exception message" : e.getMessage()));
							break;
						}
					}
				}
				try {
					// Send errors are caught so the receive loop keeps running.
					sendIoCtrlBuf();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Builds and sends one frame: a 17-byte header, the body, then checksum bytes. Returns the
	 * avSendIOCtrl result, or -1 when the queue is empty or the payload is empty. It writes
	 * header, flag, length and checksum fields on the shared SignalProtocol instance.
	 */
	public final int sendIoCtrlBuf() {
		int res = -1;
		CommandMessage commandMessage = PendingMessageQueue.getInstance().queue.poll();
		if (null != commandMessage && !TextUtils.isEmpty(commandMessage.payload)) {
			IntercomLogUtils.i(TAG, "ioCtrlSendBuf: cmd=" + commandMessage.code);
			IntercomLogUtils.i(TAG, "\n" + commandMessage.payload);
			// Body before encryption: a 4-byte length, the payload bytes and a 0 terminator, with
			// the length counting the terminator. Example: payload "abc" gives length 4 and an
			// 8-byte buffer.
			int length = commandMessage.payload.getBytes().length + 1;
			ByteBuffer byteBuffer = ByteBuffer.allocate(length + 4);
			byteBuffer.put(ByteUtils.intToBytes(length));
			byteBuffer.put(commandMessage.payload.getBytes());
			byteBuffer.put(new byte[]{0});

			boolean needEncrypt = false;
			// Only codes 272, 273 and 274 are encrypted; encryptFlag in the header records the
			// choice.
			if (commandMessage.code == 272
					|| commandMessage.code == 273
					|| commandMessage.code == 274) {
				needEncrypt = true;
			}
			byte[] content = SignalProtocol.getInstance().encrypt(byteBuffer.array(), needEncrypt);//加密后的数据

			// 组装17字节的消息头
			SignalProtocol protocol = SignalProtocol.getInstance();
			short code = commandMessage.code;
			if (needEncrypt) {
				protocol.encryptFlag = 1;
			} else {
				protocol.encryptFlag = 0;
			}
			ByteBuffer codeBuffer = ByteBuffer.allocate(2);
			codeBuffer.order(ByteUtils.byteOrder);
			codeBuffer.putShort(code);
			byte[] codeBytes = codeBuffer.array();
			ByteBuffer headerBuffer = ByteBuffer.allocate(17);
			// totalLength counts checksum, header and protocol.body, and goes into the header's
			// last 4 bytes in little-endian order; the code's byte order comes from ByteUtils.
			protocol.totalLength = protocol.checksumLength + 17 + protocol.body.length;
			IntercomLogUtils.i("SignalProtocol", "length:" + protocol.totalLength);
			headerBuffer.put(SignalProtocol.HEAD);
			headerBuffer.put(protocol.version);
			headerBuffer.put(codeBytes);
			IntercomLogUtils.i("SignalProtocol", "HEADiSessionId:" + protocol.sessionId);
			headerBuffer.put(ByteUtils.intToBytes(protocol.sessionId));
			headerBuffer.put(protocol.encryptFlag);
			headerBuffer.put(protocol.reserved);
			headerBuffer.put(ByteUtils.intToBytesWithOrder(protocol.totalLength, ByteOrder.LITTLE_ENDIAN));
			byte[] headerData = headerBuffer.array();
			protocol.header = headerData;

			// 校验码：消息头与消息体所有字节之和取负
			SignalProtocol checksumProtocol = SignalProtocol.getInstance();
			ByteBuffer checksumBuffer = ByteBuffer.allocate(checksumProtocol.checksumLength);
			byte[][] parts = {checksumProtocol.header, checksumProtocol.body};
			// The byte sum wraps at 8 bits and is negated so header, body and checksum add up to 0
			// modulo 256. Example: a sum of 0x35 gives 0xCB, and 0x35 + 0xCB = 0x100. Only the
			// first of the checksumLength bytes is set.
			byte sum = 0;
			for (int i = 0; i < 2; i++) {
				byte[] part = parts[i];
				for (byte value : part) {
					sum += value;
				}
			}
			checksumProtocol.checksumValue = (byte) (0 - sum);
			checksumBuffer.put(checksumProtocol.checksumValue);
			byte[] resultData = checksumBuffer.array();
			checksumProtocol.checksum = resultData;

			// The frame is header, then the content from encrypt, then checksum; the message code
			// is also passed as the IO-control type.
			ByteBuffer bb = ByteBuffer.allocate(resultData.length + headerData.length + content.length);
			bb.put(headerData);
			bb.put(content);
			bb.put(resultData);
			IntercomLogUtils.i(TAG, "requestData(" + bb.array().length + ") " + ByteUtils.toHexStringWithSeparator(bb.array(), ' '));

			res = AVAPIs.avSendIOCtrl(mAvIndex, commandMessage.code, bb.array(), bb.array().length);
			IntercomLogUtils.i(TAG, "sendIoCtrlRet =" + res);
		}
		return res;
	}

	//sdp传输消息
	public int sendSdpInfo(short cmdopt,String send_sdp){
		IntercomLogUtils.i(TAG,"sendSdpInfo()");
		CommandMessage commandMessage = new CommandMessage();
		commandMessage.code = cmdopt;
		commandMessage.payload = send_sdp;

		PendingMessageQueue.getInstance().enqueue(commandMessage);

		return 0;

	}

	/**
	 * Pulls video frames from the AV channel into SignalQueue until its flag clears, an interrupt
	 * lands during its sleep, or the receive call returns -20015, -20016 or -20010.
	 */
	private class VideoReceiveTask implements Runnable {
		public int avIndex;
		public int sleepCount = 0;

		VideoReceiveTask(int Index) {
			avIndex = Index;
		}

		@Override
		public void run() {
			byte[] frameInfo = new byte[16];
			byte[] videoBuffer = new byte[400 * 256];//VIDEO_BUF_SIZE
			int[] outBufSize2 = new int[1];
			int[] outFrmInfoBufSize2 = new int[1];
			int[] outFrmSize22 = new int[1];
			mRcvFirstFlag = false;
			mVideoThreadFlag = true;
			while (mVideoThreadFlag) {
				int[] pFrmTimestamp = new int[1];
				int ret = AVAPIs.avRecvFrameData2(avIndex, videoBuffer,
						videoBuffer.length, outBufSize2, outFrmSize22,
						frameInfo, frameInfo.length, outFrmInfoBufSize2,
						pFrmTimestamp);

				if (ret < 0) {
					int logStep = sleepCount % 10;
				}

				// Clears mVideoOK, which stays false until a pass gets past the error checks
				// below.
				if (sleepCount++ % 500 == 0) {
					sleepCount = 0;
					mVideoOK = false;
				}

				// On this code the loop waits 10 ms and retries; an interrupt during the wait ends
				// the task.
				if (ret == -20012) // Data not ready
				{
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						IntercomLogUtils.e("VideoThread", "InterruptedException:" + (TextUtils.isEmpty(e.getMessage()) ? "no detail exception message" : e.getMessage()));
						break;
					}
					continue;
				} else if (ret == -20014) {
					// 丢帧
					continue;
				} else if (ret == -20013) {
					// 帧不完整
					continue;
				} else if (ret == -20015) {
					break;
				} else if (ret == -20016) {
					break;
				} else if (ret == -20010) {
					break;
				}

				// rcvFirstVideo fires on the first pass that clears the error checks, even one
				// that returns 0 bytes.
				if (mRcvFirstFlag == false) {
					mRcvFirstFlag = true;

					for (IntercomListener listener : CallManager.getInstance().listeners) {
						listener.rcvFirstVideo();
					}
				}
				ClientManager.this.mVideoOK = true;
				CallManager.getInstance().videoFrameCount++;

				// Only outFrmSize22[0] bytes are copied, since videoBuffer is reused each pass;
				// the timestamp comes from the frame info, not pFrmTimestamp.
				if (ret > 0) {
					DataPacket packet = new DataPacket();
					packet.data = Arrays.copyOfRange(videoBuffer, 0, outFrmSize22[0]);
					int ts = pFrmTimestamp[0];

					packet.type = readHeaderInt("video", frameInfo);

					SignalQueue.getInstance().push(packet);

				}

			}
		}
	}

	/**
	 * Sends local audio and receives remote audio on one thread, one pass about every 10 ms.
	 */
	private class AudioReceiveTask implements Runnable {
		public int avIndex;
		public int sleepCount = 0;

		public AudioReceiveTask(int Index) {
			avIndex = Index;
		}

		@Override
		public void run() {
			int ret;
			byte[] buf = new byte[32];
			byte[] frameInfo = new byte[16];
			byte[] audioBuffer = new byte[1024];
			mAudioThreadFlag = true;
			while (mAudioThreadFlag) {
				//获取音频数据
				int audiolen = 0;
				//必须要延时等待，才进行编码等操作，避免编码等流程出错
				if (sleepCount >= 5){
					// sleepCount starts at 0, and the counter check below sets it to 5 after the
					// first pass, so capture starts from the second pass.
					audiolen = LinphoneManager.getLc().intercomGetAudioData(buf);
				}
				
				//快速发送音频数据的时候
				if (audiolen!=0) {
					sendAudioData(buf, audiolen);
				}

				//拉流
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					IntercomLogUtils.e("AudioThread",
							"InterruptedException:" + (TextUtils.isEmpty(e.getMessage()) ? "no detail exception message" : e.getMessage()));
					break;
				}
				// Resets sleepCount to 5, not 0, so capture stays on; from 5 the test holds again
				// after 296 passes, when mAudioOK is cleared until the next frame arrives.
				if (sleepCount++ % 300 == 0) {
					sleepCount = 5;
					mAudioOK = false;
				}

				int[] outBufSize = new int[1];
				ret = AVAPIs.avRecvAudioData(avIndex, audioBuffer,
						audioBuffer.length, frameInfo, frameInfo.length,
						outBufSize);

				if (ret == -20015) {
					break;
				} else if (ret == -20016) {
					break;
				} else if (ret == -20010) {
					break;
				} else if (ret == -20014) {
					continue;
				} else if (ret == -20012) // Data not ready
				{
					// Unlike the other waits, an interrupt here is logged and the loop goes on.
					try {
						Thread.sleep(5);
					} catch (InterruptedException e) {
						IntercomLogUtils.e("AudioThread",
								"InterruptedException:" + (TextUtils.isEmpty(e.getMessage()) ? "Audio data no ready sleep InterruptedException" : e.getMessage()));
					}
					continue;
				}

				CallManager.getInstance().audioFrameCount++;
				mAudioOK = true;

				if (ret > 0) {

					DataPacket packet = new DataPacket();
					// Copies ret bytes, since audioBuffer is reused; the packet's type carries the
					// frame-info timestamp for the audio drain.
					packet.data = Arrays.copyOfRange(audioBuffer, 0, ret);
					int ts = outBufSize[0];
					packet.type = readHeaderInt("audio", frameInfo);
					PendingProtocolQueue.getInstance().enqueue(packet);
				}

			}
		}
	}

	/**
	 * Sends captured audio over the AV server index from openAudio with a 16-byte header whose
	 * first two bytes are fixed and whose third byte is codec id 2; the remaining bytes stay 0.
	 */
	public final void sendAudioData(byte[] data, int len) {
		byte[] codecId = new byte[1];
		//音频
		codecId[0] = (byte) 2;
		byte[] header = new byte[16];

		byte magic_field0 = (byte) 0x90;
		byte magic_field1 = (byte) 0x00;

		byte[] tmp0 = new byte[2];
		tmp0[0] = magic_field0;
		tmp0[1] = magic_field1;

		byte[] tmp = new byte[1];
		tmp[0] = codecId[0];

		System.arraycopy(tmp0, 0, header, 0, 2);
		System.arraycopy(tmp, 0, header, 2, 1);

		AVAPIs.avSendAudioData(mServerIndex, data, len, header, header.length);
	}

	/**
	 * Maps the remote NAT type 1 to 4 to a name; other values, no session or a failed check give
	 * null.
	 */
	public String getDeviceNatType() {
		IntercomLogUtils.i(TAG, "getDeviceStSinfo()");
		St_SInfoEx stSInfo = new St_SInfoEx();
		int ret = -1;

		if (mSid >= 0) {
			ret = IOTCAPIs.IOTC_Session_Check_Ex(mSid, stSInfo);
		}

		if (ret >= 0) {

			if (stSInfo.RemoteNatType == 1) {
				return "FCNAT";
			} else if (stSInfo.RemoteNatType == 2) {
				return "ARCNAT";
			} else if (stSInfo.RemoteNatType == 3) {
				return "PRCNAT ";
			} else if (stSInfo.RemoteNatType == 4) {
				return "SNAT";
			}
		}

		return null;
	}

	/**
	 * Same mapping, applied to the local side's NAT type.
	 */
	public String getAppNatType() {
		IntercomLogUtils.i(TAG, "getAppStSinfo()");
		St_SInfoEx stSInfo = new St_SInfoEx();
		int ret = -1;

		if (mSid >= 0) {
			ret = IOTCAPIs.IOTC_Session_Check_Ex(mSid, stSInfo);
		}

		if (ret >= 0) {
			if (stSInfo.LocalNatType == 1) {
				return "FCNAT";

			} else if (stSInfo.LocalNatType == 2) {
				return "ARCNAT";

			} else if (stSInfo.LocalNatType == 3) {
				return "PRCNAT ";

			} else if (stSInfo.LocalNatType == 4) {
				return "SNAT";
			}
		}

		return null;
	}

	/**
	 * Returns null when there is no session, the check fails or Mode is outside 0 to 2; openVideo
	 * and openAudio then use their longer, non-LAN delays.
	 */
	public String getConnectMode() {
		IntercomLogUtils.i(TAG, "getStInfo()");
		St_SInfo stSInfo = new St_SInfo();
		int ret = -1;

		if (mSid >= 0) {
			ret = IOTCAPIs.IOTC_Session_Check(mSid, stSInfo);
		}

		if (ret >= 0) {

			if (stSInfo.Mode == 0) {
				return "P2P";

			} else if (stSInfo.Mode == 1) {
				return "RLY";

			} else if (stSInfo.Mode == 2) {
				return "LAN";
			}
		}

		return null;
	}
}
