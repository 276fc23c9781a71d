/*
 * Goods-list response wrapper: an optional status block plus an optional MallSpBuyList payload,
 * each left null when its element is absent.
 */
package norrira.com.cn.zhxq.activity.mall;

import norrira.com.cn.zhxq.bean.CategoryStatusResult;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * 获取商品列表的返回结果
 */
public class MallSpBuyListResult implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private CategoryStatusResult status;
	@Element(required = false)
	private MallSpBuyList data;

	public CategoryStatusResult getStatus() {
		return status;
	}

	public void setStatus(CategoryStatusResult status) {
		this.status = status;
	}

	public MallSpBuyList getData() {
		return data;
	}

	public void setData(MallSpBuyList data) {
		this.data = data;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
