/*
 * Collects a repair review made of three star ratings, a required text comment and up to three
 * optional photos, then posts them as one multipart request and closes with RESULT_OK on success.
 * Tapping a photo slot records the slot in picposition and opens an action sheet. The sheet's
 * choice arrives in onClick(int), which prepares that slot's fixed file and launches either the
 * camera or a gallery pick with cropping. Camera results are sent on to a crop activity, and the
 * cropped file is decoded in onActivityResult; only a successful decode sets the slot's picpath,
 * which addComment later reads. picposition is shared across these asynchronous steps, so it must
 * still name the same slot when each result returns.
 */
package norrira.com.cn.zhxq.activity.grzx;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Toast;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxParams;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.ContextUtil;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.ActionSheet;
import norrira.com.cn.zhxq.widget.LoadingDailog;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备申报--维修点评
 */
public class SbwxPinglunActivity extends ActivityFrame implements
		ActionSheet.OnActionSheetSelected, DialogInterface.OnCancelListener {

	private static final int CHOOSE_PHOTO_REQUESTCODE = 1;// 打开相册
	private static final int TAKE_PHOTO_REQUESTCODE = 2; // 拍照
	/**
	 * Both the gallery-with-crop path and the camera-then-crop path end with this code, so both
	 * finish in the same decode branch of onActivityResult.
	 */
	private static final int PHOTO_PICKED_WITH_DATA = 3; // 裁剪完毕后获取bitmap对象
	private LinearLayout ll_right_operation;
	private RatingBar ratingbar1;
	private RatingBar ratingbar2;
	private RatingBar ratingbar3;
	private ImageView iv_addpic1;
	private ImageView iv_addpic2;
	private ImageView iv_addpic3;
	private EditText et_comment;
	/**
	 * Slot ("1" to "3") that the current photo operation targets; set by the tap handlers and read
	 * by onClick(int) and onActivityResult.
	 */
	private String picposition = "1";
	/**
	 * Each slot always writes to the same path, so a new photo for a slot replaces the earlier
	 * file for that slot.
	 */
	public static final String IMAGE_FILE_LOCATION1 = ContextUtil
			.getSdCardPath() + "/zhxq/jyfk/uploadimg1.jpg";// temp file
	public static final String IMAGE_FILE_LOCATION2 = ContextUtil
			.getSdCardPath() + "/zhxq/jyfk/uploadimg2.jpg";// temp file
	public static final String IMAGE_FILE_LOCATION3 = ContextUtil
			.getSdCardPath() + "/zhxq/jyfk/uploadimg3.jpg";// temp file

	/**
	 * Null until onClick(int) prepares the slot; onActivityResult treats a null URI as an invalid
	 * result for that slot.
	 */
	private Uri imageUri1;// The Uri to store the big bitmap
	private Uri imageUri2;// The Uri to store the big bitmap
	private Uri imageUri3;// The Uri to store the big bitmap
	/**
	 * Stays "0" when the starting intent carries no UserRepairId extra.
	 */
	private String UserRepairId = "0";
	/**
	 * An empty path means the slot has no photo; a path is set only after the cropped image
	 * decodes, and addComment attaches only non-empty paths.
	 */
	String picpath1="",picpath2="",picpath3="";

	/**
	 * initView must follow AppendMainBody, since the ids it looks up belong to the
	 * zhxq_grzx_addcomment layout; initListener must follow initView, which fills the fields it
	 * attaches listeners to.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_grzx_addcomment);
		AppendTitleBody12();
		SetTopBarTitle("点评");

		receiveIntentData();
		initView();
		initListener();
	}

	private void receiveIntentData() {
		// The null check keeps the default "0" when the extra is absent.
		if(getIntent().getStringExtra("UserRepairId")!=null){
			UserRepairId=getIntent().getStringExtra("UserRepairId");
		}		
	}

	private void initView() {
		iv_addpic1 = (ImageView) findViewById(R.id.iv_addpic1);
		iv_addpic2 = (ImageView) findViewById(R.id.iv_addpic2);
		iv_addpic3 = (ImageView) findViewById(R.id.iv_addpic3);
		ll_right_operation = (LinearLayout) findViewById(R.id.ll_right_operation);
		ratingbar1 = (RatingBar) findViewById(R.id.ratingbar1);
		ratingbar2 = (RatingBar) findViewById(R.id.ratingbar2);
		ratingbar3 = (RatingBar) findViewById(R.id.ratingbar3);
		et_comment = (EditText) findViewById(R.id.et_comment);
	}

	private void initListener() {
		// Each handler sets picposition before showing the sheet, because the sheet's callback
		// gets only the button index and relies on this field to know which slot to fill.
		iv_addpic1.setOnClickListener(new View.OnClickListener() { // 拍照

					@Override
					public void onClick(View v) {
						picposition = "1";
						ActionSheet.showSheet(
								SbwxPinglunActivity.this,
								SbwxPinglunActivity.this,
								SbwxPinglunActivity.this, "1");
					}
				});
		iv_addpic2.setOnClickListener(new View.OnClickListener() { // 拍照

					@Override
					public void onClick(View v) {
						picposition = "2";
						ActionSheet.showSheet(
								SbwxPinglunActivity.this,
								SbwxPinglunActivity.this,
								SbwxPinglunActivity.this, "1");
					}
				});
		iv_addpic3.setOnClickListener(new View.OnClickListener() { // 拍照

					@Override
					public void onClick(View v) {
						picposition = "3";
						ActionSheet.showSheet(
								SbwxPinglunActivity.this,
								SbwxPinglunActivity.this,
								SbwxPinglunActivity.this, "1");
					}
				});
		ll_right_operation.setOnClickListener(new View.OnClickListener() { // 确认评论

					@Override
					public void onClick(View v) {
						// A rating of 0 means the bar was never set, and all three bars are
						// required before the text is checked. For example, ratings 4, 0 and 5
						// show the rating prompt and nothing is sent.
						if((ratingbar1.getRating()<=0)||(ratingbar2.getRating()<=0)||(ratingbar3.getRating()<=0)){
							showCrouton("您还没有评级");
						}else{
							if (TextUtils.isEmpty(et_comment.getText()
									.toString())) {
								showCrouton("您还没进行评价");
							} else {
								addComment();
							}
						}						
					}
				});

	}

	/**
	 * 添加评价
	 */
	private void addComment() {
		// The loading dialog shown here is hidden in both onFailure and onSuccess.
		LoadingDailog.showLoading(SbwxPinglunActivity.this, "发送中...");
		NorriRaAjaxParams params = new NorriRaAjaxParams();
		// A file is attached only when its path is set and the file still exists, so the server
		// receives picurlN keys for filled slots only. For example, photos in slots 1 and 3 send
		// picurl1 and picurl3.
		try {
			if(!picpath1.equals("")){
				if (new File(picpath1).exists()) {
					System.out.println("picpath1--->"+picpath1);
					params.put("picurl1", new File(picpath1));
				}
			}
			if(!picpath2.equals("")){
				if (new File(picpath2).exists()) {
					System.out.println("picpath2--->"+picpath2);
					params.put("picurl2", new File(picpath2));
				}
			}
			if(!picpath3.equals("")){
				if (new File(picpath3).exists()) {
					System.out.println("picpath3--->"+picpath3);
					params.put("picurl3", new File(picpath3));
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}		
		// Ratings go out as float strings, so 4 stars becomes "4.0". Double quotes are removed
		// from the comment, so good "fast" becomes good fast. The photo files travel in params as
		// the POST body.
		HttpHelper
				.getInstances(this)
				.send("http://203.0.113.10:8080/zhxq/zhxq_AddUserRepairComment.flow"
						+ HttpHelper.getParameters(
								this,
								new String[][] {
										{ "UserRepairId", UserRepairId },
										{ "uid",
												SharepreferenceUtil.getDate(
														this, "uid",
														"zhxq") },
										{ "ResponseSpeed", ratingbar1.getRating()+""},
										{ "ServiceQuality", ratingbar2.getRating()+"" },
										{ "ServiceAttitude", ratingbar3.getRating()+"" },
										{ "content",
												et_comment
														.getText()
														.toString()
														.replace("\"", "")
														.toString() }, }),
						params, NorriRaAjaxHttp.HttpWayMode.POST,
						new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
							@Override
							public void onStart() {
								super.onStart();
							}
							@Override
							public void onFailure(Throwable t, String strMsg) {
								super.onFailure(t, strMsg);
								LoadingDailog.hideLoading();
							}
							// The response must be JSON with "state" and "msg"; state "0" is
							// success, and any other state shows msg. If either key is missing or
							// the body is not JSON, the exception is caught and the screen stays
							// open with no message.
							@Override
							public void onSuccess(NorriRaAjaxResult ajaxResult) {
								LoadingDailog.hideLoading();
								JSONObject json;
								try {
									json = new JSONObject(ajaxResult.getResult());
									String state = json.getString("state");
									String msg = json.getString("msg");
									if ("0".equals(state)) {
										showCrouton("评论成功");
										// Marks the shared record as commented before returning
										// RESULT_OK, so the caller sees the new state after this
										// activity finishes.
										InfoActivity.propertyResult.setFlagIsComment("Y");//设置已评论
										setResult(RESULT_OK);
										finish();
									} else {
										showCrouton(msg);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
	}

	/**
	 * Cancelling the sheet does nothing, and picposition keeps the last tapped slot.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
	}

	@Override
	public void onClick(int whichButton) {
		// Button 1 takes a photo and button 2 picks one from the gallery; any other index does
		// nothing. Both need mounted external storage, because the slot files live on the SD card.
		switch (whichButton) {
		case 1:// 拍照
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {
				if (picposition.equals("1")) {
					ContextUtil.createFile(IMAGE_FILE_LOCATION1, true);
					// Passing the slot file as EXTRA_OUTPUT makes the camera write the full image
					// there instead of returning it in the result intent.
					imageUri1 = Uri.parse("file://" + IMAGE_FILE_LOCATION1);
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri1);
					// This result is handled by the TAKE_PHOTO_REQUESTCODE branch, which crops the
					// captured file.
					startActivityForResult(intent, TAKE_PHOTO_REQUESTCODE);
				}
				else if (picposition.equals("2")) {
					ContextUtil.createFile(IMAGE_FILE_LOCATION2, true);
					imageUri2 = Uri.parse("file://" + IMAGE_FILE_LOCATION2);
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri2);
					startActivityForResult(intent, TAKE_PHOTO_REQUESTCODE);
				}
				else if (picposition.equals("3")) {
					ContextUtil.createFile(IMAGE_FILE_LOCATION3, true);
					imageUri3 = Uri.parse("file://" + IMAGE_FILE_LOCATION3);
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri3);
					startActivityForResult(intent, TAKE_PHOTO_REQUESTCODE);
				}				
			} else {
				Toast.makeText(SbwxPinglunActivity.this, "未安装SD卡！",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 2:// 选择图片
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {
				if (picposition.equals("1")) {
					ContextUtil.createFile(IMAGE_FILE_LOCATION1, true);
					imageUri1 = Uri.parse("file://" + IMAGE_FILE_LOCATION1);
					// The crop extras ask for a 3:2 image scaled to 270x180 and written as JPEG to
					// the slot's URI. Because return-data is false, the image is read back from
					// that file and not from the result intent.
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.setDataAndType(imageUri3, "image/*");

					intent.putExtra("crop", "true");
					intent.putExtra("aspectX", 3);
					intent.putExtra("aspectY", 2);
					intent.putExtra("outputX", 270);
					intent.putExtra("outputY", 180);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri1);
					intent.putExtra("return-data", false);
					intent.putExtra("outputFormat",
							Bitmap.CompressFormat.JPEG.toString());
					intent.putExtra("noFaceDetection", true);

					// The gallery result comes back as PHOTO_PICKED_WITH_DATA directly, with no
					// separate crop step.
					SbwxPinglunActivity.this.startActivityForResult(intent,
							PHOTO_PICKED_WITH_DATA);
				} else if (picposition.equals("2")) {
					ContextUtil.createFile(IMAGE_FILE_LOCATION2, true);
					imageUri2 = Uri.parse("file://" + IMAGE_FILE_LOCATION2);
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.setDataAndType(imageUri3, "image/*");
					intent.putExtra("crop", "true");

					intent.putExtra("aspectX", 3);
					intent.putExtra("aspectY", 2);
					intent.putExtra("outputX", 270);
					intent.putExtra("outputY", 180);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri2);
					intent.putExtra("return-data", false);
					intent.putExtra("outputFormat",
							Bitmap.CompressFormat.JPEG.toString());
					intent.putExtra("noFaceDetection", true);

					SbwxPinglunActivity.this.startActivityForResult(intent,
							PHOTO_PICKED_WITH_DATA);
				} else if (picposition.equals("3")) {
					ContextUtil.createFile(IMAGE_FILE_LOCATION3, true);
					imageUri3 = Uri.parse("file://" + IMAGE_FILE_LOCATION3);
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.setDataAndType(imageUri3, "image/*");
					intent.putExtra("crop", "true");

					intent.putExtra("aspectX", 3);
					intent.putExtra("aspectY", 2);
					intent.putExtra("outputX", 270);
					intent.putExtra("outputY", 180);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri3);
					intent.putExtra("return-data", false);
					intent.putExtra("outputFormat",
							Bitmap.CompressFormat.JPEG.toString());
					intent.putExtra("noFaceDetection", true);

					SbwxPinglunActivity.this.startActivityForResult(intent,
							PHOTO_PICKED_WITH_DATA);
				}
			} else {
				Toast.makeText(SbwxPinglunActivity.this, "未安装SD卡！",
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK, such as the user cancelling, is ignored and the slot
		// stays as it was.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case CHOOSE_PHOTO_REQUESTCODE:
				Uri uri = data.getData();
				// A null URI only shows a prompt; nothing is stored.
				if (uri == null) {
					Toast.makeText(this, "获取图片无效，请重新选择！",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case TAKE_PHOTO_REQUESTCODE:
				if (picposition.equals("1")) {
					if (imageUri1 != null) {
						// The crop input and output are the same slot URI, so the cropped 270x180
						// JPEG replaces the captured photo in place.
						Intent intent = new Intent("com.android.camera.action.CROP");
						intent.setDataAndType(imageUri1, "image/*");
						intent.putExtra("crop", "true");
						intent.putExtra("aspectX", 3);
						intent.putExtra("aspectY", 2);
						intent.putExtra("outputX", 270);
						intent.putExtra("outputY", 180);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri1);
						intent.putExtra("return-data", false);
						intent.putExtra("outputFormat",
								Bitmap.CompressFormat.JPEG.toString());
						intent.putExtra("noFaceDetection", true);

						SbwxPinglunActivity.this.startActivityForResult(
								intent, PHOTO_PICKED_WITH_DATA);
					} else {
						Toast.makeText(this, "获取图片无效，请重新选择！",
								Toast.LENGTH_SHORT).show();
					}
				}									
				else if (picposition.equals("2")) {
					if (imageUri2 != null) {
						Intent intent = new Intent("com.android.camera.action.CROP");
						intent.setDataAndType(imageUri2, "image/*");
						intent.putExtra("crop", "true");
						intent.putExtra("aspectX", 3);
						intent.putExtra("aspectY", 2);
						intent.putExtra("outputX", 270);
						intent.putExtra("outputY", 180);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri2);
						intent.putExtra("return-data", false);
						intent.putExtra("outputFormat",
								Bitmap.CompressFormat.JPEG.toString());
						intent.putExtra("noFaceDetection", true);

						SbwxPinglunActivity.this.startActivityForResult(
								intent, PHOTO_PICKED_WITH_DATA);
					} else {
						Toast.makeText(this, "获取图片无效，请重新选择！",
								Toast.LENGTH_SHORT).show();
					}
				}
				else if (picposition.equals("3")) {
					if (imageUri3 != null) {
						Intent intent = new Intent("com.android.camera.action.CROP");
						intent.setDataAndType(imageUri3, "image/*");
						intent.putExtra("crop", "true");
						intent.putExtra("aspectX", 3);
						intent.putExtra("aspectY", 2);
						intent.putExtra("outputX", 270);
						intent.putExtra("outputY", 180);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri3);
						intent.putExtra("return-data", false);
						intent.putExtra("outputFormat",
								Bitmap.CompressFormat.JPEG.toString());
						intent.putExtra("noFaceDetection", true);

						SbwxPinglunActivity.this.startActivityForResult(
								intent, PHOTO_PICKED_WITH_DATA);
					} else {
						Toast.makeText(this, "获取图片无效，请重新选择！",
								Toast.LENGTH_SHORT).show();
					}					
				}
				break;
			case PHOTO_PICKED_WITH_DATA:
				// On a successful decode the slot's path is recorded and the preview shown. On
				// failure only a message appears, and picpath keeps its earlier value.
				if (picposition.equals("1")) {
					if (imageUri1 != null) {
						Bitmap bm1 = decodeUriAsBitmap(imageUri1);
						if (bm1 != null) {
							picpath1=IMAGE_FILE_LOCATION1;
							iv_addpic1.setImageBitmap(bm1);
						} else {
							Toast.makeText(this, "获取图片失败！此图片可能已损坏，请选择其他图片！",
									Toast.LENGTH_SHORT).show();
						}
					}
				} else if (picposition.equals("2")) {
					if (imageUri2 != null) {
						Bitmap bm2 = decodeUriAsBitmap(imageUri2);
						if (bm2 != null) {
							picpath2=IMAGE_FILE_LOCATION2;
							iv_addpic2.setImageBitmap(bm2);
						} else {
							Toast.makeText(this, "获取图片失败！此图片可能已损坏，请选择其他图片！",
									Toast.LENGTH_SHORT).show();
						}
					}
				} else if (picposition.equals("3")) {
					if (imageUri3 != null) {
						Bitmap bm3 = decodeUriAsBitmap(imageUri3);
						if (bm3 != null) {
							picpath3=IMAGE_FILE_LOCATION3;
							iv_addpic3.setImageBitmap(bm3);
						} else {
							Toast.makeText(this, "获取图片失败！此图片可能已损坏，请选择其他图片！",
									Toast.LENGTH_SHORT).show();
						}
					}					
				}
				break;
			}
		}
	}

	/**
	 * Opens the URI through the content resolver and returns null if it cannot be opened.
	 * BitmapFactory also returns null when the data cannot be decoded, so callers check for null
	 * in both cases.
	 */
	private Bitmap decodeUriAsBitmap(Uri uri) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(getContentResolver()
					.openInputStream(uri));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		return bitmap;
	}

}
