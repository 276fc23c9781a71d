/*
 * Groups a call type string with a list of XqtxlInfo entries, both annotated as optional Simple
 * XML lists; the entry list starts empty, and setData stores the given list without copying it.
 */
package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;

public class XqtxlInfoType implements Serializable{

	@ElementList(required = false)
	private String calltype;
	@ElementList(required = false, type=XqtxlInfo.class)
	private List<XqtxlInfo> data=new ArrayList<XqtxlInfo>();



	public String getCalltype() {
		return calltype;
	}



	public void setCalltype(String calltype) {
		this.calltype = calltype;
	}



	public List<XqtxlInfo> getData() {
		return data;
	}



	public void setData(List<XqtxlInfo> data) {
		this.data = data;
	}
}
