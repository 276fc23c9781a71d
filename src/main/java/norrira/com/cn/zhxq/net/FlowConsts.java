package norrira.com.cn.zhxq.net;

import android.os.Build;

import norrira.com.cn.zhxq.activity.mall.MallSessionResult;
import norrira.com.cn.zhxq.bean.CategoryResult;

/**
 * 接口地址、签名参数和全局共享的状态
 */
public class FlowConsts {

	/** 智慧小区服务地址（ServerSetting 可把主机换成设置的服务器） */
	public static String BASE = "http://203.0.113.10:8080/zhxq/";

	/** 停车（LEBO）服务地址 */
	public static String TCCSERVICE = "http://203.0.113.10:8080/lebopark/service";
	public static String customerId = "zhxq";
	public static String loginMark = "";

	/** 签名：authstring = MD5(service + timestamp + key) */
	public static String service = "zhxq";
	public static String key = "zhxq";
	public static String osversion = Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
	public static String celltype = Build.MODEL == null ? "" : Build.MODEL;

	/** 是否已登录 */
	public static boolean loginB = false;
	/** 商城会话 */
	public static MallSessionResult sessionsult = new MallSessionResult();
	/** 商城分类 */
	public static CategoryResult cresult;
	/** 摇一摇开门的声音、振动设置 */
	public static boolean miaodoushengyin = true;
	public static boolean miaodouzhengdong = true;
	/** 摇一摇开门的灵敏度 */
	public static int eltavex = 0;
	/** 悬浮按钮的位置 */
	public static int lastx = 0;
	public static int lasty = 0;

	public static String cell_monitor_delalarm = BASE + "cell_monitor_delalarm.flow";
	public static String cell_monitor_delalarm_all = BASE + "cell_monitor_delalarm_all.flow";
	public static String cell_monitor_devicemodify = BASE + "cell_monitor_devicemodify.flow";
	public static String cell_monitor_deviceset = BASE + "cell_monitor_deviceset.flow";
	public static String cell_monitor_deviceunbund = BASE + "cell_monitor_deviceunbund.flow";
	public static String cell_monitor_getalarm_tx = BASE + "cell_monitor_getalarm_tx.flow";
	public static String cell_monitor_getdevice = BASE + "cell_monitor_getdevice.flow";
	public static String cell_monitor_getuid = BASE + "cell_monitor_getuid.flow";
	public static String cell_monitor_queryalarm_all = BASE + "cell_monitor_queryalarm_all.flow";
	public static String cell_monitor_queryalarm_detail = BASE + "cell_monitor_queryalarm_detail.flow";
	public static String cell_monitor_setalarm_tx = BASE + "cell_monitor_setalarm_tx.flow";
	public static String cell_monitor_streamingnotice = BASE + "cell_monitor_streamingnotice.flow";
	public static String zhxq_AddUserAddr = BASE + "zhxq_AddUserAddr.flow";
	public static String zhxq_GetEltavexByGardenId = BASE + "zhxq_GetEltavexByGardenId.flow";
	public static String zhxq_GetPayBill = BASE + "zhxq_GetPayBill.flow";
	public static String zhxq_HLPAXB = BASE + "zhxq_HLPAXB.flow";
	public static String zhxq_HLPAXB2 = BASE + "zhxq_HLPAXB2.flow";
	public static String zhxq_SetReadUserNotic = BASE + "zhxq_SetReadUserNotic.flow";
	public static String zhxq_UpdateUserAddr = BASE + "zhxq_UpdateUserAddr.flow";
	public static String zhxq_bind_xq = BASE + "zhxq_bind_xq.flow";
	public static String zhxq_caller = BASE + "zhxq_caller.flow";
	public static String zhxq_deladdtopic = BASE + "zhxq_deladdtopic.flow";
	public static String zhxq_delreply = BASE + "zhxq_delreply.flow";
	public static String zhxq_deltopic = BASE + "zhxq_deltopic.flow";
	public static String zhxq_dialsellout = BASE + "zhxq_dialsellout.flow";
	public static String zhxq_forgetpwd = BASE + "zhxq_forgetpwd.flow";
	public static String zhxq_garden_search = BASE + "zhxq_garden_search.flow";
	public static String zhxq_get_CameraList = BASE + "zhxq_get_CameraList.flow";
	public static String zhxq_get_CameraRTSPAddr = BASE + "zhxq_get_CameraRTSPAddr.flow";
	public static String zhxq_get_mygarden = BASE + "zhxq_get_mygarden.flow";
	public static String zhxq_get_payintroduct = BASE + "zhxq_get_payintroduct.flow";
	public static String zhxq_get_pubvideolist = BASE + "zhxq_get_pubvideolist.flow";
	public static String zhxq_get_rtspaddr2 = BASE + "zhxq_get_rtspaddr2.flow";
	public static String zhxq_get_sellout = BASE + "zhxq_get_sellout.flow";
	public static String zhxq_get_sysversion = BASE + "zhxq_get_sysversion.flow";
	public static String zhxq_getad = BASE + "zhxq_getad.flow";
	public static String zhxq_getarea = BASE + "zhxq_getarea.flow";
	public static String zhxq_getarea_infomation = BASE + "zhxq_getarea_infomation.flow";
	public static String zhxq_getbuilding = BASE + "zhxq_getbuilding.flow";
	public static String zhxq_getcity = BASE + "zhxq_getcity.flow";
	public static String zhxq_getgarden = BASE + "zhxq_getgarden.flow";
	public static String zhxq_gethouse = BASE + "zhxq_gethouse.flow";
	public static String zhxq_getinvitation = BASE + "zhxq_getinvitation.flow";
	public static String zhxq_getpay = BASE + "zhxq_getpay.flow";
	public static String zhxq_getpay_detail = BASE + "zhxq_getpay_detail.flow";
	public static String zhxq_getphone = BASE + "zhxq_getphone.flow";
	public static String zhxq_getrtsp = BASE + "zhxq_getrtsp.flow";
	public static String zhxq_gettelbook = BASE + "zhxq_gettelbook.flow";
	public static String zhxq_geturls = BASE + "zhxq_geturls.flow";
	public static String zhxq_getuserinfo = BASE + "zhxq_getuserinfo.flow";
	public static String zhxq_jtjl = BASE + "zhxq_jtjl.flow";
	public static String zhxq_lock_callerlist = BASE + "zhxq_lock_callerlist.flow";
	public static String zhxq_lock_deletecaller = BASE + "zhxq_lock_deletecaller.flow";
	public static String zhxq_lock_list = BASE + "zhxq_lock_list.flow";
	public static String zhxq_lock_visitor_card = BASE + "zhxq_lock_visitor_card.flow";
	public static String zhxq_login = BASE + "zhxq_login.flow";
	public static String zhxq_logininfo = BASE + "zhxq_logininfo.flow";
	public static String zhxq_logininfo_new = BASE + "zhxq_logininfo_new.flow";
	public static String zhxq_lookcaller = BASE + "zhxq_lookcaller.flow";
	public static String zhxq_mycar_del = BASE + "zhxq_mycar_del.flow";
	public static String zhxq_mycar_getlist = BASE + "zhxq_mycar_getlist.flow";
	public static String zhxq_mycar_setdefault = BASE + "zhxq_mycar_setdefault.flow";
	public static String zhxq_park_getlist = BASE + "zhxq_park_getlist.flow";
	public static String zhxq_paxb = BASE + "zhxq_paxb.flow";
	public static String zhxq_pay_gzinfo = BASE + "zhxq_pay_gzinfo.flow";
	public static String zhxq_pay_yw = BASE + "zhxq_pay_yw.flow";
	public static String zhxq_pay_ywtype = BASE + "zhxq_pay_ywtype.flow";
	public static String zhxq_propertylist = BASE + "zhxq_propertylist.flow";
	public static String zhxq_publishtopic = BASE + "zhxq_publishtopic.flow";
	public static String zhxq_rzinfo = BASE + "zhxq_rzinfo.flow";
	public static String zhxq_selectgarden = BASE + "zhxq_selectgarden.flow";
	public static String zhxq_sellout_collect = BASE + "zhxq_sellout_collect.flow";
	public static String zhxq_sellout_del = BASE + "zhxq_sellout_del.flow";
	public static String zhxq_sellout_getpinglun = BASE + "zhxq_sellout_getpinglun.flow";
	public static String zhxq_sellout_zan = BASE + "zhxq_sellout_zan.flow";
	public static String zhxq_set_delgarden = BASE + "zhxq_set_delgarden.flow";
	public static String zhxq_set_switchgarden = BASE + "zhxq_set_switchgarden.flow";
	public static String zhxq_startadv = BASE + "zhxq_startadv.flow";
	public static String zhxq_topic = BASE + "zhxq_topic.flow";
	public static String zhxq_unread = BASE + "zhxq_unread.flow";
	public static String zhxq_update_paxb = BASE + "zhxq_update_paxb.flow";
	public static String zhxq_updateinfo = BASE + "zhxq_updateinfo.flow";
	public static String zhxq_wy_advice = BASE + "zhxq_wy_advice.flow";
	public static String zhxq_xfzs = BASE + "zhxq_xfzs.flow";
}
