/*
 * Lists snapshot image files from an on-device storage directory in a grid and lets the user view
 * or delete each one. onCreate builds the screen, then wires views, listeners and the adapter, and
 * starts a background task. That task clears and refills the shared list by parsing each file name
 * into a Snap, and onPostExecute refreshes the adapter. Tapping an item opens a dialog that shows
 * the image through the FinalBitmap loader created in initData. The header button opens a sheet
 * that switches to sibling screens.
 */
package norrira.com.cn.zhxq.activity.jjaf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.adapter.JjafSnapAdapter;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.monitor.Snap;
import norrira.com.cn.zhxq.util.ContextUtil;
import norrira.com.cn.zhxq.util.LogMgr;
import norrira.com.cn.zhxq.widget.AutoGridView;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.QuerySheet;
import norrira.com.cn.zhxq.widget.QuerySheet.OnActionSheetSelected;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class JjafSnapActivity extends ActivityFrame {
	private LinearLayout ll_query;
	private ImageView iv_query;
	private RelativeLayout rl_topbar;

	private AutoGridView gridview ;
	private Dialog dialog;
	
	private URLTask urltask;
	private FinalBitmap fb;
	
	/**
	 * The adapter, the background task and the delete handler all share this one list instance, so
	 * it is filled in place and never replaced. A grid position is used directly as an index into
	 * it.
	 */
	private List<Snap> list  = new ArrayList<Snap>();
	private JjafSnapAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendTitleBody16();
		AppendMainBody(R.layout.zhxq_jjaf_snap);
		SetTopBarTitle("抓拍记录");
		
		// Order matters here: listeners attach to views found by initView, and the adapter must
		// exist before initData starts the task whose onPostExecute calls
		// adapter.notifyDataSetChanged.
		initView();
		initListener();
		initAdapter();
		initData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A cancelled AsyncTask gets onCancelled instead of onPostExecute, so a finished load does
		// not touch this activity's views after destruction.
		if (urltask != null)urltask.cancel(true);
	}
	

	private void initView(){
		ll_query = (LinearLayout) findViewById(R.id.ll_query);
		iv_query  = (ImageView)findViewById(R.id.iv_query);  
		rl_topbar = (RelativeLayout)findViewById(R.id.rl_topbar);  
		gridview = (AutoGridView)findViewById(R.id.gridview);
	}
	
	private void initListener(){
		ll_query.setOnClickListener(new OnClickListener(){

			public void onClick(View v) {
				// Buttons 1, 2 and 4 open the video, SD and alarm screens and finish this one, so
				// the screens replace each other instead of stacking. Button 3 is this screen and
				// does nothing.
				PopupWindow p = QuerySheet.showSheet(JjafSnapActivity.this, rl_topbar, new OnActionSheetSelected() {
					
					public void onClick(int whichButton) {
						if(whichButton == 1){
							OpenActivity(JjafVideosActivity.class);
							finish();
						}else if(whichButton == 2){
							OpenActivity(JjafSdActivity.class);
							finish();
						}else if(whichButton == 3){
							// already on the snapshot list
						}else if(whichButton == 4){
							OpenActivity(JjafAlarmActivity.class);
							finish();
						}
					}
				}, null);
				
				// Puts the normal icon back however the sheet is closed.
				p.setOnDismissListener(new OnDismissListener() {

					public void onDismiss() {
						iv_query.setImageDrawable(getResources().getDrawable(R.drawable.compose_querybutton_background));
					}
				});
				// The highlighted icon is shown only while the sheet is actually open.
				if(p.isShowing()){
					iv_query.setImageDrawable(getResources().getDrawable(R.drawable.compose_querybutton_background_highlighted));
				}else{
					iv_query.setImageDrawable(getResources().getDrawable(R.drawable.compose_querybutton_background));
				}
			}
		});
		
		gridview.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				showSnapImage(position);
			}
		});
	}
	
	private void initAdapter(){
		adapter  = new JjafSnapAdapter(JjafSnapActivity.this, list);
		gridview.setAdapter(adapter);
	}
	
	private void initData(){
		showLoading("玩命加载中");
		// fb is created here and is used later by showSnapImage, which can only run once grid
		// items exist.
		fb = FinalBitmap.create(this);
		fb.configBitmapLoadThreadSize(3);
		urltask = new URLTask();
		urltask.execute(0);
	}
	
	// file names look like name_yyyyMMddHHmm plus an extension
	private void getSnap(ArrayList<File> fileList){
		for (File file : fileList) {
			LogMgr.showLog("file.name---------------->" + file.getName());
			
			// Each extension is removed wherever it occurs in the name. Example:
			// "cam_201503071405.png" gives photo "cam_201503071405", name "cam" (text before the
			// first underscore) and text "201503071405". With no underscore, substring(0, -1)
			// throws, and so does a text shorter than 12 characters. Either exception reaches
			// doInBackground's catch, and the load reports failure.
			String photo = file.getName().replace(".png", "").replace(".h264", "").replace(".mjpeg", "").replace(".mp4", "");
			String name = photo.substring(0,photo.indexOf("_"));
			LogMgr.showLog("name-------->" + name);
			
			String text = photo.substring(photo.indexOf("_") + 1, photo.length());
			LogMgr.showLog("time-------->" + text);
			
			String year = text.substring(0, 4);
			String mouth;
			// Month and day drop a leading zero but hour and minute keep theirs, so "201503071405"
			// becomes "2015.3.7 14: 05".
			if(text.substring(4, 5).equalsIgnoreCase("0")){
				mouth = text.substring(5, 6);
			}else{
				mouth = text.substring(4, 6);
			}
			
			String day;
			if(text.substring(6, 7).equalsIgnoreCase("0")){
				day = text.substring(7, 8);
			}else{
				day = text.substring(6, 8);
			}
			
			String hour = text.substring(8, 10);
			String minute = text.substring(10, 12);
			String time = year + "." + mouth + "." + day + " " + hour + ": "  + minute;
			
			// The absolute path is later used both to display the file and to delete it.
			String url = file.getAbsolutePath();
		
			Snap snap = new Snap(name, time, url);
			list.add(snap);
		}
		
	}
	
	public class URLTask extends AsyncTask<Integer, Integer, Integer>{
		
		@Override
		protected Integer doInBackground(Integer... params) {
			int result;
			// The list is cleared on the background thread before it is refilled. An exception
			// partway through leaves the entries parsed so far in the list.
			list.clear();
			try {
				// If storage is unavailable or the directory is empty, the result is still 0 and
				// the list stays empty, which leads to the "no snapshots" message.
				if (ContextUtil.IsCanUseSdCard()) {

					// Directory index 0 holds snapshots here, while the video screen reads index 1
					// and builds thumbnail paths under index 2.
					String url = ContextUtil.initSDCardDir(JjafSnapActivity.this,0);
					LogMgr.showLog("地址：" + url);
					
					File file = new File(url);
					File[] files = file.listFiles();
					if (files!=null && files.length>0){
						ArrayList<File> fileList = ContextUtil.refrushFile(files);
						getSnap(fileList);
					}
				}
				result = 0;
			} catch (Exception e) {
				result = -1;
				LogMgr.showLog("error----->" + e.toString());
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Both loading indicators are hidden, whatever the outcome.
			hideLoading();
			LoadingDailog.hideLoading();
			// A negative result comes only from an exception caught in doInBackground.
			if(result<0){
				showCrouton("加载列表失败！");
			}else {
				if(list.size() > 0){
					adapter.notifyDataSetChanged();
					showCrouton("加载列表成功！");
				}else{
					showCrouton("暂无抓拍图片！");
				}
			}
		}
	}
	
	private void showSnapImage(final int position){
		
		// A new dialog is built on every tap and kept in a field, so its button listeners can
		// dismiss it.
		dialog = new Dialog(JjafSnapActivity.this,R.style.loadingdialog);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.zhxq_jjaf_snap_dialog,null);
		// The minimum width is set larger than any screen, so the layout takes the full width the
		// dialog window allows.
		layout.setMinimumWidth(10000);
		
		TextView tv_popup_title = (TextView) layout.findViewById(R.id.tv_popup_title);
		ImageView iv_snap = (ImageView) layout.findViewById(R.id.iv_snap);
		TextView tv_ok = (TextView) layout.findViewById(R.id.tv_ok);
		TextView tv_del = (TextView) layout.findViewById(R.id.tv_del);
		
		tv_del.setVisibility(View.VISIBLE);
		
		Window w = dialog.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.gravity = Gravity.CENTER;
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(layout);
		dialog.show();
		
		final Snap snap = list.get(position);
		String name = snap.getName() + "_" + snap.getTime();
		// The title shows the storage path with the "/mnt/sdcard" prefix stripped.
		tv_popup_title.setText("保存位置：" + snap.getUrl().replace("/mnt/sdcard", ""));
		
		LogMgr.showLog("snap.getUrl()----------------------------->" + snap.getUrl());
		// The file is decoded once only to read its intrinsic size for the loader. If decoding
		// returns null, the image is requested at 720x480 instead.
		Drawable drawable = BitmapDrawable.createFromPath(snap.getUrl());
		if (drawable!=null){
			fb.display(iv_snap, snap.getUrl(), drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		}else{
			fb.display(iv_snap, snap.getUrl(), 720, 480);
		}
		
		tv_ok.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		tv_del.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// position was captured when the dialog opened, and the entry at that index is
				// removed from the shared list.
				if(ContextUtil.isExist(snap.getUrl())){
					new File(snap.getUrl()).delete();
					list.remove(position);
					adapter.notifyDataSetChanged();
					showCrouton("图片删除成功！");
				}else{
					showCrouton("图片删除失败！");
				}
				// The dialog closes on success and on failure alike.
				dialog.dismiss();
			}
		});
	}
}
