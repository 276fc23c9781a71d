/*
 * Read-only list model where the same type serves as the page wrapper (total, rows) and as each
 * row. Only sortLetters and name can change after loading, through the two setters.
 */
package com.syroto.yihome.activity.index.witpark.http.moble;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

public class WitParkManagerCarAddBrandidInfo extends BaseInfo {

    private int total;
    private List<WitParkManagerCarAddBrandidInfo> rows = new ArrayList<WitParkManagerCarAddBrandidInfo>();
    private String rn;
    private String carNum;
    private String name;
    private String sortLetters;
    private String typeKey;
    private String id;
    private String itemKey;
    private String freeNum;

    //get
    public String getFreeNum() {
        return freeNum;
    }
    public String getCarNum() {
        return carNum;
    }
    public String getName() {
        return name;
    }
    public String getSortLetters() {
        return sortLetters;
    }
    public String getTypeKey() {
        return typeKey;
    }
    public String getId() {
        return id;
    }
    public String getRn() {
        return rn;
    }
    public String getItemKey() {
        return itemKey;
    }
    public int getTotal() {
        return total;
    }
    public List<WitParkManagerCarAddBrandidInfo> getRows() {
        return rows;
    }

    //set
    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
    /**
     * Overwrites name in place; sortLetters is not recomputed, so set both when they must agree.
     */
    public void setName(String name) {
        this.name = name;
    }
}
