package norrira.com.cn.zhxq.activity.mall;

import java.io.Serializable;

import norrira.com.cn.zhxq.bean.CategoryHomeImg;
import java.util.ArrayList;
import java.util.List;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 订单
 */
@Root
public class MallOrderDataList implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String order_id;

	@Element(required = false)
	private String order_sn;

	@Element(required = false)
	private String order_time;

	@Element(required = false)
	private String order_status;

	@Element(required = false)
	private String total_fee;

	@Element(required = false)
	private String formated_shipping_fee;

	@Element(required = false)
	private MallOrderInfo order_info;

	@ElementList(required = false, type = MallOrderGoodsListItem.class)
	private List<MallOrderGoodsListItem> goods_list = new ArrayList<MallOrderGoodsListItem>();

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	public String getOrder_time() {
		return order_time;
	}

	public void setOrder_time(String order_time) {
		this.order_time = order_time;
	}

	public String getOrder_status() {
		return order_status;
	}

	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}

	public String getTotal_fee() {
		return total_fee;
	}

	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}

	public String getFormated_shipping_fee() {
		return formated_shipping_fee;
	}

	public void setFormated_shipping_fee(String formated_shipping_fee) {
		this.formated_shipping_fee = formated_shipping_fee;
	}

	public MallOrderInfo getOrder_info() {
		return order_info;
	}

	public void setOrder_info(MallOrderInfo order_info) {
		this.order_info = order_info;
	}

	public List<MallOrderGoodsListItem> getGoods_list() {
		return goods_list;
	}

	public void setGoods_list(List<MallOrderGoodsListItem> goods_list) {
		this.goods_list = goods_list;
	}
}
