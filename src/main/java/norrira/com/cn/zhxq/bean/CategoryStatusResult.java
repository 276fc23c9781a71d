/*
 * Holds the single integer succeed value used as the status element by the result wrappers in this
 * package.
 */
package norrira.com.cn.zhxq.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class CategoryStatusResult implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * An absent element leaves 0, which cannot be told apart from an explicit 0 in the input.
	 */
	@Element(required=false)
	private int succeed;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public int getSucceed() {
		return succeed;
	}

	public void setSucceed(int succeed) {
		this.succeed = succeed;
	}
	
	
}
