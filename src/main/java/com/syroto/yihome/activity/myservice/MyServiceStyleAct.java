package com.syroto.yihome.activity.myservice;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.myservice.adapter.MyServiceOwnerAdapter;
import com.syroto.yihome.activity.myservice.bean.MyServiceStyleBean;
import com.syroto.yihome.activity.personal.PlotAct;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.AppCom;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.util.YHToastUtil;
import com.solbelor.util.manager.ActManager;

import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

/**
 * @功能:   物业风采（小区说明列表，type=1；业主须知为 type=2）
 */
public class MyServiceStyleAct extends BaseActivity {
	private ListView service_style_list;
	private ImageView img_wu;

	@Override
	protected void setLayoutAndInit() {
		setAbContentView(R.layout.activity_myservice_style);
		getTitleBar().setTitleText("物业风采");
		setToBack();
	}

	@Override
	protected void initView() {
		service_style_list = (ListView) findViewById(R.id.service_style_list);
		img_wu = (ImageView) findViewById(R.id.img_wu);
		img_wu.setVisibility(View.VISIBLE);
		service_style_list.setVisibility(View.GONE);
	}

	@Override
	protected void setViewOper() {
	}

	@Override
	protected void setOtherOper() {
		if (!AppCom.getGid(context).equals("")) {
			mapParam.clear();
			mapParam.put("gardenId", AppCom.getGid(context));
			mapParam.put("type", "1");
			getStyle(mapParam);
		} else {
			YHToastUtil.YIHOMEToast(context, "请先绑定小区");
			context.startActivity(new Intent(context, PlotAct.class));
			ActManager.getAppManager().finishActivity();
		}
	}

	public void getStyle(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://service.example/yhm/description/mobileApp/notice_list.htm?",
				mapParam, new YHResultCallback<String>(context) {

					@Override
					public void onResponse(String response) {
						super.onResponse(response);
						Log.d("gzf", response);
						try {
							MyServiceStyleBean FHBean = YHResponse.getResult(context, response, MyServiceStyleBean.class);
							if (FHBean.isSuccess()) {
								if (FHBean.getRows() != null && FHBean.getRows().size() != 0) {
									img_wu.setVisibility(View.GONE);
									service_style_list.setVisibility(View.VISIBLE);
									service_style_list.setAdapter(new MyServiceOwnerAdapter(context, FHBean));
								} else {
									YHToastUtil.YIHOMEToast(context, "暂无物业风采！");
								}
							} else {
								YHToastUtil.YIHOMEToast(context, FHBean.getMsg());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(Request request, Exception e) {
						super.onError(request, e);
						YHToastUtil.YIHOMEToast(context, "连接服务器错误。");
					}
				});
	}
}
