/*
 * Builds the life-payment home screen. It posts the current garden id to the pay-type query,
 * splits the returned rows into two grids by category id, and wires each grid's taps to the screen
 * for that category. Categories "1" and "3" go to the first grid and every other category goes to
 * the second. A tap on "1" opens LifePropertyNewAct with the tapped row as the "RowsEntity" extra,
 * "3" hands off to the Alipay app if it is installed, and "2" in the second grid opens
 * LifeTelecomAct. Adapters and listeners are set only after a successful, non-empty response, so
 * until then both grids stay empty.
 */
package com.syroto.yihome.activity.paymentlife;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.paymentlife.adapter.LifeMainAdapter;
import com.syroto.yihome.activity.paymentlife.bean.LifeMainBean;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.base.MyGridView;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.AppCom;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.util.YHToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

/**
 * 生活缴费首页
 *
 */
public class LifeMainAct extends BaseActivity
{
	private MyGridView life_main_grid01 , life_main_grid02;
	/**
	 * Holds the most recently parsed pay-type response; each response in getType replaces it.
	 */
	private LifeMainBean Bean; 
	/**
	 * Rows of categories "1" and "3", shown in the first grid; list02 holds the rows of every
	 * other category for the second grid.
	 */
	private List<LifeMainBean.RowsEntity> list01 = new ArrayList<>();
	private List<LifeMainBean.RowsEntity> list02 = new ArrayList<>();
	private LifeMainAdapter adapter01, adapter02;
	
	@Override
	protected void setLayoutAndInit()
	{
		setAbContentView(R.layout.paymentlife_activity_life_main);
		getTitleBar().setTitleText("生活缴费");
		setToBack();
	}
	
	@Override
	protected void initView()
	{
		life_main_grid01 = (MyGridView) findViewById(R.id.life_main_grid);
		life_main_grid02 = (MyGridView) findViewById(R.id.life_main_grid02);
	}
	
	@Override
	protected void setViewOper()
	{
	}
	
	@Override
	protected void setOtherOper()
	{
		// mapParam is the parameter map inherited from BaseActivity, and clearing it first keeps
		// keys from an earlier request out of this one, so only gardenId is sent.
		mapParam.clear();
		mapParam.put("gardenId", AppCom.getGid(context));
		getType(mapParam);
	}

	public void getType(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(LifeMainAct.this.context, "https://www.lifepay.example/living/pay/query_living_pay_type.htm", mapParam, new YHResultCallback<String>(
				LifeMainAct.this.context)
		{
			@Override
			public void onBefore(okhttp3.Request request)
			{
				super.onBefore(request);
			}

			@Override
			public void onResponse(String response)
			{
				super.onResponse(response);
				Log.d("gzf",response);
				try
				{
					// Any exception from parsing through listener setup, including a null Bean,
					// ends in the catch below and is only printed, so the screen simply stays
					// empty.
					Bean = (LifeMainBean) YHResponse.getResult(context, response, LifeMainBean.class);
					if (Bean.isSuccess())
					{
						if (Bean.getRows() != null && Bean.getRows().size() > 0)
						{
							// 类别 1、3 放第一个网格，其余放第二个
							for (int i = 0; i < Bean.getRows().size(); i++) {
								LifeMainBean.RowsEntity info = Bean.getRows().get(i);
								// Example: rows with categoId "1", "2", "3", "4" give list01 = [1,
								// 3] and list02 = [2, 4]; a null categoId goes to list02, since
								// the literal on the left makes equals return false instead of
								// throwing.
								if("1".equals(info.getCategoId())||"3".equals(info.getCategoId())){
									list01.add(info);
								}else{
									list02.add(info);
								}
							}

							adapter01 = new LifeMainAdapter(context, list01);
							life_main_grid01.setAdapter(adapter01);

							adapter02 = new LifeMainAdapter(context, list02);
							life_main_grid02.setAdapter(adapter02);

							life_main_grid01.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									// The row is read back from the grid's own adapter by
									// position, so it is the same RowsEntity that was placed in
									// list01.
									LifeMainBean.RowsEntity info = (LifeMainBean.RowsEntity) ((Adapter) parent.getAdapter()).getItem(position);
									//物业类
									if("1".equals(info.getCategoId())){
										Intent intent = new Intent(context,LifePropertyNewAct.class);
										intent.putExtra("RowsEntity",info);
										startActivity(intent);
									}
									// Category "3" has no in-app screen here; a tap only tries to
									// launch the Alipay package.
									if("3".equals(info.getCategoId())){
										isAppInstalled(context, "com.eg.android.AlipayGphone");
									}
								}
							});
							life_main_grid02.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									LifeMainBean.RowsEntity info = (LifeMainBean.RowsEntity) ((Adapter) parent.getAdapter()).getItem(position);
									// Only category "2" reacts in the second grid; taps on any
									// other category there do nothing.
									if("2".equals(info.getCategoId())){
										Intent intent = new Intent(context,LifeTelecomAct.class);
										intent.putExtra("RowsEntity",info);
										startActivity(intent);
									}
								}
							});
						}
					}else{
						YHToastUtil.YIHOMEToast(context, Bean.getMsg());
					}
					
				}catch (Exception e){
					e.printStackTrace();
				}
				
			}

			@Override
			public void onError(Request request, Exception e)
			{
				super.onError(request,e);
				YHToastUtil.YIHOMEToast(context, "连接服务器错误。");
			}
		});
	}
	
	/**
	 * 检测是否安装软件，已安装则启动，否则提示
	 * @param context
	 * @param packageName
	 */
	public void isAppInstalled(Context context, String packageName)
	{
		final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
		// Flag 0 asks for basic package info with no extra details; only packageName is read from
		// each entry.
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
		List<String> pName = new ArrayList<String>();// 用于存储所有已安装程序的包名
		// 从pinfo中将包名字逐一取出，压入pName list中
		if (pinfo != null)
		{
			for (int i = 0; i < pinfo.size(); i++)
			{
				String pn = pinfo.get(i).packageName;
				pName.add(pn);
			}
		}
		// A match on the collected names starts the package's launch intent from the activity's
		// own package manager; a miss shows a toast instead.
		if (pName.contains(packageName))
		{
			// 通过包管理器获得指定包名包含的程序的启动程序包名
			PackageManager packageManager2 = getPackageManager();
			Intent intent = new Intent();
			intent = packageManager2.getLaunchIntentForPackage(packageName);
			startActivity(intent);
		}
		else
		{
			YHToastUtil.YIHOMEToast(context, "你未安装支付宝。");
		}
	}
}
