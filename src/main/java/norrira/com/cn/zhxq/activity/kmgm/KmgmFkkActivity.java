/*
 * Shows one visitor invitation pass and shares it. The KmgmYqfkInfo record comes from the
 * launching intent: its lock name and time fill the text views, and the code area shows either a
 * remote image or a QR code drawn from the record's code. Each share button first rebuilds a text
 * from the record and the saved user name. It then sends a cropped screenshot of the window to
 * WeChat or QQ, or sends the text to a messaging app. The crop reads two static views that
 * initView sets, so screenshots depend on onCreate of the current instance having run. Helpers
 * post a delete request to the server and sync push tags.
 */
package norrira.com.cn.zhxq.activity.kmgm;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.ammsdk.Util;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.KmgmYqfkInfo;
import norrira.com.cn.zhxq.bean.KmgmdeleteInfo;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.ContextUtil;
import norrira.com.cn.zhxq.util.LogMgr;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;

import com.baidu.android.pushservice.PushManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class KmgmFkkActivity extends ActivityFrame implements AlertDialogPopupWindow.OnActionSheetSelected {

	/**
	 * Rebuilt by getShatext at the start of each button handler in initListener; the handlers in
	 * showShare read whatever value it last held.
	 */
	private String shareContent="";
	/**
	 * Set from the intent extra "KmgmYqfkInfo" in receiveIntentData; initData and getShatext read
	 * its fields.
	 */
	private KmgmYqfkInfo kmgmYqfkInfo;
	private TextView tx_name;
	private TextView tx_time;
	private LinearLayout ll_weixin;
	private LinearLayout ll_caixin;
	private LinearLayout ll_qq;
	private LinearLayout ll_back;
	private ImageView iv_code;
	private FinalBitmap finalBitmap;
	private IWXAPI api;
	private LinearLayout ll_code;
	/**
	 * Static so that the static takeScreenShot can read its height; each onCreate overwrites it
	 * with the new instance's view.
	 */
	private static LinearLayout ll_fenxiang;
	private TextView txRight;
	private static RelativeLayout rl_topbar;
	/**
	 * Static and created only when still null, so every later instance reuses the first one
	 * created.
	 */
	public static Tencent mTencent;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_kmgm_fkk);
		receiveIntentData();
		initView();
		initData();
		initListener();
		if (mTencent==null) {
			mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this); 
		}
		// Runs after initView because it resizes ll_code, which initView looks up.
		setiv_code();
	}
	private void receiveIntentData() {
		if (getIntent().getSerializableExtra("KmgmYqfkInfo") != null) {
			kmgmYqfkInfo = (KmgmYqfkInfo) getIntent().getSerializableExtra("KmgmYqfkInfo");
		}
	}
	private void initView() {
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		api.registerApp("YOUR_WECHAT_APP_ID");
		finalBitmap = FinalBitmap.create(this);
		iv_code = (ImageView) findViewById(R.id.iv_code);
		tx_name = (TextView) findViewById(R.id.tx_name);
		tx_time = (TextView) findViewById(R.id.tx_time);
		ll_weixin = (LinearLayout) findViewById(R.id.ll_weixin);
		ll_caixin = (LinearLayout) findViewById(R.id.ll_caixin);
		ll_qq = (LinearLayout) findViewById(R.id.ll_qq);
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_fenxiang = (LinearLayout) findViewById(R.id.ll_fenxiang);
		txRight = (TextView) findViewById(R.id.tv_right);
		rl_topbar = (RelativeLayout) findViewById(R.id.rl_topbar);
		ll_code = (LinearLayout) findViewById(R.id.ll_code);
	}
	/**
	 * On screens 480 px wide or narrower, makes ll_code a square two thirds of the width; for
	 * example w = 480 gives 320 x 320. Wider screens keep the layout's own size. The cast requires
	 * ll_code's parent to be a LinearLayout.
	 */
	private void setiv_code() {
		int w = ContextUtil.getWidth(this);
		if (w<=480) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_code.getLayoutParams();
			params.width = w*2/3;
			params.height = w*2/3;
			ll_code.setLayoutParams(params);
		}
	}
	private void initListener() {
		ll_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hands back the original intent with RESULT_CANCELED before closing.
				setResult(Activity.RESULT_CANCELED, getIntent());
				finish();
			}
		});
		txRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(KmgmFkkActivity.this,KmgmfklbActivity.class);
				startActivity(intent);
			}
		});
		ll_weixin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getShatext();
				LoadingDailog.showLoading(KmgmFkkActivity.this, "加载中...");
				// Seconds since the epoch; here it is only passed to takeScreenShot.
				name = System.currentTimeMillis()/1000+"";
				Bitmap bmp = takeScreenShot(KmgmFkkActivity.this,name);
		    	WXImageObject imgObj = new WXImageObject(bmp);
				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = imgObj;
				msg.description = shareContent;
				// The thumbnail is scaled before the full bitmap is recycled on the next line,
				// because a recycled bitmap cannot be read.
				Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
				bmp.recycle();
				msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
				Req req = new Req();
				req.transaction = buildTransaction("img");
				req.message = msg;
		    	// WXSceneSession sends to a chat; the Moments option in showShare uses
		    	// WXSceneTimeline instead.
		    	req.scene = SendMessageToWX.Req.WXSceneSession;
		    	api.sendReq(req);
		    	// The loading dialog is hidden after a fixed 1.5 s, whatever sendReq returned.
		    	new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						LoadingDailog.hideLoading();
					}
				}, 1500);
			}
		});
		ll_caixin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getShatext();
				name = System.currentTimeMillis()/1000+"";
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("subject", "谊家访问邀请");
				intent.putExtra(Intent.EXTRA_TEXT, shareContent);
				// Targets the stock messaging compose screen by class name; where it is missing,
				// ActivityNotFoundException falls back to a generic smsto: intent carrying the
				// text as sms_body.
				intent.setClassName("com.android.mms",
						"com.android.mms.ui.ComposeMessageActivity");
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Intent it = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
					it.putExtra("sms_body", shareContent);
					startActivity(it);
				}
			}
		});
		ll_qq.setOnClickListener(new OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				getShatext();
				// Gets a .png suffix because the same value is both the saved file name and the
				// tail of imageLocalUrl below, so the two paths match.
				name = System.currentTimeMillis()/1000+".png";
				Bitmap bmp = takeScreenShot(KmgmFkkActivity.this,name);
				// Runs synchronously before the share is posted, so the file exists when QQ reads
				// imageLocalUrl.
				savePic(bmp, Environment.getExternalStorageDirectory()+"/yihome/image/",name );
				final Bundle params = new Bundle();
				params.putString("imageLocalUrl", Environment.getExternalStorageDirectory()+"/yihome/image/"+name);
				params.putString("targetUrl", SharepreferenceUtil.getDate(KmgmFkkActivity.this, "shareurl","zhxq"));
				params.putString("appName", "谊家");
				params.putString("title", "谊家");
				params.putString("summary", shareContent);
				// 5: share as image
				params.putInt("req_type", 5);
				// The share runs on the main handler; all three listener callbacks are empty, so
				// its outcome is not acted on.
				ThreadManager.getMainHandler().post(new Runnable() {
					@SuppressWarnings("deprecation")
					public void run() {
						if (mTencent!=null) {
							mTencent.shareToQQ(KmgmFkkActivity.this, params,new IUiListener(){
								public void onCancel() {
								}
								public void onComplete(Object arg0) {
									}
								@Override
								public void onError(UiError arg0) {
									}
								} );
						}
					}
				});
			}
		});
	}
	/**
	 * Builds shareContent. Address comes from the intent extra "address", or from the record when
	 * that extra is absent. The host name is the saved realname, falling back to username when
	 * realname is empty.
	 */
	private void getShatext() {
		kmgmYqfkInfo.getCode();
		String isDrive = "";
		String address = "";
		String date = "";
		String name = "";
		if (getIntent().getStringExtra("address") != null) {
			address = getIntent().getStringExtra("address");
		}else{
			address = kmgmYqfkInfo.getAddr();
		}
		if (SharepreferenceUtil.getDate(KmgmFkkActivity.this, "realname","zhxq").equals("")) {
			name = SharepreferenceUtil.getDate(KmgmFkkActivity.this, "username","zhxq");
		}else {
			name = SharepreferenceUtil.getDate(KmgmFkkActivity.this, "realname","zhxq");
		}
		// A date is built only when logtime contains a space and the part before the first space
		// contains '-'. For a value shaped "Y-M-D h:m", splitting "Y-M-D" on '-' gives three
		// pieces joined with 年, 月 and 日.
		if (kmgmYqfkInfo.getLogtime()!=null 
				&& kmgmYqfkInfo.getLogtime().trim().contains(" ")
			&& kmgmYqfkInfo.getLogtime().substring(0, kmgmYqfkInfo.getLogtime().indexOf(" ")).contains("-")) {
			 String datestr[] = kmgmYqfkInfo.getLogtime().substring(0, kmgmYqfkInfo.getLogtime().indexOf(" ")).split("-");
			 date=datestr[0]+"年"+datestr[1]+"月"+datestr[2]+"日";
		}
		// isDrive is always empty here, so that slot adds nothing; date stays empty when logtime
		// did not match the pattern above.
		shareContent="访客"+kmgmYqfkInfo.getName()+"受"+address+"业主"+name+"邀请，"+isDrive+"前往，有效期至"+date;
	}
	/**
	 * Shared by every share handler and overwritten on each click.
	 */
	private String name;
	/**
	 * POSTs the id to zhxq_lock_deletecaller. A state of "0" closes the activity, any other state
	 * shows the server's msg, and a parse error is only printed; the loading dialog is hidden on
	 * both success and failure.
	 */
	private void delete(final String id) {
		HttpHelper.getInstances(KmgmFkkActivity.this).send(FlowConsts.zhxq_lock_deletecaller,HttpHelper.initParams(KmgmFkkActivity.this,new String[][] { { "id", id } }),NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
			@Override
			public void onStart() {
				super.onStart();
				LoadingDailog.showLoading(KmgmFkkActivity.this,
						"玩命加载中...");
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				LoadingDailog.hideLoading();
			}

			@Override
			public void onSuccess(NorriRaAjaxResult result) {
				LoadingDailog.hideLoading();
				try {
					KmgmdeleteInfo kmgmdeleteInfo = result.read(
							KmgmdeleteInfo.class,
							NorriRaAjaxResult.ParseType.GSON);
					if (!"0".equals(kmgmdeleteInfo.getState())) {
						showCrouton(kmgmdeleteInfo.getMsg());
					} else {
						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * A url containing ".jpg" or ".png" is loaded into iv_code by FinalBitmap; otherwise a QR code
	 * is drawn when the record has a code.
	 */
	private void initData() {
		tx_name.setText(kmgmYqfkInfo.getLockname());
		tx_time.setText(kmgmYqfkInfo.getTimes());
		if (kmgmYqfkInfo.getUrl()!=null&&(kmgmYqfkInfo.getUrl().contains(".jpg")||kmgmYqfkInfo.getUrl().contains(".png"))) {
			finalBitmap.display(iv_code, kmgmYqfkInfo.getUrl());
		}else{
			if (kmgmYqfkInfo.getCode() != null) {
				createImage();
			}
		}
	}
	/**
	 * Builds a bottom action sheet with WeChat chat, Moments and SMS options and returns it
	 * already shown. The 10000 minimum width makes the content stretch to the dialog's full width.
	 */
	public Dialog showShare(Context context) {
		final Dialog dlg = new Dialog(context, R.style.ActionSheet);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.zhxq_yqfk_share_popup, null);
		layout.setMinimumWidth(10000);
		LinearLayout ll_wx = (LinearLayout) layout.findViewById(R.id.ll_wx);
		LinearLayout ll_wxpyq = (LinearLayout) layout.findViewById(R.id.ll_wxpyq);
		LinearLayout ll_sms = (LinearLayout) layout.findViewById(R.id.ll_sms);
		ll_wx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				LoadingDailog.showLoading(KmgmFkkActivity.this,
						"加载中...");
				name = System.currentTimeMillis()/1000+"";
				Bitmap bmp = takeScreenShot(KmgmFkkActivity.this,name);
		    	WXImageObject imgObj = new WXImageObject(bmp);
				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = imgObj;
				msg.description = shareContent;
				Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
				bmp.recycle();
				msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
				Req req = new Req();
				req.transaction = buildTransaction("img");
				req.message = msg;
		    	req.scene = SendMessageToWX.Req.WXSceneSession;
		    	api.sendReq(req);
			}
		});
		ll_wxpyq.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				LoadingDailog.showLoading(KmgmFkkActivity.this,
						"加载中...");
				name = System.currentTimeMillis()/1000+"";
				Bitmap bmp = takeScreenShot(KmgmFkkActivity.this,name);
		    	WXImageObject imgObj = new WXImageObject(bmp);
				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = imgObj;
				msg.description = shareContent;
				Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
				bmp.recycle();
				msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
				Req req = new Req();
				req.transaction = buildTransaction("img");
				req.message = msg;
		    	req.scene = SendMessageToWX.Req.WXSceneTimeline;
		    	api.sendReq(req);
		    	new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						LoadingDailog.hideLoading();
					}
				}, 1500);
			}
		});
		ll_sms.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				Intent it = new Intent(Intent.ACTION_SENDTO,Uri.parse("smsto:"));
				it.putExtra("sms_body", shareContent);
				startActivity(it);
			}
		});
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		final int cMakeBottom = -1000;
		// Together with BOTTOM gravity, the large negative offset keeps the sheet at the bottom
		// edge.
		lp.y = cMakeBottom;
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(layout);
		dlg.show();
		return dlg;
	}
	/**
	 * Gives each WeChat request its own transaction id: "img" followed by the current millisecond
	 * count, or the count alone when type is null.
	 */
	private String buildTransaction(final String type) {  
	    return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();  
	} 
	
	/**
	 * Captures the decor view's drawing cache and crops it. It removes the status bar and
	 * rl_topbar from the top and ll_fenxiang's height from the bottom. For example, a height of
	 * 800 with a status bar of 25, a top bar of 50 and ll_fenxiang at 100 keeps rows 75 to 699, a
	 * height of 625.
	 */
	private static Bitmap takeScreenShot(Activity activity,String name) {
		// View是你需要截图的View
		View view = activity.getWindow().getDecorView();
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap b1 = view.getDrawingCache();
		
		// 获取状态栏高度
		Rect frame = new Rect();
		activity.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		Log.i("TAG", "" + statusBarHeight);
		
		
		int caidanHeight =ll_fenxiang.getHeight();

		// 获取屏幕长和高
		int width = activity.getWindowManager().getDefaultDisplay().getWidth();
		// Display size rather than view size, so the crop assumes the decor view fills the screen.
		int height = activity.getWindowManager().getDefaultDisplay().getHeight();
		
		int titleheight = rl_topbar.getHeight();
		// 去掉标题栏
		
		Bitmap b = Bitmap.createBitmap(b1, 0, statusBarHeight+titleheight, width,
				height - titleheight- statusBarHeight-caidanHeight);
		// Destroyed only after createBitmap has copied the cropped region out of the cache.
		view.destroyDrawingCache();
		return b;
	}
	 
	/** 
	 * 把图片保存到指定的目录
	 */
		private static void savePic(Bitmap b, String filePath, String strFileName) {
			FileOutputStream fout = null;
			try {
				makeRootDirectory(filePath);
				File file = new File(filePath + strFileName);
				
				// 如果文件存在的话，先删除
				if (file != null) {
					if (file.exists()) {
						file.delete();
					}
					file.createNewFile();
					fout = new FileOutputStream(file);
					b.compress(Bitmap.CompressFormat.PNG, 90, fout);
					fout.flush();
					fout.close();
				}

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Creates the whole directory path when it is absent; any exception is swallowed.
		 */
		public static void makeRootDirectory(String filePath) {

			File file = null;
			try {
				file = new File(filePath);
				if (!file.exists()) {
					file.mkdirs();
				}
			} catch (Exception e) {
			}

		}

		/**
		 * Encodes the record's code as a QR code 140 dp square and paints it into iv_code. Set
		 * modules become opaque black and unset ones off-white. Pixels are stored row by row at y
		 * * QR_WIDTH + x; at 2x density QR_WIDTH is 280, so pixel (3, 2) lands at index 563.
		 */
		private void createImage() {
			int QR_WIDTH = ContextUtil.dip2px(KmgmFkkActivity.this, 140);// 宽
			int QR_HEIGHT = ContextUtil.dip2px(KmgmFkkActivity.this, 140);
			try {
				QRCodeWriter writer = new QRCodeWriter();
				String text = kmgmYqfkInfo.getCode();
				// A null or empty code leaves iv_code unchanged.
				if (text == null || "".equals(text) || text.length() < 1) {
					return;
				}

				// This first matrix is used only for the size printout below.
				BitMatrix martix = writer.encode(text,
						BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT);
				System.out.println("w:" + martix.getWidth() + "h:" + martix.getHeight());
				Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
				// The UTF-8 hint makes non-ASCII codes encode as UTF-8 bytes.
				hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
				BitMatrix bitMatrix = new QRCodeWriter().encode(text,
						BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
				int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
				for (int y = 0; y < QR_HEIGHT; y++) {
					for (int x = 0; x < QR_WIDTH; x++) {
						if (bitMatrix.get(x, y)) {
							pixels[y * QR_WIDTH + x] = 0xff000000;
						} else {
							pixels[y * QR_WIDTH + x] = 0xfff4f3f1;
						}

					}
				}
				Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,
						Bitmap.Config.ARGB_8888);
				bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
				iv_code.setImageBitmap(bitmap);
			} catch (WriterException e) {
				e.printStackTrace();
			}
		}
	
	/**
	 * Wraps a raw response string in a NorriRaAjaxResult.
	 */
	public NorriRaAjaxResult getNorriRaAjaxResult(String ret) {
		NorriRaAjaxResult result = new NorriRaAjaxResult(ret);
		return result;
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	/**
	 * Callback required by AlertDialogPopupWindow.OnActionSheetSelected; it does nothing here.
	 */
	@Override
	public void onClick(int whichButton) {
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * The push tag is the remembered account. When it differs from the stored tag, delTag removes
	 * the current tags from the push service first. The new tag is then saved and the stored tags
	 * sent to PushManager.
	 */
	private void setTag() {
		String account = SharepreferenceUtil.getDate(this, "remember_account","zhxq");
		SharepreferenceUtil.getDate(this, "gid", "zhxq");
		String tag = account;
		if (!ContextUtil.getTag(this).equalsIgnoreCase(tag)) {
			delTag();
		}
		ContextUtil.saveTag(this, tag);
		List<String> tags =ContextUtil.getTags(this);
		if (tags.size()>0) {
			LogMgr.showLog("tags.get(0)---------save----------->"+tags.get(0));
			PushManager.setTags(getApplicationContext(), ContextUtil.getTags(this));
		}
	}
	/**
	 * Removes the stored tags from the push service, but only when at least one is stored.
	 */
	private void delTag() {
		List<String> tags =ContextUtil.getTags(this);
		if (tags.size()>0) {
			LogMgr.showLog("tags.get(0)----------del---------->"+tags.get(0));
			PushManager.delTags(getApplicationContext(), ContextUtil.getTags(this));
		}
	}
}
