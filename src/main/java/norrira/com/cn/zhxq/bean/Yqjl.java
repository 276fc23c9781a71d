/*
 * Holds three optional text fields parsed by Simple XML, a name, a log time and a delete date,
 * each matched to the element of the same name; the class has no @Root annotation.
 */
package norrira.com.cn.zhxq.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class Yqjl implements Serializable{
	@Element(required = false)
	private String EltavexName;

	@Element(required = false)
	private String Logtime;

	@Element(required = false)
	private String DelDate;

	public String getEltavexName() {
		return EltavexName;
	}

	public void setEltavexName(String eltavexName) {
		EltavexName = eltavexName;
	}

	public String getLogtime() {
		return Logtime;
	}

	public void setLogtime(String logtime) {
		Logtime = logtime;
	}

	public String getDelDate() {
		return DelDate;
	}

	public void setDelDate(String delDate) {
		DelDate = delDate;
	}
}
