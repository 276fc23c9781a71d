/*
 * Shows the signed-in user's monthly parking cards in a list loaded from the server, with a
 * placeholder message when there are none. onCreate loads the layout and top bar, then initView
 * binds the views, initListener wires the clicks, and getstayinfo posts the request. A successful
 * reply with state "Y" fills a YkglAdapter with the returned records. The top-bar button opens the
 * submission records screen, the "new" text opens TccYuekaActivity, and each row's image opens
 * TccYuekaActivity with that row's record attached.
 */
package norrira.com.cn.zhxq.activity.zntc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.ZntcYkjlInfoResult;
import norrira.com.cn.zhxq.bean.ZntcYkjlResult;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TccYuekajlActivity extends ActivityFrame {

	/**
	 * Holds the rows; it only becomes visible through ll_list once a non-empty reply arrives.
	 */
	private ListView list_tcjl;
	private LinearLayout ll_list;
	private ZntcYkjlResult result;
	private TextView tx_new, tx_wu,txRight;
	private List<ZntcYkjlInfoResult> info = new ArrayList<ZntcYkjlInfoResult>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_zntc_tcjl);
		// 加载TopBar
		AppendTitleBody1();
		// 设置TopBar标题
		SetTopBarTitle("包月卡");
		// Order matters: initListener uses the txRight and tx_new fields that initView assigns, so
		// swapping these calls would throw a NullPointerException.
		initView();
		initListener();
		getstayinfo();
	}

	private void initView() {
		list_tcjl = (ListView)findViewById(R.id.list_tcjl);
		tx_wu = (TextView)findViewById(R.id.tx_wu);
		tx_new = (TextView)findViewById(R.id.tx_new);
		ll_list = (LinearLayout)findViewById(R.id.ll_list);
		// This placeholder text is only made visible when the server returns an empty card list.
		tx_wu.setText("暂无月卡数据");
		tx_new.setVisibility(View.VISIBLE);
		txRight = SetTopBarRight();
		txRight.setVisibility(View.VISIBLE);
		txRight.setText("提交记录");
	}


	private void initListener() {
		txRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TccYuekajlActivity.this,TccYuekaTjjlActivity.class);
				// Request code 1 is also used by the renew image in each row.
				startActivityForResult(intent, 1);
			}
		});
		tx_new.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TccYuekajlActivity.this,TccYuekaActivity.class);
				startActivity(intent);
			}
		});
	}

	private void getstayinfo() {
		// "-1" is sent whenever the stored uid is an empty string; for example, a stored "" gives
		// "-1" and a stored "42" gives "42".
		String uid = "-1";
		if (!SharepreferenceUtil.getDate(this,"uid", "zhxq").equals("")) {
			uid = SharepreferenceUtil.getDate(this,"uid", "zhxq");
		}
		// The key/value array becomes the POST parameters; UserId is the only one.
		HttpHelper.getInstances(this).send("http://203.0.113.10:8080/zhxq/zhxq_GetMonthCard.flow",
				HttpHelper.initParams(this, new String[][] { { "UserId",uid } }), NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

					@Override
					public void onStart() {
						super.onStart();
						// The dialog shown here is hidden in onFailure and at the start of
						// onSuccess, so it closes on every reply path.
						LoadingDailog.showLoading(TccYuekajlActivity.this, "加载中...");
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult ajaxResult) {
						LoadingDailog.hideLoading();
						String code = "";
						try {
							// Any exception while parsing or reading the reply is caught below and
							// only printed, leaving the screen as it was.
							result = ajaxResult.read(ZntcYkjlResult.class, NorriRaAjaxResult.ParseType.GSON);
							code = result.getState();
							// Only "Y" counts as success; any other state shows the server's
							// message instead.
							if ("Y".equals(code)) {
								info = result.getInfo();
								if (info.size() > 0) {
									ll_list.setVisibility(View.VISIBLE);
									// A new adapter is built for each successful reply and wraps
									// the returned list reference directly.
									YkglAdapter adapter = new YkglAdapter(TccYuekajlActivity.this, info);
									list_tcjl.setAdapter(adapter);
								} else {
									tx_wu.setVisibility(View.VISIBLE);
									ll_list.setVisibility(View.GONE);
								}
							} else {
								showCrouton(result.getMsg());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Renders one row per card in the list it is given and lets each row open the card screen for
	 * that record.
	 */
	class YkglAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private Context mContext;
		private List<ZntcYkjlInfoResult> list;

		public YkglAdapter(Context context, List<ZntcYkjlInfoResult> infos) {
			this.mContext = context;
			inflater = LayoutInflater.from(context);
			list = infos;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The item id is just the row position, for example 0 for the first card.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final int x = position;
			// A fresh row is inflated on every call and convertView is not reused, so ViewHolder
			// only groups the lookups locally.
			convertView = inflater.inflate(R.layout.zhxq_zntc_ykjl_item, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.tx_time = (TextView) convertView.findViewById(R.id.tx_time);
			viewHolder.tx_parkid = (TextView) convertView.findViewById(R.id.tx_parkid);
			viewHolder.tx_price = (TextView) convertView.findViewById(R.id.tx_price);
			viewHolder.ima_xf = (ImageView) convertView.findViewById(R.id.ima_xf);
			viewHolder.tx_msg = (TextView) convertView.findViewById(R.id.tx_msg);
			viewHolder.tx_carid = (TextView) convertView.findViewById(R.id.tx_carid);
			viewHolder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
			viewHolder.tx_time.setText(list.get(position).getViewtime());
			viewHolder.tx_parkid.setText(list.get(position).getParkName());
			viewHolder.tx_price.setText(list.get(position).getMonthrate());
			viewHolder.tx_carid.setText(list.get(position).getPlateno());
			viewHolder.ima_xf.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(TccYuekajlActivity.this,TccYuekaActivity.class);
					// The cast requires ZntcYkjlInfoResult to implement Serializable; otherwise
					// this tap throws a ClassCastException.
					intent.putExtra("ZntcYkjlInfoResult", (Serializable)list.get(x));
					startActivityForResult(intent, 1);
				}
			});
			return convertView;
		}

	}

	static class ViewHolder {
		TextView tx_time;
		TextView tx_parkid;
		TextView tx_price;
		ImageView ima_xf;
		TextView tx_msg;
		TextView tx_carid;
		LinearLayout ll_item;
	}
}
