/*
 * Holds one won-coupon record parsed from XML: the user id, a total, the coupon id, name, expiry,
 * picture address, amount, state, usage rule and a selection flag. Fields map to elements with
 * exactly the same names and mixed capitals, all optional. It shares several fields with YhqInfo
 * but no code, so a change to one class does not reach the other.
 */
package norrira.com.cn.zhxq.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 普惠获奖优惠券  单个实体
 */
@Root
public class YhqResult implements Serializable {
    private static final long serialVersionUID = 1L;
    @Element(required = false)
    private String uid;//用户id
    /**
     * The field is lower-case cnt, so the element must be named cnt; the total is text and needs
     * parsing before use in sums.
     */
    @Element(required = false)
    private String cnt;//优惠券总额
    @Element(required = false)
    private String DiscountId;//优惠券id
    @Element(required = false)
    private String DiscountName;//获奖优惠券名称
    @Element(required = false)
    private String Expiry;//有效日期
    @Element(required = false)
    private String PicUrl;//获奖优惠券图片URL
    /**
     * A text amount kept apart from cnt; nothing here checks that the amounts add up to the total.
     */
    @Element(required = false)
    private String Amt;//获奖优惠券金额
    @Element(required = false)
    private String state;//优惠券状态
    @Element(required = false)
    private String UseRule;//使用规则
    /**
     * A raw flag string; setFlagShow changes only this object, and nothing in this class reads it.
     */
    @Element(required = false)
    private String FlagShow;//是否选中

    public String getCnt() {
        return cnt;
    }

    public void setCnt(String cnt) {
        this.cnt = cnt;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDiscountId() {
        return DiscountId;
    }

    public void setDiscountId(String discountId) {
        DiscountId = discountId;
    }

    public String getDiscountName() {
        return DiscountName;
    }

    public void setDiscountName(String discountName) {
        DiscountName = discountName;
    }

    public String getExpiry() {
        return Expiry;
    }

    public void setExpiry(String expiry) {
        Expiry = expiry;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public String getAmt() {
        return Amt;
    }

    public void setAmt(String amt) {
        Amt = amt;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getUseRule() {
        return UseRule;
    }

    public void setUseRule(String useRule) {
        UseRule = useRule;
    }

    public String getFlagShow() {
        return FlagShow;
    }

    public void setFlagShow(String flagShow) {
        FlagShow = flagShow;
    }
}
