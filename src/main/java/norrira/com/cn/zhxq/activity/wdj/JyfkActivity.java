/*
 * Feedback form: a title, a content text and up to three optional pictures, sent to the server in
 * one POST. A click on a picture slot records the slot in picposition and opens an ActionSheet;
 * the chosen button (1 camera, 2 gallery) starts an activity that writes into that slot's fixed
 * file. onActivityResult, keyed by request code and then by picposition, either sends a camera
 * shot on to a crop step or decodes the cropped file into the slot's ImageView and records its
 * path. submitTs attaches each recorded path whose file still exists and closes the screen with
 * RESULT_OK when the server answers with state "0".
 */
package norrira.com.cn.zhxq.activity.wdj;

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
import android.widget.Toast;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxParams;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.ContextUtil;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.ActionSheet;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.fbutton.FButton;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 */
public class JyfkActivity extends ActivityFrame implements ActionSheet.OnActionSheetSelected, DialogInterface.OnCancelListener{
	private ImageView iv_addpic1,iv_addpic2,iv_addpic3;
	private EditText et_title,et_content;
	private FButton btn_submit;
	
	//跳转系统照相的 requestCode
    private static final int CHOOSE_PHOTO_REQUESTCODE = 1;
    private static final int TAKE_PHOTO_REQUESTCODE = 2;
    private static final int PHOTO_PICKED_WITH_DATA = 3;
    /**
     * Each slot has one fixed file under the SD card path; the camera and crop steps write here
     * and submitTs uploads the same path, so picking again for a slot overwrites its earlier
     * image.
     */
    public static final String IMAGE_FILE_LOCATION1 = ContextUtil.getSdCardPath() + "/zhxq/jyfk/uploadimg1.jpg";
    private Uri imageUri1;
    public static final String IMAGE_FILE_LOCATION2 = ContextUtil.getSdCardPath() + "/zhxq/jyfk/uploadimg2.jpg";
    private Uri imageUri2;
    public static final String IMAGE_FILE_LOCATION3 = ContextUtil.getSdCardPath() + "/zhxq/jyfk/uploadimg3.jpg";
    private Uri imageUri3;
    /**
     * Shared state linking a slot click, the ActionSheet choice and the activity result; it holds
     * "1", "2" or "3", and since one field holds it, only the most recently clicked slot receives
     * a result.
     */
    private String picposition = "1";
    /**
     * An empty path means the slot has no picture; a path is set only after its cropped file
     * decodes into a bitmap, and a later failed decode leaves the earlier value in place.
     */
    String picpath1 = "";
    String picpath2 = "";
    String picpath3 = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppendMainBody(R.layout.zhxq_wdj_jyfk);
        AppendTitleBody1();
        SetTopBarTitle(getResources().getString(R.string.zhxq_wdj_jyfk));
        
        // initView must come before initListener, since the listeners are attached to the views it
        // looks up.
        initView();
        initListener();
        
        
    }
    private void initView(){
    	iv_addpic1 = (ImageView) findViewById(R.id.iv_addpic1);
    	iv_addpic2 = (ImageView) findViewById(R.id.iv_addpic2);
    	iv_addpic3 = (ImageView) findViewById(R.id.iv_addpic3);
    	et_content = (EditText) findViewById(R.id.et_content);
    	et_title = (EditText) findViewById(R.id.et_title);
    	btn_submit = (FButton) findViewById(R.id.btn_submit);
    }
    private void initListener(){
    	iv_addpic1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // picposition is set before the sheet opens because the sheet's onClick callback
                // reads it to choose the target file and Uri.
                picposition = "1";
                ActionSheet.showSheet(JyfkActivity.this, JyfkActivity.this, JyfkActivity.this, "1");
            }
        });
        iv_addpic2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picposition = "2";
                ActionSheet.showSheet(JyfkActivity.this, JyfkActivity.this, JyfkActivity.this, "1");
            }
        });
        iv_addpic3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picposition = "3";
                ActionSheet.showSheet(JyfkActivity.this, JyfkActivity.this, JyfkActivity.this, "1");
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Title is checked before content, so with both empty only the title prompt shows;
            	// TextUtils.isEmpty only rejects null or "", so a whitespace-only title passes.
            	if (TextUtils.isEmpty(et_title.getText().toString())){
            		showCrouton("请输入标题");
            	}else if (TextUtils.isEmpty(et_content.getText().toString())){
            		showCrouton("请输入内容");
            	}else {
            		submitTs();
            	}
            }
        });
    }
    
    /**
     * 提交投诉
     */
    private void submitTs(){
         // Pictures go into these params as File entries, separate from the text fields that are
         // placed in the URL below.
         NorriRaAjaxParams norriRaAjaxParams = new NorriRaAjaxParams();
         try {//如果有图片
             // A slot is attached only when a path was recorded and the file is still on disk; a
             // file deleted in the meantime is skipped without a message.
             if (!picpath1.equals("")) {
                 if (new File(picpath1).exists()) {
                 	System.out.println("picpath1--->"+picpath1);
                     norriRaAjaxParams.put("picurl1", new File(picpath1));
                 }
             }
             if (!picpath2.equals("")) {
                 if (new File(picpath2).exists()) {
                 	System.out.println("picpath2--->"+picpath2);
                     norriRaAjaxParams.put("picurl2", new File(picpath2));
                 }
             }
             if (!picpath3.equals("")&&new File(picpath3).exists()) {
             	System.out.println("picpath3--->"+picpath3);
                 norriRaAjaxParams.put("picurl3", new File(picpath3));
             }
         } catch (FileNotFoundException e) {
             e.printStackTrace();
         }
         // The URL is FlowConsts.zhxq_wy_advice followed by the parameters
         // HttpHelper.getParameters builds from the uid and gid stored in the "zhxq" preferences
         // plus the typed subject and content; the picture params go with it as a POST.
         HttpHelper.getInstances(this).send(FlowConsts.zhxq_wy_advice+
        		 HttpHelper.getParameters(JyfkActivity.this, new String[][]{
                 	{"uid", SharepreferenceUtil.getDate(JyfkActivity.this,"uid","zhxq")},
                 	{"subject", et_title.getText().toString()},
                 	{"content", et_content.getText().toString()},
                 	{"uid", SharepreferenceUtil.getDate(JyfkActivity.this,"uid","zhxq")},
                 	{"gid", SharepreferenceUtil.getDate(JyfkActivity.this,"gid","zhxq")}}
                 	),
         		norriRaAjaxParams, NorriRaAjaxHttp.HttpWayMode.POST,  new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>(){
             @Override
             public void onStart() {
                 super.onStart();
                 // The loading dialog opened here is closed in both onFailure and onSuccess, so
                 // every finished request dismisses it.
                 LoadingDailog.showLoading(JyfkActivity.this, "提交中...");
             }

             @Override
             public void onFailure(Throwable t, String strMsg) {
                 super.onFailure(t, strMsg);
                 LoadingDailog.hideLoading();
             }

             @Override
             public void onSuccess(NorriRaAjaxResult result) {
                 // The dialog is hidden before parsing, so it closes even when the response is not
                 // valid JSON.
                 LoadingDailog.hideLoading();
                 try {
                     // The body must be JSON with "state" and "msg"; a missing key throws
                     // JSONException, which is only printed, leaving the form open with no
                     // message.
                     JSONObject json = new JSONObject(result.getResult());
                     String state = json.getString("state");
                     String msg = json.getString("msg");
                     // State "0" means success: RESULT_OK tells the launching screen and the form
                     // closes; any other state shows the server's msg and keeps the input for
                     // another try.
                     if (!"0".equals(state)) {
                         showCrouton(msg);
                     } else {
                         setResult(RESULT_OK);
                         finish();
                     }
                 } catch (JSONException e) {
                     e.printStackTrace();
                 }
             }
         });
    }
	@Override
	public void onClick(int whichButton) {
		 // Callback from the ActionSheet: button 1 starts the camera, button 2 the gallery picker,
		 // in each case aimed at the slot in picposition.
		 if(whichButton == 1){//照相
	            // The target files live under the SD card path, so without mounted external
	            // storage only a toast is shown.
	            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
	            {
	            	if(picposition.equals("1")){
	            		ContextUtil.createFile(IMAGE_FILE_LOCATION1,true);
		                imageUri1 = Uri.parse("file://" + IMAGE_FILE_LOCATION1);
		                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri1);
		                // The TAKE_PHOTO_REQUESTCODE result is not shown directly;
		                // onActivityResult first sends the saved photo through the crop step.
		                startActivityForResult(intent, TAKE_PHOTO_REQUESTCODE);
	            	}else if(picposition.equals("2")){
	            		ContextUtil.createFile(IMAGE_FILE_LOCATION2,true);
		                imageUri2 = Uri.parse("file://" + IMAGE_FILE_LOCATION2);
		                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri2);
		                startActivityForResult(intent, TAKE_PHOTO_REQUESTCODE);
	            	}else if(picposition.equals("3")){
	            		ContextUtil.createFile(IMAGE_FILE_LOCATION3,true);
		                imageUri3= Uri.parse("file://" + IMAGE_FILE_LOCATION3);
		                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri3);
		                startActivityForResult(intent, TAKE_PHOTO_REQUESTCODE);
					}
	            } else {
	                Toast.makeText(JyfkActivity.this, "未安装SD卡！", Toast.LENGTH_SHORT).show();
	            }
	            
	        } else if(whichButton == 2){//选择相册
	            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
	            {
	            	if(picposition.equals("1")){
	            		ContextUtil.createFile(IMAGE_FILE_LOCATION1,true);
		                imageUri1 = Uri.parse("file://" + IMAGE_FILE_LOCATION1);
		                // The gallery picker is asked to crop too, writing a JPEG into the slot's
		                // file through "output" with "return-data" false, and it reports back as
		                // PHOTO_PICKED_WITH_DATA, the same final step as the camera path.
		                Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
		                photoPickerIntent.setDataAndType(imageUri3, "image/*");
		                photoPickerIntent.putExtra("crop", "true");
		                // An aspect of 3:2 matches the 270 by 180 output size, since 270 / 180 =
		                // 1.5 = 3 / 2.
		                photoPickerIntent.putExtra("aspectX", 3);
		                photoPickerIntent.putExtra("aspectY", 2);
		                photoPickerIntent.putExtra("outputX", 270);
		                photoPickerIntent.putExtra("outputY", 180);
		                //指定输出到文件uri  
		                photoPickerIntent.putExtra("output", imageUri1); 
		                photoPickerIntent.putExtra("return-data", false);
		                photoPickerIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		                photoPickerIntent.putExtra("noFaceDetection", true);
		                startActivityForResult(photoPickerIntent, PHOTO_PICKED_WITH_DATA);

	            	}else if(picposition.equals("2")){
	            		ContextUtil.createFile(IMAGE_FILE_LOCATION2,true);
		                imageUri2 = Uri.parse("file://" + IMAGE_FILE_LOCATION2);
		                Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
		                photoPickerIntent.setDataAndType(imageUri3, "image/*");
		                photoPickerIntent.putExtra("crop", "true");
		                photoPickerIntent.putExtra("aspectX", 3);
		                photoPickerIntent.putExtra("aspectY", 2);
		                photoPickerIntent.putExtra("outputX", 270);
		                photoPickerIntent.putExtra("outputY", 180);
		                //指定输出到文件uri  
		                photoPickerIntent.putExtra("output", imageUri2); 
		                photoPickerIntent.putExtra("return-data", false);
		                photoPickerIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		                photoPickerIntent.putExtra("noFaceDetection", true);
		                startActivityForResult(photoPickerIntent, PHOTO_PICKED_WITH_DATA);
	            	}else if(picposition.equals("3")){
	            		ContextUtil.createFile(IMAGE_FILE_LOCATION3,true);
		                imageUri3= Uri.parse("file://" + IMAGE_FILE_LOCATION3);
		                Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
		                photoPickerIntent.setDataAndType(imageUri3, "image/*");
		                photoPickerIntent.putExtra("crop", "true");
		                photoPickerIntent.putExtra("aspectX", 3);
		                photoPickerIntent.putExtra("aspectY", 2);
		                photoPickerIntent.putExtra("outputX", 270);
		                photoPickerIntent.putExtra("outputY", 180);
		                //指定输出到文件uri  
		                photoPickerIntent.putExtra("output", imageUri3); 
		                photoPickerIntent.putExtra("return-data", false);
		                photoPickerIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		                photoPickerIntent.putExtra("noFaceDetection", true);
		                startActivityForResult(photoPickerIntent, PHOTO_PICKED_WITH_DATA);
					}
	            } else {
	                Toast.makeText(JyfkActivity.this, "未安装SD卡！", Toast.LENGTH_SHORT).show();
	            }
	            
	            
	        }
	}
	/**
	 * Cancelling the sheet does nothing, so picposition and every slot keep their current state.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as the user backing out of the camera or crop, is
        // ignored and the slot keeps its earlier image and path.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Final step for both camera and gallery: the slot's file is decoded, and only a
                // bitmap that decodes sets the slot's path, which is what makes submitTs upload
                // it.
                case PHOTO_PICKED_WITH_DATA:
                	if(picposition.equals("1")){
                		if (imageUri1 != null) {//设置裁剪后相片的路径  
                			Bitmap bm = decodeUriAsBitmap(imageUri1);
                            if (bm != null) {
                            	picpath1=IMAGE_FILE_LOCATION1;
                            	iv_addpic1.setImageBitmap(bm);
                            }else{
                                Toast.makeText(this, "获取图片失败！此图片可能已损坏，请选择其他图片！", Toast.LENGTH_SHORT).show();
                            }
                          
                        }
            	
                	}else if(picposition.equals("2")){
                		if (imageUri2 != null) {//设置裁剪后相片的路径  
                			Bitmap bm = decodeUriAsBitmap(imageUri2);
                            if (bm != null) {
                            	picpath2=IMAGE_FILE_LOCATION2;
                            	iv_addpic2.setImageBitmap(bm);
                            }else{
                                Toast.makeText(this, "获取图片失败！此图片可能已损坏，请选择其他图片！", Toast.LENGTH_SHORT).show();
                            }
                          
                        }
                	}else if(picposition.equals("3")){
                		if (imageUri3 != null) {//设置裁剪后相片的路径  
                			Bitmap bm = decodeUriAsBitmap(imageUri3);
                            if (bm != null) {
                            	picpath3=IMAGE_FILE_LOCATION3;
                            	iv_addpic3.setImageBitmap(bm);
                            }else{
                                Toast.makeText(this, "获取图片失败！此图片可能已损坏，请选择其他图片！", Toast.LENGTH_SHORT).show();
                            }
                          
                        }
					}
                    break;
                // This case only checks the returned Uri and reports a null one; it stores nothing
                // for any slot.
                case CHOOSE_PHOTO_REQUESTCODE: {
                    Uri uri = data.getData();
                    if (uri == null) {
                        Toast.makeText(JyfkActivity.this, "获取图片无效，请重新选择！", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                // The camera has saved the photo into the slot's file; it is now opened in a crop
                // activity whose output is the same Uri, so the cropped 270 by 180 image
                // overwrites the photo and arrives back as PHOTO_PICKED_WITH_DATA.
                case TAKE_PHOTO_REQUESTCODE: {
                	if(picposition.equals("1")){
                		// imageUri1 is null when no camera or gallery action set it in this
                		// activity instance; a toast is shown instead of cropping.
                		if (imageUri1 != null) {//拍照后进入裁剪
                			 Intent intent0;
                		 	// "com.android.camera.action.CROP" is an implicit action, so which app
                		 	// crops depends on what the device has installed to handle it.
                		 	intent0 = new Intent("com.android.camera.action.CROP");
                            intent0.setDataAndType(imageUri1, "image/*");
                            intent0.putExtra("crop", "true");
                            intent0.putExtra("aspectX", 3);
                            intent0.putExtra("aspectY", 2);
                            intent0.putExtra("outputX", 270);
                            intent0.putExtra("outputY", 180);
                            intent0.putExtra("output", imageUri1); 
                            intent0.putExtra("return-data", false);
                            intent0.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                            intent0.putExtra("noFaceDetection", true);
                            startActivityForResult(intent0, PHOTO_PICKED_WITH_DATA);
                        }else {
                            Toast.makeText(this, "获取图片无效，请重新选择！", Toast.LENGTH_SHORT).show();
                        }
                	}else if(picposition.equals("2")){
                		if (imageUri2 != null) {//拍照后进入裁剪
                            Intent intent0;
                		 	intent0 = new Intent("com.android.camera.action.CROP");
                           intent0.setDataAndType(imageUri2, "image/*");
                           intent0.putExtra("crop", "true");
                           intent0.putExtra("aspectX", 3);
                           intent0.putExtra("aspectY", 2);
                           intent0.putExtra("outputX", 270);
                           intent0.putExtra("outputY", 180);
                           intent0.putExtra("output", imageUri2); 
                           intent0.putExtra("return-data", false);
                           intent0.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                           intent0.putExtra("noFaceDetection", true);
                           startActivityForResult(intent0, PHOTO_PICKED_WITH_DATA);
                        }else {
                            Toast.makeText(this, "获取图片无效，请重新选择！", Toast.LENGTH_SHORT).show();
                        }
					}else if(picposition.equals("3")){
						if (imageUri3 != null) {//拍照后进入裁剪
                            Intent intent0;
                		 	intent0 = new Intent("com.android.camera.action.CROP");
                           intent0.setDataAndType(imageUri3, "image/*");
                           intent0.putExtra("crop", "true");
                           intent0.putExtra("aspectX", 3);
                           intent0.putExtra("aspectY", 2);
                           intent0.putExtra("outputX", 270);
                           intent0.putExtra("outputY", 180);
                           intent0.putExtra("output", imageUri3); 
                           intent0.putExtra("return-data", false);
                           intent0.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                           intent0.putExtra("noFaceDetection", true);
                           startActivityForResult(intent0, PHOTO_PICKED_WITH_DATA);
                        }else {
                            Toast.makeText(this, "获取图片无效，请重新选择！", Toast.LENGTH_SHORT).show();
                        }
					}
                    break;
                }
            }
        }

    }
	/**
     * 根据uri返回Bitmap
     *
     * @param uri
     * @return
     */
    private Bitmap decodeUriAsBitmap(Uri uri) {
        // Opens the Uri through the ContentResolver and decodes it; a missing file returns null
        // through the catch, and data that BitmapFactory cannot decode also gives null, which
        // onActivityResult reports as a damaged picture.
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }

}
