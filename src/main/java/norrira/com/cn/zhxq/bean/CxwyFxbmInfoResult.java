/*
 * Carries one dictionary-style entry from a response: ids, a parameter name, remark, order number,
 * parent id, an image URL and a modify flag, all read by Simple XML as optional text.
 */
package norrira.com.cn.zhxq.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 返回参数替代符号信息
 */
@Root
public class CxwyFxbmInfoResult {
	@Element(required = false)
	private String DICTID;
	@Element(required = false)
	private String DICTTYPEID;
	@Element(required = false)
	private String PARAMNAME;
	@Element(required = false)
	private String imageUrl;
	@Element(required = false)
	private String CANMODIFY;
	/**
	 * ORDERNO is text, so sorting entries by it compares strings unless the caller parses it
	 * first; as strings "10" orders before "9".
	 */
	@Element(required = false)
	private String ORDERNO;
	@Element(required = false)
	private String PARAMREMARK;
	@Element(required = false)
	private String PARENTID;

	public String getDICTID() {
		return DICTID;
	}

	public void setDICTID(String dICTID) {
		DICTID = dICTID;
	}

	public String getDICTTYPEID() {
		return DICTTYPEID;
	}

	public void setDICTTYPEID(String dICTTYPEID) {
		DICTTYPEID = dICTTYPEID;
	}

	public String getPARAMNAME() {
		return PARAMNAME;
	}

	public void setPARAMNAME(String pARAMNAME) {
		PARAMNAME = pARAMNAME;
	}

	public String getCANMODIFY() {
		return CANMODIFY;
	}

	public void setCANMODIFY(String cANMODIFY) {
		CANMODIFY = cANMODIFY;
	}

	public String getORDERNO() {
		return ORDERNO;
	}

	public void setORDERNO(String oRDERNO) {
		ORDERNO = oRDERNO;
	}

	public String getPARAMREMARK() {
		return PARAMREMARK;
	}

	public void setPARAMREMARK(String pARAMREMARK) {
		PARAMREMARK = pARAMREMARK;
	}

	public String getPARENTID() {
		return PARENTID;
	}

	public void setPARENTID(String pARENTID) {
		PARENTID = pARENTID;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

}
