/*
 * Holds a user profile and its settings as bound by Simple XML, where each field reads the
 * optional child element of the same name and stays null when that element is absent. Warning
 * options, reminder day counts and reminder dates are all kept as raw strings, so any flag check,
 * number or date needs parsing by the caller. The accessors only copy values in and out, and they
 * enforce no relation between fields.
 */
package norrira.com.cn.zhxq.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class CxwyUserInfoResult {
  @Element(required = false)
  private String buserid;
  @Element(required = false)
  private String phoneNum;
  @Element(required = false)
  private String password;
  @Element(required = false)
  private String nickName;
  @Element(required = false)
  private String imageUrl;
  @Element(required = false)
  private String gpsLocation;
  @Element(required = false)
  private String carMonitor;
  /**
   * maintainAlert and warnMaintainMileage are separate values; nothing here ties the mileage
   * threshold to whether maintainAlert is set.
   */
  @Element(required = false)
  private String maintainAlert;
  @Element(required = false)
  private String warnMaintainMileage;
  @Element(required = false)
  private String fatigueDrivingWarn;
  /**
   * Kept as an unparsed string, so an hour value such as 4 arrives as the text "4" and needs
   * conversion before any numeric comparison.
   */
  @Element(required = false)
  private String fatigueDrivingWarnHour;
  @Element(required = false)
  private String carInsuranceRenewWarn;
  @Element(required = false)
  private String strategyInforWarn;
  @Element(required = false)
  private String maintainOrderWarn;
  @Element(required = false)
  private String annualInspectionWarn;
  //接收推送消息
  @Element(required = false)
  private String receivePushMessage;
  //安全码
  @Element(required = false)
  private String securityCode;
  /**
   * The token is bound and stored like any other element; this class does not check it or expire
   * it.
   */
  @Element(required = false)
  private String token;
  //最后检测保养结果
  @Element(required = false)
  private String lastCarInspectResult;
  @Element(required = false)
  private String name;
  /**
   * Sex, Age and Address start with a capital letter, and Simple XML takes the element name from
   * the field name. The XML must therefore use those exact capitalised names, and lower-case sex,
   * age or address elements would not fill these fields.
   */
  @Element(required = false)
  private String Sex;
  @Element(required = false)
  private String Age;
  @Element(required = false)
  private String Address;
  /**
   * Reminder dates are text in whatever format the source sends, and the class applies no date
   * parsing.
   */
  @Element(required = false)
  private String carInsuranceReminderDate;
  @Element(required = false)
  private String annualReminderDate;
  /**
   * The RemindDays fields are day counts held as text, and they are independent of the matching
   * reminder dates above.
   */
  @Element(required = false)
  private String carInsuranceRemindDays;
  @Element(required = false)
  private String annualInspectionRemindDays;
  /**
   * The display count is text, so a caller that increments it must parse, add and write it back
   * through the setter; for example, "2" becomes 3 and is stored as "3".
   */
  @Element(required = false)
  private String safeAlarmDisplayCount;
  
  
  /**
   * Getters hand back the stored reference, which is null when the element was missing from the
   * XML.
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
	/**
	 * The location is one string, and the class does not split it into parts.
	 */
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
  public String getReceivePushMessage() {
	return receivePushMessage;
}
public void setReceivePushMessage(String receivePushMessage) {
	this.receivePushMessage = receivePushMessage;
}
  /**
   * 获取安全码
   */
  public String getSecurityCode() {
    return securityCode;
  }
  /**
   * 设置安全码
   */
  public void setSecurityCode(String securityCode) {
    this.securityCode = securityCode;
  }
  /**
   * 获取token
   */
  public String getToken() {
    return token;
  }

  /**
   * 设置token
   */
  public void setToken(String token) {
    this.token = token;
  }
  /**
   * 获取最后一次检测保养结果
   */
  public String getLastCarInspectResult() {
    return lastCarInspectResult;
  }
  /**
   * 设置最后一次检测保养结果
   */
  public void setLastCarInspectResult(String lastCarInspectResult) {
    this.lastCarInspectResult = lastCarInspectResult;
  }
  
  public String getName() {
	return name;
}
public void setName(String name) {
	this.name = name;
}
public String getSex() {
	return Sex;
}
/**
 * Setter parameters are lower-case while the fields are capitalised, so the assignment works
 * without "this". Renaming a parameter to match its field would turn the line into a
 * self-assignment.
 */
public void setSex(String sex) {
	Sex = sex;
}
public String getAge() {
	return Age;
}
public void setAge(String age) {
	Age = age;
}
public String getAddress() {
	return Address;
}
public void setAddress(String address) {
	Address = address;
}
public String getCarInsuranceReminderDate() {
	return carInsuranceReminderDate;
}
public void setCarInsuranceReminderDate(String carInsuranceReminderDate) {
	this.carInsuranceReminderDate = carInsuranceReminderDate;
}
public String getAnnualReminderDate() {
	return annualReminderDate;
}
public void setAnnualReminderDate(String annualReminderDate) {
	this.annualReminderDate = annualReminderDate;
}
public String getCarInsuranceRemindDays() {
	return carInsuranceRemindDays;
}
public void setCarInsuranceRemindDays(String carInsuranceRemindDays) {
	this.carInsuranceRemindDays = carInsuranceRemindDays;
}
public String getAnnualInspectionRemindDays() {
	return annualInspectionRemindDays;
}
public void setAnnualInspectionRemindDays(String annualInspectionRemindDays) {
	this.annualInspectionRemindDays = annualInspectionRemindDays;
}
public String getSafeAlarmDisplayCount() {
	return safeAlarmDisplayCount;
}
public void setSafeAlarmDisplayCount(String safeAlarmDisplayCount) {
	this.safeAlarmDisplayCount = safeAlarmDisplayCount;
}

}
