package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 车辆品牌或型号
 */
@Root
public class CarBrandInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String brandid;

	@Element(required = false)
	private String modelid;

	@Element(required = false)
	private String name;

	public String getBrandid() {
		return brandid;
	}

	public void setBrandid(String brandid) {
		this.brandid = brandid;
	}

	public String getModelid() {
		return modelid;
	}

	public void setModelid(String modelid) {
		this.modelid = modelid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
