/*
 * Describes a saved address: contact name and phone, province, city, county, garden and street
 * text, the matching ids, and a default marker. The data field holds another instance of the same
 * class, so an outer object can carry the address itself inside data. No field has a setter, so
 * values get in only through direct field writes such as reflection.
 */
package com.syroto.yihome.activity.index.merchant.http.moble;

import com.syroto.yihome.http.model.BaseInfo;

/**
 * 默认地址信息
 */

public class DefaultAddresInfo extends BaseInfo {
    /**
     * Nested instance of the same class; it stays null unless written, so check it before reading
     * through getData.
     */
    private DefaultAddresInfo data;
    /**
     * A String, not a boolean, so testing for the default address means comparing text rather than
     * reading a flag.
     */
    private String isDefault;
    private String cityName;
    private String regionId;
    private String contactName;
    private String provinceName;
    private String addrId;
    private String gardenName;
    private String addr;
    private String contactPhone;
    private String userId;
    private String gardenId;
    private String countyName;

    public DefaultAddresInfo getData() {
        return data;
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

    public String getProvinceName() {
        return provinceName;
    }

    public String getAddrId() {
        return addrId;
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
}
