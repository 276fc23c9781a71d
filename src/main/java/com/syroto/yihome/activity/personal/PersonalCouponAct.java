/*
 * Shows the user's coupons page by page in an XListView, with pull-to-refresh and load-more. The
 * static onRefreshBoolean flag allows only one request at a time: it is cleared when a load starts
 * and set again in onAfter, and while it is clear the user gets a wait toast instead. Refresh
 * empties rows and restarts at offset 0, while load-more keeps them and moves the offset on.
 * Returning from PersonalCouponInfoAct reloads from the start.
 */
package com.syroto.yihome.activity.personal;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.personal.adapter.PersonalCouponAdt;
import com.syroto.yihome.activity.personal.moble.PersonalCouponBean;
import com.syroto.yihome.base.BaseXListAct;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.util.XListViewUtil;
import com.syroto.yihome.util.YHToastUtil;
import com.solbelor.pullref.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

/**
 * My Coupon
 */
public class PersonalCouponAct extends BaseXListAct {
	private PersonalCouponAdt adapter;
	private List<PersonalCouponBean> rows = new ArrayList<PersonalCouponBean>();
	/**
	 * Page size used both to compute the sent "limit" and to advance offset on load-more.
	 */
	private int limit = 10;
	private int offset = 0;// 数据偏移量
	/**
	 * True means no coupon request is pending. Because it is static, every instance of this
	 * activity shares it.
	 */
	private static boolean onRefreshBoolean = true;

	@Override
	protected void setLayoutAndInit() {
		setAbContentView(R.layout.activity_personal_coupon);
		getTitleBar().setTitleText("我的优惠券");
		setToBack();
	}

	@Override
	protected void initView() {
		xListView = (XListView) findViewById(R.id.myorderformlist);
		adapter = new PersonalCouponAdt(context, rows);
		XListViewUtil.initXListView(context, xListView, adapter, iXListViewListener, itemClickListener);
		// Stays hidden until a reply brings at least one coupon.
		xListView.setVisibility(View.GONE);
	}

	@Override
	protected void setViewOper() {

	}

	@Override
	protected void setOtherOper() {
		// Behaves like a pull-to-refresh: it clears rows and restarts at offset 0, unless a
		// request is still pending.
		if (onRefreshBoolean) {
			rows.clear();
			offset = 0;
			onRefreshBoolean = false;
			load();
		} else {
			YHToastUtil.YIHOMEToast(context, "正在获取，请稍后...");
		}
	}

	public void load() {
		mapParam.clear();
		// "limit" is sent as offset plus page size, not page size alone: at offset 10 the request
		// carries limit=20 and offset=10.
		mapParam.put("limit", offset + limit + "");
		mapParam.put("offset", offset + "");
		postGetCouponList(mapParam);
	}

	// 不断刷新，加载数据
	XListView.IXListViewListener iXListViewListener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			if (onRefreshBoolean) {
				rows.clear();
				offset = 0;
				onRefreshBoolean = false;
				load();
			} else {
				YHToastUtil.YIHOMEToast(context, "正在获取，请稍后...");
			}
		}

		@Override
		public void onLoadMore() {
			if (onRefreshBoolean) {
				onRefreshBoolean = false;
				// Moves one page on, for example from 0 to 10, and keeps rows so the next page is
				// appended to them.
				offset += limit;
				load();
			} else {
				YHToastUtil.YIHOMEToast(context, "正在获取，请稍后...");
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		Log.d("gzf", "" + position + "---position");
		// Rows are indexed at position - 1, so list positions are taken as one ahead of rows. Only
		// coupons whose catego is "1" open the detail screen.
		if ("1".equals(rows.get(position - 1).getCatego())) {
			Intent intent = new Intent(context, PersonalCouponInfoAct.class);
			intent.putExtra("discountId", rows.get(position - 1).getDiscountId());
			intent.putExtra("catego", rows.get(position - 1).getCatego());
			startActivityForResult(intent, 1001);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result, whatever its request or result code, reloads the list from the start.
		setOtherOper();
	}

	public void postGetCouponList(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.shop-service.example/couponuser/query_list.htm", mapParam, new YHResultCallback<String>(context) {

			@Override
			public void onBefore(Request request) {
				super.onBefore(request);
			}

			@Override
			public void onResponse(String response) {
				super.onResponse(response);
				Log.d("gzf", response);
				try {
					PersonalCouponBean baseInfo = (PersonalCouponBean) YHResponse.getResult(context, response, PersonalCouponBean.class);
					if (baseInfo.isSuccess()) {
						// Appends the page to the same list the adapter was built with, so refresh
						// and load-more only differ in whether rows were cleared first.
						rows.addAll(baseInfo.getRows());
						// The "no coupons" view appears only when nothing has been loaded at all.
						// An empty later page leaves the earlier rows showing.
						if (rows.size() <= 0) {
							xListView.setVisibility(View.GONE);
							findViewById(R.id.person_coupon_no).setVisibility(View.VISIBLE);
						} else {
							xListView.setVisibility(View.VISIBLE);
							findViewById(R.id.person_coupon_no).setVisibility(View.GONE);
							adapter.setRows(rows);
							adapter.notifyDataSetChanged();
						}
					} else {
						baseInfo.toastShow(context, "操作失败");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Request request, Exception e) {
				super.onError(request, e);
			}

			@Override
			public void onAfter() {
				super.onAfter();
				xListView.stop();
				// Setting the flag again here re-enables refresh and load-more once the request
				// ends.
				onRefreshBoolean = true;
			}

		});
	}
}
