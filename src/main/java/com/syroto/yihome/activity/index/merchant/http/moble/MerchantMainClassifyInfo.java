/*
 * Describes a second-level category with its name, picture, id, shop count and link. rows holds
 * child entries of the same class, so one instance can serve as the list wrapper.
 */
package com.syroto.yihome.activity.index.merchant.http.moble;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级分类信息
 */

public class MerchantMainClassifyInfo extends BaseInfo {

    private String typeName;
    private String pic;
    private String typeId;
    /**
     * Starts empty, so getRows is non-null even when nothing has been assigned.
     */
    private List<MerchantMainClassifyInfo> rows = new ArrayList<>();
    private String shopCount;
    private String url;

    public String getTypeName() {
        return typeName;
    }

    public String getPic() {
        return pic;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getShopCount() {
        return shopCount;
    }

    public String getUrl() {
        return url;
    }

    public List<MerchantMainClassifyInfo> getRows() {
        return rows;
    }
}
