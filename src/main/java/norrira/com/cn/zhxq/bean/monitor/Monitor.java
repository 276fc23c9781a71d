package norrira.com.cn.zhxq.bean.monitor;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import android.os.Handler;
import android.os.Looper;

import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.IOTCAPIs;

import norrira.com.cn.zhxq.avtc.ErrorMessage;
import norrira.com.cn.zhxq.avtc.P2PConnect;

/**
 * 居家安防摄像机：服务器返回的设备信息，同时是与设备（TUTK P2P）的连接
 */
@Root(name = "monitor", strict = false)
public class Monitor implements Serializable {

	// 设备控制命令
	private static final int IOTYPE_USER_IPCAM_START = 0x01FF;
	private static final int IOTYPE_USER_IPCAM_STOP = 0x02FF;

	// 退出所有连接线程
	public static boolean exitThread = false;
	// 当前等待连接结果的回调（取消等待时置空）
	private static MonitorResultCallBack monitorResultCallBack;

	@Element(required = false)
	private String cuid;
	@Element(required = false)
	private String uid;
	@Element(required = false)
	private String name;
	@Element(required = false)
	private String password;
	// Y 在线，C 连接中，N 不在线，S 停机，T 未知
	@Element(required = false)
	private String state = "T";
	@Element(required = false)
	private String logo;

	private transient int sid = -1;
	private transient int avIndex = -1;
	// 大于 0 表示正在连接
	private transient volatile int connectState = 0;
	private transient int errorCode = 0;
	private int quality = -1;
	private int audioFormat = -10000;
	private String monitorVertor;

	public interface MonitorResultCallBack {
		void onStart();

		void onSuccess(int result);

		void onFailure(int errorCode);
	}

	public interface MonitorStateCallBack {
		void onStart();

		void onCheck(int type);
	}

	public static void setMonitorResultCallBack(MonitorResultCallBack callBack) {
		monitorResultCallBack = callBack;
	}

	public void startMonitorConnect() {
		startMonitorConnect(null, null);
	}

	public void startMonitorConnect(MonitorResultCallBack resultCallBack) {
		startMonitorConnect(null, resultCallBack);
	}

	/**
	 * 在线程中连接设备，状态变化通知 stateCallBack，结果通知当前的 MonitorResultCallBack
	 */
	public void startMonitorConnect(final MonitorStateCallBack stateCallBack, MonitorResultCallBack resultCallBack) {
		monitorResultCallBack = resultCallBack;
		final Handler handler = new Handler(Looper.getMainLooper());
		if (sid >= 0 && avIndex >= 0) {
			handler.post(new Runnable() {
				public void run() {
					if (monitorResultCallBack != null)
						monitorResultCallBack.onSuccess(avIndex);
				}
			});
			return;
		}
		if (connectState > 0) {
			return;
		}
		connectState = 1;
		state = "C";
		handler.post(new Runnable() {
			public void run() {
				if (stateCallBack != null)
					stateCallBack.onStart();
				if (monitorResultCallBack != null)
					monitorResultCallBack.onStart();
			}
		});
		new Thread() {
			public void run() {
				final int ret = connect();
				connectState = 0;
				handler.post(new Runnable() {
					public void run() {
						if (stateCallBack != null)
							stateCallBack.onCheck(ret >= 0 ? 1 : 0);
						if (monitorResultCallBack != null) {
							if (ret >= 0)
								monitorResultCallBack.onSuccess(ret);
							else
								monitorResultCallBack.onFailure(ret);
						}
					}
				});
			}
		}.start();
	}

	// 连接设备，返回 avIndex 或错误码
	private int connect() {
		if (!P2PConnect.hasInit) {
			int ret = P2PConnect.initIOTCAndAV(4);
			if (ret < 0)
				return fail(ret);
		}
		if (exitThread)
			return fail(ErrorMessage.AV_ER_SESSION_CLOSE_BY_REMOTE);
		int s = IOTCAPIs.IOTC_Connect_ByUID(uid);
		if (s < 0) {
			if (s == ErrorMessage.IOTC_ER_NOT_INITIALIZED)
				P2PConnect.needClose = true;
			return fail(s);
		}
		long[] srvType = new long[1];
		int index = AVAPIs.avClientStart(s, "admin", password, 20, srvType, 0);
		if (index < 0) {
			IOTCAPIs.IOTC_Session_Close(s);
			return fail(index);
		}
		sid = s;
		avIndex = index;
		errorCode = 0;
		state = "Y";
		return index;
	}

	private int fail(int ret) {
		errorCode = ret;
		state = "N";
		return ret;
	}

	// 开始接收视频
	public int startMonitorVideo() {
		if (avIndex < 0)
			return ErrorMessage.AV_ER_INVALID_SID;
		return AVAPIs.avSendIOCtrl(avIndex, IOTYPE_USER_IPCAM_START, new byte[8], 8);
	}

	// 停止接收视频
	public int stopMonitorVideo() {
		if (avIndex < 0)
			return ErrorMessage.AV_ER_INVALID_SID;
		return AVAPIs.avSendIOCtrl(avIndex, IOTYPE_USER_IPCAM_STOP, new byte[8], 8);
	}

	public void cleanBuf() {
		cleanBuf(avIndex);
	}

	public void cleanBuf(int index) {
		if (index >= 0)
			AVAPIs.avClientCleanBuf(index);
	}

	// 关闭通道
	public void closeChannel(int index) {
		if (index >= 0)
			AVAPIs.avClientStop(index);
	}

	// 断开与设备的连接
	public void closeConnect() {
		if (avIndex >= 0)
			AVAPIs.avClientStop(avIndex);
		if (sid >= 0)
			IOTCAPIs.IOTC_Session_Close(sid);
		avIndex = -1;
		sid = -1;
		state = "N";
	}

	public String getCuid() {
		return cuid;
	}

	public void setCuid(String cuid) {
		this.cuid = cuid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getState() {
		return state;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public int getSid() {
		return sid;
	}

	public int getAvIndex() {
		return avIndex;
	}

	public int getConnectState() {
		return connectState;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public int getQuality() {
		return quality;
	}

	public void setQuality(int quality) {
		this.quality = quality;
	}

	public int getAudioFormat() {
		return audioFormat;
	}

	public String getMonitorVertor() {
		return monitorVertor;
	}

	public void setMonitorVertor(String monitorVertor) {
		this.monitorVertor = monitorVertor;
	}
}
