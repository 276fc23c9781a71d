/*
 * Plain Serializable holder for one repair record, with fourteen string fields and a getter and
 * setter for each. It has no XML annotations and no constructor with arguments, so values are
 * filled through the setters after default construction. Every field starts as null.
 */
package norrira.com.cn.zhxq.bean;

import java.io.Serializable;

public class PropertyResult implements Serializable{
	
	private String TEMPDB_ID;
	private String GardenId;
    /**
     * The accessors keep this spelling, getRepairAmdinName and setRepairAmdinName, so callers must
     * use it as written.
     */
    private String RepairAmdinName;
    private String UserRepairId;
    private String times;
    /**
     * state and StateName are stored separately and never kept in step, so setting one leaves the
     * other unchanged.
     */
    private String state;
    private String StateName;
    private String Catego;
    private String phone;
    private String BuildingName;
    private String HouseName;
    private String GardenName;
    /**
     * A string flag with no default, so it is null until set. Nothing here restricts it to
     * particular values.
     */
    private String FlagIsComment;
	private String content;
	
	public String getUserRepairId() {
		return UserRepairId;
	}
	public void setUserRepairId(String userRepairId) {
		UserRepairId = userRepairId;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getTimes() {
		return times;
	}
	public void setTimes(String times) {
		this.times = times;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getStateName() {
		return StateName;
	}
	public void setStateName(String stateName) {
		StateName = stateName;
	}
	public String getGardenId() {
		return GardenId;
	}
	public void setGardenId(String gardenId) {
		GardenId = gardenId;
	}
	public String getGardenName() {
		return GardenName;
	}
	public void setGardenName(String gardenName) {
		GardenName = gardenName;
	}
	
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getTEMPDB_ID() {
		return TEMPDB_ID;
	}
	public void setTEMPDB_ID(String tEMPDB_ID) {
		TEMPDB_ID = tEMPDB_ID;
	}
	public String getRepairAmdinName() {
		return RepairAmdinName;
	}
	public void setRepairAmdinName(String repairAmdinName) {
		RepairAmdinName = repairAmdinName;
	}
	public String getFlagIsComment() {
		return FlagIsComment;
	}
	public void setFlagIsComment(String flagIsComment) {
		FlagIsComment = flagIsComment;
	}
	public String getCatego() {
		return Catego;
	}
	public void setCatego(String catego) {
		Catego = catego;
	}
	public String getBuildingName() {
		return BuildingName;
	}
	public void setBuildingName(String buildingName) {
		BuildingName = buildingName;
	}
	public String getHouseName() {
		return HouseName;
	}
	public void setHouseName(String houseName) {
		HouseName = houseName;
	}
		
}
