package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 平安手表轨迹日期
 */
@Root
public class PaxbDateInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String date;

	@Element(required = false)
	private String nextDate;

	@Element(required = false)
	private String week;

	public PaxbDateInfo(String date, String nextDate, String week) {
		this.date = date;
		this.nextDate = nextDate;
		this.week = week;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getNextDate() {
		return nextDate;
	}

	public void setNextDate(String nextDate) {
		this.nextDate = nextDate;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}
}
