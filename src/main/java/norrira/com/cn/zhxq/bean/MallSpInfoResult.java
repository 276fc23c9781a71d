/*
 * Binds an XML response with two optional nested elements, a CategoryStatusResult status and a
 * MallSpInfoData payload, each parsed as a child object.
 */
package norrira.com.cn.zhxq.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * @ClassName:MallSpInfoResult
 * @Description:商品详情
 */
public class MallSpInfoResult implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required=false)
	private CategoryStatusResult status;
	/**
	 * Stays null when the element is absent, so check it before reading its contents.
	 */
	@Element(required=false)
	private MallSpInfoData data;
	public CategoryStatusResult getStatus() {
		return status;
	}
	public void setStatus(CategoryStatusResult status) {
		this.status = status;
	}
	public MallSpInfoData getData() {
		return data;
	}
	public void setData(MallSpInfoData data) {
		this.data = data;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
	
	
}
