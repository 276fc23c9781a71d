/*
 * Holds one coupon entry parsed from XML: a serial number and password, a selection flag, the
 * usage principle, product limits, rules, usable terminals and online usage method, plus a name,
 * amount, expiry and a state code with its display name. Each field maps to the element of the
 * identical name, all optional, so any missing one reads as null. Every value is a string, and
 * nothing is parsed or validated here.
 */
package norrira.com.cn.zhxq.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 普惠 优惠券 List 单个 实体
 */
@Root
public class YhqInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    @Element(required = false)
    private String SerialNo;//序列号
    @Element(required = false)
    private String PassWD;//密码
    /**
     * setFlagShow replaces this value freely; nothing here links it to state or statename.
     */
    @Element(required = false)
    private String FlagShow;//是否选中

    @Element(required = false)
    private String UsePrinciple;//使用原则

    @Element(required = false)
    private String ProductLimit;//产品限制
    @Element(required = false)
    private String UseRule;//使用规则
    @Element(required = false)
    private String CouponTerminal;//可用终端

    @Element(required = false)
    private String OperationMethod;//线上使用方法
    @Element(required = false)
    private String DiscountName;//获奖优惠券名称
    /**
     * The amount is text; parse it before adding coupon values together, and treat null as an
     * absent element.
     */
    @Element(required = false)
    private String Amt;//获奖优惠券金额
    /**
     * Date text in the server's format; no date parsing or expiry check happens here.
     */
    @Element(required = false)
    private String Expiry;//有效日期
    /**
     * state holds the code and statename the text to show; they are separate elements, and this
     * class does not derive one from the other.
     */
    @Element(required = false)
    private String state;//优惠券状态

    @Element(required = false)
    private String statename;//优惠券状态名称

    public String getAmt() {
        return Amt;
    }

    public void setAmt(String amt) {
        Amt = amt;
    }

    public String getDiscountName() {
        return DiscountName;
    }

    public void setDiscountName(String discountName) {
        DiscountName = discountName;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStatename() {
        return statename;
    }

    public void setStatename(String statename) {
        this.statename = statename;
    }

    public String getExpiry() {
        return Expiry;
    }

    public void setExpiry(String expiry) {
        Expiry = expiry;
    }

    public String getUsePrinciple() {
        return UsePrinciple;
    }

    public void setUsePrinciple(String usePrinciple) {
        UsePrinciple = usePrinciple;
    }

    public String getProductLimit() {
        return ProductLimit;
    }

    public void setProductLimit(String productLimit) {
        ProductLimit = productLimit;
    }

    public String getUseRule() {
        return UseRule;
    }

    public void setUseRule(String useRule) {
        UseRule = useRule;
    }

    public String getCouponTerminal() {
        return CouponTerminal;
    }

    public void setCouponTerminal(String couponTerminal) {
        CouponTerminal = couponTerminal;
    }

    public String getOperationMethod() {
        return OperationMethod;
    }

    public void setOperationMethod(String operationMethod) {
        OperationMethod = operationMethod;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getSerialNo() {
        return SerialNo;
    }

    public void setSerialNo(String serialNo) {
        SerialNo = serialNo;
    }

    public String getPassWD() {
        return PassWD;
    }

    public void setPassWD(String passWD) {
        PassWD = passWD;
    }

    public String getFlagShow() {
        return FlagShow;
    }

    public void setFlagShow(String flagShow) {
        FlagShow = flagShow;
    }
}
