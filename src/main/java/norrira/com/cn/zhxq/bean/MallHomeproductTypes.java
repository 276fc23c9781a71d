/*
 * Binds one category entry as five optional string elements, each with a getter and setter.
 * MallHomeResult collects these entries in its productTypes list, and any missing element leaves
 * its field null.
 */
package norrira.com.cn.zhxq.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * @ClassName:MallHomeproductTypes
 * @Description:商城分类
 */
public class MallHomeproductTypes implements Serializable {
	
	private static final long serialVersionUID = 1L;
	@Element(required=false)
	private String pmcID;
	@Element(required=false)
	private String ptID;
	@Element(required=false)
	private String ptIconUrl;
	@Element(required=false)
	private String ptName;
	/**
	 * Held as text and never compared with ptID here, so any relation between one entry's
	 * ptParentID and another's ptID is left to callers.
	 */
	@Element(required=false)
	private String ptParentID;
	public String getPmcID() {
		return pmcID;
	}
	public void setPmcID(String pmcID) {
		this.pmcID = pmcID;
	}
	public String getPtID() {
		return ptID;
	}
	public void setPtID(String ptID) {
		this.ptID = ptID;
	}
	public String getPtIconUrl() {
		return ptIconUrl;
	}
	public void setPtIconUrl(String ptIconUrl) {
		this.ptIconUrl = ptIconUrl;
	}
	public String getPtName() {
		return ptName;
	}
	public void setPtName(String ptName) {
		this.ptName = ptName;
	}
	public String getPtParentID() {
		return ptParentID;
	}
	public void setPtParentID(String ptParentID) {
		this.ptParentID = ptParentID;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	

	
}
