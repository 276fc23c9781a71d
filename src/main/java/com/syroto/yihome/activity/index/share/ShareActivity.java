/*
 * Shows a bottom share dialog that sends the current title, text, link and image to a WeChat chat,
 * WeChat Moments or QQ, then awards points for a completed share. share() must run first: it calls
 * load() to set up the SDK handles and builds the dialog, whose buttons pick the content form by
 * shareType. WeChat webpage shares load and shrink the image on a worker thread, then hand off to
 * mHandler on the main thread through the shared bitmap field. QQ outcomes arrive through
 * IUiListener callbacks and onActivityResult, and onResume reacts to the static result code; on
 * success with a type other than 2, postAddIntegral calls the server and shows a points dialog.
 */
package com.syroto.yihome.activity.index.share;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.personal.IntegralMaindetailAct;
import com.syroto.yihome.ammsdk.Util;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.YHAppConfig;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.http.model.BaseInfo;
import com.syroto.yihome.imageload.YHImageLoadUtil;
import com.syroto.yihome.util.YHToastUtil;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Request;

/**
 * 分享弹窗
 * @类名 ShareActivity 
 */
public class ShareActivity extends BaseActivity {

    /**
     * Static, so one Tencent instance is created in load() and then reused by every ShareActivity.
     */
    public static Tencent mTencent;
    /**
     * Static outcome code that onResume reads and then resets; -1 matches no case, so nothing is
     * shown.
     */
    public static int result = -1; 
    /**
     * Recreated and registered on every load() call and null until share() has run, so wx1 and
     * wx_p1 need share() first.
     */
    private IWXAPI api;
    /**
     * Written by the worker thread in wx and wx_p, then read by mHandler to build the thumbnail.
     */
    Bitmap bitmap;
    /**
     * Share dialog built by share(); onDismiss closes it.
     */
    public AlertDialog carDialog1;
    /**
     * Points dialog, shown only after the server accepts the points request.
     */
    private AlertDialog myDialog;
    
    /**
     * Defaults for the four share fields; setText replaces each one only when it is given a
     * non-empty value.
     */
    String shareImg="http://203.0.113.10:8080/app/images/share_code.png";
    public String shareContent="现在就加入谊家，您也可以让生活不止方便一点点！【分享自谊家】,下载地址:";
    String shareUrl="http://203.0.113.20/app/index.html";
    String shareTitle="谊家";
    
    /**
     * 2 marks an invitation share, where success only shows a toast; any other value leads to
     * postAddIntegral.
     */
    private int type=1;
    /**
     * False while a thumbnail load is running, so repeated taps in wx or wx_p start no second
     * thread; mHandler sets it back to true on every message.
     */
    private boolean disB=true;
    
    /**
     * "1" sends a webpage with a thumbnail to WeChat and "2" sends plain text; with any other
     * value none of the three buttons does anything.
     */
    private String shareType="1";//分享类型 1轮播图 ；2邀请
    
    /**
     * The lifecycle hooks are empty because all UI here is built as a dialog in share().
     */
    @Override
    protected void setLayoutAndInit() {}

    @Override
    protected void initView() {}

    @Override
    protected void setViewOper() {}

    @Override
    protected void setOtherOper() {}

    @Override
    protected void onResume() {
	// 10000 follows the same success path as the QQ completion callback, 10001 and 10002 only show
	// a toast, and other values show nothing.
	switch (result) {
	case 10000:
	    if(type==2){
	    	YHToastUtil.YIHOMEToast(context, "您已成功分享邀请信息给好友");
	    }else{
	    	postAddIntegral();
	    }
	    break;
	case 10001:
	    YHToastUtil.YIHOMEToast(context, "分享被取消");
	    break;    
	case 10002:
	    YHToastUtil.YIHOMEToast(context, "分享被拒绝");
	    break;
	}
	// Reset before super.onResume so the same code is not handled again on the next resume.
	result = -1;
	super.onResume();
    }

    public void load() {
	    // Created only while the static field is still null, then reused.
	    if (mTencent == null) {
	        mTencent = Tencent.createInstance(AppConstants.APP_ID, this);
	    }
	    api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
	    api.registerApp("YOUR_WECHAT_APP_ID");
    }
    
    /**
     * 设置分享信息
     */
    public void setText(String shareImg,String shareContent,String shareUrl,String shareTitle){
    	// An empty string keeps the current value, but null is not equal to "", so a null argument
    	// overwrites the field.
    	if(!"".equals(shareImg)){
    		this.shareImg=shareImg;
    	}
    	if(!"".equals(shareContent)){
    		this.shareContent=shareContent;
    	}
    	if(!"".equals(shareUrl)){
    		this.shareUrl=shareUrl;
    	}
    	if(!"".equals(shareTitle)){
    		this.shareTitle=shareTitle;
    	}
    }
    
    /**
     * The overloads set type, shareType or both, then open the dialog; any value not passed keeps
     * its last setting, so a later share() reuses earlier choices.
     */
    public void share(int type,String shareType){
    	this.type=type;
    	this.shareType=shareType;
    	share();
    }
    
    public void share(int type){
    	this.type=type;
    	share();
    }
    
    public void share(String shareType){
    	this.shareType=shareType;
    	share();
    }
    
    
    public void share(){
    	// load() runs first so api and mTencent exist before any button can be tapped.
    	load();
		 carDialog1 = new AlertDialog.Builder(context).create();
	        // The custom layout is set after show(), once the dialog has created its window.
	        carDialog1.show();
	        carDialog1.getWindow().setContentView(R.layout.activity_merchant_main_shop_share_fragment_dialog);
	        WindowManager.LayoutParams layoutParams = carDialog1.getWindow().getAttributes();
	        layoutParams.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
	        layoutParams.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
	        carDialog1.getWindow().setAttributes(layoutParams);
	        carDialog1.getWindow().setGravity(Gravity.BOTTOM);
	        carDialog1.getWindow().setWindowAnimations(R.style.AnimationFade);
	        // Neither back nor an outside touch closes the dialog; only tv_canal or an onDismiss
	        // call from a result path does.
	        carDialog1.setCancelable(false);
	        carDialog1.setCanceledOnTouchOutside(false);
	        
	     LinearLayout ll_weixin=(LinearLayout) carDialog1.getWindow().findViewById(R.id.ll_weixin);   
	     LinearLayout ll_weixin_p=(LinearLayout) carDialog1.getWindow().findViewById(R.id.ll_weixin_p);   
	     LinearLayout ll_qq=(LinearLayout) carDialog1.getWindow().findViewById(R.id.ll_qq);   
	     TextView tv_canal=(TextView) carDialog1.getWindow().findViewById(R.id.tv_canal);   
	     
	     ll_weixin.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Webpage shares need a thumbnail and go through the worker thread; text shares
				// send at once.
				if("1".equals(shareType)){
					wx();
				}else if("2".equals(shareType)){
					wx1();
				}
			}
		});
	     ll_weixin_p.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if("1".equals(shareType)){
					wx_p();
				}else if("2".equals(shareType)){
					wx_p1();
				}
			}
		});
	     ll_qq.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both share types send the same QQ webpage share.
				if("1".equals(shareType)){
					qq();
				}else if("2".equals(shareType)){
					qq();
				}
			}
		});
	     tv_canal.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 onDismiss();
			}
		});
    }
    
    
	/**
	 * Loads shareImg off the main thread, shrinks it, and posts what=0 (chat) or what=-1 (no
	 * image) to mHandler.
	 */
	public void wx() {
		if(disB){
			disB=false;
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					// The load runs here, off the main thread, and its result goes into the shared
					// bitmap field.
					bitmap = YHImageLoadUtil.loadImage(shareImg);
		    		if(bitmap!=null){
		    			imageZoom();
		    			Message msg = new Message();
		    			msg.what=0;
		    			mHandler.sendMessage(msg);
		    		}else{
		    			Message msg = new Message();
		    			msg.what=-1;
		    			mHandler.sendMessage(msg);
		    		}
				}
			}).start();
			
		}
	    
	}
	
	 /**
	  * Created during field setup with no Looper argument, so it runs on the activity's thread and
	  * sends the WeChat request after the background load ends.
	  */
	 private Handler mHandler = new Handler() {
	        public void handleMessage(android.os.Message msg) {
	        	// Re-enabled for every message, including the failure case, so the user can tap
	        	// again.
	        	disB=true;
	        	if(msg.what==0){
			    	WXWebpageObject webpage = new WXWebpageObject();
				    webpage.webpageUrl = shareUrl;
				    WXMediaMessage msglocal = new WXMediaMessage();
				    msglocal.title = shareTitle;
				    
				    msglocal.mediaObject = webpage;
				    msglocal.description = shareContent;
				    // Thumbnail bytes come from the bitmap that imageZoom already shrank on the
				    // worker thread.
				    msglocal.thumbData = Util.bmpToByteArray(bitmap, true);// 设置缩略图
				    SendMessageToWX.Req req = new SendMessageToWX.Req();
				    req.transaction = buildTransaction("webpage");
				    req.message = msglocal;
				    // WXSceneSession targets a chat; the what==1 branch is the same except that it
				    // uses WXSceneTimeline.
				    req.scene = SendMessageToWX.Req.WXSceneSession;
				    api.sendReq(req);
				}else if(msg.what==1){
					WXWebpageObject webpage = new WXWebpageObject();
					webpage.webpageUrl = shareUrl;
					WXMediaMessage msglocal = new WXMediaMessage();
				    msglocal.title = shareTitle;
				    
				    msglocal.mediaObject = webpage;
				    msglocal.description = shareContent;
				    msglocal.thumbData = Util.bmpToByteArray(bitmap, true);// 设置缩略图
				    SendMessageToWX.Req req = new SendMessageToWX.Req();
				    req.transaction = buildTransaction("webpage");
				    req.message = msglocal;
				    req.scene = SendMessageToWX.Req.WXSceneTimeline;
				    api.sendReq(req);
				}else{
					// Reached with what=-1 when loadImage returned null; nothing is sent.
					Log.e("E", "图片异常！");
				}
	            
	        };
	    };

	 /**
	  * Same as wx, but it posts what=1, so mHandler sends to Moments.
	  */
	 public void wx_p() {
	    
		if(disB){
			disB=false;
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					bitmap = YHImageLoadUtil.loadImage(shareImg);
		    		if(bitmap!=null){
		    			imageZoom();
		    			Message msg = new Message();
		    			msg.what=1;
		    			mHandler.sendMessage(msg);
		    		}else{
		    			Message msg = new Message();
		    			msg.what=-1;
		    			mHandler.sendMessage(msg);
		    		}
				}
			}).start();
			
		}
	    
	}
	
	/**
	 * Text-only share to a chat: no image is loaded, so it sends at once on the calling thread,
	 * using the api set up by load().
	 */
	public void wx1() {
		WXTextObject textObj = new WXTextObject();
    	textObj.text = shareContent;
    	WXMediaMessage msglocal = new WXMediaMessage();
    	msglocal.mediaObject = textObj;
    	msglocal.description = shareContent;
    	SendMessageToWX.Req req = new SendMessageToWX.Req();
    	req.transaction = buildTransaction("text");
    	req.message = msglocal;
    	req.scene = SendMessageToWX.Req.WXSceneSession;
    	api.sendReq(req);
	}
	
	/**
	 * Same as wx1, but it sends to Moments.
	 */
	public void wx_p1() {
		WXTextObject textObj = new WXTextObject();
    	textObj.text = shareContent;
    	WXMediaMessage msglocal = new WXMediaMessage();
    	msglocal.mediaObject = textObj;
    	msglocal.description = shareContent;
    	SendMessageToWX.Req req = new SendMessageToWX.Req();
    	req.transaction = buildTransaction("text");
    	req.message = msglocal;
    	req.scene = SendMessageToWX.Req.WXSceneTimeline;
    	api.sendReq(req);
	}

	/**
	 * Builds a webpage share from the four share fields and starts it on the Tencent main handler;
	 * nothing happens if mTencent is still null.
	 */
	public void qq() {
            Bundle params = new Bundle();
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, shareImg); //分享的图片URL
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareUrl);
            params.putString(QQShare.SHARE_TO_QQ_APP_NAME, shareTitle);
            params.putString(QQShare.SHARE_TO_QQ_TITLE, shareTitle);
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareContent);
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, 1);
            ThreadManager.getMainHandler().post(new Runnable() {
                public void run() {

                    if (null != mTencent) {
                        // Error and cancel close the dialog; completion follows the same type rule
                        // as onResume.
                        mTencent.shareToQQ(ShareActivity.this, params, new IUiListener() {
                            public void onError(UiError arg0) {
                            	YHToastUtil.YIHOMEToast(context, "分享失败");
                                onDismiss();
                            }

                            @Override
                            public void onComplete(Object arg0) {
                                if(type==2){
                                	YHToastUtil.YIHOMEToast(context, "您已成功分享邀请信息给好友");
                                	onDismiss();
                                }else{
                                	// The dialog stays open here; postAddIntegral closes it on
                                	// failure, or later through the points dialog buttons.
                                	postAddIntegral();
                                }
                            }

                            @Override
                            public void onCancel() {
                            	YHToastUtil.YIHOMEToast(context, "分享取消");
                                onDismiss();
                            }
                        });
                    }
                }
            });
	}
    
	/**
	 * Sends shareContent as plain text aimed at a fixed QQ activity through a chooser; if that
	 * throws, sendIntent is started directly, and either way the dialog closes.
	 */
	public void qq1() {
		Intent sendIntent = new Intent();
	    sendIntent.setAction(Intent.ACTION_SEND);
	    sendIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
	    sendIntent.setType("text/plain");
	    try {
	    	sendIntent.setClassName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
			Intent shareIntent = Intent.createChooser(sendIntent, "tencent.mobileqq");
			if (shareIntent != null) {
				startActivity(shareIntent);
				onDismiss();
			}
		} catch (Exception e) {
			startActivity(sendIntent);
			onDismiss();
		}
	}
	
	/**
	 * Makes a per-request tag by appending the current time in milliseconds: "webpage" with 12345
	 * gives "webpage12345", and a null type gives just the digits.
	 */
	private String buildTransaction(final String type) {
	    return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
	
	/**
	 * Scales bitmap to 100x100, then encodes it as JPEG at quality 100 only to measure its size;
	 * the encoded bytes are then dropped.
	 */
	private void imageZoom(){
		double maxSize = 32.00;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		this.bitmap = zoomImage(this.bitmap, 100, 100);// 按固定宽高缩放以减小缩略图大小
		bitmap.compress(CompressFormat.JPEG, 100, baos);
		byte[] b = baos.toByteArray();
		// b.length/1024 is integer division done before the double conversion, so 33,700 bytes
		// gives 32.0, which does not exceed 32, while 33,792 bytes gives 33.0 and triggers another
		// pass.
		double mid = b.length/1024;
		//判断bitmap占用空间是否大于允许最大空间  如果大于则再次压缩
		if (mid > maxSize) {
			// Repeats the scale-and-measure step on the already scaled bitmap.
			this.imageZoom();
		}
	}
	
	/**
	 * 缩放图片的大小
	 * @param bgimage
	 * @param newWidth
	 * @param newHeight
	 * @return
	 */
	public static Bitmap zoomImage(Bitmap bgimage, double newWidth,
			double newHeight) {
		// Scale factors are worked out per axis, so the aspect ratio is not kept: 400x200 to
		// 100x100 gives 0.25 and 0.5, and createBitmap with this matrix returns the resized copy.
		float width = bgimage.getWidth();
		float height = bgimage.getHeight();
		Matrix matrix = new Matrix();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片

		Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
				(int) height, matrix, true);
		return bitmap;
	}
	
	/**
     * 接受关于分享的返回信息
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Hands the returned result to the QQ SDK, which reports through this listener; completion
        // shows a general toast before applying the type rule.
        Tencent.onActivityResultData(requestCode, resultCode, data, new IUiListener() {
            public void onError(UiError arg0) {
            	YHToastUtil.YIHOMEToast(context, "分享失败");
                onDismiss();
            }

            public void onComplete(Object arg0) {
            	YHToastUtil.YIHOMEToast(context, "分享成功");
            	if(type==2){
                	YHToastUtil.YIHOMEToast(context, "您已成功分享邀请信息给好友");
                	onDismiss();
                }else{
                	postAddIntegral();
                }
            }

            public void onCancel() {
            	YHToastUtil.YIHOMEToast(context, "分享取消");
            	onDismiss();
            }
        });

    }
    // ----------------------------------------------------------------------------
    // 积分
    public void postAddIntegral() {
	// mapParam comes from BaseActivity and is reused, so it is cleared to drop keys from earlier
	// requests.
	mapParam.clear();
	// Both values are read from the global config map, which must already hold the actionKey and
	// description keys.
	mapParam.put("actionKey", YHAppConfig.hashMap.get("actionKey").toString());
	mapParam.put("description", YHAppConfig.hashMap.get("description").toString());
	YHHttpFrameExtend.okHttpPostAsyn(context, "https://shop.example/user/integral/detail/add.htm", mapParam, new YHResultCallback<String>(context) {
	    @Override
	    public void onBefore(Request request) {
	    }

	    @Override
	    public void onError(Request request, Exception e) {
		super.onError(request, e);
	    }

	    @Override
	    public void onResponse(String response) {
		super.onResponse(response);
		try {
		    BaseInfo info = YHResponse.getResult(context, response, BaseInfo.class);
		    // Only a successful reply opens the points dialog; a failed reply or a parse exception
		    // just closes the share dialog.
		    if (info.isSuccess()) {
			showPopupWindow();
		    } else {
			onDismiss();
		    }
		} catch (Exception e) {
		    e.printStackTrace();
		    onDismiss();
		}
	    }

	    @Override
	    public void onAfter() {
	    }
	});
    }

    /**
     * Centred points dialog that back or an outside touch can close; its texts are fixed except
     * the title, which changes only for the one actionKey value checked below.
     */
    private void showPopupWindow() {
	myDialog = new AlertDialog.Builder(context).create();
	myDialog.show();
	myDialog.getWindow().setContentView(R.layout.activity_personal_integral_pop);
	WindowManager.LayoutParams layoutParams = myDialog.getWindow().getAttributes();
	layoutParams.width = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
	layoutParams.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
	myDialog.getWindow().setAttributes(layoutParams);
	myDialog.getWindow().setGravity(Gravity.CENTER);
	// Clearing these flags lets the dialog window take focus and work with the soft keyboard.
	myDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	myDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	myDialog.setCancelable(true);
	myDialog.setCanceledOnTouchOutside(true);
	
	TextView tv1 = (TextView) myDialog.findViewById(R.id.personal_integral_popwindow_name);
	if ("APPROACH006".equals(YHAppConfig.hashMap.get("actionKey").toString())) {
	    tv1.setText("恭喜你分享成功");
	}
	TextView tv2 = (TextView) myDialog.findViewById(R.id.personal_integral_popwindow_points);
	tv2.setText("获得2积分");

	ImageView detail = (ImageView) myDialog.findViewById(R.id.personal_integral_pop_detail);
	ImageView iknow = (ImageView) myDialog.findViewById(R.id.personal_integral_pop_iknow);

	iknow.setOnClickListener(new OnClickListener() {
	    @Override
	    public void onClick(View arg0) {
		// Closes both dialogs, so nothing stays open over the activity.
		myDialog.dismiss();
	        onDismiss();
	    }
	});

	detail.setOnClickListener(new OnClickListener() {
	    @Override
	    public void onClick(View arg0) {
		// Closes both dialogs, opens the points detail screen and then closes this activity.
		myDialog.dismiss();
		onDismiss();
		startAct(IntegralMaindetailAct.class);
		closeAct();
	    }
	});

    }
    
    /**
     * Writes b as a PNG to filePath+strFileName, deleting any existing file first; the path is
     * joined by plain concatenation, so filePath needs a trailing separator, and I/O errors are
     * only printed.
     */
    public void savePic(Bitmap b,String filePath,String strFileName){    
        FileOutputStream fos = null;    
        try {    
               makeRootDirectory(filePath);  
               File file = new File(filePath+strFileName);  
               if(null != file){  
            	if(file.exists()){
            		file.delete();
            	}
               file.createNewFile();
               fos = new FileOutputStream(file);  
               b.compress(CompressFormat.PNG, 90, fos);    
               fos.flush(); 
               fos.close();    
               }  
           } catch (FileNotFoundException e) {    
               e.printStackTrace();    
           } catch (IOException e) {    
               e.printStackTrace();    
           } 
       }

    /**
     * Creates the folder and any missing parents; exceptions are ignored, so a failure only shows
     * up later when the file cannot be written.
     */
    public void makeRootDirectory(String filePath){    
        File file = null;    
        try {    
            file = new File(filePath);    
            if(!file.exists()){    
                file.mkdirs();    
            }    
        } catch (Exception e) {}    
    }
    
    public void onDismiss() {
		// The null check allows calls before share() has built the dialog.
		if (carDialog1 != null) {
			carDialog1.dismiss();
		}
	}
	
}
