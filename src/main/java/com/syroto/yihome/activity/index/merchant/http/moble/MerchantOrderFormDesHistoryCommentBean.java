/*
 * Holds an order's products for commenting. rows is a list of
 * MerchantOrderFormDesHistoryCommentInfo, each with a product id, name and picture.
 */
package com.syroto.yihome.activity.index.merchant.http.moble;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单评论
 */
public class MerchantOrderFormDesHistoryCommentBean  extends BaseInfo {
    private List<MerchantOrderFormDesHistoryCommentInfo> rows = new ArrayList<>();

    public List<MerchantOrderFormDesHistoryCommentInfo> getRows() {
        return rows;
    }

    /**
     * A non-static inner class, so every instance is bound to an enclosing
     * MerchantOrderFormDesHistoryCommentBean. None of its fields has a setter.
     */
    public class MerchantOrderFormDesHistoryCommentInfo extends BaseInfo{

        private String picUrl;
        private String productId;
        private String productName;
        public String getPicUrl() {
            return picUrl;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductId() {
            return productId;
        }

    }
}
