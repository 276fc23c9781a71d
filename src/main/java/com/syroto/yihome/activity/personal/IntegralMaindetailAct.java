/*
 * Lists the user's points history page by page inside a pull-to-refresh scroll view. Two tabs
 * switch between two endpoints and two date formats. Every load goes through load, which builds
 * paging parameters from offset and limit and posts to the current URL; the response appends one
 * inflated row per record to ll_list. onRefreshBoolean works as a busy flag: each entry point
 * checks it and clears it before loading, and the callback's onAfter sets it again, so overlapping
 * taps or pulls only show a toast. Refresh, tab switches and the first load reset offset to 0 and
 * empty the list first.
 */
package com.syroto.yihome.activity.personal;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.dalretec.eltavex.sdk.common.util.DateUtil;
import com.syroto.yihome.activity.personal.moble.PersonalIntegralDetailBean;
import com.syroto.yihome.base.BaseXListAct;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.util.YHToastUtil;
import com.solbelor.pullref.xlistview.XScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

/**
 * 
 * 
 * @ClassName: IntegralMaindetailAct
 * @Description: 积分明细
 */
public class IntegralMaindetailAct extends BaseXListAct {
	private ImageView img_all;
	private ImageView img_used;
	private ImageView img_wu;
	private TextView integral_num;
	private LinearLayout ll_list;
	private TextView tv_all;
	private TextView tv_used;
	/**
	 * Static, so this busy flag is shared by every instance of this screen and keeps its value
	 * between openings.
	 */
	private static boolean onRefreshBoolean = true;
	private XScrollView pull_sv;
	/**
	 * Accumulates every record received since the last reset; it only decides whether the empty
	 * image or the list is shown.
	 */
	private List<PersonalIntegralDetailBean> rows = new ArrayList<PersonalIntegralDetailBean>();
	private int limit = 10;
	private int offset = 0;
	private String URL = "https://www.community-app.example/user/integral/detail/query_list.htm";
	/**
	 * 1 for the all tab and 2 for the used tab; setList uses it to choose how createTime is
	 * formatted.
	 */
	private int type = 1;
	@Override
	protected void setLayoutAndInit() {
		setAbContentView(R.layout.activity_person_integral_detailed);
		getTitleBar().setTitleText("积分明细");
		setToBack();
	}

	@Override
	protected void initView() {
		ll_list = (LinearLayout) this.findViewById(R.id.ll_list);
		ll_list.removeAllViews();
		pull_sv = (XScrollView) this.findViewById(R.id.pull_sv);
		img_wu = (ImageView) this.findViewById(R.id.img_wu);
		// The empty image stays visible until a response with records hides it.
		img_wu.setVisibility(View.VISIBLE);
		integral_num = (TextView) this.findViewById(R.id.integral_num);
		findViewById(R.id.ll_all).setOnClickListener(this);
		findViewById(R.id.ll_used).setOnClickListener(this);
		img_all = (ImageView) this.findViewById(R.id.img_all);
		img_used = (ImageView) this.findViewById(R.id.img_used);
		tv_all = (TextView) this.findViewById(R.id.tv_all);
		tv_used = (TextView) this.findViewById(R.id.tv_used);
	}

	@Override
	protected void setViewOper() {
		pull_sv.setScrollViewListener(new XScrollView.IXScrollViewListener() {

			@Override
			public void onRefresh() {
				if (onRefreshBoolean) {
					ll_list.removeAllViews();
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
					// Advances offset one page at a time: 0, then 10, then 20 with limit 10.
					offset = offset + limit;
					load();
				} else {
					YHToastUtil.YIHOMEToast(context, "正在获取，请稍后...");

				}

			}
		});

	}

	@Override
	protected void setOtherOper() {
		// Shows the total passed in by the points screen, or "0" when the screen is started
		// without it.
		if (getIntent().getStringExtra("integralNum") != null) {
			integral_num
					.setText(getIntent().getStringExtra("integralNum"));
		} else {
			integral_num.setText("0");
		}

		if (onRefreshBoolean) {
			ll_list.removeAllViews();
			offset = 0;
			onRefreshBoolean = false;
			load();
		} else {
			YHToastUtil.YIHOMEToast(context, "正在获取，请稍后...");
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_all:
			// Tab switches are refused while a request is running, so rows from a pending request
			// are not added under a newly selected tab.
			if (onRefreshBoolean) {
				type = 1;
				URL = "https://www.community-app.example/user/integral/detail/query_list.htm";
				img_all.setVisibility(View.VISIBLE);
				img_used.setVisibility(View.INVISIBLE);
				tv_all.setTextColor(getResources().getColor(
						R.color.orage_common));
				tv_used.setTextColor(getResources().getColor(
						R.color.text_color_gray_ness));
				ll_list.removeAllViews();
				offset = 0;
				onRefreshBoolean = false;
				load();
			} else {
				YHToastUtil.YIHOMEToast(context, "正在获取，请稍后...");
			}
			break;
		case R.id.ll_used:
			if (onRefreshBoolean) {
				type = 2;
				URL = "https://www.community-app.example/user/integral/query_user_integral_detail.htm";
				img_all.setVisibility(View.INVISIBLE);
				img_used.setVisibility(View.VISIBLE);
				tv_all.setTextColor(getResources().getColor(
						R.color.text_color_gray_ness));
				tv_used.setTextColor(getResources().getColor(
						R.color.orage_common));
				ll_list.removeAllViews();
				offset = 0;
				onRefreshBoolean = false;
				load();
			} else {
				YHToastUtil.YIHOMEToast(context, "正在获取，请稍后...");
			}
			break;
		}
		
	}

	public void load() {
		// Clearing rows only on a fresh start keeps the record count per tab, so the used tab with
		// no records still shows the empty image instead of counting earlier rows.
		if (offset == 0) rows.clear();// 刷新或切换时重新计数，否则“已使用”为空时也不显示无记录
		mapParam.clear();
		// The limit parameter carries the end position rather than the page size: with offset 10
		// and limit 10 it sends limit "20" and offset "10".
		mapParam.put("limit", (offset + limit) + "");
		mapParam.put("offset", offset + "");
		postQueryIntegralDetailInfo(mapParam);
	}

	public void postQueryIntegralDetailInfo(final ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context, URL,
				mapParam, new YHResultCallback<String>(context) {
					@Override
					public void onBefore(Request request) {
						super.onBefore(request);
					}

					@Override
					public void onResponse(String response) {
						super.onResponse(response);
						try {
							PersonalIntegralDetailBean personalIntegralDetailBean = YHResponse
									.getResult(context, response,
											PersonalIntegralDetailBean.class);
							
							if (personalIntegralDetailBean.isSuccess()) {
								// 成功
								rows.addAll(personalIntegralDetailBean.getRows());
								// Starts from the empty state and switches to the list only when
								// rows holds at least one record across pages, so an empty later
								// page keeps the earlier list visible.
								img_wu.setVisibility(View.VISIBLE);
								ll_list.setVisibility(View.GONE);
								if (personalIntegralDetailBean.isSuccess()) {
									if (rows.size()>0) {
										img_wu.setVisibility(View.GONE);
										ll_list.setVisibility(View.VISIBLE);
									}
									setList(personalIntegralDetailBean.getRows());
								}
								
								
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
						// Sets the busy flag again when the request finishes, allowing the next
						// refresh, page load or tab switch.
						onRefreshBoolean = true;
					}
				});

	}
	private void setList(List<PersonalIntegralDetailBean> row) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		for (int i = 0; i < row.size(); i++) {
			PersonalIntegralDetailBean bean = row.get(i);
			View v = inflater.inflate(
					R.layout.activity_person_integral_detailed_item, null);
			TextView time = (TextView) v.findViewById(R.id.tx_time);
			TextView decription = (TextView) v.findViewById(R.id.tx_note);
			TextView tx_number = (TextView) v.findViewById(R.id.tx_number);
			try {
				// For the all tab, createTime is parsed as epoch milliseconds and formatted; for
				// the used tab it is shown as received.
				if (type == 1) {
					time.setText(DateUtil.getFormatTimeString(
							Long.parseLong(bean.getCreateTime()), "yyyy-MM-dd HH:mm:ss"));
				} else {
					time.setText(bean.getCreateTime());
				}
				decription.setText(bean.getDescription());
				// Positive amounts get a plus sign: "5" shows "+5积分", "-3" shows "-3积分" and "0"
				// shows "0积分". A parse failure here or in the date skips the remaining fields for
				// that record, but its row is still added below.
				if (Double.parseDouble(bean.getNum()) > 0) {
					tx_number.setText("+" + bean.getNum() + "积分");
				} else {
					tx_number.setText(bean.getNum() + "积分");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			ll_list.addView(v);

		}
	}
}
