/*
 * Shares a text passed in the starting intent, or a link read from preferences, to messaging apps.
 * The text goes to WeChat chat or timeline, QQ, Qzone, SMS, email, or a Weibo app's send screen,
 * and the link can also be drawn as a QR code. onCreate must read the intent and set up the SDK
 * objects and views before any listener runs, because every share path reads shareContent and api.
 * For Weibo, checkXLAndTX searches installed launcher apps on a worker thread. If the app is
 * missing, it signals the handler, whose prompt answers back through onClick(int) to open a
 * download page in a web view.
 */
package norrira.com.cn.zhxq.activity.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.csjt.MyWebViewActivity;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.util.ContextUtil;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

/**
 * Implements OnActionSheetSelected so that the button chosen in the "not installed" prompt comes
 * back to onClick(int) in this activity.
 */
public class ShareUrlActivity extends ActivityFrame implements AlertDialogPopupWindow.OnActionSheetSelected{
	
	/** 我的微信 */
	private LinearLayout ll_weixin;
		/** 我的朋友圈 */
		private LinearLayout ll_weixin_p;
		/** 我的新浪微博 */
		private LinearLayout ll_xinlang;
		/** 我的扫描 */
		private LinearLayout ll_code;
		/** 我的分享 */
		private LinearLayout ll_fenxiang;
		/** 我的QQ空间 */
		private LinearLayout ll_qzone;
		/** 我的QQ */
		private LinearLayout ll_qq;
	/**
	 * Works as a toggle with ll_fenxiang: clicking either one hides itself and shows the other.
	 */
	private TextView tx_1 ;
		/** IWXAPI是第三方app和微信通信的openapi接口 */
		private IWXAPI api;
		/**
		 * Static, so every instance of this activity shares one Tencent object; onCreate creates
		 * it only while it is still null.
		 */
		public static   Tencent mTencent;
		/** 生成二维码的图片 */
		private ImageView iv_code ;
		/**
		 * Starts empty and is replaced only when the intent carries a "shareContent" extra; every
		 * share path sends this value.
		 */
		String shareContent = "";
		private PackageManager mPackageManager;
		/**
		 * Filled by the worker thread in checkXLAndTX each time it runs, replacing the previous
		 * list.
		 */
		private List<ResolveInfo> mAllApps;
		
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_share_url);
		AppendTitleBody1();
		SetTopBarTitle("分享");
		receiveIntentData();
		// Creates the QQ/Qzone SDK instance only once; later instances reuse the static object
		// even though their own context differs.
		if(mTencent==null){
			mTencent=Tencent.createInstance("YOUR_QQ_APP_ID",this);
		}
		initView();
		initListener();
	}
	
	
	/**
	 * A missing extra leaves shareContent as "", so the share requests receive an empty string
	 * rather than null.
	 */
	private void receiveIntentData() {
		if(getIntent().getStringExtra("shareContent")!=null){
			shareContent = getIntent().getStringExtra("shareContent");
		}
	}
	
	/**
	 * Only narrow screens are changed: with w = 480 the QR area becomes 320 by 320 pixels, and
	 * wider screens keep the layout's size. The cast requires ll_code to sit inside a
	 * LinearLayout.
	 */
	private void setiv_code(){
		//小屏幕时设置ll_code的宽高
		int w = ContextUtil.getWidth(this);
		if(w<=480){
			LinearLayout.LayoutParams params =(LinearLayout.LayoutParams) ll_code.getLayoutParams();
			params.width = (w*2)/3;
			params.height = (w*2)/3;
			ll_code.setLayoutParams(params);
		}
	}
	/**
	 * Must run before initListener, because the listeners are attached to these fields and the
	 * WeChat API has to be registered before any sendReq call.
	 */
	private void initView() {
			ll_weixin = (LinearLayout)findViewById(R.id.ll_weixin);
			ll_weixin_p = (LinearLayout)findViewById(R.id.ll_weixin_p);
			ll_xinlang = (LinearLayout)findViewById(R.id.ll_xinlang);
			ll_code = (LinearLayout)findViewById(R.id.ll_code);
			ll_fenxiang = (LinearLayout)findViewById(R.id.ll_fenxiang);
			ll_qzone = (LinearLayout)findViewById(R.id.ll_qzone);
			ll_qq = (LinearLayout)findViewById(R.id.ll_qq);
			tx_1 = (TextView)findViewById(R.id.tx_1);
			api = WXAPIFactory.createWXAPI(this, null);
			api.registerApp("YOUR_WX_APP_ID");//注册到微信
			iv_code = (ImageView)findViewById(R.id.iv_code);
			mPackageManager = getPackageManager();
		}
		
	private void initListener() {
		tx_1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Clicking tx_1 swaps the two views, so only one of them is visible at a time.
				tx_1.setVisibility(View.GONE);
				ll_fenxiang.setVisibility(View.VISIBLE);
			}
		});
		ll_fenxiang.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				tx_1.setVisibility(View.VISIBLE);
				ll_fenxiang.setVisibility(View.GONE);
			}
		});
		
		/**我的微信*/
		ll_weixin.setOnClickListener(new View.OnClickListener() {
			// Sends shareContent to WeChat as plain text, with the same string used as the
			// description, addressed to a single chat (WXSceneSession).
			public void onClick(View v) {
				WXTextObject textObj = new WXTextObject();
		        textObj.text = shareContent;
		        WXMediaMessage msg = new WXMediaMessage();
		        msg.mediaObject = textObj;
		        msg.description = shareContent;
		        SendMessageToWX.Req req = new SendMessageToWX.Req();
		        // The transaction id is "text" followed by the current milliseconds; for example,
		        // a time of 123 gives "text123".
		        req.transaction = buildTransaction("text"); 
		        req.message = msg;
		        req.scene = SendMessageToWX.Req.WXSceneSession;
		        api.sendReq(req);
			}
		});
		/**我的朋友圈*/
		ll_weixin_p.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				WXTextObject textObj = new WXTextObject();
		        textObj.text = shareContent;
		        WXMediaMessage msg = new WXMediaMessage();
		        msg.mediaObject = textObj;
		        msg.description = shareContent;
		        SendMessageToWX.Req req = new SendMessageToWX.Req();
		        req.transaction = buildTransaction("text"); 
		        req.message = msg;
		        // The same request as the WeChat chat share, except that WXSceneTimeline posts it
		        // to the timeline.
		        req.scene = SendMessageToWX.Req.WXSceneTimeline;
		        api.sendReq(req);
			}
		});
		/**我的QQ空间*/
		ll_qzone.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				final Bundle params = new Bundle();
				// The link points to the value stored under "shareurl", the same lookup that
				// createImage encodes as a QR code.
				params.putString("targetUrl",SharepreferenceUtil.getDate(ShareUrlActivity.this, "shareurl", "zhxq"));//消息的跳转链接
				params.putString("appName","谊家");//应用名称
				params.putString("title","谊家");//消息标题
				params.putString("summary",shareContent);//消息内容
				ArrayList<String> imageUrls = new ArrayList<String>();
			     // Qzone takes a list of image URLs under "imageUrl", whereas the QQ share below
			     // takes a single string under the same key.
			     imageUrls.add("http://203.0.113.10/RoadViewServer_HN/img/yijia.jpg");
			     params.putStringArrayList("imageUrl", imageUrls);
				// The share is posted to the SDK's main-thread handler; all three listener
				// callbacks are empty, so the result is neither checked nor shown.
				ThreadManager.getMainHandler().post(new Runnable() {
					public void run() {
						if(mTencent!=null){
							mTencent.shareToQzone(ShareUrlActivity.this, params, new IUiListener() {
                              
                    			@Override  
                    			public void onCancel() {  
                    			}  

                    			@Override  
                    			public void onComplete(Object values) {  
                    			}  

                    			@Override
                    			public void onError(UiError arg0) { 
                    			}
                    		});
						}
					}
				});
				
			}
		});
		
		
		/**我的QQ*/
		ll_qq.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				final Bundle params = new Bundle();
				// The QQ share passes one image URL as a string; Qzone needs a list under this
				// key.
				params.putString("imageUrl","http://203.0.113.10/RoadViewServer_HN/img/yijia.jpg");//图片链接
				params.putString("targetUrl",SharepreferenceUtil.getDate(ShareUrlActivity.this, "shareurl", "zhxq"));//消息的跳转链接
				params.putString("appName","谊家");//应用名称
				params.putString("title","谊家");//消息标题
				params.putString("summary",shareContent);//消息内容
				params.putInt("req_type",1);//分享类型：默认图文分享
				ThreadManager.getMainHandler().post(new Runnable() {
					public void run() {
						if(mTencent!=null){
							mTencent.shareToQQ(ShareUrlActivity.this, params, new IUiListener() {
				                 
		           			@Override  
		           			public void onCancel() {  
		           			}  

		           			@Override  
		           			public void onComplete(Object values) {  
		           			}  

		           			@Override
		           			public void onError(UiError arg0) { 
		           			}
		           		});
						}
					}
				});
			}
		});
		
		/**我的新浪微博*/
		ll_xinlang.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Flag 1 selects the Sina Weibo branch of checkXLAndTX; flag 2 selects Tencent
				// Weibo.
				checkXLAndTX(1);
			}
		});
		
	}
	
	/**
	 * The size is 140dp converted to pixels. If the stored link is null or empty, the method
	 * returns and iv_code keeps whatever image it had.
	 */
	private void createImage() {
		int QR_WIDTH = ContextUtil.dip2px(this,140);
		int QR_HEIGHT = ContextUtil.dip2px(this,140);
		try {
		    //判断URL是否为空
			QRCodeWriter writer = new QRCodeWriter();
			String text = SharepreferenceUtil.getDate(this, "shareurl", "zhxq");
			if (text == null || "".equals(text) || text.length() < 1) {
			    return;
			}
		    //生成二维码
			BitMatrix martix = writer.encode(text, BarcodeFormat.QR_CODE,QR_WIDTH, QR_HEIGHT);
			System.out.println("w:" + martix.getWidth()+ "h:" + martix.getHeight());
		    Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
		    hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		    // The UTF-8 character-set hint lets non-ASCII text be encoded into the QR symbol.
		    BitMatrix bitMatrix = new QRCodeWriter().encode(text,
		            BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
		    // Pixels are stored row by row at index y * width + x; with a width of 280, the pixel
		    // at (3, 2) lands at index 563. Set modules become opaque black and all others an
		    // opaque light colour.
		    int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
		    for (int y = 0; y < QR_HEIGHT; y++) {
		        for (int x = 0; x < QR_WIDTH; x++) {
		            if (bitMatrix.get(x, y)) {
		                pixels[y * QR_WIDTH + x] = 0xff000000;
		            }else{
		                pixels[y * QR_WIDTH + x] = 0xfff4f3f1;
		            }
		        }
		    }
		    Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,Bitmap.Config.ARGB_8888);
		    bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
		    iv_code.setImageBitmap(bitmap);
			} catch (WriterException e) {
				e.printStackTrace();
			}
	}
    /**
     * Builds a dialog anchored to the bottom of the screen, shows it, and returns it. Each wired
     * option dismisses the dialog before it starts its share, so the sheet is gone before WeChat,
     * SMS, email or the Weibo check opens.
     */
    public Dialog showShare(Context context ) {
        final Dialog dlg = new Dialog(context, R.style.ActionSheet);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.zhxq_share_popup, null);
        // A minimum width larger than any screen makes the layout stretch to the full width of the
        // dialog window.
        final int cFullFillWidth = 10000;
        layout.setMinimumWidth(cFullFillWidth);
        LinearLayout ll_wx = (LinearLayout)layout.findViewById(R.id.ll_wx);
        LinearLayout ll_wxpyq = (LinearLayout)layout.findViewById(R.id.ll_wxpyq);
        LinearLayout ll_xlwb = (LinearLayout)layout.findViewById(R.id.ll_xlwb);
        LinearLayout ll_yxpyq = (LinearLayout)layout.findViewById(R.id.ll_yxpyq);
        LinearLayout ll_yx = (LinearLayout)layout.findViewById(R.id.ll_yx);
        LinearLayout ll_txwb = (LinearLayout)layout.findViewById(R.id.ll_txwb);
        LinearLayout ll_sms = (LinearLayout)layout.findViewById(R.id.ll_sms);
        LinearLayout ll_email = (LinearLayout)layout.findViewById(R.id.ll_email);
        ll_wx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				WXTextObject textObj = new WXTextObject();
		        textObj.text = shareContent;
		        WXMediaMessage msg = new WXMediaMessage();
		        msg.mediaObject = textObj;
		        msg.description = shareContent;
		        SendMessageToWX.Req req = new SendMessageToWX.Req();
		        req.transaction = buildTransaction("text"); 
		        req.message = msg;
		        req.scene = SendMessageToWX.Req.WXSceneSession;
		        api.sendReq(req);
			}
		});
        ll_wxpyq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				WXTextObject textObj = new WXTextObject();
		        textObj.text = shareContent;
		        WXMediaMessage msg = new WXMediaMessage();
		        msg.mediaObject = textObj;
		        msg.description = shareContent;
		        SendMessageToWX.Req req = new SendMessageToWX.Req();
		        req.transaction = buildTransaction("text"); 
		        req.message = msg;
		        req.scene = SendMessageToWX.Req.WXSceneTimeline;
		        api.sendReq(req);
			}
		});
        ll_xlwb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				checkXLAndTX(1);
			}
		});
        ll_txwb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				// Flag 2 checks for Tencent Weibo; if it is missing, the handler shows the
				// download prompt with code 2.
				checkXLAndTX(2);
			}
		});
        ll_sms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				// The "smsto:" URI has no number, so the user picks the recipient in the SMS app,
				// which receives the text through "sms_body".
				Intent it = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
				it.putExtra("sms_body", shareContent);
				startActivity(it);
			}
		});
        ll_email.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				// The "mailto:" URI has no address; the subject is the app name followed by
				// "客户端分享", and the body is shareContent.
				Intent data = new Intent(Intent.ACTION_SENDTO);
	            data.setData(Uri.parse("mailto:"));
	            data.putExtra(Intent.EXTRA_SUBJECT,
	            		getResources().getString(R.string.app_name)+"客户端分享");
	            data.putExtra(Intent.EXTRA_TEXT,shareContent);
	            startActivity(data);
			}
		});
        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        // 设置一个较大的值使弹框贴在底部
        final int cMakeBottom = -1000;
        lp.y = cMakeBottom;
        // Bottom gravity together with the negative y offset keeps the sheet attached to the
        // bottom edge.
        lp.gravity = Gravity.BOTTOM;
        // The window attributes are applied before the content is set and the dialog is shown.
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(layout);
        dlg.show();
		return dlg;
    }
	
	/**
	 * 将分享内容以文本发送到指定应用
	 */
	public void shareMessage( String package_ame){
		// The intent is restricted to one package. If that package has no ACTION_SEND activity for
		// text/plain, startActivity throws ActivityNotFoundException. checkXLAndTX calls this only
		// after finding the package among the launcher apps.
		Intent intent = new Intent();
		    String packageName = package_ame;
			String body = shareContent;
			String type = "text/plain";
		    intent.setPackage(packageName);
		    intent.setAction(Intent.ACTION_SEND);
		    intent.putExtra(Intent.EXTRA_TEXT, body);
		    intent.setType(type);
		startActivity(intent);
	}
        /**
         * With a null type the id is just the current milliseconds; otherwise the type is prefixed
         * to it, for example "text123".
         */
        private String buildTransaction(final String type) {
        	//构造唯一标识
            return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
        }
        
       
   		/**
   		 * Created as a field while the activity is constructed on the main thread, so
   		 * handleMessage runs on the UI thread. msg.what carries the flag from checkXLAndTX, and
   		 * values other than 1 or 2 are ignored.
   		 */
   		private Handler handler = new Handler(){
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					LoadingDailog.hideLoading();
					// The sheet code (1 here, 2 below) is the same number onClick(int) receives,
					// which maps the answer back to the matching download page.
					AlertDialogPopupWindow.showSheet(ShareUrlActivity.this, ShareUrlActivity.this, "您手机里没有安装新浪微博客户端，是否去下载？", 1);
					break;
				case 2:
					LoadingDailog.hideLoading();
					AlertDialogPopupWindow.showSheet(ShareUrlActivity.this, ShareUrlActivity.this, "您手机里没有安装腾讯微博客户端，是否去下载？", 2);
					break;
				}
			};
		};
		/**
		 * Shows the loading dialog, then scans launcher activities on a new thread, so the package
		 * query stays off the UI thread. If the wanted package is found, the thread hides the
		 * dialog and calls shareMessage itself; otherwise it posts the flag to the handler, which
		 * hides the dialog and offers the download.
		 */
		public void checkXLAndTX(final int flag){
			LoadingDailog.showLoading(ShareUrlActivity.this, "加载中...");
			new Thread(new Runnable() {
				@Override
				public void run() {
					// 读取已安装的启动类应用列表
					Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
					mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					mAllApps = mPackageManager.queryIntentActivities(mainIntent, 0);
					// Sorting by display name changes only the scan order; the search stops at the
					// first matching package either way.
					Collections.sort(mAllApps, new ResolveInfo.DisplayNameComparator(mPackageManager));// 按应用名称排序
					for (ResolveInfo reInfo : mAllApps) {
						String pkgName = reInfo.activityInfo.packageName; // 获得应用程序的包名
						if(flag==1&&pkgName.equals("com.sina.weibo")){
							//已安装新浪微博
							LoadingDailog.hideLoading();
							shareMessage("com.sina.weibo");
							return;
						}else if(flag==2&&pkgName.equals("com.tencent.WBlog")){
							//已安装腾讯微博
							LoadingDailog.hideLoading();
							shareMessage("com.tencent.WBlog");
							return;
						}
					}
					// Reached only when no launcher app has the wanted package; for example, flag
					// 2 without "com.tencent.WBlog" installed posts what = 2.
					Message message = new Message();
					message.what = flag;
					handler.sendMessage(message);
				}
			}).start();
		}
		@Override
	public void onClick(int whichButton) {
		// Buttons 1 and 2 open the Sina or Tencent Weibo download page in MyWebViewActivity with a
		// matching title; any other value does nothing.
		if(whichButton==1){
			Intent intent = new Intent(ShareUrlActivity.this,MyWebViewActivity.class);
			intent.putExtra("url", "http://android.myapp.com/myapp/detail.htm?apkName=com.sina.weibo");
			intent.putExtra("title", "新浪微博");
			startActivity(intent);
		}else if(whichButton==2){
			Intent intent = new Intent(ShareUrlActivity.this,MyWebViewActivity.class);
			intent.putExtra("url", "http://android.myapp.com/myapp/detail.htm?apkName=com.tencent.WBlog");
			intent.putExtra("title", "腾讯微博");
			startActivity(intent);
		}
	}
}
