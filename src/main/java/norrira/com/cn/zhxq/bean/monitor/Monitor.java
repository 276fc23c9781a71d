package norrira.com.cn.zhxq.bean.monitor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import android.os.Handler;
import android.os.Looper;

import com.syroto.yihome.activity.homesecurity.model.STimeDay;
import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.IOTCAPIs;

import net.tsz.afinal.FinalDb;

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
	private static final int IOTYPE_USER_IPCAM_SETRECORD_REQ = 0x0310;
	private static final int IOTYPE_USER_IPCAM_LISTEVENT_REQ = 0x0318;
	private static final int IOTYPE_USER_IPCAM_RECORD_PLAYCONTROL = 0x031A;
	private static final int IOTYPE_USER_IPCAM_GETRECORD_REQ = 0x0312;
	private static final int IOTYPE_USER_IPCAM_SETSTREAMCTRL_REQ = 0x0320;
	private static final int IOTYPE_USER_IPCAM_GETSTREAMCTRL_REQ = 0x0322;
	private static final int IOTYPE_USER_IPCAM_SETMOTIONDETECT_REQ = 0x0324;
	private static final int IOTYPE_USER_IPCAM_GETMOTIONDETECT_REQ = 0x0326;
	private static final int IOTYPE_USER_IPCAM_SETPASSWORD_REQ = 0x032A;
	private static final int IOTYPE_USER_IPCAM_DEVINFO_REQ = 0x0330;
	private static final int IOTYPE_USER_IPCAM_LISTWIFIAP_REQ = 0x0340;
	private static final int IOTYPE_USER_IPCAM_SETWIFI_REQ = 0x0342;
	private static final int IOTYPE_USER_IPCAM_SETMODE_REQ = 0x0400;
	private static final int IOTYPE_USER_IPCAM_GETMODE_REQ = 0x0402;
	private static final int IOTYPE_USER_IPCAM_PTZ_COMMAND = 0x1001;
	// 云台命令：停止、上、下、左、右、设置预置位、调用预置位
	private static final int AVIOCTRL_PTZ_STOP = 0;
	private static final int AVIOCTRL_PTZ_SET_POINT = 8;
	private static final int AVIOCTRL_PTZ_GOTO_POINT = 9;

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

	/**
	 * 向设备发送设置命令并等待回复
	 * @return {发送结果（负数为错误码）, 设备结果（0 成功）, 取到的值}，回复的文字放在 replyText
	 */
	private int[] ioctrl(int type, int arg, String text) {
		byte[] t = text == null ? new byte[0] : text.getBytes();
		byte[] data = new byte[4 + t.length];
		for (int i = 0; i < 4; i++)
			data[i] = (byte) (arg >> (8 * i));
		System.arraycopy(t, 0, data, 4, t.length);
		return ioctrl(type, data);
	}

	private synchronized int[] ioctrl(int type, byte[] data) {
		replyText = "";
		replyData = new byte[0];
		if (avIndex < 0)
			return new int[] { -1, errorCode < 0 ? errorCode : ErrorMessage.AV_ER_INVALID_SID, 0 };
		int ret = AVAPIs.avSendIOCtrl(avIndex, type, data, data.length);
		if (ret < 0)
			return new int[] { ret, ret, 0 };
		int[] replyType = new int[1];
		byte[] buf = new byte[1024];
		while (true) {
			int n = AVAPIs.avRecvIOCtrl(avIndex, replyType, buf, buf.length, 3000);
			if (n < 0)
				return new int[] { n, n, 0 };
			if (replyType[0] == type + 1 && n >= 8) {
				replyText = new String(buf, 8, n - 8);
				replyData = java.util.Arrays.copyOfRange(buf, 8, n);
				return new int[] { 0, readInt(buf, 0), readInt(buf, 4) };
			}
		}
	}

	private transient String replyText = "";
	private transient byte[] replyData = new byte[0];

	private static int readInt(byte[] b, int off) {
		return (b[off] & 0xFF) | (b[off + 1] & 0xFF) << 8 | (b[off + 2] & 0xFF) << 16 | (b[off + 3] & 0xFF) << 24;
	}

	// 读取设置值：成功返回值，失败返回错误码
	private int get(int type) {
		int[] r = ioctrl(type, 0, null);
		if (r[0] < 0)
			return r[1];
		return r[1] == 0 ? r[2] : -1;
	}

	private int[] set(int type, int arg, String text) {
		int[] r = ioctrl(type, arg, text);
		return new int[] { r[0], r[1] };
	}

	// 获取设备信息（厂商），返回发送结果
	public int getMonitorInfos() {
		int[] r = ioctrl(IOTYPE_USER_IPCAM_DEVINFO_REQ, 0, null);
		if (r[0] >= 0 && r[1] == 0)
			monitorVertor = replyText;
		return r[0];
	}

	// 接收设备信息的线程
	public void startReciveThread2() {
		new Thread() {
			public void run() {
				getMonitorInfos();
			}
		}.start();
	}

	public int getMonitorQuality() {
		return get(IOTYPE_USER_IPCAM_GETSTREAMCTRL_REQ);
	}

	public int[] setMonitorQuality(int quality) {
		return set(IOTYPE_USER_IPCAM_SETSTREAMCTRL_REQ, quality, null);
	}

	// 录像类型：0 不录像，1 全天录像，2 报警录像
	public int getMonitorRecordType() {
		return get(IOTYPE_USER_IPCAM_GETRECORD_REQ);
	}

	public int[] setMonitorRecordType(int type) {
		return set(IOTYPE_USER_IPCAM_SETRECORD_REQ, type, null);
	}

	// 移动侦测灵敏度（0 关闭）
	public int getMonitorAlarmState() {
		return get(IOTYPE_USER_IPCAM_GETMOTIONDETECT_REQ);
	}

	public int setMonitorAlarmState(int alarm) {
		return set(IOTYPE_USER_IPCAM_SETMOTIONDETECT_REQ, alarm, null)[1];
	}

	// 布防撤防模式（0 撤防，3 布防）
	public int getDeviceMode() {
		return get(IOTYPE_USER_IPCAM_GETMODE_REQ);
	}

	public int setDeviceMode(int mode) {
		int[] r = set(IOTYPE_USER_IPCAM_SETMODE_REQ, mode, null);
		return r[0] < 0 ? r[0] : r[1];
	}

	public int[] setMonitorPassword(String newPassword) {
		return set(IOTYPE_USER_IPCAM_SETPASSWORD_REQ, 0, newPassword);
	}

	// 设备搜索到的 WiFi 列表
	public WifiResult getMonitorWifi() {
		int[] r = ioctrl(IOTYPE_USER_IPCAM_LISTWIFIAP_REQ, 0, null);
		ArrayList<WifiInfo> infos = new ArrayList<WifiInfo>();
		if (r[0] < 0)
			return new WifiResult(r[1], infos);
		for (String ssid : replyText.split("\n")) {
			if (ssid.length() > 0)
				infos.add(new WifiInfo(ssid, 1, 0, 100));
		}
		return new WifiResult(r[1], infos);
	}

	public int[] setMonitorWifi(WifiSet set) {
		return set(IOTYPE_USER_IPCAM_SETWIFI_REQ, set.getEnctype(), set.getSsid() + "\n" + set.getPassword());
	}

	// 云台转动，转动后停止并通知 handler
	public void setMonitorMove(final int direction, final int speed, final Handler handler) {
		new Thread() {
			public void run() {
				ioctrl(IOTYPE_USER_IPCAM_PTZ_COMMAND, direction, null);
				ioctrl(IOTYPE_USER_IPCAM_PTZ_COMMAND, AVIOCTRL_PTZ_STOP, null);
				handler.sendEmptyMessage(0);
			}
		}.start();
	}

	// 设置预置位：1 成功，0 失败
	public void setMonitorPoint(final Handler handler) {
		new Thread() {
			public void run() {
				int[] r = ioctrl(IOTYPE_USER_IPCAM_PTZ_COMMAND, AVIOCTRL_PTZ_SET_POINT, null);
				handler.sendEmptyMessage(r[0] >= 0 && r[1] == 0 ? 1 : 0);
			}
		}.start();
	}

	// 调用预置位：3 成功，2 失败
	public void gotoMonitorPoint(final Handler handler) {
		new Thread() {
			public void run() {
				int[] r = ioctrl(IOTYPE_USER_IPCAM_PTZ_COMMAND, AVIOCTRL_PTZ_GOTO_POINT, null);
				handler.sendEmptyMessage(r[0] >= 0 && r[1] == 0 ? 3 : 2);
			}
		}.start();
	}

	// 时间（毫秒）按设备的 STimeDay 结构（GMT）打包：年(2,小端) 月 日 星期 时 分 秒
	private static byte[] packTime(long time) {
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		c.setTimeInMillis(time);
		int year = c.get(Calendar.YEAR);
		return new byte[] { (byte) year, (byte) (year >> 8), (byte) (c.get(Calendar.MONTH) + 1),
				(byte) c.get(Calendar.DAY_OF_MONTH), (byte) c.get(Calendar.DAY_OF_WEEK), (byte) c.get(Calendar.HOUR_OF_DAY),
				(byte) c.get(Calendar.MINUTE), (byte) c.get(Calendar.SECOND) };
	}

	// 查询设备 SD 卡上时间段内的录像事件
	public EventResult getMonitorListEvent(EventSet set) {
		byte[] data = new byte[20];
		System.arraycopy(packTime(set.getStartutctime()), 0, data, 0, 8);
		System.arraycopy(packTime(set.getEndutctime()), 0, data, 8, 8);
		data[16] = (byte) set.getEvent();
		data[17] = (byte) set.getStatus();
		int[] r = ioctrl(IOTYPE_USER_IPCAM_LISTEVENT_REQ, data);
		List<EventInfo> infos = new ArrayList<EventInfo>();
		if (r[0] < 0)
			return new EventResult(r[1], infos);
		for (int i = 0; i < r[2] && (i + 1) * 12 <= replyData.length; i++) {
			byte[] time = java.util.Arrays.copyOfRange(replyData, i * 12, i * 12 + 8);
			infos.add(new EventInfo(STimeDay.getSTimeDay(time), replyData[i * 12 + 8], replyData[i * 12 + 9]));
		}
		return new EventResult(r[1], infos);
	}

	// 回放控制：返回设备为回放分配的通道（命令 16 开始回放）
	public int getMonitorEventChannel(int command, long time) {
		byte[] data = new byte[16];
		data[0] = (byte) command;
		System.arraycopy(packTime(time), 0, data, 8, 8);
		int[] r = ioctrl(IOTYPE_USER_IPCAM_RECORD_PLAYCONTROL, data);
		if (r[0] < 0)
			return r[1];
		return r[1] == 0 ? r[2] : -1;
	}

	// 连接回放通道
	public int getMonitorEventAvIndex(int channel) {
		long[] srvType = new long[1];
		return AVAPIs.avClientStart(sid, "admin", password, 20, srvType, channel);
	}

	// 开始接收回放通道的视频
	public int startRecordVideo(int eventAvIndex) {
		return AVAPIs.avSendIOCtrl(eventAvIndex, IOTYPE_USER_IPCAM_START, new byte[8], 8);
	}

	public int stopRecordVideo(int eventAvIndex) {
		return AVAPIs.avSendIOCtrl(eventAvIndex, IOTYPE_USER_IPCAM_STOP, new byte[8], 8);
	}

	// 停止回放（命令 1）
	public int stopRecordVideo2(int eventAvIndex, int command, long time) {
		byte[] data = new byte[16];
		data[0] = (byte) command;
		System.arraycopy(packTime(time), 0, data, 8, 8);
		int[] r = ioctrl(IOTYPE_USER_IPCAM_RECORD_PLAYCONTROL, data);
		return r[1];
	}

	// 用本地保存的设置刷新
	public void refreshMonitor(DBMonitor db) {
		if (db.getPassword() != null && db.getPassword().length() > 0)
			password = db.getPassword();
		logo = db.getLogo();
		audioFormat = db.getAudioFormat();
		monitorVertor = db.getMonitorVertor();
		quality = db.getQuality();
	}

	// 保存到本地数据库（按 uid 一条）
	public void saveDBMonitor(FinalDb db) {
		List<DBMonitor> list = db.findAllByWhere(DBMonitor.class, " uid = '" + String.valueOf(uid).replace("'", "''") + "'");
		DBMonitor m = new DBMonitor(uid, password, logo, audioFormat, monitorVertor, quality);
		if (list.size() > 0) {
			m.setId(list.get(0).getId());
			db.update(m);
		} else {
			db.save(m);
		}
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
