package norrira.com.cn.zhxq.activity.zntc;

/**
 * 选择品牌（brandid）下的车辆型号，返回 name、modelid
 */
public class SelectCarXhActivity extends SelectCarPpActivity {

	@Override
	protected String getTitleText() {
		return "选择型号";
	}

	@Override
	protected String getUrl() {
		return "http://203.0.113.10:8080/zhxq/zhxq_car_model.flow";
	}
}
