/*
 * Shows and edits one saved car, named by the "id" intent extra, and sends the edited record back
 * to the server. initView registers two broadcast receivers and then loads the record; postCarInfo
 * fills the form and seeds brandId, modelId, carImg and driverLicenseImg. Brand and model changes
 * arrive through those receivers, the licence date comes from a date dialog, and each photo goes
 * through pick or shoot, crop, watermark, save and upload, with the returned file key stored in a
 * field. The save button posts these fields. The delete button unbinds the car, and the OBD button
 * checks binding before opening the OBD screen. Every request clears and refills the shared
 * inherited mapParam.
 */
package com.syroto.yihome.activity.index.witpark;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import norrira.com.cn.zhxq.activity.R;

import com.jungly.gridpasswordview.GridPasswordView;
import com.jungly.gridpasswordview.PasswordType;
import com.syroto.yihome.activity.index.witpark.http.moble.WitParkManagerCarAddPictureInfo;
import com.syroto.yihome.activity.index.witpark.http.moble.WitParkManagerCarEditInfo;
import com.syroto.yihome.activity.index.witpark.http.moble.WitParkManagerCarEditOBDInfo;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.YHAppConfig;
import com.syroto.yihome.global.YHConstant;
import com.syroto.yihome.http.IMOkHttpClientManager;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.http.model.BaseInfo;
import com.syroto.yihome.imageload.YHImageLoadUtil;
import com.syroto.yihome.util.CameraPicTureUtil;
import com.syroto.yihome.util.YHToastUtil;
import com.solbelor.util.LoadDeal;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

//驾乘
public class WitParkManagerCarEditAct extends BaseActivity {
	/**
	 * Car record id from the intent, sent as "id" to the load, update and unbind calls. The caller
	 * must supply the extra: the value goes into a ConcurrentHashMap, which rejects null values.
	 */
	String id = "";
	private GridPasswordView gridView;
	private TextView tx_data;
	private TextView tx_brandid;
	private TextView tx_type;
	private ToggleButton openclose;
	private ImageView iv_add_driving;
	private ImageView iv_add_mycar;
	/**
	 * Holds the cropped photo, then is replaced by its watermarked copy before that copy is saved
	 * to disk.
	 */
	private Bitmap head;// 头像Bitmap
	/**
	 * Set by the two photo clicks before the picker opens. It chooses the image view, the file
	 * path and the key field that the crop result and the upload response use.
	 */
	private boolean isDriving = true;// true 上传驾驶证，false 上传车辆照片
	/**
	 * Server file keys for the two photos. They start from the loaded record, are replaced by
	 * upload results, and are turned from null into "" before an update is sent.
	 */
	private String carImg = "";
	private String driverLicenseImg = "";
	/**
	 * Acts as the save button. It stays hidden until the user touches a brand, model, date, photo
	 * or the auto-pay toggle.
	 */
	private TextView tx_addsure;
	/**
	 * Loaded car record. It is null until postCarInfo succeeds, and the OBD button does nothing
	 * while it is null.
	 */
	private WitParkManagerCarEditInfo data;
	private AlertDialog myDialog3;

	@Override
	protected void setLayoutAndInit() {
		setContentView(R.layout.activity_witpark_manager_caredit);
		id = getIntent().getStringExtra("id");
		
	}

	@Override
	protected void initView() {
		findViewById(R.id.tx_delete).setOnClickListener(this);
		findViewById(R.id.toback).setOnClickListener(this);
		TextView tv = (TextView) findViewById(R.id.set_right_toobd);
		tv.setOnClickListener(this);
		// details
		gridView = (GridPasswordView) findViewById(R.id.gv);
		// The plate grid shows its text in plain form and cannot take focus or clicks, so the
		// plate number cannot be edited here.
		gridView.setPasswordVisibility(true);
		gridView.setPasswordType(PasswordType.TEXTVISIBLE);
		gridView.setFocusable(false);
		gridView.setFocusableInTouchMode(false);
		gridView.setClickable(false);
		tx_data = (TextView) findViewById(R.id.tx_data);
		tx_brandid = (TextView) findViewById(R.id.tx_brandid);
		tx_type = (TextView) findViewById(R.id.tx_type);
		openclose = (ToggleButton) findViewById(R.id.openclose);
		iv_add_driving = (ImageView) findViewById(R.id.iv_add_driving);
		iv_add_mycar = (ImageView) findViewById(R.id.iv_add_mycar);
		iv_add_driving.setOnClickListener(this);
		iv_add_mycar.setOnClickListener(this);
		LinearLayout add_time = (LinearLayout) findViewById(R.id.add_time);
		add_time.setOnClickListener(this);
		LinearLayout select_brandid = (LinearLayout) findViewById(R.id.select_brandid);
		select_brandid.setOnClickListener(this);
		LinearLayout select_type = (LinearLayout) findViewById(R.id.select_type);
		select_type.setOnClickListener(this);

		tx_addsure = (TextView) findViewById(R.id.tx_alter);
		tx_addsure.setVisibility(View.GONE);
		tx_addsure.setOnClickListener(this);
		// 广播接受者
		IntentFilter filterHeadImageBrand = new IntentFilter(
				YHConstant.ADDCARBRANDID);
		// Brand and model choices from the picker screens reach this screen through these two
		// receivers. onDestroy unregisters both.
		context.registerReceiver(broadcastReceiverBrand, filterHeadImageBrand);
		IntentFilter filterHeadImageType = new IntentFilter(
				YHConstant.ADDCARTYPE);
		context.registerReceiver(broadcastReceiverType, filterHeadImageType);
		// Loads the record as soon as the views exist, so the form fills asynchronously after the
		// screen opens.
		mapParam.clear();
		mapParam.put("id", id);
		postCarInfo(mapParam);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(broadcastReceiverBrand);
		unregisterReceiver(broadcastReceiverType);
	}

	BroadcastReceiver broadcastReceiverBrand = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			try {
				// A new brand clears modelId and the model label, because the old model belonged
				// to the previous brand. Save is then refused until a model is picked again.
				brandId = intent.getStringExtra("id");
				String name = intent.getStringExtra("name");
				tx_brandid.setText(name);
				modelId = "";
				tx_type.setText("");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	BroadcastReceiver broadcastReceiverType = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String name = intent.getStringExtra("name");
			modelId = intent.getStringExtra("id");
			tx_type.setText(name);
		}
	};

	/**
	 * Filled first from the loaded record, so saving works without picking again, and then by the
	 * two receivers.
	 */
	private String brandId = "";
	private String modelId = "";

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.select_brandid:
			tx_addsure.setVisibility(View.VISIBLE);
			// This screen picks up the chosen brand only through the ADDCARBRANDID broadcast
			// handled above.
			startAct(WitParkManagerCarAddBrandidAct.class);
			break;
		case R.id.select_type:
			tx_addsure.setVisibility(View.VISIBLE);
			// The model list needs a brand, which is passed as the "id" extra.
			if (TextUtils.isEmpty(brandId)) {
				YHToastUtil.YIHOMEToast(context, "请先选择品牌");
			} else {
				Intent intent = new Intent(context,WitParkManagerCarAddTypeAct.class);
				intent.putExtra("id", brandId);
				startActivity(intent);
			}

			break;
		case R.id.add_time:
			tx_addsure.setVisibility(View.VISIBLE);
			showDatePickDailog();
			break;
		case R.id.iv_add_driving:
			tx_addsure.setVisibility(View.VISIBLE);
			// isDriving must be set before the picker starts, because it is read only later when
			// the crop result and the upload response arrive.
			isDriving = true;
			CameraPicTureUtil.pictureToTalk(context, this);
			break;
		case R.id.iv_add_mycar:
			tx_addsure.setVisibility(View.VISIBLE);
			isDriving = false;
			CameraPicTureUtil.pictureToTalk(context, this);
			break;
		case R.id.set_right_toobd:
			if (data == null)
				break;
			mapParam.clear();
			// Sends the full plate number stored in the loaded record, not the trimmed text shown
			// in the grid.
			mapParam.put("carNum", data.getCarNum());
			postIsBind(mapParam);
			break;
		case R.id.tx_alter:

			// auto-pay is sent as the toggle's current label text, not as a boolean or as "1".
			String openStr = openclose.getText().toString();
			String licenseTime = tx_data.getText().toString();
			String carNum = gridView.getPassWord();
			// Checks run in this order: brand, model, plate number. The first failure shows a
			// toast and returns without sending anything.
			if (TextUtils.isEmpty(brandId)) {
				YHToastUtil.YIHOMEToastCan(context, "请选择车辆品牌");
				return;
			}
			if (TextUtils.isEmpty(modelId)) {
				YHToastUtil.YIHOMEToastCan(context, "请选择车辆型号");
				return;
			}
			if (TextUtils.isEmpty(carNum)) {
				YHToastUtil.YIHOMEToastCan(context, "请填写车辆号码");
				return;
			}
			if (carImg == null)
				carImg = "";
			if (driverLicenseImg == null) {
				driverLicenseImg = "";
			}
			// An empty date label falls back to the licence time of the loaded record, and then to
			// "".
			if (TextUtils.isEmpty(licenseTime)) {
				licenseTime = data.getLicenseTime();
				if (TextUtils.isEmpty(licenseTime))
					licenseTime = "";
			}

			mapParam.clear();
			// The grid text carries a leading "-" added in postCarInfo, and substring(1) removes
			// it. For example, a stored "ABCDEFGH" is shown as "-ABCDEFG" and sent as "ABCDEFG".
			mapParam.put("carNum", carNum.substring(1, carNum.length()));
			mapParam.put("id", id);
			mapParam.put("licenseTime", licenseTime);
			mapParam.put("brandId", brandId);
			mapParam.put("modelId", modelId);
			mapParam.put("carImg", carImg);
			mapParam.put("driverLicenseImg", driverLicenseImg);
			mapParam.put("autoPay", openStr);
			postCarAlert(mapParam);
			break;
		case R.id.tx_delete:
			popDelete();
			break;
		default:
			break;
		}
	}

	/**
	 * Posts the edited fields. On success it shows a toast and closes the screen; on failure the
	 * screen stays open.
	 */
	public void postCarAlert(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context,
				"https://www.app-host.example/user/car/update.htm", mapParam,
				new YHResultCallback<String>(context) {

					@Override
					public void onBefore(Request request) {
						super.onBefore(request);
					}

					@Override
					public void onResponse(String response) {
						super.onResponse(response);

						try {
							BaseInfo baseInfo = YHResponse.getResult(context,
									response, BaseInfo.class);
							if (baseInfo.isSuccess()) {
								baseInfo.toastShowUpdate(context, "修改成功");
								closeAct();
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
					}

				});

	}

	/**
	 * Asks the server whether the plate already has an OBD device. Only when it does not is the
	 * OBD screen opened.
	 */
	public void postIsBind(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context,
				"https://www.app-host.example/golo/user/car/check_car_num_is_binded.htm", mapParam,
				new YHResultCallback<String>(context) {

					@Override
					public void onBefore(Request request) {
						super.onBefore(request);
					}

					@Override
					public void onResponse(String response) {
						super.onResponse(response);

						try {
							WitParkManagerCarEditOBDInfo data = (WitParkManagerCarEditOBDInfo) YHResponse
									.getResult(context, response,
											WitParkManagerCarEditOBDInfo.class);
							if (data.isSuccess()) {
								if (data.getData().isBinded()) {
									YHToastUtil.YIHOMEToast(context, "您的车已经绑定了OBD");
								} else {
									// The local data shadows the field, so the outer record is
									// named explicitly. It reaches the OBD screen through the
									// global YHAppConfig.hashMap under "obddata".
									YHAppConfig.hashMap.put("obddata",
											WitParkManagerCarEditAct.this.data);
									startAct(WitParkManagerCarEditObdAct.class);
								}
							} else {
								data.toastShow(context, "操作失败");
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
					}

				});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is Activity.RESULT_OK. Cancelled results, including super.onActivityResult, are
		// skipped completely.
		if (resultCode == -1) {
			switch (requestCode) {
			// Codes 1000 (gallery) and 2000 (camera) both lead to a crop. The crop result comes
			// back as 3000.
			case 1000:// 相册
				if (resultCode == -1)
					CameraPicTureUtil.cropPhoto(this, data.getData()); // 裁剪图片
				break;
			case 2000:// 相机
				if (resultCode == -1) {
					// The camera writes its photo to the path kept in
					// CameraPicTureUtil.takePhotoImage, and that file is cropped.
					File temp = new File(CameraPicTureUtil.takePhotoImage);
					CameraPicTureUtil.cropPhoto(this, Uri.fromFile(temp)); // 裁剪图片
				}
				break;
			case 3000:
				if (data != null) {
					// The crop returns the bitmap itself under the "data" extra, not a file.
					head = data.getExtras().getParcelable("data");
					if (head != null) {
						/**
						 * 上传服务器代码
						 */
						String avaterPath;
						// Each kind of photo is watermarked, shown, and saved to its own fixed
						// file, so a new photo overwrites the last one of the same kind.
						if (isDriving) {
							avaterPath = Environment
									.getExternalStorageDirectory().getPath()
									+ "/dcim/camera/driving.jpg";
							ImageView image = (ImageView) findViewById(R.id.iv_add_driving);
							Bitmap temp = createWaterMaskImage(
									context,
									head,
									BitmapFactory
											.decodeStream(getResources()
													.openRawResource(
															R.drawable.myblog_01)));
							image.setImageBitmap(temp);
							head = temp;
						} else {
							avaterPath = Environment
									.getExternalStorageDirectory().getPath()
									+ "/dcim/camera/mycar.jpg";
							ImageView image = (ImageView) findViewById(R.id.iv_add_mycar);
							Bitmap temp = createWaterMaskImage(
									context,
									head,
									BitmapFactory
											.decodeStream(getResources()
													.openRawResource(
															R.drawable.myblog_01)));
							image.setImageBitmap(temp);
							head = temp;
						}
						// The bitmap must be written to disk before the upload, because the upload
						// reads it from that file.
						CameraPicTureUtil.setPicToView(context, head, avaterPath);// 保存在SD卡中
						// 这里进数据上传服务器

						File file = new File(avaterPath);

						try {
							// The loading indicator is closed in both onResponse and onError.
							LoadDeal.loadShow(context);
							IMOkHttpClientManager.Param params[] = new IMOkHttpClientManager.Param[3];
							params[0] = new IMOkHttpClientManager.Param("fileBucket", "userCar");
							params[1] = new IMOkHttpClientManager.Param("type", "3");
							params[2] = new IMOkHttpClientManager.Param("source", "1");

							YHHttpFrameExtend.okHttpPostAsynFile(
									context,
									"https://www.app-host.example/file/upload.htm",
									new IMOkHttpClientManager.ResultCallback<String>() {

										@Override
										public void onResponse(String response) {
											LoadDeal.loadCancel();
											// Parse errors are caught and ignored. The stored key
											// then stays as it was and no toast is shown.
											try {
												WitParkManagerCarAddPictureInfo data = (WitParkManagerCarAddPictureInfo) YHResponse
														.getResult(
																context,
																response,
																WitParkManagerCarAddPictureInfo.class);
												if (data.isSuccess()) {
													// isDriving is read when the response arrives, not
													// when the upload started.
													if (isDriving)
														driverLicenseImg = data
																.getData()
																.getFileKey();
													else {
														carImg = data.getData()
																.getFileKey();
													}
												} else {
													data.toastShow(context,
															"操作失败");
												}

											} catch (Exception e) {
											}

										}

										@Override
										public void onError(Request request,
												Exception e) {
											LoadDeal.loadCancel();
										}
									}, file, "file", params);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				break;
			}

			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	DatePickerDialog dateDialog;

	private void showDatePickDailog() {
		// 获取当前日期的年月日作为对话框的默认显示日期
		Calendar calendar1 = Calendar.getInstance();

		// The dialog opens on today's date. Only the chosen value is written to tx_data.
		dateDialog = new DatePickerDialog(context,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// 获取当前点击的日期
						String mm;
						String dd;
						// monthOfYear is zero-based, so values below 9 are months 1 to 9 and need
						// a leading zero. For example, monthOfYear 8 with day 9 gives "-09-09",
						// and monthOfYear 9 gives "10".
						if (monthOfYear < 9)
							mm = "0" + (monthOfYear+1);
						else
							mm = String.valueOf(monthOfYear+1);
						if (dayOfMonth <=9)
							dd = "0" + dayOfMonth;
						else
							dd = String.valueOf(dayOfMonth);
						tx_data.setText((new StringBuilder()).append(
								String.valueOf(year)).append("-")
								.append(mm).append("-").append(dd)
								.toString());
					}
				}, calendar1.get(Calendar.YEAR),
				calendar1.get(Calendar.MONTH),
				calendar1.get(Calendar.DAY_OF_MONTH));
		dateDialog.show();
	}

	/**
	 * Shows a confirm dialog with a custom layout. Cancel only dismisses it; confirm dismisses it
	 * and unbinds the car by id.
	 */
	private void popDelete() {
		myDialog3 = new AlertDialog.Builder(context).create();
		myDialog3.show();
		myDialog3.getWindow().setContentView(
				R.layout.activity_witpark_manager_caredit_dialog);
		WindowManager.LayoutParams lp = myDialog3.getWindow().getAttributes();
		lp.width = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
		myDialog3.getWindow().setAttributes(lp);
		myDialog3.getWindow().setGravity(Gravity.CENTER);// 设置提示框的位置
		// Clearing these flags lets the dialog window take focus and keyboard input, and
		// SOFT_INPUT_STATE_VISIBLE asks for the keyboard to show.
		myDialog3.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		myDialog3
				.getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		myDialog3.setCancelable(true);
		myDialog3.setCanceledOnTouchOutside(true);
		// 取消、确定
		TextView cancle = (TextView) myDialog3.getWindow().findViewById(
				R.id.dia_cancle);
		TextView sure = (TextView) myDialog3.getWindow().findViewById(
				R.id.dia_sure);
		cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myDialog3.dismiss();
			}
		});
		sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myDialog3.dismiss();
				mapParam.clear();
				mapParam.put("id", id);
				postCarUnbind(mapParam);
			}
		});
	}

	@Override
	protected void setViewOper() {
		// Any change to the auto-pay toggle reveals the save button.
		openclose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				tx_addsure.setVisibility(View.VISIBLE);
			}

		});
	}

	@Override
	protected void setOtherOper() {
	}

	/**
	 * Loads the car by id, stores it in the data field, and copies its plate, auto-pay flag, date,
	 * brand, model and image keys into the form.
	 */
	public void postCarInfo(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context,
				"https://www.app-host.example/user/car/get.htm", mapParam,
				new YHResultCallback<String>(context) {

					@Override
					public void onBefore(Request request) {
						super.onBefore(request);
					}

					@Override
					public void onResponse(String response) {
						super.onResponse(response);

						try {
							WitParkManagerCarEditInfo data = (WitParkManagerCarEditInfo) YHResponse
									.getResult(context, response,
											WitParkManagerCarEditInfo.class);
							if (data.isSuccess()) {
								WitParkManagerCarEditAct.this.data = data
										.getData();
								// Shows "-" plus the first seven characters of the plate. A stored
								// number shorter than seven characters throws here, and the catch
								// below then leaves the rest of the form unfilled.
								gridView.setPassword("-"
										+ WitParkManagerCarEditAct.this.data
												.getCarNum().substring(0, 7));

								// Only the exact string "1" turns auto-pay on. Any other value,
								// including null, turns it off.
								if ("1".equals(WitParkManagerCarEditAct.this.data
										.getAutoPay())) {
									openclose.setChecked(true);// 允许自动缴费
								} else
									openclose.setChecked(false);
								tx_data.setText(WitParkManagerCarEditAct.this.data.getLicenseTime());
								modelId = WitParkManagerCarEditAct.this.data.getModelId();
								brandId = WitParkManagerCarEditAct.this.data.getBrandId();
								tx_type.setText(WitParkManagerCarEditAct.this.data.getModelName());
								tx_brandid.setText(WitParkManagerCarEditAct.this.data.getBrandName());
								// Keeping the loaded keys means an update resends the existing
								// images when no new photo was taken.
								carImg = WitParkManagerCarEditAct.this.data.getCarImg();
								driverLicenseImg = WitParkManagerCarEditAct.this.data
										.getDriverLicenseImg();

								// The previews are loaded from the record's URL fields, while the
								// update sends the key fields.
								YHImageLoadUtil.loadImage(
										WitParkManagerCarEditAct.this.data.getDriverLicenseImgUrl(),
										iv_add_driving);
								YHImageLoadUtil.loadImage(
										WitParkManagerCarEditAct.this.data.getCarImgKeyUrl(),
										iv_add_mycar);
							} else {
								data.toastShow(context, "操作失败");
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
					}

				});

	}

	/**
	 * Removes the car from the user by id. On success it shows a toast and closes the screen.
	 */
	public void postCarUnbind(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context,
				"https://www.app-host.example/user/car/unbind.htm", mapParam,
				new YHResultCallback<String>(context) {

					@Override
					public void onBefore(Request request) {
						super.onBefore(request);
					}

					@Override
					public void onResponse(String response) {
						super.onResponse(response);

						try {
							BaseInfo data = YHResponse.getResult(context,
									response, BaseInfo.class);
							if (data.isSuccess()) {
								data.toastShow(context, "操作成功");
								closeAct();
							} else {
								data.toastShow(context, "操作失败");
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
					}

				});

	}

	/**
	 * Returns null for a null source. Otherwise it returns a new ARGB_8888 bitmap the size of src
	 * with the watermark drawn unscaled at the top-left corner, so any part of the watermark that
	 * goes past src is cut off.
	 */
	private Bitmap createWaterMaskImage(Context gContext, Bitmap src,
			Bitmap watermark) {
		if (src == null) {
			return null;
		}
		int w = src.getWidth();
		int h = src.getHeight();
		watermark.getWidth();
		watermark.getHeight();
		Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);// 创建一个新的和SRC长度宽度一样的位图
		Canvas cv = new Canvas(newb);
		cv.drawBitmap(src, 0, 0, null);// 在 0，0坐标开始画入src

		cv.drawBitmap(watermark, 0, 0, null);// 在左上角画入水印

		cv.save(Canvas.ALL_SAVE_FLAG);// 保存
		cv.restore();
		return newb;
	}
}
