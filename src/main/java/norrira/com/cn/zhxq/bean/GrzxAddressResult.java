/*
 * Pairs a status object with a list of addresses, and Simple XML reads both when they are present.
 * The list starts empty, so an absent list element gives an empty list rather than null, unless
 * setData is given null.
 */
package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class GrzxAddressResult implements Serializable{
	public GrzxAddressResult(){
	}
	
	@Element(required = false)
	private CategoryStatusResult status;
	@ElementList(required = false,type = GrzxAddress.class)
	private ArrayList<GrzxAddress> data = new ArrayList<GrzxAddress>();

	public CategoryStatusResult getStatus() {
		return status;
	}

	public void setStatus(CategoryStatusResult status) {
		this.status = status;
	}

	public ArrayList<GrzxAddress> getData() {
		return data;
	}

	public void setData(ArrayList<GrzxAddress> data) {
		this.data = data;
	}
	
}
