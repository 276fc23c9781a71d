package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import org.simpleframework.xml.Element;

/**
 * 报修单详情
 */
public class DetailsResults implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private String UserName;// 提单人姓名
	@Element(required = false)
	private String content;
	@Element(required = false)
	private String Addr;
	@Element(required = false)
	private String phone;
	@Element(required = false)
	private String logtime;// 提单时间
	@Element(required = false)
	private String RepairAdminIdName;// 维修人名称
	@Element(required = false)
	private String RepairAdminPhone;// 维修人电话
	@Element(required = false)
	private String State;// 1未处理 2处理中 3已处理 4已完成 5已取消
	@Element(required = false)
	private String ResponseSpeed;// 响应速度
	@Element(required = false)
	private String ServiceAttitude;// 服务态度
	@Element(required = false)
	private String ServiceQuality;// 服务质量
	@Element(required = false)
	private String commentcontent;// 评价内容
	@Element(required = false)
	private String commentpicurl1;
	@Element(required = false)
	private String commentpicurl2;
	@Element(required = false)
	private String commentpicurl3;

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String UserName) {
		this.UserName = UserName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAddr() {
		return Addr;
	}

	public void setAddr(String Addr) {
		this.Addr = Addr;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getLogtime() {
		return logtime;
	}

	public void setLogtime(String logtime) {
		this.logtime = logtime;
	}

	public String getRepairAdminIdName() {
		return RepairAdminIdName;
	}

	public void setRepairAdminIdName(String RepairAdminIdName) {
		this.RepairAdminIdName = RepairAdminIdName;
	}

	public String getRepairAdminPhone() {
		return RepairAdminPhone;
	}

	public void setRepairAdminPhone(String RepairAdminPhone) {
		this.RepairAdminPhone = RepairAdminPhone;
	}

	public String getState() {
		return State;
	}

	public void setState(String State) {
		this.State = State;
	}

	public String getResponseSpeed() {
		return ResponseSpeed;
	}

	public void setResponseSpeed(String ResponseSpeed) {
		this.ResponseSpeed = ResponseSpeed;
	}

	public String getServiceAttitude() {
		return ServiceAttitude;
	}

	public void setServiceAttitude(String ServiceAttitude) {
		this.ServiceAttitude = ServiceAttitude;
	}

	public String getServiceQuality() {
		return ServiceQuality;
	}

	public void setServiceQuality(String ServiceQuality) {
		this.ServiceQuality = ServiceQuality;
	}

	public String getCommentcontent() {
		return commentcontent;
	}

	public void setCommentcontent(String commentcontent) {
		this.commentcontent = commentcontent;
	}

	public String getCommentpicurl1() {
		return commentpicurl1;
	}

	public void setCommentpicurl1(String commentpicurl1) {
		this.commentpicurl1 = commentpicurl1;
	}

	public String getCommentpicurl2() {
		return commentpicurl2;
	}

	public void setCommentpicurl2(String commentpicurl2) {
		this.commentpicurl2 = commentpicurl2;
	}

	public String getCommentpicurl3() {
		return commentpicurl3;
	}

	public void setCommentpicurl3(String commentpicurl3) {
		this.commentpicurl3 = commentpicurl3;
	}
}
