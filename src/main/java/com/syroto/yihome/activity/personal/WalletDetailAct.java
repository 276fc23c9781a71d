package com.syroto.yihome.activity.personal;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.personal.moble.WalletDetailBean;
import com.syroto.yihome.adapter.CommonAdapter;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;

/**
 * 账单明细：钱包的收支记录
 */
public class WalletDetailAct extends BaseActivity {
	private ListView wallet_detail_list;
	private List<WalletDetailBean> rows = new ArrayList<WalletDetailBean>();
	private WalletDetailAdapter adapter;

	@Override
	protected void setLayoutAndInit() {
		setAbContentView(R.layout.activity_personal_wallet_detail);
		getTitleBar().setTitleText("账单明细");
		setToBack();
	}

	@Override
	protected void initView() {
		wallet_detail_list = (ListView) findViewById(R.id.wallet_detail_list);
		adapter = new WalletDetailAdapter();
		wallet_detail_list.setAdapter(adapter);
	}

	@Override
	protected void setViewOper() {
	}

	@Override
	protected void setOtherOper() {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.service-portal.example/wallet/query_wallet_detail.htm", mapParamNo,
				new YHResultCallback<String>(context) {
					@Override
					public void onResponse(String response) {
						super.onResponse(response);
						try {
							WalletDetailBean result = YHResponse.getResult(context, response, WalletDetailBean.class);
							if (result.isSuccess()) {
								rows.clear();
								rows.addAll(result.getRows());
								adapter.notifyDataSetChanged();
							} else {
								result.toastShow(context, "操作失败");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	class WalletDetailAdapter extends CommonAdapter {

		public WalletDetailAdapter() {
			super(WalletDetailAct.this);
		}

		@Override
		public int getCount() {
			return rows.size();
		}

		@Override
		public Object getItem(int position) {
			return rows.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.item_personal_wallet_detail, null);
			}
			WalletDetailBean bean = rows.get(position);
			((TextView) convertView.findViewById(R.id.wallet_detail_desc)).setText(bean.getDescription());
			((TextView) convertView.findViewById(R.id.wallet_detail_time))
					.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(bean.getCreateTime())));
			((TextView) convertView.findViewById(R.id.wallet_detail_money)).setText(bean.getMoney());
			return convertView;
		}
	}
}
