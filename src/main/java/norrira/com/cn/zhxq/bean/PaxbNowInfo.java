package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 平安手表当前位置：经度、纬度、地址
 */
@Root
public class PaxbNowInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String xy0;

	@Element(required = false)
	private String xy1;

	@Element(required = false)
	private String xy2;

	public String getXy0() {
		return xy0;
	}

	public void setXy0(String xy0) {
		this.xy0 = xy0;
	}

	public String getXy1() {
		return xy1;
	}

	public void setXy1(String xy1) {
		this.xy1 = xy1;
	}

	public String getXy2() {
		return xy2;
	}

	public void setXy2(String xy2) {
		this.xy2 = xy2;
	}
}
