/*
 * Wraps a list of Areas rows for the region choice on the merchant order page. rows starts as an
 * empty list, so getRows returns a non-null list until setRows replaces it.
 */
package com.syroto.yihome.activity.index.merchant.http.moble;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 商户下单页面地区
 */
public class BankOrderTypeBean extends BaseInfo {

    private List<Areas> rows = new ArrayList<>();

    /**
     * 地区列表
     */
    public List<Areas> getRows() {
        return rows;
    }

    public void setRows(List<Areas> rows) {
        this.rows = rows;
    }
}
