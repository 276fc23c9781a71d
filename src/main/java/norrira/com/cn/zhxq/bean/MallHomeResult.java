/*
 * Groups the parts of a mall home page read from XML: an array of image strings and three lists
 * whose entries are built as MallHomehotSelling, MallHomeproductTypes and MallHomerecommends. The
 * lists start empty, so a missing section yields an empty list.
 */
package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * @ClassName:MallHomeResult
 * @Description:商城首页
 */
public class MallHomeResult implements Serializable {
	/**
	 * Unlike the three lists, this array has no initial value, so getAdImages returns null when
	 * the element is missing and callers must check before iterating.
	 */
	@Element(required=false)
	private String[] adImages;//首页轮播图片
	@ElementList(required=false,type=MallHomehotSelling.class)
	private List<MallHomehotSelling> hotSelling = new ArrayList<MallHomehotSelling>();
	@ElementList(required=false,type=MallHomeproductTypes.class)
	private List<MallHomeproductTypes> productTypes = new ArrayList<MallHomeproductTypes>();
	@ElementList(required=false,type=MallHomerecommends.class)
	private List<MallHomerecommends> recommends = new ArrayList<MallHomerecommends>();
	public String[] getAdImages() {
		return adImages;
	}
	public void setAdImages(String[] adImages) {
		this.adImages = adImages;
	}
	public List<MallHomehotSelling> getHotSelling() {
		return hotSelling;
	}
	public void setHotSelling(List<MallHomehotSelling> hotSelling) {
		this.hotSelling = hotSelling;
	}
	public List<MallHomeproductTypes> getProductTypes() {
		return productTypes;
	}
	public void setProductTypes(List<MallHomeproductTypes> productTypes) {
		this.productTypes = productTypes;
	}
	public List<MallHomerecommends> getRecommends() {
		return recommends;
	}
	public void setRecommends(List<MallHomerecommends> recommends) {
		this.recommends = recommends;
	}


	
}
