/*
 * Holds app-wide values in static fields. These are fixed numbers for login requests, the
 * verification-code wait and page size, plus mutable flags and objects that screens read and write
 * to share state across the process. It also holds broadcast action strings and server message
 * type codes. Mutable fields have no synchronization, so each read sees whatever the last writer
 * left, and they reset only when the process restarts. Final strings can serve as switch case
 * labels; the non-final action strings cannot.
 */
package com.syroto.yihome.global;

import android.content.ServiceConnection;
import android.graphics.Bitmap;

/**
 * 
 * 常量
 */
public class YHConstant {
	/* 登录提示 */
	public static final int LOGINCODE = 10000;

	/**
	 * 验证码发送等待时间
	 */
	public static final int SENDTIME = 60;

	/**
	 * 每页请求的数量
	 */
	public static final int EVERYNUMBER = 10;

	/**
	 * As a static reference, this keeps the bitmap reachable for the whole process until it is set
	 * back to null.
	 */
	public static Bitmap bmp;

	/** 是否强制下线 */
	public static boolean isForceOffline = true;

	/** 重连开启线程 */
	public static Thread forceOfflinethread = null;

	/** 是否更新背景 */
	public static boolean isUpdateBackground = false;

	/** 进入商户的类型 */
	public static String merchantStyle = "1";

	/** 进入商户banner广告栏目类型 */
	public static String merchantTitle = "美食";

	/** 邻家是否跳转登录界面 */
	public static boolean isNeibourToLogin = false;

	/** 是否是从登录界面返回 */
	public static boolean isloginback = false;

	// 邻家数据加载检测
	public static boolean isLogin = false;

	// 是否由易知鹤跳转
	public static boolean isYZH = false;
	// 定义启动服务连接,空置用以区分是否已经启动
	public static ServiceConnection mServiceConnection = null;
	public static boolean isYIYZ = false; // 易知鹤跳转标示过渡

	public static String qrcodeId = null; // 二维码ID

	// 新的简单通讯
	public static String LOGONSUCCESS_MAIN = "login_jason_main.broadcast.action";
	/**
	 * These action names are public and non-final, so any code may reassign one, and a sender and
	 * its receiver match only if both read the same current value.
	 */
	public static String LOGONSUCCESS = "login_jason.broadcast.action";// 登录成功之后刷新
	public static String ADDCARBRANDID = "brandid_jason.broadcast.action";// 添加车辆的品牌ID
	public static String PARKMONTHNEW = "monthpark_jason.broadcast.action";// 新增包期停车申请成功
	public static String PARKINVITED = "invitedpark_jason.broadcast.action";// 新增车位邀请成功
	public static String CARNUMMONTHNEW = "carnum_jason.broadcast.action";
	public static String ADDCARTYPE = "type_jason.broadcast.action";// 车辆类型的选择 轿车直接刷新
	public static String MERCHANTSELECTTYPE = "merchant_type_jason.broadcast.action";
	public static String MERCHANTSELECTADDRESS = "merchant_address_jason.broadcast.action";
	public static String MERCHANTSELECTAREAS = "merchant_areas_jason.broadcast.action";
	public static String MERCHANTSELECTNAME = "merchant_name_jason.broadcast.action";
	public static String MERCHANT_REPORT = "merchant_report_jason.broadcast.action";// 邻家-商户评论上传完成之后刷新
	public static String PRESSSELECTADDRESS = "person_address_jason.broadcast.action";// 个人信息修改地址的时候不服回退

	/**
	 * Kept as a String starting at "0", so any numeric use needs parsing first.
	 */
	public static String adid = "0";// 记录点击动画的频率
	public static boolean ggb = false;
	// 朋友圈动态 评论与点赞更新控件
	public static final String ACTION_NAME_ZAN = "com.syroto.yihome.neighbour.zan.UPDATE_UI";// 点赞
	public static final String ACTION_NAME_CANCEL_ZAN = "com.syroto.yihome.neighbour.detele_zan.UPDATE_UI";// 取消点赞
	public static final String ACTION_NAME_ADD_BLOG_COMMENT = "com.syroto.yihome.neighbour.add.blog.comment.UPDATE_UI";
	public static final String ACTION_NAME_DELETE_BLOG = "com.syroto.yihome.neighbour.delete.blog.UPDATE_UI";
	public static final String ACTION_NAME_DELETE_BLOG_COMMENT = "com.syroto.yihome.neighbour.delete.blog.comment.UPDATE_UI";
	public static final String ACTION_NAME_ADD_BLOG_COMMENT_COMPLETE = "com.syroto.yihome.neighbour.add.blog.comment.complete.UPDATE_UI";
	public static final String ACTION_NAME_NEW = "com.syroto.yihome.neighbour.new.NEW_UI";
	public static final String ACTION_NAME_EASEUI_NEW = "com.syroto.yihome.neighbour.add.msg.UPDATE_UI";
	public static final String ACTION_MAIN_NAME_DELETE_BLOG_COMMENT = "com.syroto.yihome.neighbour.delete.blog.comment.main.UPDATE_UI";
	public static final String ACTION_MAIN_NEW = "com.syroto.yihome.main.new.MSG";

	/**
	 * Message type codes join a prefix naming the area with a three-digit number; a request and
	 * its result share the prefix and differ only in the number, as HOME001 and HOME002.
	 */
	public static final String HOME_BIND_REQUEST = "HOME001"; 	// 小区绑定请求
	public static final String HOME_BIND_REQUEST_RESULT = "HOME002"; 	// 小区绑定结果

	public static final String COUPON_GIFT = "COUPON001"; 		// 优惠券分享
	public static final String NEW_SHOP = "SHOP001"; 			// 新品铺

	public static final String SERVICE_SUBMIT = "SERVICE001"; 	// 自助服务提交
	public static final String SERVICE_RESULT = "SERVICE002"; 	// 自助服务结果

	/**
	 * The SHOP numbers run 002, 003 and 006, with 001 used above, so match against these constants
	 * rather than by numeric order.
	 */
	public static final String SHOP_ORDER_SUBMIT = "SHOP002";	// 下单申请
	public static final String SHOP_ORDER_DELIVERING = "SHOP003"; // 配送中通知
	public static final String SHOP_ORDER_DELIVERING1 = "SHOP006"; // 配送完成通知
	public static final String HOMESECURITY_POLICE = "HOME004";//安防报警
	
	public static final String TENEMENT = "TENEMENT001"; 		// 租户版本更新提示	

	public static final String PARK_CARD_CHECK_RESULT = "CAR004"; 			// 微信支付审核结果
	public static final String PARK_FEE = "CAR005"; 						// 停车缴费
	public static final String PARK_COUPON_GIFT = "CAR006"; 				// 车位优惠券分享
	public static final String WALLET_BALANCE = "WALLET001";				// 余额提醒

	// 车位
	public static final String CAR_APPEAL = "CAR001"; 					// 车位查找申诉
	/**
	 * CAR003 is the invite and CAR002 its confirmation, declared out of numeric order, so the
	 * numbers say nothing about the sequence of steps.
	 */
	public static final String CAR_INVITE = "CAR003"; 					// 车位邀请
	public static final String CAR_INVITE_CHECK = "CAR002"; 			// 车位邀请确认

	public static final String SHAKE_INVITE = "SHAKE001"; 				// 摇一摇邀请
	public static final String CAMERA = "CAMERA001"; 					// 监控铺
	
	public static final String GROUP_COUPON = "GROUP001"; 				// 环信群组优惠券
}
