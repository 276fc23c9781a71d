package com.syroto.yihome.activity.myservice;

import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.myservice.bean.IMGSCFHBean;
import com.syroto.yihome.activity.myservice.bean.MyServiceDeclareBeanXList;
import com.syroto.yihome.activity.myservice.bean.MyServiceRepairData;
import com.syroto.yihome.activity.openclose.bean.KmgmZYFHBean;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.AppCom;
import com.syroto.yihome.http.IMOkHttpClientManager;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.util.YHToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

/**
 * 维修申报：选择维修项目，文字或语音描述，带上报修人和房屋地址提交（结果见个人中心我的报修）
 */
public class MyServiceDeclareNewAct extends BaseActivity {
	private ListView service_declare_type;
	private EditText service_declare_nr;
	private Button service_declare_voice;
	private TextView service_declare_user, service_declare_addr, service_declare_company;

	private MyServiceDeclareBeanXList typeBean;
	private MyServiceRepairData.RowsEntity repairData;
	private MediaRecordACCFun recorder;
	private boolean isRecord = false;
	/** 已上传的语音文件 */
	private String voiceKey = "";

	@Override
	protected void setLayoutAndInit() {
		setAbContentView(R.layout.activity_myservice_declare_new);
		getTitleBar().setTitleText("维修申报");
		setToBack();
	}

	@Override
	protected void initView() {
		service_declare_type = (ListView) findViewById(R.id.service_declare_type);
		service_declare_nr = (EditText) findViewById(R.id.service_declare_nr);
		service_declare_voice = (Button) findViewById(R.id.service_declare_voice);
		service_declare_user = (TextView) findViewById(R.id.service_declare_user);
		service_declare_addr = (TextView) findViewById(R.id.service_declare_addr);
		service_declare_company = (TextView) findViewById(R.id.service_declare_company);
	}

	@Override
	protected void setViewOper() {
		service_declare_voice.setOnClickListener(this);
		findViewById(R.id.service_declare_btn).setOnClickListener(this);
	}

	@Override
	protected void setOtherOper() {
		mapParam.clear();
		mapParam.put("gardenId", AppCom.getGid(context));
		getTypes(mapParam);
		ConcurrentHashMap<String, String> dataParam = new ConcurrentHashMap<String, String>();
		dataParam.put("userId", AppCom.getId(context));
		dataParam.put("houseId", AppCom.getHid(context));
		getRepairData(dataParam);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.service_declare_voice:
			if (!isRecord) {
				recorder = MediaRecordACCFun.getInstance("/yihome/voice");
				int result = recorder.startRecordAndFile();
				if (result == MediaRecordACCFun.SUCCESS) {
					isRecord = true;
					service_declare_voice.setText("停止录音");
				} else {
					YHToastUtil.YIHOMEToast(context, MediaRecordACCFun.getErrorInfo(context, result));
				}
			} else {
				isRecord = false;
				recorder.stopRecordAndFile();
				service_declare_voice.setText("语音描述");
				if (recorder.getRecordFileSize() > 0) {
					uploadVoice(new File(MediaRecordACCFun.getAACFilePath()));
				} else {
					YHToastUtil.YIHOMEToast(context, "录音失败，请重新录制。");
				}
			}
			break;
		case R.id.service_declare_btn:
			int position = service_declare_type.getCheckedItemPosition();
			if (typeBean == null || position == ListView.INVALID_POSITION) {
				YHToastUtil.YIHOMEToast(context, "请选择维修项目。");
			} else if (service_declare_nr.getText().toString().trim().equals("") && voiceKey.equals("")) {
				YHToastUtil.YIHOMEToast(context, "请填写维修内容或录制语音。");
			} else if (repairData == null) {
				YHToastUtil.YIHOMEToast(context, "未获取到报修人信息。");
			} else {
				mapParam.clear();
				mapParam.put("userId", AppCom.getId(context));
				mapParam.put("gardenId", AppCom.getGid(context));
				mapParam.put("houseId", AppCom.getHid(context));
				mapParam.put("repairInfoId", typeBean.getRows().get(position).getRepairInfoId());
				mapParam.put("repairContent", service_declare_nr.getText().toString());
				mapParam.put("voiceKey", voiceKey);
				mapParam.put("addr", repairData.getUserAddr());
				mapParam.put("contactName", repairData.getUserName());
				mapParam.put("contactPhone", repairData.getUserPhone());
				postDeclare(mapParam);
			}
			break;
		}
	}

	public void getTypes(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.repair-service.example/repair/info/query_list.htm", mapParam, new YHResultCallback<String>(context) {
			@Override
			public void onResponse(String response) {
				super.onResponse(response);
				Log.d("gzf", response);
				try {
					typeBean = YHResponse.getResult(context, response, MyServiceDeclareBeanXList.class);
					if (typeBean.isSuccess()) {
						List<String> names = new ArrayList<String>();
						for (MyServiceDeclareBeanXList.RowsEntity row : typeBean.getRows()) {
							names.add(row.getRepairContent());
						}
						service_declare_type.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, names));
					} else {
						YHToastUtil.YIHOMEToast(context, typeBean.getMsg());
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

	public void getRepairData(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.repair-service.example/repair/user/query_repair_data.htm", mapParam, new YHResultCallback<String>(context) {
			@Override
			public void onResponse(String response) {
				super.onResponse(response);
				Log.d("gzf", response);
				try {
					MyServiceRepairData bean = YHResponse.getResult(context, response, MyServiceRepairData.class);
					if (bean.isSuccess() && bean.getRows().size() > 0) {
						repairData = bean.getRows().get(0);
						service_declare_user.setText("报修人：" + repairData.getUserName() + "  " + repairData.getUserPhone());
						service_declare_addr.setText("地址：" + repairData.getUserAddr());
						service_declare_company.setText(repairData.getCompanyName() + "  " + repairData.getGardenPhone()
								+ "  服务时间：" + repairData.getServiceTimeBegin() + "-" + repairData.getServiceTimeEnd());
					} else {
						YHToastUtil.YIHOMEToast(context, bean.getMsg());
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

	private void uploadVoice(File file) {
		IMOkHttpClientManager.Param[] params = {new IMOkHttpClientManager.Param("fileBucket", "repair")};
		try {
			YHHttpFrameExtend.okHttpPostAsynFile(context, "https://api.example/file/upload.htm", new IMOkHttpClientManager.ResultCallback<String>() {
				@Override
				public void onError(Request request, Exception e) {
					YHToastUtil.YIHOMEToast(context, "语音上传失败。");
				}

				@Override
				public void onResponse(String response) {
					try {
						IMGSCFHBean bean = YHResponse.getResult(context, response, IMGSCFHBean.class);
						if (bean.isSuccess()) {
							voiceKey = bean.getData().getFileKey();
							YHToastUtil.YIHOMEToast(context, "语音已上传。");
						} else {
							bean.toastShow(context, "语音上传失败。");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, file, "file", params);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void postDeclare(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.repair-service.example/repair/user/add_user_repair.htm", mapParam, new YHResultCallback<String>(context) {
			@Override
			public void onResponse(String response) {
				super.onResponse(response);
				Log.d("gzf", response);
				try {
					KmgmZYFHBean bean = YHResponse.getResult(context, response, KmgmZYFHBean.class);
					YHToastUtil.YIHOMEToast(context, bean.getMsg());
					if (bean.isSuccess()) {
						closeAct();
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

	@Override
	protected void onDestroy() {
		if (isRecord) {
			recorder.stopRecordAndFile();
		}
		super.onDestroy();
	}
}
