package com.syroto.yihome.activity.openclose.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.beltabex.sdk.util.QRCodeUtils;
import com.syroto.yihome.activity.openclose.activity.KmgmCodeRecordAct;
import com.syroto.yihome.activity.openclose.bean.KmgmInvitationRecord;
import com.syroto.yihome.base.BaseFragment;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.AppCom;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.util.YHToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

/**
 * 开门页的二维码标签：为访客生成通行二维码（服务器给出数字码），查看邀请记录
 */
public class KmgmCodeFragment extends BaseFragment {
	private EditText kmgm_code_name;
	private TextView kmgm_code_time, kmgm_code_no;
	private ImageView kmgm_code_img;
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	// 邀请有效期（天）
	private int days = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.openclose_fragment_tab_kmgm_code, container, false);
	}

	@Override
	protected void initView(View view) {
		kmgm_code_name = (EditText) view.findViewById(R.id.kmgm_code_name);
		kmgm_code_time = (TextView) view.findViewById(R.id.kmgm_code_time);
		kmgm_code_no = (TextView) view.findViewById(R.id.kmgm_code_no);
		kmgm_code_img = (ImageView) view.findViewById(R.id.kmgm_code_img);
		view.findViewById(R.id.kmgm_code_submit).setOnClickListener(this);
		view.findViewById(R.id.kmgm_code_record).setOnClickListener(this);
		kmgm_code_time.setOnClickListener(this);
	}

	@Override
	protected void setViewOper() {
		kmgm_code_time.setText(validTime());
	}

	@Override
	protected void setOtherOper() {
	}

	private String validTime() {
		return sdf.format(new Date(System.currentTimeMillis() + days * 24L * 3600 * 1000));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.kmgm_code_time:
			String[] items = new String[30];
			for (int i = 0; i < items.length; i++) {
				items[i] = (i + 1) + "天";
			}
			new AlertDialog.Builder(context).setTitle("访客凭证有效期").setItems(items, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					days = which + 1;
					kmgm_code_time.setText(validTime());
				}
			}).show();
			break;
		case R.id.kmgm_code_submit:
			if (TextUtils.isEmpty(kmgm_code_name.getText().toString().trim())) {
				YHToastUtil.YIHOMEToast(context, "请输入访客姓名");
			} else {
				mapParam.clear();
				mapParam.put("userId", AppCom.getId(context));
				mapParam.put("gardenId", AppCom.getGid(context));
				mapParam.put("visitorName", kmgm_code_name.getText().toString().trim());
				mapParam.put("validTime", kmgm_code_time.getText().toString());
				postAdd(mapParam);
			}
			break;
		case R.id.kmgm_code_record:
			startAct(KmgmCodeRecordAct.class);
			break;
		default:
			break;
		}
	}

	/**
	 * 生成访客二维码
	 */
	public void postAdd(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://app.example/door/qrcode/add_qrcode_invite.htm", mapParam,
				new YHResultCallback<String>(context) {
					@Override
					public void onResponse(String response) {
						super.onResponse(response);
						Log.d("gzf", response);
						try {
							KmgmInvitationRecord record = YHResponse.getResult(context, response, KmgmInvitationRecord.class);
							if (record.isSuccess() && record.getRows() != null && record.getRows().size() > 0) {
								String code = record.getRows().get(0).getF_code();
								kmgm_code_no.setText(code);
								kmgm_code_img.setImageBitmap(QRCodeUtils.createBitmapFromStr(code, 400, 400));
							} else {
								YHToastUtil.YIHOMEToast(context, record.getMsg());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(Request request, Exception e) {
						super.onError(request, e);
					}
				});
	}
}
