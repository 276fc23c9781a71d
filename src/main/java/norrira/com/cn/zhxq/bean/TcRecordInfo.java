/*
 * Holds one parking record parsed from XML: the car park's id, name and address, the plate and
 * vehicle type, the entry time and stay duration, the amount and payment state, and a stay id.
 * Every element is optional and matched to the field of the same name, so absent values are null.
 * No field is converted or checked here, and the class does not implement Serializable.
 */
package norrira.com.cn.zhxq.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class TcRecordInfo {

    @Element(required = false)
    private String parkId;//车场Id

    @Element(required = false)
    private String parkName;//车场名称
    @Element(required = false)
    private String parkAddr;//车场地址

    /**
     * Text as sent; parse before summing or formatting, and expect null when the element is
     * absent.
     */
    @Element(required = false)
    private String payAmount;//支付

    @Element(required = false)
    private String carModel;//车型
    @Element(required = false)
    private String payState;//支付状态
    /**
     * Both time values stay as text in whatever format the server sends; no date parsing happens
     * here.
     */
    @Element(required = false)
    private String inTime;//入场时间

    @Element(required = false)
    private String stayTime;//停车时长

    /**
     * Read separately from parkId and plateNo; the element must be named stayId exactly.
     */
    @Element(required = false)
    private String stayId;

    @Element(required = false)
    private String plateNo;

    public String getParkId() {
        return parkId;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getPayState() {
        return payState;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }

    public String getInTime() {
        return inTime;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public String getStayTime() {
        return stayTime;
    }

    public void setStayTime(String stayTime) {
        this.stayTime = stayTime;
    }

    public String getStayId() {
        return stayId;
    }

    public void setStayId(String stayId) {
        this.stayId = stayId;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public String getParkAddr() {
        return parkAddr;
    }

    public void setParkAddr(String parkAddr) {
        this.parkAddr = parkAddr;
    }
}
