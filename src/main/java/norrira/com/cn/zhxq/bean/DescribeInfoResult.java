/*
 * Carries a state and message pair plus identifiers, an amount and a remark, each mapped by Simple
 * XML from a same-named optional child element, with absent elements leaving the field null. All
 * values stay strings, so the amount is neither parsed nor validated here.
 */
package norrira.com.cn.zhxq.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class DescribeInfoResult {
  @Element(required = false)
  private String state;
  @Element(required = false)
  private String msg;
  @Element(required = false)
  private String moneyid;
  @Element(required = false)
  private String orderId;
  /**
   * The element name comes from this field spelling, so renaming the field changes which element
   * it expects.
   */
  @Element(required = false)
  private String rechangeAmt;
  @Element(required = false)
  private String remark;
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
  public String getMoneyid() {
    return moneyid;
  }
  public void setMoneyid(String moneyid) {
    this.moneyid = moneyid;
  }
  public String getOrderId() {
    return orderId;
  }
  public void setOrderId(String orderId) {
    this.orderId = orderId;
  }
  public String getRechangeAmt() {
    return rechangeAmt;
  }
  public void setRechangeAmt(String rechangeAmt) {
    this.rechangeAmt = rechangeAmt;
  }
  public String getRemark() {
    return remark;
  }
  public void setRemark(String remark) {
    this.remark = remark;
  }
}
