package norrira.com.cn.zhxq.avtc;

import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.IOTCAPIs;

/**
 * TUTK P2P 模块（IOTC 与 AV）的初始化与关闭
 */
public class P2PConnect {
	// 是否已初始化
	public static boolean hasInit = false;
	// 模块需要关闭后重新初始化（连接时发现模块未初始化）
	public static boolean needClose = false;

	/**
	 * 初始化 IOTC 与 AV 模块
	 * @param videoNum 摄像机个数
	 * @return 0 成功，负数为错误码
	 */
	public static synchronized int initIOTCAndAV(int videoNum) {
		int ret = IOTCAPIs.IOTC_Initialize2(0);
		if (ret != IOTCAPIs.IOTC_ER_NoERROR && ret != ErrorMessage.IOTC_ER_ALREADY_INITIALIZED) {
			return ret;
		}
		AVAPIs.avInitialize(videoNum * 4);
		hasInit = true;
		needClose = false;
		return 0;
	}

	// 关闭 IOTC 与 AV 模块
	public static synchronized void closeIOTCAndAVAPI() {
		AVAPIs.avDeInitialize();
		IOTCAPIs.IOTC_DeInitialize();
		hasInit = false;
		needClose = false;
	}
}
