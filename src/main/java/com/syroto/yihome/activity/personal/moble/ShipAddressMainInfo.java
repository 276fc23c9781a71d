/*
 * Describes one shipping address: contact name and phone, province, city, county, region, garden,
 * street address, user, and a default flag. It also carries a rows list of the same type, so one
 * instance can be a single address or a container of addresses. Only rows is initialized, to an
 * empty list, and the string fields stay null until assigned.
 */
package com.syroto.yihome.activity.personal.moble;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址列表
 * 
 */
public class ShipAddressMainInfo extends BaseInfo {
	private String cityName;
	private String regionId;
	private String isDefault;
	private String contactName;
	private String addrId;
	private String provinceName;
	private String gardenName;
	private String addr;
	private String contactPhone;
	private String userId;
	private String gardenId;
	private String countyName;
	// 主要数据体
	private List<ShipAddressMainInfo> rows;

	public ShipAddressMainInfo() {

		rows = new ArrayList<>();

	}

	public String getIsDefault() {
		return isDefault;
	}

	public String getCityName() {
		return cityName;
	}

	public String getRegionId() {
		return regionId;
	}

	public String getContactName() {
		return contactName;
	}

	public String getAddrId() {
		return addrId;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public String getGardenName() {
		return gardenName;
	}

	public String getAddr() {
		return addr;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public String getUserId() {
		return userId;
	}

	public String getGardenId() {
		return gardenId;
	}

	public String getCountyName() {
		return countyName;
	}

	public List<ShipAddressMainInfo> getRows() {
		return rows;
	}

	/**
	 * The only setter among the address fields, so code can change which entry is marked as the
	 * default without rebuilding the object.
	 */
	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

}
