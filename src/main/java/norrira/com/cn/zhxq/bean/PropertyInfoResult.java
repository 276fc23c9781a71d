/*
 * Binds one XML entry of a repair list to twelve optional string elements, each with a getter and
 * setter. Each element name is the field name as written, including case, so State, UserName and
 * UserId match capitalised tags while content, phone and logtime match lower-case ones. Any
 * missing element leaves its field null. It holds a single picurl, where JinduResult holds three.
 */
package norrira.com.cn.zhxq.bean;

import org.simpleframework.xml.Element;

/**
 * @ClassName:PropertyInfoResult
 * @Description:报修列表
 */
public class PropertyInfoResult {

	@Element(required=false)
	private String SendAdminId;//安排人ID
	@Element(required=false)
	private String SendAdminName;//安排人名称
	@Element(required=false)
	private String RepairAdminId;//维修人Id
	@Element(required=false)
	private String RepairAdminName;//维修人名称
	/**
	 * Free text: no set of allowed values is checked, and the setter stores whatever it receives.
	 */
	@Element(required=false)
	private String State;//状态
	@Element(required=false)
	private String content;
    @Element(required=false)
    private String phone;
    /**
     * A string rather than a parsed date, so ordering or comparing entries by it depends on the
     * text format the XML supplies.
     */
    @Element(required=false)
    private String logtime;
    @Element(required=false)
    private String picurl;
    @Element(required=false)
    private String categoname;
    @Element(required=false)
    private String UserName;
    @Element(required=false)
    private String UserId;
	public String getLogtime() {
		return logtime;
	}
	public void setLogtime(String logtime) {
		this.logtime = logtime;
	}
	public String getUserId() {
		return UserId;
	}
	public void setUserId(String userId) {
		UserId = userId;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getSendAdminId() {
		return SendAdminId;
	}
	public void setSendAdminId(String sendAdminId) {
		SendAdminId = sendAdminId;
	}
	public String getSendAdminName() {
		return SendAdminName;
	}
	public void setSendAdminName(String sendAdminName) {
		SendAdminName = sendAdminName;
	}
	public String getRepairAdminId() {
		return RepairAdminId;
	}
	public void setRepairAdminId(String repairAdminId) {
		RepairAdminId = repairAdminId;
	}
	public String getRepairAdminName() {
		return RepairAdminName;
	}
	public void setRepairAdminName(String repairAdminName) {
		RepairAdminName = repairAdminName;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getPicurl() {
		return picurl;
	}
	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}
	public String getState() {
		return State;
	}
	public void setState(String state) {
		State = state;
	}
	public String getCategoname() {
		return categoname;
	}
	public void setCategoname(String categoname) {
		this.categoname = categoname;
	}
	
}
