package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 选择的图片文件
 */
@Root
public class FileInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String filename;

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}
}
