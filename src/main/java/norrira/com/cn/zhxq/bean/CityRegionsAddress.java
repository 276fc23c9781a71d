/*
 * Holds a list of region entries together with an integer more value, both optional in the XML.
 */
package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class CityRegionsAddress implements Serializable {

	/**
	 * A missing element leaves more at 0.
	 */
	@Element(required = false)
	private int more;

	/**
	 * Declared as ArrayList rather than List, so setRegions accepts only that concrete type. An
	 * absent element keeps the empty initial list.
	 */
	@ElementList(required = false, type = CityAddress.class)
	private ArrayList<CityAddress> regions = new ArrayList<CityAddress>();

	public int getMore() {
		return more;
	}

	public void setMore(int more) {
		this.more = more;
	}

	public ArrayList<CityAddress> getRegions() {
		return regions;
	}

	public void setRegions(ArrayList<CityAddress> regions) {
		this.regions = regions;
	}
}
