/*
 * Describes one way to open a shop, with a type name, type id and link. rows lists further
 * instances, so one object can act as the list holder.
 */
package com.syroto.yihome.activity.index.merchant.http.moble;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 开店方式信息
 */

public class MerchantMainOpenShopAddStyleInfo extends BaseInfo {

    private String typeName;
    private String typeId;
    private String url;
    /**
     * Initialized empty, so getRows is non-null unless the field is written with null.
     */
    private List<MerchantMainOpenShopAddStyleInfo> rows = new ArrayList<>();


    public String getTypeName() {
        return typeName;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getUrl() {
        return url;
    }

    public List<MerchantMainOpenShopAddStyleInfo> getRows() {
        return rows;
    }
}
