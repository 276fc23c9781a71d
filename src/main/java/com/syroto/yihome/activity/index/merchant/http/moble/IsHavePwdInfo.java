/*
 * Reports whether the user has set a payment password. The answer sits in hasPayPassword, read
 * either here or on the nested same-type data object.
 */
package com.syroto.yihome.activity.index.merchant.http.moble;

import com.syroto.yihome.http.model.BaseInfo;

/**
 * 用户是否设置了密码
 */

public class IsHavePwdInfo extends BaseInfo{

    private IsHavePwdInfo data;
    private boolean hasPayPassword;

    public IsHavePwdInfo getData() {
        return data;
    }

    //用户是否有设置支付密码
    public boolean isHasPayPassword() {
        return hasPayPassword;
    }
}
