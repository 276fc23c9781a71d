/*
 * Describes a merchant shop: name, rating, delivery fee and time, starting price, hours, address,
 * coordinates and promotion fields. An instance can also wrap others: data holds one nested shop,
 * rows a list of shops, and actives the shop's promotions as Actives. Most fields start with
 * non-null defaults, so their getters return "" or numeric text instead of null when a value is
 * never set. Only shopStar and shopId have setters.
 */
package com.syroto.yihome.activity.index.merchant.http.moble;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 商户信息
 */

public class MerchantMainInfo extends BaseInfo {

    /**
     * Nested instance of the same class. It stays null unless written, so callers must check it
     * before use.
     */
    private MerchantMainInfo data;
    private String shopStar = "";
    /**
     * Delivery time, delivery fee and starting price default to numeric text ("0", "0.00",
     * "0.00"), so they can be parsed or shown without a null check. The other String fields
     * default to "".
     */
    private String deliveryTime = "0";
    private String deliveryAmt = "0.00";
    private String orderCount = "";
    private String shopName = "";
    private String shopId = "";
    private String startingPrice = "0.00";
    private String result = "";
    private String activeName = "";
    /**
     * A plain int, so a value that is never set reads as 0.
     */
    private int categoId = 0;
    private String condition = "";
    private String discount = "";
    private String logoPic = "";
    private String homePic = "";
    private String openStatus = "";
    /**
     * Unlike actives, rows gets no initial list, so getRows returns null until rows is written.
     */
    private List<MerchantMainInfo> rows;
    private String latitude = "";
    private String busInfo = "";
    private String deliveryBy = "";
    private String tel = "";
    private String openTime = "";
    private String addr = "";
    private String longitude = "";
    /**
     * Starts empty. getActives returns this stored list itself, so changes made through the
     * returned reference alter this object.
     */
    private List<Actives> actives = new ArrayList<>();

    public MerchantMainInfo getData() {
        return data;
    }

    public String getHomePic() {
        return homePic;
    }

    public String getLogoPic() {
        return logoPic;
    }

    public List<MerchantMainInfo> getRows() {
        return rows;
    }

    public String getShopStar() {
        return shopStar;
    }

    public void setShopStar(String shopStar) {
        this.shopStar = shopStar;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getDeliveryAmt() {
        return deliveryAmt;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getStartingPrice() {
        return startingPrice;
    }

    public List<Actives> getActives() {
        return actives;
    }

    public String getResult() {
        return result;
    }

    public String getActiveName() {
        return activeName;
    }

    public int getCategoId() {
        return categoId;
    }

    public String getCondition() {
        return condition;
    }

    public String getDiscount() {
        return discount;
    }

    public String getOpenStatus() {
        return openStatus;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getBusInfo() {
        return busInfo;
    }

    public String getDeliveryBy() {
        return deliveryBy;
    }

    public String getTel() {
        return tel;
    }

    public String getOpenTime() {
        return openTime;
    }

    /**
     * 以下是活动专属实体类
     */
    public class Actives extends BaseInfo{
        /**
         * Actives is a non-static inner class, so each instance belongs to an enclosing
         * MerchantMainInfo. Its fields mirror the outer promotion fields and default to "" and 0.
         */
        private String result = "";
        private String condition = "";
        private String activeId = "";
        private int categoId = 0;
        private String activeName = "";
        private String discount = "";

        public String getResult() {
            return result;
        }

        public String getCondition() {
            return condition;
        }

        public String getActiveId() {
            return activeId;
        }

        public int getCategoId() {
            return categoId;
        }

        public String getActiveName() {
            return activeName;
        }

        public String getDiscount() {
            return discount;
        }
    }

    public String getAddr() {
        return addr;
    }

    public String getLongitude() {
        return longitude;
    }
}
