package norrira.com.cn.zhxq.activity.zbfw;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 当前位置：定位成功后保存城市、经纬度和地址，并通知界面刷新
 */
public class LocationCurrentPoint {

	public static String city = "";
	public static double latitude;
	public static double longitude;
	public static String address = "";

	public interface LocationCallBack {
		void refresh();
	}

	private final LocationClient mLocClient;
	private LocationCallBack callBack;

	public LocationCurrentPoint(Context context) {
		mLocClient = new LocationClient(context.getApplicationContext());
	}

	public void setLocationCallBack(LocationCallBack callBack) {
		this.callBack = callBack;
	}

	/** 开始定位 */
	public void initParam() {
		mLocClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				if (location == null || location.getLocType() == BDLocation.TypeServerError) {
					return;
				}
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				city = location.getCity() == null ? "" : location.getCity();
				address = location.getAddrStr() == null ? "" : location.getAddrStr();
				mLocClient.stop();
				if (callBack != null) {
					callBack.refresh();
				}
			}

			@Override
			public void onReceivePoi(BDLocation poiLocation) {
			}
		});
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	public void onDestroy() {
		mLocClient.stop();
	}
}
