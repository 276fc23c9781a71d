/*
 * Maps an XML response holding a status string, a message, an integer count and a list whose
 * entries the framework builds as KmgmlockResult objects. All four elements are optional.
 */
package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class KmgmlockInfoResult implements Serializable{
	private static final long serialVersionUID = 1L;
	@Element(required=false)
	private String status;
	@Element(required=false)
	private String returnMsg;
	/**
	 * An int, so an absent element leaves it at 0. Nothing here checks it against the size of
	 * LIST.
	 */
	@Element(required=false)
	private int TATAL_COUNT;
	/**
	 * Starts as an empty ArrayList, so getLIST returns an empty list rather than null when the
	 * element is missing, unless setLIST has stored null.
	 */
	@ElementList(required=false,type=KmgmlockResult.class)
	private List<KmgmlockResult> LIST = new ArrayList<KmgmlockResult>();
	
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getReturnMsg() {
		return returnMsg;
	}
	public void setReturnMsg(String returnMsg) {
		this.returnMsg = returnMsg;
	}
	public int getTATAL_COUNT() {
		return TATAL_COUNT;
	}
	public void setTATAL_COUNT(int tATAL_COUNT) {
		TATAL_COUNT = tATAL_COUNT;
	}
	public List<KmgmlockResult> getLIST() {
		return LIST;
	}
	public void setLIST(List<KmgmlockResult> lIST) {
		LIST = lIST;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
	
}
