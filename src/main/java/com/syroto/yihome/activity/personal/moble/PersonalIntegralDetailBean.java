/*
 * Models a points detail list in which each PersonalIntegralDetailBean is both container and
 * entry: rows holds nested entries. Each entry has points, a number, a cash amount and cash date,
 * a name, description and content, a create time and an id. Every value is text with getters only,
 * and rows starts empty.
 */
package com.syroto.yihome.activity.personal.moble;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人积分明细实体对象
 * @ClassName: PersonalIntegralDetailBean
 */
public class PersonalIntegralDetailBean extends BaseInfo {
	private List<PersonalIntegralDetailBean> rows = new ArrayList<PersonalIntegralDetailBean>();
	private String cashDate;
	private String integralNum;
	private String num;
	private String cashAmt;
	private String name;
	private String createTime;
	private String description;
	private String integralDetailId;
	private String content;
	public List<PersonalIntegralDetailBean> getRows() {
		return rows;
	}
	public String getNum() {
		return num;
	}
	public String getIntegralDetailId() {
		return integralDetailId;
	}
	public String getDescription() {
		return description;
	}
	public String getIntegralNum() {
		return integralNum;
	}
	public String getCashAmt() {
		return cashAmt;
	}
	public String getName() {
		return name;
	}
	public String getCashDate() {
		return cashDate;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getContent() {
		return content;
	}
}
