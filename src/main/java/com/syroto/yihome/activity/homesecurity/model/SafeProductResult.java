/*
 * Wraps a single SafeProductInfo; data has no initial value, so getData returns null unless
 * something fills it.
 */
package com.syroto.yihome.activity.homesecurity.model;

import com.syroto.yihome.http.model.BaseInfo;

public class SafeProductResult extends BaseInfo{

    
    private SafeProductInfo data;

    public SafeProductInfo getData() {
        return data;
    }
}
