/*
 * Carries one progress entry of a repair order, built in one step by the constructor and then read
 * or changed through getters and setters. No field has XML annotations, so instances are filled by
 * the constructor or the setters rather than by the Simple framework. Nothing is validated: every
 * value is a string and any of them may be null.
 */
package norrira.com.cn.zhxq.bean;

public class JinduResult {
	
	private String logtime;// 进度状态时间
	private String UserId; //住户ID
	private String UserName;//提单人姓名
	private String phone;
	private String SendAdminId;//安排人ID
	private String SendAdminName;//安排人名称
	private String content;
	private String State;
	private String categoname;
    private String Addr;
	/**
	 * Three separate picture slots, filled by the constructor's picurl1, picurl2 and picurl3
	 * arguments in that order. An entry with fewer pictures keeps whatever was passed for the
	 * extra slots.
	 */
	private String picurl1,picurl2,picurl3;

	/**
	 * YN and Msg come first in the constructor's parameter list, even though they are declared
	 * later here.
	 */
	private String YN;
    private String Msg;
    private String RepairAdminId;//维修人Id
	private String RepairAdminName;//维修人名称
	
	private String InfoId;//单号
    

    
	/**
	 * Parameter order differs from field order: yN and msg come first, then logtime, the user,
	 * phone, address, the sending and repairing admins, content, the three pictures, state and
	 * categoname, with infoId last. All eighteen parameters are Strings, so swapping two arguments
	 * still compiles and silently stores values in the wrong fields.
	 */
	public JinduResult(String yN, String msg, String logtime, String userId,
			String userName, String phone, String addr,
			String sendAdminId, String sendAdminName, String repairAdminId,
			String repairAdminName, String content, String picurl1,
			String picurl2, String picurl3, String state,
			String categoname,String infoId) {
		super();
		this.logtime = logtime;
		this.UserId = userId;
		this.UserName = userName;
		this.phone = phone;
		this.SendAdminId = sendAdminId;
		this.SendAdminName = sendAdminName;
		this.content = content;
		this.State = state;
		this.categoname = categoname;
		this.Addr = addr;
		this.picurl1 = picurl1;
		this.picurl2 = picurl2;
		this.picurl3 = picurl3;
		// These last four assignments need no "this." because the capitalised field names differ
		// from the lower-case parameter names.
		YN = yN;
		Msg = msg;
		RepairAdminId = repairAdminId;
		RepairAdminName = repairAdminName;
		InfoId = infoId;
	}
	public String getYN() {
		return YN;
	}
	public void setYN(String yN) {
		YN = yN;
	}
	public String getMsg() {
		return Msg;
	}
	public void setMsg(String msg) {
		Msg = msg;
	}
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
	public String getAddr() {
		return Addr;
	}
	public void setAddr(String addr) {
		Addr = addr;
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
	public String getPicurl1() {
		return picurl1;
	}
	public void setPicurl1(String picurl1) {
		this.picurl1 = picurl1;
	}
	public String getPicurl2() {
		return picurl2;
	}
	public void setPicurl2(String picurl2) {
		this.picurl2 = picurl2;
	}
	public String getPicurl3() {
		return picurl3;
	}
	public void setPicurl3(String picurl3) {
		this.picurl3 = picurl3;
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
	public String getInfoId() {
		return InfoId;
	}
	public void setInfoId(String infoId) {
		InfoId = infoId;
	}
	
 
    
    
    
}
