/*
 * Lets the user write a short topic post, attach up to three images (picked through
 * ImageScanActivity or taken with the camera) and upload them with the text in one POST. onCreate
 * reads the topic type, binds the views and sets the click handlers. Image results arrive in
 * onActivityResult, which shows thumbnails. For camera shots, and for picks returned with isys
 * true, getimage and compressImage shrink each image, save a copy to the SD card and record it in
 * tempfilelist. publishHt then uploads either tempfilelist or filelist, depending on isys. The
 * fields isys, picname, filelist and tempfilelist are shared state that carries these steps from
 * one callback to the next.
 */
package norrira.com.cn.zhxq.activity.rmht;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxParams;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.FileInfoBean;
import norrira.com.cn.zhxq.imagescan.activity.ImageScanActivity;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.ContextUtil;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热门话题发表界面
 */
public class PublishRmhtActivity extends ActivityFrame {

	/** 文件名 */
	public static final String IMAGE_FILE_LOCATION = ContextUtil.getSdCardPath() + "/zhxq/llqz/uploadimg.jpg";
	/**
	 * Request code for the camera; the picker uses the literal 2 instead, and onActivityResult
	 * matches both.
	 */
	private static final int TAKE_PHOTO_REQUESTCODE = 4;
	private static final int PHOTO_PICKED_WITH_DATA = 5;
	private LinearLayout ll_right_operation;
	private LinearLayout ll_content;
	private EditText et_send_comment;
	private LinearLayout ll_camera;
	private LinearLayout ll_picture;

	private ImageView iv_pic1;
	private ImageView iv_pic2;
	private ImageView iv_pic3;
	
	/**
	 * File URI handed to the camera as EXTRA_OUTPUT, so the full-size shot is written to
	 * IMAGE_FILE_LOCATION rather than returned in the result intent.
	 */
	private Uri imageUri;
	private TextView tv_num;
	//消息是否超出限制
	private boolean isLimit = false;
	//图片选择返回的文件列表
	private List<FileInfoBean> filelist = new ArrayList<FileInfoBean>();
	//系统对图片处理后的文件列表
	private List<FileInfoBean> tempfilelist = new ArrayList<FileInfoBean>();
	//判断是否是系统拍照
	private boolean isys = true;
	//文件路径
	String picpath = "";
	//话题类型
	private String type = "";

	//输入框输入字数监听
	private TextWatcher mTextWatcher = new TextWatcher() {
		// Holds the whole current text, captured in onTextChanged so that afterTextChanged can
		// measure its length.
		private String text = "";

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			text = s.toString();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The remaining count is 140 minus the length, and a zero remainder is still allowed.
			// Worked values: 135 chars leaves 5, shown in gray; 145 chars leaves -5, shown in red
			// with isLimit set; 100 chars leaves 40, so the counter is blank.
			if (140 - text.length() >= 0 && 140 - text.length() <= 10) {
				tv_num.setText(140 - text.length() + "");
				tv_num.setTextColor(getResources().getColor(R.color.gray));
				isLimit = false;
			} else if (140 - text.length() <= 0) {
				tv_num.setText(140 - text.length() + "");
				tv_num.setTextColor(getResources().getColor(R.color.deep_red));
				isLimit = true;
			} else {
				tv_num.setText("");
				tv_num.setTextColor(getResources().getColor(R.color.gray));
				isLimit = false;
			}
		}
	};
	
	/**
	 * Selects the name and folder of the saved copy in compressImage: "takepic" goes to llqz,
	 * while pic1 to pic3 go to temp, so each new pick overwrites the same files.
	 */
	private String picname = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_publish_rmht);
		AppendTitleBody10();
		SetTopBarTitle(getResources().getString(R.string.zhxq_edit_rmht));
		// The order matters: initListener uses fields that initView assigns, and both must run
		// after AppendMainBody has set the layout.
		receiveIntentData();
		initView();
		initListener();
	}

	/**
	 * receiveIntentData(接收Intent传递过来的参数)
	 */
	private void receiveIntentData() {
		// type stays "" when no extra is passed, and is sent as the "type" request parameter.
		if (getIntent().getStringExtra("type") != null) {
			this.type = getIntent().getStringExtra("type");
		}
	}

	/**
	 * initView(初始化组件)
	 */
	private void initView() {
		ll_right_operation = (LinearLayout) findViewById(R.id.ll_right_operation);
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		et_send_comment = (EditText) findViewById(R.id.et_send_comment);
		// The watcher writes to tv_num, which is assigned a few lines below; this still works
		// because the watcher only fires on later user input.
		et_send_comment.addTextChangedListener(mTextWatcher);
		ll_camera = (LinearLayout) findViewById(R.id.ll_camera);
		ll_picture = (LinearLayout) findViewById(R.id.ll_picture);
		iv_pic1 = (ImageView) findViewById(R.id.iv_pic1);
		iv_pic2 = (ImageView) findViewById(R.id.iv_pic2);
		iv_pic3 = (ImageView) findViewById(R.id.iv_pic3);
		tv_num = (TextView) findViewById(R.id.tv_num);

	}

	/**
	 * initListener(初始化组件监听器)
	 */
	private void initListener() {
		// Checks run in order: empty text first, then the over-length flag; only if both pass is
		// the post sent.
		ll_right_operation.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//如果输入框中没有输入任何内容
				if (TextUtils.isEmpty(et_send_comment.getText().toString())) {
					showCrouton("\u60a8\u8fd8\u6ca1\u6709\u8f93\u5165\u4efb\u4f55\u5185\u5bb9");
				} else if (isLimit) {
					showCrouton("\u8f93\u5165\u5b57\u6570\u8d85\u51fa\u9650\u5236");
				} else {
					publishHt();
				}
			}
		});
		ll_content.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping anywhere in the content area moves focus to the input box and toggles
				// the soft keyboard.
				et_send_comment.setFocusable(true);
				et_send_comment.setFocusableInTouchMode(true);
				et_send_comment.requestFocus();
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});
		ll_camera.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 判断SD卡是否可用
				if (Environment.MEDIA_MOUNTED.equals(Environment
						.getExternalStorageState())) {
					// 创建文件
					ContextUtil.createFile(IMAGE_FILE_LOCATION, true);
					// onActivityResult later reads the photo back from this fixed path, not from
					// the returned intent.
					imageUri = Uri.parse("file://" + IMAGE_FILE_LOCATION);
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// 指定拍摄后的图片保存的位置
					intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
					startActivityForResult(intent, TAKE_PHOTO_REQUESTCODE);

				} else {
					// 没有安装sdcard
					Toast.makeText(PublishRmhtActivity.this,
							"\u672a\u5b89\u88c5SD\u5361\uff01",
							Toast.LENGTH_SHORT).show();
				}

			}
		});
		ll_picture.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 Intent intent = new Intent(PublishRmhtActivity.this,ImageScanActivity.class);
				 // The cast is needed because putExtra takes a Serializable, not a List; the
				 // picker's result replaces this list wholesale in onActivityResult.
				 intent.putExtra("filelist",(Serializable)filelist);
				 startActivityForResult(intent, 2);
			}
		});
	}

	 /**
	  * publishHt(发表话题)
	  */
	private void publishHt() {

		// 上传文件
		NorriRaAjaxParams norriRaAjaxParams = new NorriRaAjaxParams();
		// 如果是系统拍照的话就要传系统处理过的图片路径
		if (isys) {
			// 图片
			if (tempfilelist.size() > 0) {
				// Keys are built from the list index, so a missing file leaves a gap: with file 1
				// absent, the parts sent are picurl0 and picurl2.
				for (int i = 0; i < tempfilelist.size(); i++) {
					try {
						if (new File(tempfilelist.get(i).getFilename()).exists()) {
							System.out.println("tempfilelist.get(i).getFilename()--->"+tempfilelist.get(i).getFilename());
							norriRaAjaxParams.put("picurl"+i,new File(tempfilelist.get(i).getFilename()));
						}
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
					}
				}
			}
		} else {
			// For non-system picks the original files are uploaded unchanged, including any beyond
			// the three shown as thumbnails.
			if (filelist.size() > 0) {
				for (int i = 0; i < filelist.size(); i++) {
					try {
						if (new File(filelist.get(i).getFilename()).exists()) {
							System.out.println("filelist.get(i).getFilename()--->"+filelist.get(i).getFilename());
							norriRaAjaxParams.put("picurl" + i, new File(filelist.get(i).getFilename()));
						}
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
					}
				}
			}
		}
		
		// 提交表单，上传文件
		HttpHelper.getInstances(PublishRmhtActivity.this).send(
				FlowConsts.zhxq_publishtopic
						+ HttpHelper.getParameters(PublishRmhtActivity.this,
								new String[][] {
										{ "uid",SharepreferenceUtil.getDate(PublishRmhtActivity.this, "uid", "zhxq")},
										{ "subject", "\u65e0\u6807\u9898" }, { "type", type },{
												"content",et_send_comment.getText().toString() } }),
				norriRaAjaxParams, NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					// The uid from shared preferences, a fixed subject, the type and the content
					// go in the URL query; the image files go in the POST body as multipart parts.
					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(
								PublishRmhtActivity.this,"\u53d1\u5e03\u4e2d...");
					}

					@Override
					public void onSuccess(NorriRaAjaxResult result) {
						LoadingDailog.hideLoading();
						try {
							JSONObject json = new JSONObject(result.getResult());
							String state = json.getString("state");
							String msg = json.getString("msg");
							// A state of "0" counts as success and finishes with RESULT_OK for the
							// caller; any other state shows the server's msg and keeps the screen
							// open.
							if (!"0".equals(state)) {
								showCrouton(msg);
							} else {
								Toast.makeText(PublishRmhtActivity.this,
										"\u53d1\u5e03\u6210\u529f", Toast.LENGTH_SHORT).show();
								PublishRmhtActivity.this.setResult(RESULT_OK);
								PublishRmhtActivity.this.finish();
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						// On failure the loading dialog is dismissed and nothing else is shown.
						LoadingDailog.hideLoading();
					}
				});

	}

	/**
	 * 处理图片选择及拍照返回的结果
	 * 
	 * @param requestCode
	 *            请求码
	 * @param resultCode
	 *            返回码
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Picker result: only a non-null data intent is handled, and resultCode is not checked.
		if (requestCode == 2) {
			if (data != null) {
				LoadingDailog.showLoading(this, "\u64cd\u4f5c\u4e2d...");
				// 清空图片列表
				tempfilelist.clear();
				filelist.clear();
				// The list reference itself is replaced by the deserialized list from the picker.
				filelist = (List<FileInfoBean>) data
						.getSerializableExtra("filelist");
				// Defaults to false when absent; it decides both the decode path below and which
				// list publishHt uploads.
				isys = data.getBooleanExtra("isys", false);
				// Only the first three entries get thumbnails; index 0 is handled first, so
				// picname ends as the last slot filled.
				for (int i = 0; i < filelist.size(); i++) {
					if (i == 0) {
						picname = "pic1";
						iv_pic1.setAdjustViewBounds(true);
						iv_pic1.setScaleType(ImageView.ScaleType.FIT_XY);
						if (isys) {
							getimage(iv_pic1, filelist.get(i).getFilename());
						} else {
							addImageByFile(iv_pic1, filelist.get(i).getFilename());
						}
						// Filling slot 1 clears slots 2 and 3, so that, for example, picking one
						// image after three leaves no stale thumbnails.
						iv_pic2.setImageBitmap(null);
						iv_pic3.setImageBitmap(null);
					} else if (i == 1) {
						picname = "pic2";
						iv_pic2.setAdjustViewBounds(true);
						iv_pic2.setScaleType(ImageView.ScaleType.FIT_XY);
						if (isys) {
							getimage(iv_pic2, filelist.get(i).getFilename());
						} else {
							addImageByFile(iv_pic2, filelist.get(i).getFilename());
						}
						iv_pic3.setImageBitmap(null);
					} else if (i == 2) {
						picname = "pic3";
						iv_pic3.setAdjustViewBounds(true);
						iv_pic3.setScaleType(ImageView.ScaleType.FIT_XY);
						if (isys) {
							getimage(iv_pic3, filelist.get(i).getFilename());
						} else {
							addImageByFile(iv_pic3, filelist.get(i).getFilename());
						}
					}
				}
				LoadingDailog.hideLoading();
			}
		} else if (requestCode == TAKE_PHOTO_REQUESTCODE) {
			// Any result other than 0 (RESULT_CANCELED) is treated as a photo taken.
			if (resultCode != 0) {

				System.out.println("\u62cd\u7167\u5b8c\u8fdb\u6765\u4e86\u5417\uff1f\uff1f\uff1f\uff1f");

				LoadingDailog.showLoading(this, "\u64cd\u4f5c\u4e2d...");
				// Forces uploads to come from tempfilelist, which after the clear holds only the
				// saved copy of this shot.
				isys = true;
				tempfilelist.clear();
				picname = "takepic";
				iv_pic1.setAdjustViewBounds(true);
				iv_pic1.setScaleType(ImageView.ScaleType.FIT_XY);
				getimage(iv_pic1, IMAGE_FILE_LOCATION);
			}
		}
	}

	/**
	 * 通过文件名来获取图片
	 * 
	 * @param img
	 * @param pathName
	 */

	private void addImageByFile(ImageView img, String pathName) {

		// The thumbnail target is 80dp square, converted to pixels for the current screen.
		int targetW = ContextUtil.dip2px(this, 80);
		int targetH = ContextUtil.dip2px(this, 80);

		// Get the dimensions of the bitmap
		BitmapFactory.Options bmOptions = new BitmapFactory.Options();
		// Bounds-only decode: it fills outWidth and outHeight without allocating pixel memory.
		bmOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, bmOptions);
		int photoW = bmOptions.outWidth;
		int photoH = bmOptions.outHeight;

		// Determine how much to scale down the image
		int scaleFactor = 1;
		if (targetW > 0 || targetH > 0) {
			// Integer division, so, taking 160px as the target, a 1200x900 photo gives min(7, 5) =
			// 5, while a photo smaller than the target gives 0.
			scaleFactor = Math.min(photoW / targetW, photoH / targetH);
		}

		// Decode the image file into a Bitmap sized to fill the view
		bmOptions.inJustDecodeBounds = false;
		bmOptions.inSampleSize = scaleFactor;
		bmOptions.inPurgeable = true;
		bmOptions.inTempStorage = new byte[100 * 1024];

		try {
			InputStream is = new BufferedInputStream(new FileInputStream(
					new File(pathName)));
			System.out.println("scaleFactor---------->"+scaleFactor);
			// A factor of 0 decodes the whole image with no options; a factor of exactly 1 is
			// raised to 2 before decoding.
			if (scaleFactor < 1) {
				bm = new WeakReference<Bitmap>(BitmapFactory.decodeStream(is));
			} else {
				if (scaleFactor == 1) {
					bmOptions.inSampleSize = 2;
					bm = new WeakReference<Bitmap>(BitmapFactory.decodeStream(is, null, bmOptions));
				} else {
					bm = new WeakReference<Bitmap>(BitmapFactory.decodeStream(is, null, bmOptions));
				}
			}
			// bm is reassigned on each call, so the field only points at the most recent bitmap
			// decoded here.
			if (bm != null) {
				img.setScaleType(ScaleType.FIT_XY);
				img.setImageBitmap(bm.get());

			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			// Runs whether or not the file opened, so the loading dialog shown by onActivityResult
			// is always dismissed.
			LoadingDailog.hideLoading();
		}

	}
	/**
	 * Weak handle to the last thumbnail from addImageByFile, read by onDestroy.
	 */
	WeakReference<Bitmap> bm = null;
	/**
	 * Downsamples the image to fit about 480x800, then hands it to compressImage, which displays
	 * and saves it; callers ignore the returned bitmap.
	 */
	private Bitmap getimage(ImageView img, String srcPath) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, newOpts);// 此时返回bm为空

		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		// 现在主流手机比较多是800*480分辨率，所以高和宽我们设置为
		int hh = 800;// 这里设置高度为800
		int ww = 480;// 这里设置宽度为480
		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;// be=1表示不缩放
		// For 3264x2448, width leads, so be = 3264/480 = 6; for 2448x3264, height leads, so be =
		// 3264/800 = 4; a square image matches neither branch and keeps be = 1.
		if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = newOpts.outWidth / ww;
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = newOpts.outHeight / hh;
		}
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;// 设置缩放比例
		// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		return compressImage(img, bitmap, srcPath);// 压缩好比例大小后再进行质量压缩
	}

	/**
	 * Re-encodes the bitmap as JPEG, starting at quality 100 and lowering it by 10 while the
	 * integer kilobyte size exceeds 100. For example, a 180 KB output at quality 100 is re-encoded
	 * at 90, then 80, and so on. The result is decoded again, shown in img, written to the SD card
	 * and appended to tempfilelist.
	 */
	private Bitmap compressImage(ImageView img, Bitmap image, String srcPath) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		int options = 100;
		while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			// 这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
		Drawable drawable = new BitmapDrawable(bitmap);
		img.setImageDrawable(drawable);

		try {
			System.out.println("path---->" + srcPath);

			// Only paths containing a slash get a saved copy and a tempfilelist entry.
			if (srcPath.contains("/")) {
				if (Environment.MEDIA_MOUNTED.equals(Environment
						.getExternalStorageState())) {
					if (picname.equals("takepic")) {
						FileOutputStream out = new FileOutputStream(
								ContextUtil.getSdCardPath() + "/zhxq/llqz/" + picname + ".jpg");

						bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
						System.out.println("path1----->"+ContextUtil.getSdCardPath() + "/zhxq/llqz/"+ picname + ".jpg");
						FileInfoBean fileinfo = new FileInfoBean();
						fileinfo.setFilename(ContextUtil.getSdCardPath() + "/zhxq/llqz/"
								+ picname + ".jpg");
						// This entry is what publishHt uploads for a camera shot.
						tempfilelist.add(fileinfo);

					} else {
						FileOutputStream out = new FileOutputStream(
								ContextUtil.getSdCardPath() + "/zhxq/temp/" + picname + ".jpg");

						bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
						System.out.println("path1----->"+ContextUtil.getSdCardPath() + "/zhxq/temp/"+ picname + ".jpg");
						FileInfoBean fileinfo = new FileInfoBean();
						fileinfo.setFilename(ContextUtil.getSdCardPath() + "/zhxq/temp/"
								+ picname + ".jpg");
						tempfilelist.add(fileinfo);
					}
				} else {
					// 没有安装sdcard
					Toast.makeText(PublishRmhtActivity.this,
							"\u672a\u5b89\u88c5SD\u5361\uff01",
									Toast.LENGTH_SHORT).show();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Always dismisses the loading dialog, even when saving throws.
			LoadingDailog.hideLoading();
		}
		return bitmap;// 压缩成功后的图片
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the bitmap still reachable through bm is recycled; bitmaps produced by getimage are
		// not tracked here.
		if(bm!=null&&bm.get()!=null)
		{
			bm.get().recycle();
		}
	}
	
}
