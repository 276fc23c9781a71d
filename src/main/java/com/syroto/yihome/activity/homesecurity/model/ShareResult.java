/*
 * List of ShareInfo rows that starts empty and is returned by reference from getRows.
 */
package com.syroto.yihome.activity.homesecurity.model;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

public class ShareResult extends BaseInfo {

    private List<ShareInfo> rows = new ArrayList<ShareInfo>();

    private String total;



    public List<ShareInfo> getRows() {
        return rows;
    }


}
