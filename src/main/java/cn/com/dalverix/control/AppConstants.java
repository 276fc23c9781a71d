package cn.com.dalverix.control;

/**
 * 云可视对讲参数，由宿主在打开 VideoTalkActivity 前设置
 */
public class AppConstants {
    /** 门口机序列号 */
    public static String deviceSerial;
    /** 通道号 */
    public static int channel;
    /** 门口机位置 */
    public static String position;
    /** 视频验证码 */
    public static String verifyCode;
    /** 用户id */
    public static String userId;
    /** 一键开门地址 */
    public static String uploadUrl;
}
