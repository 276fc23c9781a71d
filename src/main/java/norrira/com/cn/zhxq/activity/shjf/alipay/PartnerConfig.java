package norrira.com.cn.zhxq.activity.shjf.alipay;

/**
 * 密匙管理类。
 */
public final class PartnerConfig {
	// 合作者身份ID
	public static String DEFAULT_PARTNER = "PARTNER_ID_PLACEHOLDER";

	// 卖家支付宝账号
	public static String DEFAULT_SELLER = "PARTNER_ID_PLACEHOLDER";

	// 商户私钥
	public static String PRIVATE = "PRIVATE_KEY_PLACEHOLDER";
	// 支付宝公钥
	public static String PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnxj/9qwVfgoUh/y2W89L6BkRAFljhNhgPdyPuBV64bfQNN1PjbCzkIM6qRdKBoLPXmKKMiFYnkd6rAoprih3/PrQEB/VsW8OoM8fxn67UDYuyBTqA23MML9q1+ilIZwBC2AQ2UBVOrFXfFl75p6/B5KsiNG9zpgmLCUYuLkxpLQIDAQAB";
}
