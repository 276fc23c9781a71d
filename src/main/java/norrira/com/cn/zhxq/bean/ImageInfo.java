/*
 * Holds one optional picture URL, which Simple XML reads from an element named pictUrl.
 */
package norrira.com.cn.zhxq.bean;

import org.simpleframework.xml.Element;

/**
 * 用户图片对像
 */
public class ImageInfo {
  public ImageInfo() {

  }

  @Element(required = false)
  private String pictUrl;

  public String getPictUrl() {
    return pictUrl;
  }

  public void setPictUrl(String pictUrl) {
    this.pictUrl = pictUrl;
  }

}
