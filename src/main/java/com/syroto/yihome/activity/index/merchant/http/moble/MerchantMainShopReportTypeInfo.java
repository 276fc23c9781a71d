/*
 * One reason category for an order, with a name, funId and categoId. rows holds more entries of
 * the same class.
 */
package com.syroto.yihome.activity.index.merchant.http.moble;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 订餐原因信息
 */

public class MerchantMainShopReportTypeInfo extends BaseInfo {

    private String categoName;
    private String funId;
    private String categoId;
    /**
     * Starts empty, so getRows does not return null before assignment.
     */
    private List<MerchantMainShopReportTypeInfo> rows = new ArrayList<>();

    public String getCategoName() {
        return categoName;
    }

    public String getFunId() {
        return funId;
    }

    public String getCategoId() {
        return categoId;
    }

    public List<MerchantMainShopReportTypeInfo> getRows() {
        return rows;
    }
}
