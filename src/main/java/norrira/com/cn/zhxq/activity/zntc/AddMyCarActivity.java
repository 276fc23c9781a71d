/*
 * Collects a new car's plate, brand, model, optional inspection reminder date, default flag and
 * optional photo, then posts them to the server. It finishes with RESULT_OK only when the reply's
 * state is "Y". The first two plate characters come from one shared grid panel: it shows province
 * characters first and switches to letters after a pick. Typed characters follow. Brand and model
 * come back from two picker activities under request codes 1 and 2, and the brand id kept in the
 * brand view's tag is passed to the model picker. The camera or gallery crop writes the photo to
 * one fixed file, whose path is recorded only once the cropped image decodes.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.ContextUtil;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.ActionSheet;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.fbutton.FButton;
import norrira.com.cn.zhxq.widget.fourmob.datetimepicker.date.DatePickerDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class AddMyCarActivity extends ActivityFrame implements CompoundButton.OnCheckedChangeListener,
		DatePickerDialog.OnDateSetListener, ActionSheet.OnActionSheetSelected, DialogInterface.OnCancelListener {

	/**
	 * Fixed temporary path shared by camera capture, cropping and upload; each new photo
	 * overwrites the same file.
	 */
	public static final String IMAGE_FILE_LOCATION1 = ContextUtil.getSdCardPath() + "/zhxq/zntc/addcar/uploadimg1.jpg";// 拍照保存的临时文件
	/**
	 * Request codes 1 and 2 are used as literals for the brand and model pickers, so these
	 * constants must stay distinct from them.
	 */
	private static final int TAKE_PHOTO_REQUESTCODE = 4;		// 拍照的 requestCode
	private static final int CHOOSE_PHOTO_REQUESTCODE = 3;		// 选择相册的 requestCode
	private static final int PHOTO_PICKED_WITH_DATA = 5;		// 裁剪时
	
	SpinerItemAdapter adapter;
	private MyGridView gridview_gsd;
	private ImageView iv_add_mycar;
	/**
	 * File URI of IMAGE_FILE_LOCATION1, set when camera or gallery is chosen; while it is null the
	 * photo result branches show an error toast or do nothing.
	 */
	private Uri imageUri1;
	private RelativeLayout rl_sf,rl_zm,rl_cpp,rl_cxh,rl_njtx;	// 省份，字母，车品牌，车型号，检测年检提醒
	private TextView tv_sf,tv_zm;
	private EditText et_cph;
	private TextView tv_cpp,tv_cxh,tv_njtx;
	private CheckBox cb_default_car;
	private FButton btn_save;
	private LinearLayout ll_back,ll_right_operation,ll_cph;
	private TextView tv_right_operation,submit_queding,submit_quxiao;
	
	
	Map<String, String[]> carNoMap = new HashMap<String, String[]>();
	/**
	 * Province abbreviations for the first plate character; a grid position indexes this array
	 * directly in sengOnItemClickListener.
	 */
	private String[] seng ={"京","津","冀","蒙","辽","鲁","晋","吉","苏","皖","豫","陕","黑","沪","浙","赣",
			"鄂","湘","渝","川","甘","宁","闽","粤","桂","贵","云","藏","青","新","琼"};
	/**
	 * The 26 letters offered as the second plate character, indexed by grid position in
	 * cityOnItemClickListener.
	 */
	private String[] city ={"A","B",	"C","D","E","F","G","H","I","J","K","L","M","N","O",
			"P","Q","R","S","T","U","V","W","X","Y","Z"};	
	private ClglAdapter sengadapter,cityadapter;
	/**
	 * Sent as ifDefault; starts as "Y" and changes only through the checkbox listener set in
	 * initListener.
	 */
	private String ifdefault = "Y";
	/**
	 * Stays empty until a cropped photo decodes successfully; addCarInfo attaches the file only
	 * when this is non-empty and the file exists.
	 */
	String picpath1 = "";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_zntc_add_mycar);
		AppendTitleBody1();
		SetTopBarTitle("添加车辆");
		// initView must run before initListener, because the listeners are attached to views that
		// initView looks up.
		initData();
		initView();
		initListener();
	}
	
	/**
	 * 获取车牌号map 数据
	 */
	private void initData() {
		carNoMap.clear();
		// The map returned by CarNoData replaces the field, so the clear above only empties the
		// previous instance.
		carNoMap = CarNoData.setCarNoData();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		gridview_gsd = (MyGridView) this.findViewById(R.id.gridview_gsd);// 车牌所属地
		iv_add_mycar = (ImageView) this.findViewById(R.id.iv_add_mycar);	// 添加车辆图片
		rl_sf = (RelativeLayout) this.findViewById(R.id.rl_sf);				// 省份
		rl_zm = (RelativeLayout) this.findViewById(R.id.rl_zm);				// 字母
		rl_cpp = (RelativeLayout) this.findViewById(R.id.rl_cpp);			// 车品牌
		rl_cxh = (RelativeLayout) this.findViewById(R.id.rl_cxh);			// 车型号
		rl_njtx = (RelativeLayout) this.findViewById(R.id.rl_njtx);			// 检测年检提醒
		tv_sf = (TextView) this.findViewById(R.id.tv_sf);
		tv_zm = (TextView) this.findViewById(R.id.tv_zm);
		et_cph = (EditText) this.findViewById(R.id.et_cph);
		tv_cpp = (TextView) this.findViewById(R.id.tv_cpp);
		tv_cxh = (TextView) this.findViewById(R.id.tv_cxh);
		tv_njtx = (TextView) this.findViewById(R.id.tv_njtx);
		
		cb_default_car = (CheckBox) this.findViewById(R.id.cb_default_car);
		btn_save = (FButton) this.findViewById(R.id.btn_save);					// 保存按钮
		submit_queding = (TextView) this.findViewById(R.id.submit_queding);
		submit_quxiao = (TextView) this.findViewById(R.id.submit_quxiao);
		ll_cph = (LinearLayout) this.findViewById(R.id.ll_cph);
		
		// Both adapters are built once and swapped into the same grid.
		sengadapter = new ClglAdapter(this, seng);
		cityadapter = new ClglAdapter(this, city);
		rl_sf.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Opens the panel with the province grid; picking a province then swaps the grid
				// to letters.
				ll_cph.setVisibility(View.VISIBLE);
				gridview_gsd.setAdapter(sengadapter);
				gridview_gsd.setOnItemClickListener(new sengOnItemClickListener());
				
			}
		});
		rl_zm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ll_cph.setVisibility(View.VISIBLE);
				gridview_gsd.setAdapter(sengadapter);
				gridview_gsd.setOnItemClickListener(new sengOnItemClickListener());
				
			}
		});
		submit_queding.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Confirm and cancel both only hide the panel; characters already written to tv_sf
				// and tv_zm stay.
				ll_cph.setVisibility(View.GONE);
				
			}
		});
		submit_quxiao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ll_cph.setVisibility(View.GONE);
				
			}
		});
		// The dialog is created once, preset to today; its year range is set again each time it
		// opens.
		Calendar calendar = Calendar.getInstance();
		datePickerDialog = DatePickerDialog.newInstance(
				AddMyCarActivity.this, calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), false);
	}
	
	
	private void initListener() {
		btn_save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checks run in order and stop at the first empty field. Province, letter and
				// reminder date are not checked, so plateNo can hold only the typed part.
				if(et_cph.getText().toString().equals("")){
					Toast.makeText(AddMyCarActivity.this, "请输入车牌号", Toast.LENGTH_SHORT).show();
				}else if(tv_cpp.getText().toString().equals("")){
					Toast.makeText(AddMyCarActivity.this, "请选择车辆品牌", Toast.LENGTH_SHORT).show();
				}else if(tv_cxh.getText().toString().equals("")){
					Toast.makeText(AddMyCarActivity.this, "请选择车辆型号", Toast.LENGTH_SHORT).show();
				}else{
					addCarInfo();
				}
			}
		});
		iv_add_mycar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This activity is passed as both the selection and the cancel listener;
				// onClick(int) below treats 1 as camera and 2 as gallery.
				ActionSheet.showSheet(AddMyCarActivity.this,
						AddMyCarActivity.this, AddMyCarActivity.this, "1");		
			}
		});
		// 车品牌
		rl_cpp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AddMyCarActivity.this,SelectCarPpActivity.class);
				startActivityForResult(intent, 1);
			}
		});
		// 车型号
		rl_cxh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The model picker needs the brand id from tv_cpp's tag, which is set only in
				// onActivityResult case 1.
				if(tv_cpp.getText().toString().equals("")){
					Toast.makeText(AddMyCarActivity.this, "请选择车辆品牌", Toast.LENGTH_SHORT).show();
				}else{
					Intent intent = new Intent(AddMyCarActivity.this,SelectCarXhActivity.class);
					intent.putExtra("brandid", tv_cpp.getTag().toString());
					// Code 2 brings back the model name and modelid, which are stored in tv_cxh.
					startActivityForResult(intent, 2);
				}
			}
		});
		// 年检提醒
		rl_njtx.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Calendar calendar = Calendar.getInstance();
				datePickerDialog.setVibrate(false);
				// Allows years from 100 before to 20 after the current one. If the current year is
				// Y, the range is Y-100 through Y+20.
				datePickerDialog.setYearRange(
						calendar.get(Calendar.YEAR) - 100,
						calendar.get(Calendar.YEAR) + 20);
				datePickerDialog.show(getSupportFragmentManager(),
						DATEPICKER_TAG);
			}
		});
		cb_default_car.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					ifdefault ="Y";
				}else{
					ifdefault ="N";
				}
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked; cases 1 and 2 rely on data being null when the picker returns
		// nothing.
		Uri uri = null;
		switch (requestCode) {
		// 选择车品牌
		case 1:
			if (data != null) {
				// The brand's name is shown and its brandid is kept as the view's tag for the
				// model picker.
				tv_cpp.setText(data.getStringExtra("name"));
				tv_cpp.setTag(data.getStringExtra("brandid"));
			}
			break;
		
		// 选择车型号
		case 2:
			if (data != null) {
				tv_cxh.setText(data.getStringExtra("name"));
				tv_cxh.setTag(data.getStringExtra("modelid"));
			}
			break;
		
		// 选择相册
		case 3:
			uri = data.getData();
			if (null == uri) {
				Toast.makeText(this, "获取图片无效，请重新选择！", Toast.LENGTH_SHORT).show();
			}
			break;
		
		// 拍照
		case TAKE_PHOTO_REQUESTCODE:
			// The camera has written the full photo to imageUri1. The crop reads that URI and
			// writes back to it, leaving a 270x180 JPEG at a 3:2 ratio in the same file.
			if (imageUri1 != null) {
				Intent intent = new Intent("com.android.camera.action.CROP");
				intent.setDataAndType(imageUri1, "image/*");
				intent.putExtra("crop", "true");
				intent.putExtra("aspectX", 3);
				intent.putExtra("aspectY", 2);
				intent.putExtra("outputX", 270);		// 这里是图片的大小
				intent.putExtra("outputY", 180);
				intent.putExtra("output", imageUri1);
				intent.putExtra("return-data", false);
				intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
				intent.putExtra("noFaceDetection", true); // no face detection
				startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
			} else {
				Toast.makeText(this, "获取图片无效，请重新选择！", Toast.LENGTH_SHORT).show();
			}
			break;
		case PHOTO_PICKED_WITH_DATA:
			// Both the camera crop and the gallery crop end here. picpath1 is set only if the file
			// decodes, so a failed decode leaves any earlier path unchanged.
			if (imageUri1 != null) {
				Bitmap bm1 = decodeUriAsBitmap(imageUri1);
				if (bm1 != null) {
					picpath1 = IMAGE_FILE_LOCATION1;
					iv_add_mycar.setImageBitmap(bm1);
				} else {
					Toast.makeText(this, "获取图片失败！此图片可能已损坏，请选择其他图片！",
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		default:
			break;
		}
	}
	
	static public final String DATEPICKER_TAG = "datepicker";
	DatePickerDialog datePickerDialog;// 时间选择控件

	@Override
	public void onDateSet(DatePickerDialog datePickerDialog, int year, int month,
			int day) {
		// DatePickerDialog months are zero-based, so month index 2 becomes "3". Parts are not
		// zero-padded, giving text such as "year-3-5".
		tv_njtx.setText(year + "-" + (month+1) + "-"+ day);
	}


	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
	}

	/**
	 * 添加车辆信息
	 */
	private void addCarInfo() {
		NorriRaAjaxParams norriRaAjaxParams = new NorriRaAjaxParams();
		try {
			// The photo goes in the body as "fileurl" only when one was cropped and still exists.
			// A FileNotFoundException is printed and the request is still sent without it.
			if (!picpath1.equals("") ) {
				if(new File(picpath1).exists()){
					System.out.println("picpath1--->"+picpath1);
					norriRaAjaxParams.put("fileurl", new File(picpath1));
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		String remindtime;
		// With no reminder chosen, remindtime is sent as an empty string.
		if(tv_njtx.getText().toString().equals("")){
			remindtime = "";
		}else{
			remindtime = tv_njtx.getText().toString();
		}
		// The query string is built from the name/value pairs. plateNo concatenates province,
		// letter and typed text, plateColor is always "蓝", and uid is read from the "zhxq"
		// preferences. modelid is tv_cxh's tag, set only after a model is picked.
		HttpHelper
				.getInstances(this)
				.send("http://203.0.113.10:8080/zhxq/zhxq_car_add.flow"
								+ HttpHelper
										.getParameters(
												AddMyCarActivity.this,
												new String[][] {
														{ "uid",SharepreferenceUtil.getDate(this, "uid", "zhxq") },
														{ "plateNo",tv_sf.getText().toString()+ tv_zm.getText().toString() + et_cph.getText().toString() }, 
														{ "plateColor", "蓝" }, 
														{"modelid", tv_cxh.getTag().toString()},
														{"ifDefault", ifdefault},		// 是否默认
														{"remindtime",remindtime}}),
								norriRaAjaxParams,
								NorriRaAjaxHttp.HttpWayMode.POST,
								new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
									@Override
									public void onStart() {
										super.onStart();
										// The loading dialog opened here is hidden in both
										// onFailure and onSuccess.
										LoadingDailog.showLoading(
												AddMyCarActivity.this,
												"保存中...");
									}

									@Override
									public void onFailure(Throwable t,
											String strMsg) {
										super.onFailure(t, strMsg);
										// On failure the dialog is only hidden; no message is
										// shown and the activity stays open.
										LoadingDailog.hideLoading();
									}

									@Override
									public void onSuccess(
											final NorriRaAjaxResult arg0) {
										LoadingDailog.hideLoading();
										if (arg0 != null) {
											// The reply is parsed with GSON into
											// DescribeInfoResult. A state other than "Y" shows the
											// server's msg and keeps the form open.
											DescribeInfoResult norriRaAjaxResult = arg0
													.read(DescribeInfoResult.class,
															NorriRaAjaxResult.ParseType.GSON);
											if (!"Y".equals(norriRaAjaxResult
													.getState())) {
												Toast.makeText(AddMyCarActivity.this, norriRaAjaxResult
														.getMsg(), 0)
														.show();
											} else {
												// 添加完成后回传结果并关闭当前窗口
												AddMyCarActivity.this.setResult(RESULT_OK);
												// Finishing after setResult delivers RESULT_OK to
												// the activity that started this one.
												finish();
												
											}
										}

									}
								});

	}

	@Override
	public void onCancel(DialogInterface dialog) {
		
	}

	@Override
	public void onClick(int whichButton) {
		if (whichButton == 1) {// 拍照
			if (android.os.Environment.MEDIA_MOUNTED
					.equals(android.os.Environment.getExternalStorageState())) {
				ContextUtil.createFile(IMAGE_FILE_LOCATION1, true);			// 创建文件
				imageUri1 = Uri.parse("file://" + IMAGE_FILE_LOCATION1);	// 设置照片保存路径
				Intent captureIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);					// 调用系统的拍照功能
				captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri1);
				startActivityForResult(captureIntent, TAKE_PHOTO_REQUESTCODE);
			} else {
				Toast.makeText(this, "未安装SD卡！", Toast.LENGTH_SHORT).show();
			}
		} else if (whichButton == 2) {// 相册
			// The gallery request asks the picker to crop directly to 3:2 at 270x180 into the same
			// file. It returns with PHOTO_PICKED_WITH_DATA and skips the separate crop step used
			// for the camera.
			if (android.os.Environment.MEDIA_MOUNTED
					.equals(android.os.Environment.getExternalStorageState())) {
				ContextUtil.createFile(IMAGE_FILE_LOCATION1, true);
				imageUri1 = Uri.parse("file://" + IMAGE_FILE_LOCATION1);		// 设置照片保存路径
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
				intent.setType("image/*");										// 图片类型
				intent.putExtra("crop", "true");
				intent.putExtra("aspectX", 3);
				intent.putExtra("aspectY", 2);
				intent.putExtra("outputX", 270);		// 这里是图片的大小
				intent.putExtra("outputY", 180);
				intent.putExtra("output", imageUri1);
				intent.putExtra("return-data", false);
				intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
				intent.putExtra("noFaceDetection", true); // no face detection
				startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);

			} else {
				Toast.makeText(this, "未安装SD卡！", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Reads the URI through the content resolver. It returns null when the file cannot be opened,
	 * and BitmapFactory also yields null for data it cannot decode.
	 */
	private Bitmap decodeUriAsBitmap(Uri uri) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		return bitmap;
	}
	
	
	/**
	 * Shows one string per grid cell, with the cell's position as both item index and id.
	 */
	class ClglAdapter extends BaseAdapter {
		private Context mContext;
		// 用来导入布局
		private LayoutInflater inflater;
		private String[] str;

		public ClglAdapter(Context context,String[] str) {
			this.mContext = context;
			this.inflater = LayoutInflater.from(context);
			this.str = str;
		}

		public int getCount() {
			return str.length;
		}

		public Object getItem(int arg0) {
			return str[arg0];
		}

		public long getItemId(int arg0) {
			return arg0;
		}

		/**
		 * Inflates a new cell on each call and sets its text from str at the given position.
		 */
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			// 获得容器
			View layout = inflater.inflate(
					R.layout.zhxq_zntc_cph_item, null);
			// 初始化布局中的元素
			ViewHolder mHolder = new ViewHolder();
			mHolder.cph_text = (TextView) layout.findViewById(R.id.cph_text);
			mHolder.cph_text.setText(str[arg0]);
			return layout;
		}

	}

	/**
	 * Holds the cell's TextView; each holder is created and used only inside one getView call.
	 */
	static class ViewHolder {
		TextView cph_text;
	}
	
	/**
	 * 车牌号点击事件
	 *
	 */
	class cityOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// Picking the letter completes the two-step selection and closes the panel.
			tv_zm.setText(city[arg2]);
			ll_cph.setVisibility(View.GONE);
			
		}
		
	}
	class sengOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// After a province is picked, the same grid switches to letters with the letter
			// listener, so the next tap fills tv_zm.
			tv_sf.setText(seng[arg2]);
			gridview_gsd.setAdapter(cityadapter);
			gridview_gsd.setOnItemClickListener(new cityOnItemClickListener());
		}
		
	}

}
