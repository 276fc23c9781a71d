/*
 * Holds one parsed server reply for a pending bill lookup: a status and error text, the order
 * total, the house number, a payment account and two key fields, and the list of bill line items.
 * Simple XML fills each field from the element with the same name, and every element is optional,
 * so any field whose element is absent stays null.
 */
package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 代缴费明细列表信息
 */
@Root
public class ShjfZdInfoResult implements Serializable {
    private static final long serialVersionUID = 1L;

    @Element(required = false)
    private String state;//查询状态
    @Element(required = false)
    private String msg;//错误原因
    /**
     * Kept as text exactly as received; callers must parse it before doing arithmetic and must
     * handle null.
     */
    @Element(required = false)
    private String totalprice;//订单总金额
    @Element(required = false)
    private String houseno;//房屋编号
    @Element(required = false)
    private String zfbno;//支付宝支付 账号
    @Element(required = false)
    private String privatekey;
    @Element(required = false)
    private String publickey;

    /**
     * Each child element becomes a ShjfZdInfo; the list starts as an empty ArrayList, so a reply
     * with no line items leaves an empty list rather than null.
     */
    @ElementList(required = false, type = ShjfZdInfo.class)
    private List<ShjfZdInfo> info = new ArrayList<ShjfZdInfo>();

    public String getState() {

        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTotalprice() {
        return totalprice;
    }

    public void setTotalprice(String totalprice) {
        this.totalprice = totalprice;
    }

    public String getHouseno() {
        return houseno;
    }

    public void setHouseno(String houseno) {
        this.houseno = houseno;
    }


    public List<ShjfZdInfo> getInfo() {
        return info;
    }

    /**
     * Stores the given list itself, not a copy, so later changes by the caller show through
     * getInfo; passing null makes getInfo return null.
     */
    public void setInfo(List<ShjfZdInfo> info) {
        this.info = info;
    }

    public String getZfbno() {
        return zfbno;
    }

    public void setZfbno(String zfbno) {
        this.zfbno = zfbno;
    }

    public String getPrivatekey() {
        return privatekey;
    }

    public void setPrivatekey(String privatekey) {
        this.privatekey = privatekey;
    }

    public String getPublickey() {
        return publickey;
    }

    public void setPublickey(String publickey) {
        this.publickey = publickey;
    }

}
