package com.syroto.yihome.activity.personal.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.personal.adapter.PersonalInformationAdapter;
import com.syroto.yihome.activity.personal.moble.PersonalPhoneBean;
import com.syroto.yihome.base.BaseFragment;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.http.model.BaseInfo;
import com.syroto.yihome.util.YHToastUtil;

/**
 * 业主信息：房屋已有业主时补全业主手机号（第6-9位）验证，然后绑定房屋（参数 gardenId/buildId/houseId）
 */
public class PersonalInformationFragment extends BaseFragment {
	private GridView personal_info_grid;// 业主手机号
	private EditText personal_info_phone;// 补全的4位
	private PersonalPhoneBean phoneBean;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.item_personal_information, null);
	}

	@Override
	protected void initView(View view) {
		personal_info_grid = (GridView) view.findViewById(R.id.personal_info_grid);
		personal_info_phone = (EditText) view.findViewById(R.id.personal_info_phone);
		view.findViewById(R.id.personal_info_sure).setOnClickListener(this);
	}

	@Override
	protected void setViewOper() {
		mapParam.clear();
		mapParam.put("gardenId", getArguments().getString("gardenId"));
		mapParam.put("buildId", getArguments().getString("buildId"));
		mapParam.put("houseId", getArguments().getString("houseId"));
		postPhone(mapParam);
	}

	@Override
	protected void setOtherOper() {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.personal_info_sure && phoneBean != null && phoneBean.isSuccess()) {
			String mobile = "";
			if (phoneBean.getData().isHolder()) {
				String section = phoneBean.getData().getMobileSection();
				String input = personal_info_phone.getText().toString().trim();
				if (input.length() != 4) {
					YHToastUtil.YIHOMEToast(context, "请补全业主手机号。");
					return;
				}
				mobile = section.substring(0, 5) + input + section.substring(9);
			}
			mapParam.put("mobile", mobile);
			postBind(mapParam);
		}
	}

	/** 查询房屋的业主手机号段 */
	public void postPhone(final java.util.concurrent.ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.service.example/house/holder/query_holder_phone.htm", mapParam,
				new YHResultCallback<String>(context) {
					@Override
					public void onResponse(String response) {
						super.onResponse(response);
						try {
							phoneBean = YHResponse.getResult(context, response, PersonalPhoneBean.class);
							if (phoneBean.isSuccess()) {
								if (phoneBean.getData().isHolder()) {
									personal_info_grid.setAdapter(new PersonalInformationAdapter(context,
											phoneBean.getData().getMobileSection().split("")));
								} else {
									personal_info_grid.setVisibility(View.GONE);
									personal_info_phone.setVisibility(View.GONE);
								}
							} else {
								phoneBean.toastShow(context, "操作失败");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/** 绑定房屋 */
	public void postBind(java.util.concurrent.ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.service.example/user/house/add.htm", mapParam,
				new YHResultCallback<String>(context) {
					@Override
					public void onResponse(String response) {
						super.onResponse(response);
						try {
							BaseInfo info = YHResponse.getResult(context, response, BaseInfo.class);
							if (info.isSuccess()) {
								info.toastShow(context, "绑定成功");
								getActivity().finish();
							} else {
								info.toastShow(context, "绑定失败");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}
}
