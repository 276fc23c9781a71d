package norrira.com.cn.zhxq.bean;

import java.util.ArrayList;
import java.util.List;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 小区的门禁钥匙列表
 */
@Root
public class EltavexByGardenIdListResult {

	@Element(required = false)
	private String ret;

	@ElementList(required = false, type = EltavexResult.class)
	private List<EltavexResult> info = new ArrayList<EltavexResult>();

	public String getRet() {
		return ret;
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

	public List<EltavexResult> getInfo() {
		return info;
	}

	public void setInfo(List<EltavexResult> info) {
		this.info = info;
	}
}
