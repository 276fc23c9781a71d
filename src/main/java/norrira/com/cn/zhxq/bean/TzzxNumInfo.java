/*
 * Holds two notification counts, personal and public, as strings, each annotated as optional for
 * Simple XML; the class has no @Root annotation and does not implement Serializable.
 */
package norrira.com.cn.zhxq.bean;

import org.simpleframework.xml.ElementList;

public class TzzxNumInfo {
    @ElementList(required = false)
    private String prinotice;//个人通知数量

    @ElementList(required = false)
    private String pubnotice;//公共通知数量

    public String getPrinotice() {
        return prinotice;
    }

    public void setPrinotice(String prinotice) {
        this.prinotice = prinotice;
    }

    public String getPubnotice() {
        return pubnotice;
    }

    public void setPubnotice(String pubnotice) {
        this.pubnotice = pubnotice;
    }
}
