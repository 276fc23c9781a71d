/*
 * Holds one invitation record parsed from XML: the inviter's name, the invitee's phone and
 * address, a valid date, an entry time and an invite id, plus a status and message. Fields map to
 * elements with exactly the same names, all optional, so missing ones are null.
 */
package norrira.com.cn.zhxq.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class YqjlInfo implements Serializable{
	//	<AskExchangeIntegral>
//	<EltavexName></EltavexName> 邀请人户名
//	<BeinvitedPhone></BeinvitedPhone>  被邀请人手机号码
//	<Addr></Addr>  被邀请人地址
//	<ValidDate></ValidDate>  有效日期
//	<logtime></logtime>   入账日期
//	<InviteId></InviteId>
//	</AskExchangeIntegral>
	@Element(required = false)
	private String EltavexName;

	@Element(required = false)
	private String BeinvitedPhone;

	@Element(required = false)
	private String Addr;
	@Element(required = false)
	private String ValidDate;
	/**
	 * The field is lower-case logtime, unlike the Logtime field in Yqjl, so the two classes read
	 * differently named elements, since XML matching is case-sensitive.
	 */
	@Element(required = false)
	private String logtime;
	@Element(required = false)
	private String InviteId;

	/**
	 * state and msg sit in the same object as the record fields, so one instance carries both the
	 * reply status and the data.
	 */
	@Element(required = false)
	private String state;

	@Element(required = false)
	private String msg;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getEltavexName() {
		return EltavexName;
	}

	public void setEltavexName(String eltavexName) {
		EltavexName = eltavexName;
	}

	public String getBeinvitedPhone() {
		return BeinvitedPhone;
	}

	public void setBeinvitedPhone(String beinvitedPhone) {
		BeinvitedPhone = beinvitedPhone;
	}

	public String getAddr() {
		return Addr;
	}

	public void setAddr(String addr) {
		Addr = addr;
	}

	public String getValidDate() {
		return ValidDate;
	}

	public void setValidDate(String validDate) {
		ValidDate = validDate;
	}

	public String getLogtime() {
		return logtime;
	}

	public void setLogtime(String logtime) {
		this.logtime = logtime;
	}

	public String getInviteId() {
		return InviteId;
	}

	public void setInviteId(String inviteId) {
		InviteId = inviteId;
	}
}
