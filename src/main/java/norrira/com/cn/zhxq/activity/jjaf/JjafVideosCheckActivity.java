/*
 * Plays back a locally stored recording described by a Radio passed in the intent under "radio".
 * onCreate builds the layout, finds the views, wires the listeners and then loads the Radio, so
 * views exist before listeners attach to them. Tapping the play icon toggles the VideoMiniPlayer
 * on the file path. Player callbacks only post message codes to myHandler, which swaps the preview
 * image and player and sizes the player area. A confirmation dialog can delete the recording and
 * its snapshot, then finish with RESULT_OK.
 */
package norrira.com.cn.zhxq.activity.jjaf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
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
import android.widget.Toast;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.monitor.Radio;
import norrira.com.cn.zhxq.util.ContextUtil;
import norrira.com.cn.zhxq.util.LogMgr;
import norrira.video.IPlayerEventHandler;
import norrira.video.VideoMiniPlayer;

import java.io.File;

public class JjafVideosCheckActivity extends ActivityFrame{

	private LinearLayout ll_right_operation;
	private RelativeLayout rl_player;
	private VideoMiniPlayer vmp_player;
	
	private ImageView iv_image;
	private ImageView iv_play;
	private TextView tv_time;
	private Radio radio;
	
	private int widthPixels;
	private int heightPixels;
	private DisplayMetrics dm;
	private Dialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		AppendTitleBody9();
		AppendMainBody(R.layout.zhxq_jjaf_videos);// 主布局
		
		initView();
		initListener();
		initData();
		
	}
	
	private void initView() {
		ll_right_operation=(LinearLayout)findViewById(R.id.ll_right_operation);
		rl_player=(RelativeLayout)findViewById(R.id.rl_player);
		vmp_player=(VideoMiniPlayer)findViewById(R.id.vmp_player);
		iv_image=(ImageView)findViewById(R.id.iv_image);
		iv_play=(ImageView)findViewById(R.id.iv_play);
		tv_time=(TextView)findViewById(R.id.tv_time);
	}
	
	private void initListener() {
		
		ll_right_operation.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		vmp_player.init(320, 240, 1);
		vmp_player.registerPlayerEventHandler(new IPlayerEventHandler() {

			@Override
			public void playerNetworkError() {
				myHandler.sendEmptyMessage(5);
			}

			@Override
			public void playerPlaying() {
			}
			
			@Override
			public void playerStopped() {
				myHandler.sendEmptyMessage(4);
			}
			
			@Override
			public void playerFixedSize(int width, int height) {
				// Stored for myHandler's message 3, which reads them after this callback posts the
				// message.
				widthPixels=width;
				heightPixels=height;
				myHandler.sendEmptyMessage(3);
			}
			
			@Override
			public void playerError(int arg0) {
				
			}
		});
		
		iv_play.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The same icon both stops and starts playback; its drawable is switched by
				// messages 3 and 4.
				if(vmp_player.isPlaying()){
					LogMgr.showLog("停止播放");
					vmp_player.stopVideo();
				}else{
					if(ContextUtil.isExist(radio.getRadioUrl())){
						LogMgr.showLog("uri---->"+"file://"+radio.getRadioUrl());
			    		try{
							vmp_player.play("file://"+radio.getRadioUrl());
			    		}catch (Exception e) {
			    			Toast.makeText(JjafVideosCheckActivity.this, "视频加载失败！", Toast.LENGTH_SHORT).show();
						}
			    	}else{
			    		Toast.makeText(JjafVideosCheckActivity.this, "视频地址出错！", Toast.LENGTH_SHORT).show();
			    	}
				}
			}
		});
	}
	
	private void initData() {
		// The Radio extra is required: getRadioUrl, getSnapUrl and getTime are called on it
		// without a null check.
		radio = (Radio)getIntent().getSerializableExtra("radio");
		tv_time.setText(radio.getTime());
	}
	
	/**
	 * Created as a field, so it is bound to the thread constructing the activity, letting player
	 * callbacks change views through messages.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Message 3 follows a size report: show the player, hide the preview image and switch
			// the icon to its stop state.
			case 3:
				vmp_player.setVisibility(View.VISIBLE);
				iv_image.setVisibility(View.GONE);
				iv_play.setBackgroundResource(R.drawable.zhxq_jjaf_radio_stop);
				dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				LogMgr.showLog("widthPixels-------->"+widthPixels);
				LogMgr.showLog("heightPixels-------->"+heightPixels);
				// Multiplying before dividing keeps integer precision; for a 1080-pixel-wide
				// screen and a 320x240 video the height is 1080*240/320 = 810.
				rl_player.setLayoutParams(new LinearLayout.LayoutParams(dm.widthPixels, dm.widthPixels*heightPixels/widthPixels));//按比例设置宽高
				vmp_player.setVideoSize(dm.widthPixels, dm.widthPixels*heightPixels/widthPixels);
				break;
			// Message 4 follows a stop and restores the preview image and the play icon.
			case 4:
				vmp_player.setVisibility(View.GONE);
				iv_image.setVisibility(View.VISIBLE);
				iv_play.setBackgroundResource(R.drawable.zhxq_jjaf_radio_start);
				break;
			}
		}
	};
	
	private void showNoticeDialog() {
		dialog = new Dialog(this, R.style.loadingdialog);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		LinearLayout llContent = (LinearLayout) inflater.inflate(R.layout.app_alertdialog_popup, null);
		// A large minimum width makes the content stretch to the widest space the dialog window
		// allows.
		llContent.setMinimumWidth(10000);
		TextView tv_content = (TextView) llContent.findViewById(R.id.tv_content);
		TextView tv_cancel = (TextView) llContent.findViewById(R.id.tv_cancel);
		TextView tv_ok = (TextView) llContent.findViewById(R.id.tv_ok);
		
		tv_content.setText("确定要删除录像吗？");
		tv_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		tv_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The video and its snapshot are checked and deleted separately, each showing its
				// own success or failure notice.
				if(ContextUtil.isExist(radio.getRadioUrl())){
					new File(radio.getRadioUrl()).delete();
					showCrouton("录像删除成功！");
				}else{
					showCrouton("录像删除失败！");
				}
				if(ContextUtil.isExist(radio.getSnapUrl())){
					new File(radio.getSnapUrl()).delete();
					showCrouton("录像删除成功！");
				}else{
					showCrouton("录像删除失败！");
				}
				dialog.dismiss();
				// RESULT_OK is set whether or not either file was found, then the screen closes.
				setResult(Activity.RESULT_OK);
				finish();
			}
		});

		Window w = dialog.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.gravity = Gravity.CENTER;
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(llContent);
		dialog.show();
	}
}
