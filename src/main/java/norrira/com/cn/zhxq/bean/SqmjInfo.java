/*
 * Holds one record parsed from XML by Simple XML: an id, the name and affiliation fields, contact
 * details, an area code, a picture path, and like and dislike counters with their flags. Each
 * field maps to the element of the same name, including its capital letters, and all are optional,
 * so a missing element leaves the field null. The class is Serializable with a fixed version id,
 * so instances can be written with Java serialization.
 */
package norrira.com.cn.zhxq.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class SqmjInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @Element(required = false)
    private String gid;

    /**
     * The element must be named PoliceName exactly, because XML names are case-sensitive and
     * Simple XML takes the element name from the field name; renaming the field changes which
     * element is read.
     */
    @Element(required = false)
    private String PoliceName;//归属信息
    @Element(required = false)
    private String Station;//归属信息
    @Element(required = false)
    private String Community;//归属信息
    @Element(required = false)
    private String PoliceId;
    @Element(required = false)
    private String PhoneNum;//电话号
    @Element(required = false)
    private String WeiXin;//微信号路径

    @Element(required = false)
    private String Areacode;//行政区域代码

    @Element(required = false)
    private String picurl;//头像路径

    /**
     * The counts arrive as strings; code that adds to them or compares them must parse them first
     * and handle null when the element is missing.
     */
    @Element(required = false)
    private String Zan;//点赞人数
    @Element(required = false)
    private String Cai;//菜人数
    /**
     * The flag fields are plain text like the counts, and nothing in this class ties a flag to its
     * matching counter.
     */
    @Element(required = false)
    private String FlagZan;//点赞人员
    @Element(required = false)
    private String FlagCai;//菜人员
    @Element(required = false)
    private String Cnt;//点赞、菜数量统计

    public String getPoliceName() {
        return PoliceName;
    }

    public void setPoliceName(String policeName) {
        PoliceName = policeName;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getStation() {
        return Station;
    }

    public void setStation(String station) {
        Station = station;
    }

    public String getCommunity() {
        return Community;
    }

    public void setCommunity(String community) {
        Community = community;
    }

    public String getPhoneNum() {
        return PhoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        PhoneNum = phoneNum;
    }

    public String getWeiXin() {
        return WeiXin;
    }

    public void setWeiXin(String weiXin) {
        WeiXin = weiXin;
    }

    public String getAreacode() {
        return Areacode;
    }

    public void setAreacode(String areacode) {
        Areacode = areacode;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    /**
     * Returns the constant 1 used as the serialization version; it reads no instance state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getPoliceId() {
        return PoliceId;
    }

    public void setPoliceId(String policeId) {
        PoliceId = policeId;
    }

    public String getZan() {
        return Zan;
    }

    public void setZan(String zan) {
        Zan = zan;
    }

    public String getCai() {
        return Cai;
    }

    public void setCai(String cai) {
        Cai = cai;
    }

    public String getFlagZan() {
        return FlagZan;
    }

    public void setFlagZan(String flagZan) {
        FlagZan = flagZan;
    }

    public String getFlagCai() {
        return FlagCai;
    }

    public void setFlagCai(String flagCai) {
        FlagCai = flagCai;
    }

    public String getCnt() {
        return Cnt;
    }

    public void setCnt(String cnt) {
        Cnt = cnt;
    }
}
