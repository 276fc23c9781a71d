/*
 * Holds server-supplied system settings parsed from XML: a service address, a checksum key,
 * minimum and current version strings with release notes, and download and share links. All
 * elements are optional and map by field name, so absent ones stay null. Unlike most beans here it
 * does not implement Serializable.
 */
package norrira.com.cn.zhxq.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 系统版本信息
 *
 */
@Root
public class SysInfo {
    @Element(required = false)
    private String serviceurl;

    @Element(required = false)
    private String md5key;

    /**
     * minversion and version are plain strings with no parsing here; any ordering between them is
     * left to the caller.
     */
    @Element(required = false)
    private String minversion;

    @Element(required = false)
    private String version;

    @Element(required = false)
    private String versionmemo;

    @Element(required = false)
    private String downloadurl;

    @Element(required = false)
    private String shareurl;

    public String getServiceurl() {
        return serviceurl;
    }

    public void setServiceurl(String serviceurl) {
        this.serviceurl = serviceurl;
    }

    public String getMd5key() {
        return md5key;
    }

    public void setMd5key(String md5key) {
        this.md5key = md5key;
    }

    public String getMinversion() {
        return minversion;
    }

    public void setMinversion(String minversion) {
        this.minversion = minversion;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersionmemo() {
        return versionmemo;
    }

    public void setVersionmemo(String versionmemo) {
        this.versionmemo = versionmemo;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }
}
