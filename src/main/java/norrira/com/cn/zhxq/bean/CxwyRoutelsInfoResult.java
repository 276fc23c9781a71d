/*
 * Holds the statistics of one route segment of a vehicle as Simple XML maps them from same-named
 * optional child elements, so a missing element simply leaves its field null. Distances, fuel,
 * speeds, counts, times and scores all stay strings. Nothing here converts units or checks that a
 * count is numeric, so callers parse them and must handle null or non-numeric text. The class has
 * no logic beyond plain getter and setter pairs.
 */
package norrira.com.cn.zhxq.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class CxwyRoutelsInfoResult {
	@Element(required = false)
	  private String routeID;
	@Element(required = false)
	  private String carID;
	/**
	 * Numeric readings such as this one are bound as text, so a value like 12.5 is kept exactly as
	 * the characters sent. Any arithmetic needs an explicit parse with its own error handling.
	 */
	@Element(required = false)
	  private String mileagenumber;
	@Element(required = false)
	  private String oily;
	@Element(required = false)
	  private String starttime;
	@Element(required = false)
	  private String endtime;
	@Element(required = false)
	  private String maxspeed;
	@Element(required = false)
	  private String exceedtime;
	/**
	 * The four event counters brakecount, crashbrakecount, quickencount and crashquickencount are
	 * independent strings; none is derived from or checked against another.
	 */
	@Element(required = false)
	  private String brakecount;
	@Element(required = false)
	  private String crashbrakecount;
	@Element(required = false)
	  private String quickencount;
	@Element(required = false)
	  private String crashquickencount;
	@Element(required = false)
	  private String avgspeed;
	@Element(required = false)
	  private String maxhydrology;
	@Element(required = false)
	  private String maxturn;
	@Element(required = false)
	  private String voltage;
	/**
	 * Stored as sent rather than computed from oily and mileagenumber, so it can disagree with
	 * those two fields.
	 */
	@Element(required = false)
	  private String avgoily;
	@Element(required = false)
	  private String fatiguetime;
	@Element(required = false)
	  private String routeBeginAddr;
	@Element(required = false)
	  private String routeEndAddr;
	/**
	 * The score is text too, so comparing two scores as strings would put 9 after 10; parse them
	 * before ranking.
	 */
	@Element(required = false)
	  private String apprScore;
	/**
	 * Total time is taken as given and is not recalculated from starttime and endtime.
	 */
	@Element(required = false)
	  private String routeConsumTime;
	/**
	 * starttime_s and endtime_s are separate elements from starttime and endtime, and the setters
	 * do not sync them, so both pairs must be filled independently.
	 */
	@Element(required = false)
	  private String starttime_s;
	@Element(required = false)
	  private String endtime_s;
	/**
	 * The three rank fields bind like the rest. Their element names must stay exactly gradeRank,
	 * totalOilRank and avgOilRank, because Simple XML takes the element name from the field name.
	 */
	@Element(required = false)
	private String gradeRank;
	@Element(required = false)
	private String totalOilRank;
	@Element(required = false)
	private String avgOilRank;
	
  /**
   *路程ID 
   */
  public String getRouteID()
  {
    return routeID;
  }

  /**
   * Setters overwrite the field with no validation, so null or empty input is stored as is.
   */
  public void setRouteID(String routeID){
    this.routeID=routeID;
  }
  /**
   *车辆ID 
   */
  public String getCarID()
  {
    return carID;
  }

  public void setCarID(String carID){
    this.carID=carID;
  }
  /**
   *本段行驶公里 
   */
  public String getMileagenumber()
  {
    return mileagenumber;
  }

  public void setMileagenumber(String mileagenumber){
    this.mileagenumber=mileagenumber;
  }
  /**
   *本段行驶油量 
   */
  public String getOily()
  {
    return oily;
  }

  public void setOily(String oily){
    this.oily=oily;
  }
  /**
   *路程开始时点 
   */
  public String getStarttime()
  {
    return starttime;
  }

  public void setStarttime(String starttime){
    this.starttime=starttime;
  }
  /**
   *路程结束时点 
   */
  public String getEndtime()
  {
    return endtime;
  }

  public void setEndtime(String endtime){
    this.endtime=endtime;
  }
  /**
   *本段行驶最高车速 
   */
  public String getMaxspeed()
  {
    return maxspeed;
  }

  public void setMaxspeed(String maxspeed){
    this.maxspeed=maxspeed;
  }
  /**
   *本段路程超速时间 
   */
  public String getExceedtime()
  {
    return exceedtime;
  }

  public void setExceedtime(String exceedtime){
    this.exceedtime=exceedtime;
  }
  /**
   *本段行驶刹车次数 
   */
  public String getBrakecount()
  {
    return brakecount;
  }

  public void setBrakecount(String brakecount){
    this.brakecount=brakecount;
  }
  /**
   *本段行驶急刹车次数 
   */
  public String getCrashbrakecount()
  {
    return crashbrakecount;
  }

  public void setCrashbrakecount(String crashbrakecount){
    this.crashbrakecount=crashbrakecount;
  }
  /**
   *本段行驶急加速次数 
   */
  public String getQuickencount()
  {
    return quickencount;
  }

  public void setQuickencount(String quickencount){
    this.quickencount=quickencount;
  }
  /**
   *本段行驶急转弯次数 
   */
  public String getCrashquickencount()
  {
    return crashquickencount;
  }

  public void setCrashquickencount(String crashquickencount){
    this.crashquickencount=crashquickencount;
  }
  /**
   *本段行驶平均车速 
   */
  public String getAvgspeed()
  {
    return avgspeed;
  }

  public void setAvgspeed(String avgspeed){
    this.avgspeed=avgspeed;
  }
  /**
   *本段行驶最高海拔 
   */
  public String getMaxhydrology()
  {
    return maxhydrology;
  }

  public void setMaxhydrology(String maxhydrology){
    this.maxhydrology=maxhydrology;
  }
  /**
   *本段行驶最高倾角 
   */
  public String getMaxturn()
  {
    return maxturn;
  }

  public void setMaxturn(String maxturn){
    this.maxturn=maxturn;
  }
  /**
   *本段行驶平均电压 
   */
  public String getVoltage()
  {
    return voltage;
  }

  public void setVoltage(String voltage){
    this.voltage=voltage;
  }
  /**
   *百公里油耗 
   */
  public String getAvgoily()
  {
    return avgoily;
  }

  public void setAvgoily(String avgoily){
    this.avgoily=avgoily;
  }
  /**
   *疲劳驾驶时间 
   */
  public String getFatiguetime()
  {
    return fatiguetime;
  }

  public void setFatiguetime(String fatiguetime){
    this.fatiguetime=fatiguetime;
  }
  /**
   *路程起始站点 
   */
  public String getRouteBeginAddr()
  {
    return routeBeginAddr;
  }

  public void setRouteBeginAddr(String routeBeginAddr){
    this.routeBeginAddr=routeBeginAddr;
  }
  /**
   *路程终点站点 
   */
  public String getRouteEndAddr()
  {
    return routeEndAddr;
  }

  public void setRouteEndAddr(String routeEndAddr){
    this.routeEndAddr=routeEndAddr;
  }
  /**
   *评价分数 
   */
  public String getApprScore()
  {
    return apprScore;
  }

  public void setApprScore(String apprScore){
    this.apprScore=apprScore;
  }
  /**
   *总用时 
   */
  public String getRouteConsumTime()
  {
    return routeConsumTime;
  }

  public void setRouteConsumTime(String routeConsumTime){
    this.routeConsumTime=routeConsumTime;
  }

  public String getStarttime_s(){
	return starttime_s;
}

public void setStarttime_s(String starttime_s){
	this.starttime_s=starttime_s;
}

public String getEndtime_s(){
	return endtime_s;
}

public void setEndtime_s(String endtime_s){
	this.endtime_s=endtime_s;
}

	/**
	 * Rank getters return the raw text, or null when the response lacked the element.
	 */
	public String getGradeRank() {
		return gradeRank;
	}
	
	public void setGradeRank(String gradeRank) {
		this.gradeRank = gradeRank;
	}
	
	public String getTotalOilRank() {
		return totalOilRank;
	}
	
	public void setTotalOilRank(String totalOilRank) {
		this.totalOilRank = totalOilRank;
	}
	
	public String getAvgOilRank() {
		return avgOilRank;
	}
	
	public void setAvgOilRank(String avgOilRank) {
		this.avgOilRank = avgOilRank;
	}

}
