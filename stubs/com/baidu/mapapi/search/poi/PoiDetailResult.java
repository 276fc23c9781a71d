/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi): no map engine or search service here. The map keeps the overlays
 * and state the app gives it (nothing is drawn); a nearby place search asks the stand-in server's place list
 * (/place/v2/search, see standin.ZbfwRoutes).
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/** 地点详情：名称、地址、电话、详情页、人均价格和各项评分 */
public class PoiDetailResult extends SearchResult {

	String name;
	String address;
	String telephone;
	String detailUrl;
	double price;
	double overallRating, environmentRating, facilityRating, hygieneRating, serviceRating, tasteRating;

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getDetailUrl() {
		return detailUrl;
	}

	public double getPrice() {
		return price;
	}

	public double getOverallRating() {
		return overallRating;
	}

	public double getEnvironmentRating() {
		return environmentRating;
	}

	public double getFacilityRating() {
		return facilityRating;
	}

	public double getHygieneRating() {
		return hygieneRating;
	}

	public double getServiceRating() {
		return serviceRating;
	}

	public double getTasteRating() {
		return tasteRating;
	}
}
