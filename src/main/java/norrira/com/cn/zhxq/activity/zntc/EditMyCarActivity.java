/*
 * Lets the user edit one car record passed in through the launching intent, then save it to the
 * server or delete it there. onCreate builds the views first and only then fills them from the
 * intent extra; button and row listeners are attached only after a record has been loaded. Brand
 * and model are chosen in picker activities, and their ids come back through onActivityResult into
 * the TextViews' tags. A camera or gallery photo is cropped into one fixed file whose path is then
 * kept in picpath1. Saving sends the form as query parameters and the photo as a file part. On
 * success the activity sets RESULT_OK and closes.
 */
package norrira.com.cn.zhxq.activity.zntc;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxParams;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.adapter.SpinerItemAdapter;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.DescribeInfoResult;
import norrira.com.cn.zhxq.bean.ZntcClglInfoResult;
import norrira.com.cn.zhxq.bean.ZntcClglZidResult;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.ContextUtil;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.ActionSheet;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.fbutton.FButton;
import norrira.com.cn.zhxq.widget.fourmob.datetimepicker.date.DatePickerDialog;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

public class EditMyCarActivity extends ActivityFrame implements CompoundButton.OnCheckedChangeListener, DatePickerDialog.OnDateSetListener, ActionSheet.OnActionSheetSelected, AlertDialogPopupWindow.OnActionSheetSelected, DialogInterface.OnCancelListener{
	/**
	 * Fixed target for both camera capture and crop output; every new photo overwrites it, and
	 * upCarInfo uploads it once picpath1 points here.
	 */
	public static final String IMAGE_FILE_LOCATION1 = ContextUtil.getSdCardPath() + "/zhxq/zntc/addcar/uploadimg1.jpg";
	private LinearLayout ll_right_operation;
	private TextView tv_right_operation;
	private RelativeLayout rl_cpp;
	private RelativeLayout rl_cxh;
	private RelativeLayout rl_njtx;
	private CheckBox cb_default_car;
	private FButton btn_save;
	private FButton btn_delete;
	private TextView tv_njtx;
	private TextView tx_default_car;
	private TextView tx_cph;
	private TextView tv_cxh;
	private TextView tv_cpp;
	private ImageView iv_add_mycar;
	private FinalBitmap finalBitmap;
	private SpinerItemAdapter adapter;
	public static final String DATEPICKER_TAG = "datepicker";
	private DatePickerDialog datePickerDialog;
	private Map<String, String[]> carNoMap = new HashMap<String, String[]>();
	private ZntcClglInfoResult result;
	/**
	 * Holds "Y" or "N" and is sent as ifDefault; it is set from result.getAutopay() on load and
	 * then follows the checkbox listener.
	 */
	private String ifdefault="Y";
	/**
	 * Stays empty until a cropped image decodes successfully; upCarInfo attaches a file only when
	 * this is non-empty and the file exists.
	 */
	String picpath1="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_zntc_edit_mycar);
		AppendTitleBody1();
		SetTopBarTitle("修改车辆");
		initData();
		// initView must run before receiveIntentData, which writes into these views and uses the
		// finalBitmap created here.
		initView();
		receiveIntentData();
	}

	private void receiveIntentData() {
		// Without this extra no field is filled and initListener is never called, so the buttons
		// and rows do nothing.
		if (getIntent().getSerializableExtra("ZntcClglInfoResult") != null) {
			result = (ZntcClglInfoResult) getIntent().getSerializableExtra("ZntcClglInfoResult");
			tx_cph.setText(result.getPlatenumber());
			tv_cpp.setText(result.getBrandname());
			// Brand and model ids travel in the view tags: the model picker reads this brand tag,
			// and upCarInfo sends the model tag as modelid.
			tv_cpp.setTag(result.getBrandid());
			tv_cxh.setText(result.getModelname());
			tv_cxh.setTag(result.getModelid());
			tv_njtx.setText(result.getRemindtime());
			// Any value other than "Y", null included, unchecks the box and gives "N"; ifdefault
			// is set here directly because the checkbox listener is not attached yet.
			if ("Y".equals(result.getAutopay())) {
				ifdefault="Y";
				cb_default_car.setChecked(true);
			}else {
				ifdefault="N";
				cb_default_car.setChecked(false);
			}
			if(result.getPicurl()!=null&&!"".equals(result.getPicurl())){
				finalBitmap.display(iv_add_mycar, result.getPicurl());
			}
			initListener();
		}
	}

	private void initData() {
		carNoMap.clear();
		carNoMap = CarNoData.setCarNoData();

	}

	private void initView() {
		finalBitmap = FinalBitmap.create(this);
		iv_add_mycar = (ImageView) findViewById(R.id.iv_add_mycar);
		rl_cpp = (RelativeLayout) findViewById(R.id.rl_cpp);
		rl_cxh = (RelativeLayout) findViewById(R.id.rl_cxh);
		rl_njtx = (RelativeLayout) findViewById(R.id.rl_njtx);
		tx_cph = (TextView) findViewById(R.id.tx_cph);
		tv_cpp = (TextView) findViewById(R.id.tv_cpp);
		tv_cxh = (TextView) findViewById(R.id.tv_cxh);
		tv_njtx = (TextView) findViewById(R.id.tv_njtx);
		tx_default_car = (TextView) findViewById(R.id.tx_default_car);
		cb_default_car = (CheckBox) findViewById(R.id.cb_default_car);
		btn_save = (FButton) findViewById(R.id.btn_save);
		btn_delete = (FButton) findViewById(R.id.btn_delete);

		Calendar calendar = Calendar.getInstance();
		// One dialog instance starts on today's date and is reused on every tap of the reminder
		// row.
		datePickerDialog = DatePickerDialog.newInstance(EditMyCarActivity.this, calendar.get(Calendar.YEAR), // Initial
																												 // year
																												 // selection
				calendar.get(Calendar.MONTH), // Initial month selection
				calendar.get(Calendar.DAY_OF_MONTH), // Initial day selection
				false // Show week number
		);

	}

	private void initListener() {
		btn_save.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The brand is checked before the model, so an empty brand always produces the
				// brand toast first.
				if (tv_cpp.getText().toString().equals("")) {
					Toast.makeText(EditMyCarActivity.this, "请选择车辆品牌", Toast.LENGTH_SHORT).show();
				} else if (tv_cxh.getText().toString().equals("")) {
					Toast.makeText(EditMyCarActivity.this, "请选择车辆型号", Toast.LENGTH_SHORT).show();
				} else {
					upCarInfo();
				}
			}
		});
		btn_delete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// 10000 is the button id the popup passes back to onClick(int), which then runs
				// the delete request.
				AlertDialogPopupWindow.showSheet(EditMyCarActivity.this, EditMyCarActivity.this, "是否删除" + result.getPlatenumber() + "这辆车", 10000);
			}
		});
		iv_add_mycar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The sheet reports its choice through onClick(int): 1 opens the camera and 2
				// opens the album.
				ActionSheet.showSheet(EditMyCarActivity.this, EditMyCarActivity.this, EditMyCarActivity.this, "1");
			}
		});
		rl_cpp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(EditMyCarActivity.this, SelectCarPpActivity.class);
				startActivityForResult(intent, 1);
			}
		});
		rl_cxh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (tv_cpp.getText().toString().equals("")) {
					Toast.makeText(EditMyCarActivity.this, "请选择车辆品牌", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(EditMyCarActivity.this, SelectCarXhActivity.class);
					intent.putExtra("brandid", tv_cpp.getTag().toString());
					startActivityForResult(intent, 2);
				}

			}
		});
		rl_njtx.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Calendar calendar = Calendar.getInstance();
				datePickerDialog.setVibrate(false);
				// If the current year is Y, the selectable years run from Y-100 to Y+20.
				datePickerDialog.setYearRange(calendar.get(Calendar.YEAR) - 100, calendar.get(Calendar.YEAR) + 20);
				datePickerDialog.show(getSupportFragmentManager(), DATEPICKER_TAG);
			}
		});
		cb_default_car.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					ifdefault="Y";
				} else {
					ifdefault="N";
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes: 1 is the brand picker, 2 the model picker, 4 the camera and 5 the crop
		// result.
		switch (requestCode) {
		case 1:
			if (data != null) {
				tv_cpp.setText(data.getStringExtra("name"));
				tv_cpp.setTag(data.getStringExtra("brandid"));
				// Changing the brand clears the model text and tag, so the save check forces a new
				// model choice that matches the brand.
				tv_cxh.setText("");
				tv_cxh.setTag("");
			}
			break;
		case 2:
			if (data != null) {
				tv_cxh.setText(data.getStringExtra("name"));
				tv_cxh.setTag(data.getStringExtra("modelid"));
			}
			break;
		case CHOOSE_PHOTO_REQUESTCODE:
			Uri uri = data.getData();
			if (uri == null) {
				Toast.makeText(this, "获取图片无效，请重新选择！", Toast.LENGTH_SHORT).show();
			}
			break;
		// return-data is false, so the cropped image arrives in the file at imageUri1 rather than
		// in the intent; picpath1 is set only when that file decodes.
		case PHOTO_PICKED_WITH_DATA:
			if (imageUri1 != null) {
				Bitmap bm1 = decodeUriAsBitmap(imageUri1);
				if (bm1 != null) {
					picpath1 = IMAGE_FILE_LOCATION1;
					iv_add_mycar.setImageBitmap(bm1);
				} else {
					Toast.makeText(this, "获取图片失败！此图片可能已损坏，请选择其他图片！", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case TAKE_PHOTO_REQUESTCODE:
			if (imageUri1 != null) {
				// The captured photo at imageUri1 goes to the system crop action, which writes its
				// output back to the same uri and returns with code 5.
				Intent intent = new Intent("com.android.camera.action.CROP");
				intent.setDataAndType(imageUri1, "image/*");// imageUri1是图片的保存路径
				intent.putExtra("crop", "true");// crop=true 有这句才能出来最后的裁剪页面.
				intent.putExtra("aspectX", 3);// 这两项为裁剪框的比例.
				intent.putExtra("aspectY", 2);// 这两项为裁剪框的比例.
				// 270 by 180 keeps the 3:2 ratio of the crop frame.
				intent.putExtra("outputX", 270);// x方向上的分辨率
				intent.putExtra("outputY", 180);// y方向上的分辨率
				intent.putExtra("output", imageUri1);
				intent.putExtra("return-data", false);
				intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
				intent.putExtra("noFaceDetection", true); // no face detection
				startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
			} else {
				Toast.makeText(this, "获取图片无效，请重新选择！", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
		// The picker's month is zero-based, hence the +1, and no zero padding is added: month 0,
		// day 5 of year Y becomes "Y-1-5".
		tv_njtx.setText(year + "-" + (month + 1) + "-" + day);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

	}


	private void upCarInfo(){		
		NorriRaAjaxParams norriRaAjaxParams = new NorriRaAjaxParams();
		try {
			// The photo is attached only when a crop succeeded in this session and the file is
			// still on disk; otherwise the request carries no file.
			if (!picpath1.equals("")&&new File(picpath1).exists()) {
				System.out.println("picpath1--->" + picpath1);
				norriRaAjaxParams.put("fileurl", new File(picpath1));
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		String remindtime="";
		// Both branches give the shown text, so an unset reminder is sent as an empty string.
		if(tv_njtx.getText().toString().equals("")){
			remindtime="";
		}else{
			remindtime=tv_njtx.getText().toString();
		}
		// All form fields go as query parameters built by getParameters; the POST body carries
		// only the optional photo. The uid comes from shared preferences, the plate colour is
		// fixed, and modelid is the model view's tag.
		HttpHelper.getInstances(this).send("http://203.0.113.10:8080/zhxq/zhxq_car_update.flow"+HttpHelper.getParameters(this, new String[][] { { "uid", SharepreferenceUtil.getDate(this, "uid", "zhxq") },{"plateNo", tx_cph.getText().toString()}, { "plateColor", "蓝" }, { "modelid", tv_cxh.getTag().toString()}, { "ifDefault",ifdefault},{ "remindtime", remindtime }}), norriRaAjaxParams, NorriRaAjaxHttp.HttpWayMode.POST,new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(EditMyCarActivity.this, "保存中...");
					}
					
					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
					}
					
					@Override
					public void onSuccess(NorriRaAjaxResult ajaxResult) {
						LoadingDailog.hideLoading();
						if (ajaxResult != null) {
							DescribeInfoResult describeInfoResult = ajaxResult.read(DescribeInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
							// State "Y" means success; any other state shows the server message
							// and the screen stays open.
							if (!"Y".equals(describeInfoResult.getState())) {
								Toast.makeText(EditMyCarActivity.this, describeInfoResult.getMsg(), Toast.LENGTH_SHORT).show();
							}else{
								// RESULT_OK tells the caller the record changed before this screen
								// closes.
								setResult(RESULT_OK);
								finish();
							}
						}
					}
				});
	}
	
	
	/**
	 * 删除车辆
	 */
	private void getcardelete(String cid) {
		// Here uid and cid are built with initParams into the request parameters instead of the
		// URL.
		HttpHelper.getInstances(this).send("http://203.0.113.10:8080/zhxq/zhxq_car_delete.flow",HttpHelper.initParams(this, new String[][] {{"uid", SharepreferenceUtil.getDate(this, "uid", "zhxq")},{"cid",cid}}), NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(EditMyCarActivity.this, "删除中...");
					}
					
					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult norriRaAjaxResult) {
						LoadingDailog.hideLoading();
						ZntcClglZidResult zidresult;
						// A parse exception is ignored, which leaves the screen open with the
						// loading dialog already hidden.
						try {
							zidresult = norriRaAjaxResult.read(ZntcClglZidResult.class, NorriRaAjaxResult.ParseType.GSON);
							if (!"Y".equals(zidresult.getState())) {
								showCrouton(zidresult.getMsg());
							} else {
								// No setResult is called here, so the caller receives Android's
								// default RESULT_CANCELED after a delete.
								finish();
							}
						} catch (Exception e) {
						}
					}
				});
	}

	/**
	 * Shows a string array with one row per entry, inflating a new row on every getView call.
	 */
	class ClglAdapter extends BaseAdapter {
		private Context mContext;
		private LayoutInflater inflater;
		private String[] str;

		public ClglAdapter(Context mC, String[] ss) {
			mContext = mC;
			inflater = LayoutInflater.from(mC);
			str = ss;
		}

		@Override
		public int getCount() {
			return str.length;
		}

		@Override
		public Object getItem(int position) {
			return str[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = inflater.inflate(R.layout.zhxq_zntc_cph_item, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.cph_text = (TextView) view.findViewById(R.id.cph_text);
			viewHolder.cph_text.setText(str[position]);
			return view;
		}
	}

	static class ViewHolder {
		TextView cph_text;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		
	}

	/**
	 * These codes must differ from 1 and 2, which onActivityResult already uses for the brand and
	 * model pickers.
	 */
	private static final int TAKE_PHOTO_REQUESTCODE = 4; // 相机

	private static final int CHOOSE_PHOTO_REQUESTCODE = 3; // 相册

	private static final int PHOTO_PICKED_WITH_DATA = 5; // 裁剪图片之后
	/**
	 * Set to the file uri of IMAGE_FILE_LOCATION1 when a photo source is chosen; the camera and
	 * crop results read it back.
	 */
	private Uri imageUri1;
	@Override
	public void onClick(int whichButton) {
		if(whichButton==10000){
			// The car id is joined with "" to make the cid string.
			getcardelete(result.getCarid()+"");
		}
		if (whichButton == 2) {
			// 相册选取
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				ContextUtil.createFile(IMAGE_FILE_LOCATION1, true);
				imageUri1 = Uri.parse("file://" + IMAGE_FILE_LOCATION1);
				Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT, null);
				getAlbum.setType("image/*");
				getAlbum.putExtra("crop", "true");// crop=true 有这句才能出来最后的裁剪页面.
				getAlbum.putExtra("aspectX", 3);// 这两项为裁剪框的比例.
				getAlbum.putExtra("aspectY", 2);// 这两项为裁剪框的比例.
				getAlbum.putExtra("outputX", 270);// x方向上的分辨率
				getAlbum.putExtra("outputY", 180);// y方向上的分辨率
				getAlbum.putExtra("output", imageUri1);
				getAlbum.putExtra("return-data", false);
				getAlbum.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
				getAlbum.putExtra("noFaceDetection", true); // no face detection
				// Crop extras go straight on the content request, and the result comes back as
				// code 5, so it skips the camera's separate crop step.
				startActivityForResult(getAlbum, PHOTO_PICKED_WITH_DATA);
			} else {
				Toast.makeText(EditMyCarActivity.this, "未安装SD卡！", Toast.LENGTH_SHORT).show();
			}
		} else if (whichButton == 1) {
			// 拍照
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				ContextUtil.createFile(IMAGE_FILE_LOCATION1, true);
				imageUri1 = Uri.parse("file://" + IMAGE_FILE_LOCATION1);
				// The camera writes the full image to imageUri1; result code 4 then sends that
				// file on to cropping.
				Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri1);
				startActivityForResult(takeIntent, TAKE_PHOTO_REQUESTCODE);
			} else {
				Toast.makeText(EditMyCarActivity.this, "未安装SD卡！", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 读取图片转换
	 */
	private Bitmap decodeUriAsBitmap(Uri uri) {
		Bitmap bitmap = null;
		try {
			// openInputStream throws FileNotFoundException for a missing file, which gives null
			// here, and decodeStream also yields null for undecodable data; in both cases the
			// caller shows a toast.
			bitmap = BitmapFactory.decodeStream(this.getContentResolver().openInputStream(uri));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		return bitmap;
	}
}
