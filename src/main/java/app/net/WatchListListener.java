/*
 * Converts the watch-list response into IntercomMonitorBean objects for a WatchResponseListener.
 * Each element of the watchList array becomes one bean. Each field is read in its own try, so a
 * missing or mistyped field is logged and left at its default while the other fields still fill
 * in. A body that is not a JSON object goes to onError with the raw response. A missing watchList
 * array still reports success, with an empty list.
 */
package app.net;

import com.telvozo.cloud.intercom.entity.IntercomMonitorBean;
import com.telvozo.cloud.intercom.listener.OnResponseListener;
import com.telvozo.cloud.intercom.listener.WatchResponseListener;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WatchListListener implements OnResponseListener {
	public final WatchResponseListener listener;
	
	public WatchListListener(WatchResponseListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onError(String error) {
		listener.onError(error);
		IntercomLogUtils.e("HttpPostUtil", "getWatchListerror:" + error);
	}

	@Override
	public void onSuccess(String response) {
		IntercomLogUtils.e("HttpPostUtil", "getWatchListSuccess:" + response);
		
		List<IntercomMonitorBean> monitorBeanList = new ArrayList<IntercomMonitorBean>();
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(response);
		} catch (JSONException e) {
			IntercomLogUtils.e("HttpPostUtil", "neighNoE" + e);
		}
		
		if (jsonObject != null) {
			JSONArray jsonArray = jsonObject.optJSONArray("watchList");
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					IntercomMonitorBean bean = new IntercomMonitorBean();
					JSONObject monitorObj = null;
					try {
						// optJSONObject returns null for a non-object element, and getString on
						// null then throws NullPointerException, which these catches do not
						// handle.
						monitorObj = jsonArray.optJSONObject(i);
						bean.neighNo = monitorObj.getString("neighNo");
					} catch (JSONException e) {
						IntercomLogUtils.e("HttpPostUtil", "neighNoE" + e);
					}
	
					try {
						bean.deviceNo = monitorObj.getString("deviceNo");
					} catch (JSONException e) {
						IntercomLogUtils.e("HttpPostUtil", "deviceNoE" + e);
					}
	
					try {
						bean.deviceName = monitorObj.getString("deviceName");
					} catch (JSONException e) {
						IntercomLogUtils.e("HttpPostUtil", "deviceNameE" + e);
					}
	
					try {
						bean.deviceId = monitorObj.getLong("deviceId");
					} catch (JSONException e) {
						IntercomLogUtils.e("HttpPostUtil", "deviceIdE" + e);
					}
	
					try {
						bean.isOpened = monitorObj.getInt("isOpened");
					} catch (JSONException e) {
						IntercomLogUtils.e("HttpPostUtil", "isOpenedE" + e);
					}
	
					try {
						bean.sn = monitorObj.getString("sn");
					} catch (JSONException e) {
						IntercomLogUtils.e("HttpPostUtil", "snE" + e);
					}
					
					try {
						bean.deviceMark = monitorObj.getString("deviceMark");
					} catch (JSONException e) {
						IntercomLogUtils.e("HttpPostUtil", "deviceMarkE" + e);
					}
					
					// A bean is added even when every field failed, so the list matches the
					// array's length element for element.
					monitorBeanList.add(bean);
				}
			}
			// Success is reported for any parsable object, since no code or status field is
			// checked.
			listener.onSuccess(monitorBeanList);
		} else {
			listener.onError(response);
		}
	}
}
