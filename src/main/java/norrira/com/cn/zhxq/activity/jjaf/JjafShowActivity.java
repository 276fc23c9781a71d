/*
 * Plays the RTSP stream of the RtspInfo passed in the intent, lets swipes on the player area send
 * camera turn commands over HTTP, and shows a frame captured from the player in a dialog. Playback
 * starts in onResume if it is not already running and stops in onPause. Player callbacks post
 * messages to myHandler, which scales the view to the screen width once the frame size is known,
 * or hides it on a network error. hasPixels gates swipes until the frame size is reported.
 * isLoading makes swipes do nothing while a turn request is pending. isDestroy stops result
 * messages after the screen is gone.
 */
package norrira.com.cn.zhxq.activity.jjaf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.RtspInfo;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.LogMgr;
import norrira.video.IPlayerEventHandler;
import norrira.video.VideoMiniPlayer;

public class JjafShowActivity extends ActivityFrame 
implements  GestureDetector.OnGestureListener, View.OnTouchListener{
	
	/**
	 * A horizontal swipe must travel more than 200 px and a vertical one more than 100 px, and
	 * both need more than 200 px per second along their own axis.
	 */
	private final int FLING_MIN_DISTANCE_X = 200;
	private final int FLING_MIN_DISTANCE_Y = 100;
	private final int FLING_MIN_VELOCITY = 200;
	
	private DisplayMetrics dm;
	/**
	 * Frame size reported by the player; both must be positive before the view is resized.
	 */
	private int widthPixels = 0;
	private int heightPixels = 0;
	
	private FrameLayout fl_player;
	private VideoMiniPlayer player;
	private RtspInfo info;
	
	private GestureDetector gd;
	
	private ImageView iv_snap;
	private Dialog dialog;
	private Bitmap   bitmap;

    /**
     * Set when a turn request starts and cleared when it succeeds or fails.
     */
    private boolean isLoading = false;
    private boolean isDestroy = false;
    /**
     * True only between the player's size report and the next pause or network error.
     */
    private boolean hasPixels = false;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendTitleBody1();
		AppendMainBody(R.layout.zhxq_jjaf_show);
		initView();
		initListener();
		initData();
	}
	@Override
	protected void onResume() {
		super.onResume();
		if(!player.isPlaying()){
			player.play(info.getRtsp());
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Cleared so swipes stay blocked until playback resumes and reports its frame size again.
		hasPixels = false;
		if (player.isPlaying()) {
			player.stopVideo();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		isDestroy = true;
		if (player.isPlaying()) {
			player.stopVideo();
		}
		if(player!=null){
			player.release();
		}
	}
	
	private void initView() {
		fl_player = (FrameLayout) this.findViewById(R.id.fl_player);
		player = (VideoMiniPlayer) this.findViewById(R.id.vmp_player);
		player.init(240,180,1);
		iv_snap = (ImageView) this.findViewById(R.id.iv_snap);
	}
	
	private void initListener() {
		// Because onDown returns false, the layout being clickable is what lets it take the down
		// event, so the later move and up events still reach the detector and flings can be seen.
		gd =  new GestureDetector(this, this);
		fl_player.setOnTouchListener(this);
		fl_player.setLongClickable(true);
		fl_player.setFocusable(true);
		fl_player.setClickable(true);
		player.registerPlayerEventHandler(new IPlayerEventHandler(){
			@Override
			public void playerStopped() {
			}
			@Override
			public void playerError(int errorCode) {
			}
			@Override
			public void playerPlaying() {
				LogMgr.showLog("playing--------------------");
				// Player callbacks only post messages, and myHandler, created on the main thread,
				// does the view work.
				myHandler.sendEmptyMessage(0);
			}
			@Override
			public void playerNetworkError() {
				myHandler.sendEmptyMessage(1);
			}
			@Override
			public void playerFixedSize(int width, int height) {
				LogMgr.showLog("hasPixels--------------------");
				hasPixels = true;
                widthPixels = width;
                heightPixels = height;
                myHandler.sendEmptyMessage(0);
			}
		});
		iv_snap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getPhoto();
			}
		});
	}
	
	private void initData() {
		SetTopBarTitle("家庭安全");
		info = (RtspInfo) getIntent().getSerializableExtra("rtspinfo");
	}
	
	/** 播放器状态处理*/
    public Handler myHandler = new Handler() {  
         @Override
         public void handleMessage(Message msg) {   
         switch (msg.what) {    
         case 0:      
         //按屏幕宽度等比例调整视频大小
         if(hasPixels&&widthPixels>0&&heightPixels>0){
             dm = new DisplayMetrics(); 
             JjafShowActivity.this.getWindowManager().getDefaultDisplay().getMetrics(dm);
             // Height follows the frame's aspect ratio. A 1080 px wide screen and a 640x360 frame
             // give 1080*360/640 = 607 px after integer division. Multiplying before dividing
             // keeps that precision.
             player.setVideoSize(dm.widthPixels,dm.widthPixels*heightPixels/widthPixels);
         }
         player.setVisibility(View.VISIBLE);
         break; 
         case 1:
         // A network error blocks swipes and hides the player until the next size report.
         hasPixels = false;
         player.setVisibility(View.GONE);
         break;
         }  
         }    
    };
	
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	@Override
	public void onShowPress(MotionEvent e) {
	}
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}
	@Override
	public void onLongPress(MotionEvent e) {
		
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Returns early, so no command is sent before the frame size is known.
		if(!hasPixels){
			JjafShowActivity.this.showCrouton("视频正在请求中！");
			return true;
		}
		// Fling left
		int i = -1;
		if(e1.getX()-e2.getX() > FLING_MIN_DISTANCE_X && 
			    Math.abs(velocityX) > FLING_MIN_VELOCITY) {
			LogMgr.showLog("Fling left");
			i = 6;
		// Fling right
		}else if (e2.getX()-e1.getX() > FLING_MIN_DISTANCE_X && 
				Math.abs(velocityX) > FLING_MIN_VELOCITY) {
			LogMgr.showLog("Fling right");
			i = 3;
		// Fling up
		} else if(e1.getY()-e2.getY() > FLING_MIN_DISTANCE_Y  && 
				Math.abs(velocityY) > FLING_MIN_VELOCITY) {
			LogMgr.showLog("Fling up");
			i = 2;
		// Fling down
		} else if(e2.getY()-e1.getY() > FLING_MIN_DISTANCE_Y  && 
				Math.abs(velocityY) > FLING_MIN_VELOCITY) {
			LogMgr.showLog("Fling down");
			i = 1;
		}
		sendControl(i);
		return false;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return gd.onTouchEvent(event);
	}
	
	/** 云台转动*/
	private void sendControl(int i) {
		// While a request is pending, every swipe is ignored; a -1 code sends nothing.
		if(!isLoading){
			if(i<0){
				return;
			}
			String yuntaiurl = info.getYuntaiurl();
			// The command code replaces "$param" in the device's URL template, so a left fling
			// puts 6 in its place.
			String url = yuntaiurl.replace("$param", String.valueOf(i));
			HttpHelper.getInstances(this).send(url,NorriRaAjaxHttp.HttpWayMode.POST,
					new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>(){
						@Override
						public void onStart() {
							super.onStart();
							isLoading = true;
						}
						@Override
						public void onSuccess(NorriRaAjaxResult ajaxResult) {
							try {
								isLoading = false;
								// After onDestroy, a reply only clears isLoading and shows
								// nothing.
								if(!isDestroy){
									String msg = "发送视频转动失败！";
									if(ajaxResult == null){
										JjafShowActivity.this.showCrouton(msg);
									}else{
										// The first three entries of the parsed reply are read as
										// state, error code and error info.
										Object[] obj = ajaxResult.readOnlyLayer(new String[]{},NorriRaAjaxResult.ParseType.XML);
										String state = (String) obj[0];
										String errorcode = (String) obj[1];
										String errorInfo = (String) obj[2];
										LogMgr.showLog("state---------------->" + state);
										LogMgr.showLog("errorcode---------------->" + errorcode);
										LogMgr.showLog("errorInfo---------------->" + errorInfo);
										// Success needs a non-empty state other than "N" and an
										// error code equal to "0", ignoring case. Every other case
										// shows the server's error info, or the default failure
										// text if that is empty.
										if(TextUtils.isEmpty(state)){
											if(!TextUtils.isEmpty(errorInfo)) msg = errorInfo;
											JjafShowActivity.this.showCrouton(msg);
										}else if(state.equalsIgnoreCase("N")){
											if(!TextUtils.isEmpty(errorInfo)) msg = errorInfo;
											JjafShowActivity.this.showCrouton(msg);
										}else if(TextUtils.isEmpty(errorcode)){
											if(!TextUtils.isEmpty(errorInfo)) msg = errorInfo;
											JjafShowActivity.this.showCrouton(msg);
										}else if(!errorcode.equalsIgnoreCase("0")){
											if(!TextUtils.isEmpty(errorInfo)) msg = errorInfo;
											JjafShowActivity.this.showCrouton(msg);
										}else{
										    JjafShowActivity.this.showCrouton("发送视频转动成功！");
										}
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						@Override
						public void onFailure(Throwable t, String strMsg) {
							super.onFailure(t, strMsg);
							isLoading = false;
							// The failure text falls back to the default message when the library
							// gives none.
							String s = TextUtils.isEmpty(strMsg) ? "发送视频转动失败！":strMsg;
							JjafShowActivity.this.showCrouton(s);
						}
					});
		}
	}
	
	public void getPhoto() {
		bitmap = null;
	    try {
	    	// Both a null-pointer error and running out of memory while capturing are caught and
	    	// reported as a failed capture.
	    	bitmap = player.getSnapShot();
	    } catch (NullPointerException e) {
	         LogMgr.showLog("getPhotoError------>NullPointerException");
	         showCrouton("截图失败！");
	         return;
	    } catch (OutOfMemoryError e) {
	         LogMgr.showLog("getPhotoError----->OutOfMemoryError");
	         showCrouton("截图失败！");
	         return;
	    }
	    if(bitmap!=null){
	         showSnap();
	    }else{
	         showCrouton("截图失败！");
	    }
	}
	
	/** 显示截图*/
	private void showSnap(){
		dialog = new Dialog(this, R.style.loadingdialog);
		LinearLayout layout = (LinearLayout) ((LayoutInflater) 
				this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.zhxq_jjaf_snap_dialog, null);
		// A very large minimum width pushes the content to the full width the dialog window
		// permits.
		layout.setMinimumWidth(10000);
        ImageView iv_snap = (ImageView) layout.findViewById(R.id.iv_snap);
        TextView tv_ok = (TextView) layout.findViewById(R.id.tv_ok);
        iv_snap.setImageBitmap(bitmap);
        tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Window w = dialog.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.gravity = Gravity.CENTER;

		// Applies the centred gravity to the dialog window before it is shown.
		dialog.onWindowAttributesChanged(lp);
		// Touching outside does not close the dialog; the OK text closes it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(layout);
		dialog.show();
	}
}
