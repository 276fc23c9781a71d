package com.beltabex.sdk.domain.pojo;

/**
 * 二维码钥匙：二维码内容、房间地址、物业 logo 与广告图地址.
 */
public class QRCode {

  private String data;
  private String address;
  private String logo;
  private String commercial;

  public String getData() {
    return data;
  }

  public void setData(String data) {
    this.data = data;
  }

  public String getAddress() {
    return address;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public String getLogo() {
    return logo;
  }

  public void setLogo(String logo) {
    this.logo = logo;
  }

  public String getCommercial() {
    return commercial;
  }

  public void setCommercial(String commercial) {
    this.commercial = commercial;
  }
}
