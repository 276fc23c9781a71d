package norrira.com.cn.zhxq.activity.zntc;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 车牌号前缀：省份简称和发牌机关代号（字母，不含 I、O）
 */
public class CarNoData {

	private static final String PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼";
	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M", "N", "P", "Q",
			"R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	public static Map<String, String[]> setCarNoData() {
		Map<String, String[]> map = new LinkedHashMap<String, String[]>();
		for (int i = 0; i < PROVINCES.length(); i++) {
			map.put(PROVINCES.substring(i, i + 1), LETTERS);
		}
		return map;
	}
}
