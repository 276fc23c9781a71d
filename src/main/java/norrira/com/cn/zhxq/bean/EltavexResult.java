/*
 * Holds one record read from XML by the Simple XML framework, with one optional child element per
 * annotated field and a plain getter and setter for each. Each element name is the field name
 * exactly as written, so renaming a field such as KeyNo changes which element it binds to. A field
 * whose element is absent keeps its initial value. The class is also Serializable, so a parsed
 * record can be passed around whole.
 */
package norrira.com.cn.zhxq.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class EltavexResult implements Serializable {
	/**
	 * Fixed at 1, so Java serialization treats copies written before and after field changes as
	 * compatible. Changing it makes older serialized copies fail to load.
	 */
	private static final long serialVersionUID = 1L;
	@Element(required=false)
    private String KeyNo;//手机号码
	@Element(required=false)
    private String KeyName;//手机名字
	@Element(required=false)
    private String ApplyUser;//谁申请使用
	@Element(required=false)
    private String Community;//使用范围
	@Element(required=false)
    private String GardenId;//小区ID
	@Element(required=false)
    private String GardenName;//小区名字
	@Element(required=false)
    private String BuildingId;//楼栋ID
	@Element(required=false)
    private String BuildingName;//楼栋名字
	@Element(required=false)
    private String Miaodouid;
	@Element(required=false)
	private String FlagLockScreen="N";//锁屏状态是否锁定
	@Element(required=false)
	private String FlagLockRing = "N";//锁定手机状态是否锁定
	@Element(required=false)
	private String FlagShared;//是否共享　　Y打开
	@Element(required=false)
	private String FlagShowList;//是否显示在手机首页　Y显示
	@Element(required=false)
	private String logotime = "无限制";//开门距离
	@Element(required=false)
	private String Miaodouname;
	@Element(required=false)
    private String Sensitivity;//灵敏度
	@Element(required=false)
    private String MinSensitivity;//灵敏度最小值
	@Element(required=false)
    private String MaxSensitivity;//灵敏度最大值
	@Element(required=false)
    private String uid;
	@Element(required=false)
    private String state;
	
	public String getKeyNo() {
		return KeyNo;
	}
	public void setKeyNo(String keyNo) {
		KeyNo = keyNo;
	}
	public String getKeyName() {
		return KeyName;
	}
	public void setKeyName(String keyName) {
		KeyName = keyName;
	}
	public String getCommunity() {
		return Community;
	}
	public void setCommunity(String community) {
		Community = community;
	}
	public String getGardenId() {
		return GardenId;
	}
	public void setGardenId(String gardenId) {
		GardenId = gardenId;
	}
	public String getGardenName() {
		return GardenName;
	}
	public void setGardenName(String gardenName) {
		GardenName = gardenName;
	}
	public String getBuildingId() {
		return BuildingId;
	}
	public void setBuildingId(String buildingId) {
		BuildingId = buildingId;
	}
	public String getBuildingName() {
		return BuildingName;
	}
	public void setBuildingName(String buildingName) {
		BuildingName = buildingName;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getApplyUser() {
		return ApplyUser;
	}
	public void setApplyUser(String applyUser) {
		ApplyUser = applyUser;
	}
	
	public String getMiaodouname() {
		return Miaodouname;
	}
	public void setMiaodouname(String miaodouname) {
		Miaodouname = miaodouname;
	}
	public String getMiaodouid() {
		return Miaodouid;
	}
	public void setMiaodouid(String miaodouid) {
		Miaodouid = miaodouid;
	}
	public String getSensitivity() {
		return Sensitivity;
	}
	public void setSensitivity(String sensitivity) {
		Sensitivity = sensitivity;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getMinSensitivity() {
		return MinSensitivity;
	}
	public void setMinSensitivity(String minSensitivity) {
		MinSensitivity = minSensitivity;
	}
	public String getMaxSensitivity() {
		return MaxSensitivity;
	}
	public void setMaxSensitivity(String maxSensitivity) {
		MaxSensitivity = maxSensitivity;
	}
	public String getFlagLockScreen() {
		return FlagLockScreen;
	}
	public void setFlagLockScreen(String flagLockScreen) {
		FlagLockScreen = flagLockScreen;
	}
	public String getFlagShowList() {
		return FlagShowList;
	}
	public void setFlagShowList(String flagShowList) {
		FlagShowList = flagShowList;
	}
	public String getLogotime() {
		return logotime;
	}
	public void setLogotime(String logotime) {
		this.logotime = logotime;
	}
	public String getFlagShared() {
		return FlagShared;
	}
	public void setFlagShared(String flagShared) {
		FlagShared = flagShared;
	}
	public String getFlagLockRing() {
		return FlagLockRing;
	}
	public void setFlagLockRing(String flagLockRing) {
		FlagLockRing = flagLockRing;
	}
	

	
}
