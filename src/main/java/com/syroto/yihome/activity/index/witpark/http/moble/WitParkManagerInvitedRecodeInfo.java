/*
 * Read-only invitation record that also serves as the list wrapper through rows. createTime is a
 * long while visitTime and status are strings, so the two times need different handling.
 */
package com.syroto.yihome.activity.index.witpark.http.moble;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

public class WitParkManagerInvitedRecodeInfo extends BaseInfo {

    /**
     * Primitive long, so an unset value reads 0 and cannot be told from a real zero timestamp.
     */
    private long createTime;
    private String welcomingWord;
    private String parkId;
    private String parkName;
    private String rn;
    private String sendoffWord;
    private String inviteCarNum;
    private String status;
    private String visitTime;
    private String id;
    /**
     * Starts empty, so iterating rows on a freshly created instance does nothing.
     */
    private List<WitParkManagerInvitedRecodeInfo> rows = new ArrayList<WitParkManagerInvitedRecodeInfo>();

    //get
    public long getCreateTime() {
        return createTime;
    }
    public String getWelcomingWord() {
        return welcomingWord;
    }
    public String getParkId() {
        return parkId;
    }
    public String getParkName() {
        return parkName;
    }
    public String getRn() {
        return rn;
    }
    public String getSendoffWord() {
        return sendoffWord;
    }
    public String getInviteCarNum() {
        return inviteCarNum;
    }
    public String getStatus() {
        return status;
    }
    public String getVisitTime() {
        return visitTime;
    }
    public List<WitParkManagerInvitedRecodeInfo> getRows() {
        return rows;
    }
    public String getId() {
        return id;
    }
}
