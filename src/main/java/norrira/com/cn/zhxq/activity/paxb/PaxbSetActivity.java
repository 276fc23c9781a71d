/*
 * Lets the user edit the name and picture of the Paxb passed in the "paxb" intent extra, then
 * posts any change to the server. onCreate fills the layout, then runs initView, initListener and
 * initData in that order, so the views exist before listeners are attached and before initData
 * fills them. Tapping the image opens an action sheet that hands off to PictureDealUtil.
 * onActivityResult then runs in two steps: request code 0 starts cropping, and request code 1
 * loads the cropped file into mCurrentPhotoFile. Saving posts the name and optional file, and on
 * state "0" returns the updated Paxb with RESULT_OK.
 */
package norrira.com.cn.zhxq.activity.paxb;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxParams;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.Paxb;
import norrira.com.cn.zhxq.bean.UpdateResult;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.LogMgr;
import norrira.com.cn.zhxq.util.PictureDealUtil;
import norrira.com.cn.zhxq.widget.ActionSheet;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.fbutton.FButton;

import java.io.File;
import java.io.FileNotFoundException;

import net.tsz.afinal.FinalBitmap;

/**设置监护对象信息*/
public class PaxbSetActivity extends ActivityFrame{
	private EditText et_nc;
	private ImageView iv_tx;
	private FButton fb_bc;
	/**
	 * Read in initData; the save click and updatePaxb use it without a null check, so callers must
	 * supply the extra.
	 */
	private Paxb paxb;
	private PictureDealUtil pictureDealUtil;
	private FinalBitmap fb;
	/**
	 * Non-null only after a request-code-1 result, and then it marks a newly chosen picture for
	 * both the save check and the upload.
	 */
	private File mCurrentPhotoFile;
	private Uri mAvatarUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_paxb_set);
		AppendTitleBody1();
		initView();
		initListener();
		initData();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1) {
				mAvatarUri = PictureDealUtil.MY_AVATAR_URI;
				if (mAvatarUri != null) {
					ContentResolver cr = this.getContentResolver();
					// Sorting by _ID descending puts the newest row first; with a null projection
					// the code reads column 0 as the id and column 1 as the file path.
					Cursor cursor = cr.query(mAvatarUri, null, null, null,
							MediaStore.Images.Media._ID + " desc");
					if (cursor != null) {
						cursor.moveToFirst();
						LogMgr.showLog("_id=" + cursor.getString(0) + ",_data="
								+ cursor.getString(1));
						mCurrentPhotoFile = new File(cursor.getString(1));
						if (mCurrentPhotoFile != null) {
							// The default drawable serves as both the loading and the failure
							// image while the new file is shown.
							Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zhxq_paxb_tx);
							fb.display(iv_tx, mCurrentPhotoFile.getAbsolutePath(),bitmap,bitmap);
						}
					}

				}
			} else if (requestCode == 0) {
				// With null data, CopeURI keeps whatever PictureDealUtil already holds, and
				// cropping runs on that.
				if (data != null) {
					PictureDealUtil.CopeURI = data.getData();
				}
				pictureDealUtil.doCropPhoto();
			} 
		}
	}
	
	private void initView(){
		iv_tx = (ImageView) findViewById(R.id.iv_tx);
		et_nc = (EditText) findViewById(R.id.et_nc);
		fb_bc = (FButton) findViewById(R.id.fb_bc);
	}
	
	private void initListener(){
		iv_tx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {//设置头像
				showActionDialog();
			}
		});
		
		fb_bc.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {//更新用户信息
				String nc = et_nc.getText().toString();
				// A save is sent for a non-empty name that differs from the stored one ignoring
				// case, or for a new picture. For example, stored "Tom", typed "tom" and no new
				// picture counts as unchanged; an empty name always takes the unchanged branch,
				// even with a new picture.
				if(!TextUtils.isEmpty(nc) && (!nc.equalsIgnoreCase(paxb.getSname()) || mCurrentPhotoFile != null)){//数据有修改
					updatePaxb(nc);
				}else{//数据没修改
					// Finishes without setResult, so the caller gets no updated Paxb on this path.
					showCrouton("保存成功！");
					finish();
				}
			}
		});
		
	}
	
	private void initData(){
		SetTopBarTitle(getString(R.string.zhxq_paxb_glsb));
		paxb = (Paxb) getIntent().getSerializableExtra("paxb");
		pictureDealUtil= new PictureDealUtil(this);
		fb = FinalBitmap.create(this);
		if(paxb != null){
			if(!TextUtils.isEmpty(paxb.getSname())) et_nc.setText(paxb.getSname());//昵称
			if(!TextUtils.isEmpty(paxb.getImgurl())){//头像
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zhxq_paxb_tx);
				fb.display(iv_tx, paxb.getImgurl(),bitmap,bitmap);
			}
		}
	}
	
	//头像选择
	private void showActionDialog() {
		ActionSheet.showSheet(PaxbSetActivity.this, new ActionSheet.OnActionSheetSelected() {
			@Override
			public void onClick(int whichButton) {
				// Button 1 takes a photo, button 2 picks from the gallery, and any other value
				// does nothing.
				switch (whichButton) {
				case 1:
					pictureDealUtil.doTakePhoto();
					break;
				case 2:
					pictureDealUtil.doPickPhotoFromGallery();
					break;
				default:
					break;
				}
			}
		}, new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
			}
		}, "1");
	}
	
	
	/**
	 * 更新用户
	 * @param nc 昵称
	 */
	private void updatePaxb(final String nc){
		NorriRaAjaxParams norriRaAjaxParams = new NorriRaAjaxParams();
		if(mCurrentPhotoFile!=null){
			// If the file can't be opened, the trace is printed and the request still goes out
			// without the picture.
			try {
				norriRaAjaxParams.put("content", mCurrentPhotoFile);//头像
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}


		String url = FlowConsts.zhxq_update_paxb;
		// The id and name travel as query parameters appended to the URL, while the picture goes
		// in the POST body.
		String parameters = HttpHelper.getParameters(this,
				new String[][] { { "id", paxb.getId() }, { "sname", nc } });
		HttpHelper.getInstances(this).send(url + parameters, norriRaAjaxParams, NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(PaxbSetActivity.this, "保存中");
					}

					@Override
					public void onSuccess(NorriRaAjaxResult ajaxResult) {
						LoadingDailog.hideLoading();
						// Every failure path shows this default, except a non-zero state that
						// carries a non-empty msg.
						String toast = "保存失败！";
						if (ajaxResult != null) {
							UpdateResult updateResult = ajaxResult.read(
									UpdateResult.class, NorriRaAjaxResult.ParseType.GSON);
							if (updateResult != null) {
								String state = updateResult.getState();
								if (!TextUtils.isEmpty(state)) {
									if (state.equalsIgnoreCase("0")) {//保存成功
										toast = "保存成功！";
										showCrouton(toast);
										// The local copy takes the new name and, if a picture was
										// sent, the local file path as its image url, and is
										// returned to the caller.
										paxb.setSname(nc);
										if (mCurrentPhotoFile != null) paxb.setImgurl(mCurrentPhotoFile.getAbsolutePath());
										Intent data = new Intent();
										data.putExtra("paxb", paxb);
										setResult(Activity.RESULT_OK, data);
										finish();
									} else {
										if (!TextUtils.isEmpty(updateResult.getMsg())) {
											toast = updateResult.getMsg();
										}
										showCrouton(toast);
									}
								} else {
									showCrouton(toast);
								}
							} else {
								showCrouton(toast);
							}
						} else {
							showCrouton(toast);
						}
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						String toastMsg = "保存失败！";
						// A network failure shows the library's message when it has one, otherwise
						// the default.
						if (!TextUtils.isEmpty(strMsg)) {
							toastMsg = strMsg;
						}

						LoadingDailog.hideLoading();
						showCrouton(toastMsg);
					}

				});
	}
}
