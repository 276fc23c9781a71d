/*
 * Reports whether a service provider is collected. isCollected is text, and the reply can nest
 * another instance of this class in data.
 */
package com.syroto.yihome.activity.index.merchant.http.moble;

import com.syroto.yihome.http.model.BaseInfo;

/**
 * 服务商是否已收藏
 */

public class MerchantCollectInfo extends BaseInfo{

    private MerchantCollectInfo data;
    private String isCollected;


    public MerchantCollectInfo getData() {
        return data;
    }

    public String getIsCollected() {
        return isCollected;
    }
}
