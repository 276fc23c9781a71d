/*
 * Wraps a list of MallBuyEnd entries so they can be passed as one Serializable object. The list
 * starts empty, and setInfo replaces the stored reference.
 */
package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MallBuyEndList implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<MallBuyEnd> info = new ArrayList<MallBuyEnd>();
	
	
	public List<MallBuyEnd> getInfo() {
		return info;
	}
	public void setInfo(List<MallBuyEnd> info) {
		this.info = info;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
}
