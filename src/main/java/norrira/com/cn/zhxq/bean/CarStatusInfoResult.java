package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 车辆停车状态
 */
@Root
public class CarStatusInfoResult implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String state;

	@Element(required = false)
	private String msg;

	@Element(required = false)
	private String carNumber;

	@Element(required = false)
	private String carModel;

	@Element(required = false)
	private CarStatusInfo carStatusInfo;

	@ElementList(required = false, type = CarStatusInfo.class)
	private List<CarStatusInfo> info = new ArrayList<CarStatusInfo>();

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getCarNumber() {
		return carNumber;
	}

	public void setCarNumber(String carNumber) {
		this.carNumber = carNumber;
	}

	public String getCarModel() {
		return carModel;
	}

	public void setCarModel(String carModel) {
		this.carModel = carModel;
	}

	public CarStatusInfo getCarStatusInfo() {
		return carStatusInfo;
	}

	public void setCarStatusInfo(CarStatusInfo carStatusInfo) {
		this.carStatusInfo = carStatusInfo;
	}

	public List<CarStatusInfo> getInfo() {
		return info;
	}

	public void setInfo(List<CarStatusInfo> info) {
		this.info = info;
	}
}
