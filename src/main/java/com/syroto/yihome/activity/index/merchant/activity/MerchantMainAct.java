package com.syroto.yihome.activity.index.merchant.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.index.YhStoreAct;
import com.syroto.yihome.activity.index.merchant.adapter.MerchantMainAdt;
import com.syroto.yihome.activity.index.merchant.adapter.MerchantMainClassifyAllAdt;
import com.syroto.yihome.activity.index.merchant.adapter.MerchantMainClassifyCompositeAdt;
import com.syroto.yihome.activity.index.merchant.http.moble.MerchantMainClassifyInfo;
import com.syroto.yihome.activity.index.merchant.http.moble.MerchantMainInfo;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.YHAppConfig;
import com.syroto.yihome.http.YHCommonUrl;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 描述:商家列表（分类、排序）
 */
public class MerchantMainAct extends BaseActivity implements AdapterView.OnItemClickListener {
	private ListView merchant_list;
	private TextView classify_all, classify_composite;
	private List<MerchantMainInfo> mainInfos = new ArrayList<>();
	private MerchantMainAdt adapter;
	private List<MerchantMainClassifyInfo> classifyInfos = new ArrayList<>();
	//分类、排序
	private String typeId = "";
	private int orderByPosition = 0;

	@Override
	protected void setLayoutAndInit() {
		setAbContentView(R.layout.activity_merchant_main);
		getTitleBar().setTitleText("商家");
		setToBack();
	}

	@Override
	protected void initView() {
		merchant_list = (ListView) findViewById(R.id.merchant_list);
		classify_all = (TextView) findViewById(R.id.classify_all);
		classify_composite = (TextView) findViewById(R.id.classify_composite);
		adapter = new MerchantMainAdt(context, mainInfos);
		merchant_list.setAdapter(adapter);
		merchant_list.setOnItemClickListener(this);
		classify_all.setOnClickListener(this);
		classify_composite.setOnClickListener(this);
	}

	@Override
	protected void setViewOper() {
	}

	@Override
	protected void setOtherOper() {
		postShopType(mapParamNo);
		load();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.classify_all:
			new AlertDialog.Builder(context).setAdapter(new MerchantMainClassifyAllAdt(context, classifyInfos, true),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							MerchantMainClassifyInfo info = classifyInfos.get(which);
							typeId = info.getTypeId();
							classify_all.setText(info.getTypeName());
							load();
						}
					}).show();
			break;
		case R.id.classify_composite:
			final MerchantMainClassifyCompositeAdt compositeAdt = new MerchantMainClassifyCompositeAdt(context, orderByPosition);
			new AlertDialog.Builder(context).setAdapter(compositeAdt, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					orderByPosition = which;
					load();
				}
			}).show();
			break;
		default:
			break;
		}
	}

	public void load() {
		mapParam.clear();
		mapParam.put("limit", "30");
		mapParam.put("offset", "0");
		mapParam.put("typeId", typeId);
		mapParam.put("orderBy", (String) new MerchantMainClassifyCompositeAdt(context, orderByPosition).getItem(orderByPosition));
		postShopList(mapParam);
	}

	//商家列表
	public void postShopList(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://api.example/shop/query_list.htm", mapParam, new YHResultCallback<String>(context) {
			@Override
			public void onResponse(String response) {
				super.onResponse(response);
				try {
					MerchantMainInfo info = YHResponse.getResult(context, response, MerchantMainInfo.class);
					if (info.isSuccess()) {
						mainInfos.clear();
						mainInfos.addAll(info.getRows());
						adapter.notifyDataSetChanged();
					} else {
						info.toastShow(context, "操作失败");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	//商家分类
	public void postShopType(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://api.example/shop/type/query_list.htm", mapParam, new YHResultCallback<String>(context) {
			@Override
			public void onResponse(String response) {
				super.onResponse(response);
				try {
					MerchantMainClassifyInfo info = YHResponse.getResult(context, response, MerchantMainClassifyInfo.class);
					if (info.isSuccess()) {
						classifyInfos.clear();
						classifyInfos.addAll(info.getRows());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MerchantMainInfo mainInfo = (MerchantMainInfo) parent.getAdapter().getItem(position);
		YHAppConfig.hashMap.put("shopId", mainInfo.getShopId());
		Intent intent;
		if (YHCommonUrl.SHOPID.equals(mainInfo.getShopId())) {
			intent = new Intent(context, YhStoreAct.class);
		} else {
			intent = new Intent(context, MerchantMainShopAct.class);
		}
		startActivity(intent);
	}
}
