/*
 * Maps a response describing a user account and its settings: token, user id, phone number,
 * password, nickname, avatar URL, map and monitoring preferences, and a set of reminder switches
 * with their thresholds. It carries no stateCode or stateMsg, so a caller cannot read success from
 * this object alone. Each field is an optional String filled by Simple XML, so any absent element
 * is left null.
 */
package norrira.com.cn.zhxq.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 登录返回信息
 */
@Root
public class CxwyRegisterInfoResult {
	/**
	 * token and buserid arrive as optional elements like the rest, so either may be null when the
	 * XML omits it.
	 */
	@Element(required = false) 
	private String token;// 用户token
	/**
	 * receivePushMessage and the warning switches below are text, not booleans; their on and off
	 * encoding is whatever the response sends, and any comparison must use those same strings.
	 */
	@Element(required = false) 
	private String receivePushMessage;// 是否接收平台推送的消息
	@Element(required = false)
	private String buserid;// 用户主键id
	@Element(required = false)
	private String phoneNum;// 用户手机号码
	@Element(required = false)
	private String password;// 用户密码
	@Element(required = false)
	private String nickName;// 用户昵称
	@Element(required = false)
	private String imageUrl;// 用户图片地址
	@Element(required = false)
	private String gpsLocation;// 地图显示默认的位置
	@Element(required = false)
	private String carMonitor;// 车辆监控显示
	/**
	 * The switches pair with threshold fields: maintainAlert with warnMaintainMileage,
	 * fatigueDrivingWarn with fatigueDrivingWarnHour, carInsuranceRenewWarn with
	 * carInsuranceMaturityDay, annualInspectionWarn with disCarInspectionDay. The thresholds are
	 * text and need parsing before they can be compared against a mileage or a number of days.
	 */
	@Element(required = false)
	private String maintainAlert;// 车辆保养里里程预警是否开启
	@Element(required = false)
	private String warnMaintainMileage;// 预警保养里程
	@Element(required = false)
	private String fatigueDrivingWarn;// 疲劳驾驶预警是否开启
	@Element(required = false)
	private String fatigueDrivingWarnHour;// 疲劳驾驶预警时间
	@Element(required = false)
	private String carInsuranceRenewWarn;// 汽车保险续保预警是否开启
	@Element(required = false)
	private String carInsuranceMaturityDay;// 汽车保险预警时间
	/**
	 * strategyInforWarn and maintainOrderWarn have no threshold field of their own; both are bare
	 * switches.
	 */
	@Element(required = false)
	private String strategyInforWarn;
	@Element(required = false)
	private String maintainOrderWarn;// 维修保养类型预警是否开启
	@Element(required = false)
	private String annualInspectionWarn;// 检车年审预警是否开启
	/**
	 * disCarInspectionDay is a count of days kept as text, so an absent element gives null, not 0.
	 */
	@Element(required = false)
	private String disCarInspectionDay;// 距检车年审日天数

	/**
	 * Each accessor only reads or replaces a single field with no checks, so values pass through
	 * unchanged from the parsed XML.
	 */
	public String getBuserid() {
		return buserid;
	}

	public void setBuserid(String buserid) {
		this.buserid = buserid;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getGpsLocation() {
		return gpsLocation;
	}

	public void setGpsLocation(String gpsLocation) {
		this.gpsLocation = gpsLocation;
	}

	public String getCarMonitor() {
		return carMonitor;
	}

	public void setCarMonitor(String carMonitor) {
		this.carMonitor = carMonitor;
	}

	public String getMaintainAlert() {
		return maintainAlert;
	}

	public void setMaintainAlert(String maintainAlert) {
		this.maintainAlert = maintainAlert;
	}

	public String getWarnMaintainMileage() {
		return warnMaintainMileage;
	}

	public void setWarnMaintainMileage(String warnMaintainMileage) {
		this.warnMaintainMileage = warnMaintainMileage;
	}

	public String getFatigueDrivingWarn() {
		return fatigueDrivingWarn;
	}

	public void setFatigueDrivingWarn(String fatigueDrivingWarn) {
		this.fatigueDrivingWarn = fatigueDrivingWarn;
	}

	public String getFatigueDrivingWarnHour() {
		return fatigueDrivingWarnHour;
	}

	public void setFatigueDrivingWarnHour(String fatigueDrivingWarnHour) {
		this.fatigueDrivingWarnHour = fatigueDrivingWarnHour;
	}

	public String getCarInsuranceRenewWarn() {
		return carInsuranceRenewWarn;
	}

	public void setCarInsuranceRenewWarn(String carInsuranceRenewWarn) {
		this.carInsuranceRenewWarn = carInsuranceRenewWarn;
	}

	public String getCarInsuranceMaturityDay() {
		return carInsuranceMaturityDay;
	}

	public void setCarInsuranceMaturityDay(String carInsuranceMaturityDay) {
		this.carInsuranceMaturityDay = carInsuranceMaturityDay;
	}

	public String getStrategyInforWarn() {
		return strategyInforWarn;
	}

	public void setStrategyInforWarn(String strategyInforWarn) {
		this.strategyInforWarn = strategyInforWarn;
	}

	public String getMaintainOrderWarn() {
		return maintainOrderWarn;
	}

	public void setMaintainOrderWarn(String maintainOrderWarn) {
		this.maintainOrderWarn = maintainOrderWarn;
	}

	public String getAnnualInspectionWarn() {
		return annualInspectionWarn;
	}

	public void setAnnualInspectionWarn(String annualInspectionWarn) {
		this.annualInspectionWarn = annualInspectionWarn;
	}

	public String getDisCarInspectionDay() {
		return disCarInspectionDay;
	}

	public void setDisCarInspectionDay(String disCarInspectionDay) {
		this.disCarInspectionDay = disCarInspectionDay;
	}

	public String getReceivePushMessage() {
		return receivePushMessage;
	}

	public void setReceivePushMessage(String receivePushMessage) {
		this.receivePushMessage = receivePushMessage;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
