/*
 * Wraps a region lookup response made of the shared status block and one CityRegionsAddress
 * payload. Simple XML may leave either one null when its element is missing.
 */
package norrira.com.cn.zhxq.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class CityAddressResult implements Serializable {

	/**
	 * Callers must check data for null before calling getRegions on it.
	 */
	@Element(required = false)
	private CityRegionsAddress data;

	@Element(required = false)
	private CategoryStatusResult status;

	public CategoryStatusResult getStatus() {
		return status;
	}

	public void setStatus(CategoryStatusResult status) {
		this.status = status;
	}

	public CityRegionsAddress getData() {
		return data;
	}

	public void setData(CityRegionsAddress data) {
		this.data = data;
	}

}
