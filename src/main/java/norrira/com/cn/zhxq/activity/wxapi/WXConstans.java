package norrira.com.cn.zhxq.activity.wxapi;

/**
 * 微信常量（APPID 由服务器下单接口返回后设置）
 */
public class WXConstans {
	public static String APPID = "";
}
