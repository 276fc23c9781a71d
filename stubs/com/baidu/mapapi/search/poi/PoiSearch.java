/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi): no map engine or search service here. The map keeps the overlays
 * and state the app gives it (nothing is drawn); a nearby place search asks the stand-in server's place list
 * (/place/v2/search, see standin.ZbfwRoutes); a place's details ask /place/v2/detail.
 */
package com.baidu.mapapi.search.poi;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import norrira.com.cn.net.ServerSetting;

/** A nearby search asks the stand-in place service (through ServerSetting) and answers on the main thread. */
public class PoiSearch {

	private OnGetPoiSearchResultListener listener;

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public boolean searchNearby(final PoiNearbySearchOption option) {
		final OnGetPoiSearchResultListener l = listener;
		if (l == null) {
			return true;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final PoiResult result = nearby(option);
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						l.onGetPoiResult(result);
					}
				});
			}
		}).start();
		return true;
	}

	public boolean searchPoiDetail(final PoiDetailSearchOption option) {
		final OnGetPoiSearchResultListener l = listener;
		if (l == null) {
			return true;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final PoiDetailResult result = detail(option);
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						l.onGetPoiDetailResult(result);
					}
				});
			}
		}).start();
		return true;
	}

	/** A place's details from the (stand-in) Baidu place service. */
	private static PoiDetailResult detail(PoiDetailSearchOption option) {
		PoiDetailResult result = new PoiDetailResult();
		try {
			JSONObject o = new JSONObject(get(ServerSetting.resolve("http://api.map.baidu.com/place/v2/detail") + "?uid="
					+ URLEncoder.encode(option.uid == null ? "" : option.uid, "UTF-8") + "&output=json"));
			if (o.optInt("status") != 0) {
				result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
				return result;
			}
			JSONObject r = o.getJSONObject("result");
			JSONObject info = r.optJSONObject("detail_info");
			info = info == null ? new JSONObject() : info;
			result.name = r.optString("name");
			result.address = r.optString("address");
			result.telephone = r.optString("telephone");
			result.detailUrl = info.optString("detail_url");
			result.price = info.optDouble("price", 0);
			result.overallRating = info.optDouble("overall_rating", 0);
			result.environmentRating = info.optDouble("environment_rating", 0);
			result.facilityRating = info.optDouble("facility_rating", 0);
			result.hygieneRating = info.optDouble("hygiene_rating", 0);
			result.serviceRating = info.optDouble("service_rating", 0);
			result.tasteRating = info.optDouble("taste_rating", 0);
			result.error = SearchResult.ERRORNO.NO_ERROR;
		} catch (Exception e) {
			result.error = SearchResult.ERRORNO.NETWORK_ERROR;
		}
		return result;
	}

	private static String get(String url) throws java.io.IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream in = conn.getInputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}

	/** The place search of the (stand-in) Baidu place service, through the app's server setting. */
	private static PoiResult nearby(PoiNearbySearchOption option) {
		PoiResult result = new PoiResult();
		try {
			String url = ServerSetting.resolve("http://api.map.baidu.com/place/v2/search") + "?query="
					+ URLEncoder.encode(option.keyword == null ? "" : option.keyword, "UTF-8") + "&location="
					+ (option.location == null ? "0,0" : option.location.latitude + "," + option.location.longitude)
					+ "&radius=" + option.radius + "&output=json";
			JSONArray rows = new JSONObject(get(url)).getJSONArray("results");
			for (int i = 0; i < rows.length(); i++) {
				JSONObject o = rows.getJSONObject(i);
				PoiInfo p = new PoiInfo();
				p.name = o.optString("name");
				p.uid = o.optString("uid");
				p.address = o.optString("address");
				p.city = o.optString("city");
				p.phoneNum = o.optString("telephone");
				JSONObject loc = o.getJSONObject("location");
				p.location = new LatLng(loc.getDouble("lat"), loc.getDouble("lng"));
				result.pois.add(p);
			}
			result.error = rows.length() == 0 ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR;
		} catch (Exception e) {
			result.error = SearchResult.ERRORNO.NETWORK_ERROR;
		}
		return result;
	}

	public void destroy() {
		listener = null;
	}
}
