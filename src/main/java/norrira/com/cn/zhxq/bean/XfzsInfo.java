package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 消防知识
 */
@Root
public class XfzsInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}
