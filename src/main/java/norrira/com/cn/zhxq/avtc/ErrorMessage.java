/*
 * Defines negative status codes from the IOTC and AV calls and turns them into Chinese messages
 * for display; callers pass a returned code to getErrorMessage and show the string it gives back.
 */
package norrira.com.cn.zhxq.avtc;

public class ErrorMessage {

	/**
	 * -3
	 * 		IOTC 已初始化
	 */
	public static final int IOTC_ER_ALREADY_INITIALIZED = -3;
	
	/**
	 * -12
	 * 		IOTC 系统没有初始化
	 */
	public static final int IOTC_ER_NOT_INITIALIZED = -12;
	
	/**
	 *  -20000
	 *          参数不正确
	 */
	public static final int AV_ER_INVALID_ARG = -20000;
	
	/**
	 * -20009
	 * 		错误用户名或密码
	 */
	public static final int AV_ER_WRONG_VIEWACCorPWD = -20009;
	
	/**
	 * -20010
	 * 		SID 无效
	 */
	public static final int AV_ER_INVALID_SID = -20010;
	
	/**
	 * -20011
	 * 		等待响应超时
	 */
	public static final int AV_ER_TIMEOUT = -20011;
	
	/**
	 * -20015
	 * 		会话已被关闭 
	 */
	public static final int AV_ER_SESSION_CLOSE_BY_REMOTE = -20015;
	
	/**
	 * -20016
	 * 		远端超时关闭
	 */
	public static final int AV_ER_REMOTE_TIMEOUT_DISCONNECT = -20016;
	
	/**
	 * Switches on the exact code, so each declared constant gets its own message; for example
	 * -20011 yields the connection-timeout text.
	 */
	public static String getErrorMessage(int errorcode){
		String msg = "";
		switch (errorcode) {
		case IOTC_ER_NOT_INITIALIZED:
			msg = "设备没有初始化！";
			break;
		case AV_ER_INVALID_ARG:
			msg = "设备参数不正确！";
			break;
		case AV_ER_WRONG_VIEWACCorPWD:
			msg = "设备密码错误！";
			break;
		// An invalid SID is reported to the user as a device initialization failure.
		case AV_ER_INVALID_SID:
			msg = "设备初始化失败！";
			break;
		case AV_ER_TIMEOUT:
			msg = "设备连接超时！";
			break;
		case AV_ER_SESSION_CLOSE_BY_REMOTE:
			msg = "设备会话已给关闭！";
			break;
		case AV_ER_REMOTE_TIMEOUT_DISCONNECT :
			msg = "设备已关闭！";
			break;
		case IOTC_ER_ALREADY_INITIALIZED:
			msg = "设备已初始化！";
			break;
		// Any other value, including zero, positive results and undeclared negative codes, gets
		// the generic camera connection error.
		default:
			msg = "摄像机连接错误！";
			break;
		}
		return msg;
	}
}
