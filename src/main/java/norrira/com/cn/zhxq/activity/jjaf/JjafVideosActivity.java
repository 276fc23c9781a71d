/*
 * Lists recorded videos from storage directory index 1 in a grid, pairing each video with a
 * thumbnail path under directory index 2 that uses the same base name. Loading follows the
 * snapshot screen: a background task clears and refills the shared list by parsing file names, and
 * then the adapter is refreshed. Tapping an item opens JjafVideosCheckActivity with that Radio
 * under request code 1001. A RESULT_OK reply only redraws the adapter and does not rescan storage.
 */
package norrira.com.cn.zhxq.activity.jjaf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.adapter.JjafVideosAdapter;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.monitor.Radio;
import norrira.com.cn.zhxq.util.ContextUtil;
import norrira.com.cn.zhxq.util.LogMgr;
import norrira.com.cn.zhxq.widget.AutoGridView;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.QuerySheet;
import norrira.com.cn.zhxq.widget.QuerySheet.OnActionSheetSelected;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class JjafVideosActivity extends ActivityFrame {
	
	private LinearLayout ll_query;
	private ImageView iv_query;
	private RelativeLayout rl_topbar;
	private AutoGridView gridview ;
	
	private Dialog dialog;
	private URLTask urltask;
	
	/**
	 * The adapter and the background task share this instance, so it is filled in place.
	 */
	private List<Radio> list  = new ArrayList<Radio>();
	private JjafVideosAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendTitleBody16();
		AppendMainBody(R.layout.zhxq_jjaf_snap);
		
		initView();
		initListener();
		initAdapter();
		initData();
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 1001 with RESULT_OK triggers a redraw, and the redraw shows the entries
		// already in the list.
		if(requestCode == 1001 && resultCode == Activity.RESULT_OK){
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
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
				PopupWindow p = QuerySheet.showSheet(JjafVideosActivity.this, rl_topbar, new OnActionSheetSelected() {
					
					public void onClick(int whichButton) {
						// Button 1 is this screen, so it does nothing. The other buttons open
						// their screen and finish this one.
						if(whichButton == 1){
							// already on the video list
						}else if(whichButton == 2){
							OpenActivity(JjafSdActivity.class);
							finish();
						}else if(whichButton == 3){
							OpenActivity(JjafSnapActivity.class);
							finish();
						}else if(whichButton == 4){
							OpenActivity(JjafAlarmActivity.class);
							finish();
						}
					}
				}, null);
				
				p.setOnDismissListener(new OnDismissListener() {

					public void onDismiss() {
						iv_query.setImageDrawable(getResources().getDrawable(R.drawable.compose_querybutton_background));
					}
				});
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
				// The item is read through the adapter rather than from the list. Passing it to
				// putExtra requires Radio to be Serializable or Parcelable.
				Radio radio = (Radio) parent.getItemAtPosition(position);
				
				Intent intent = new Intent(JjafVideosActivity.this,JjafVideosCheckActivity.class);
				intent.putExtra("radio", radio);
				startActivityForResult(intent, 1001);
				
			}
		});
	}
	
	private void initAdapter(){
		adapter  = new JjafVideosAdapter(JjafVideosActivity.this, list);
		gridview.setAdapter(adapter);
	}
	
	private void initData(){
		// Unlike the snapshot screen, the title is set here in initData rather than in onCreate.
		SetTopBarTitle("手机录像");
		showLoading("玩命加载中");
		urltask = new URLTask();
		urltask.execute(0);
	}
	
	// file names look like name_yyyyMMddHHmm plus an extension
	private void getSnap(ArrayList<File> fileList){
		for (File file : fileList) {
			LogMgr.showLog("file.name---------------->" + file.getName());
			
			// Parsing matches the snapshot screen. Example: "cam_201512251830.mp4" gives name
			// "cam" and time "2015.12.25 18: 30", because month "12" and day "25" do not start
			// with zero and keep both digits.
			String photo = file.getName().replace(".png", "").replace(".h264", "").replace(".mjpeg", "").replace(".mp4", "");
			String name = photo.substring(0,photo.indexOf("_"));
			LogMgr.showLog("name-------->" + name);
			
			String text = photo.substring(photo.indexOf("_") + 1, photo.length());
			LogMgr.showLog("time-------->" + text);
			
			String year = text.substring(0, 4);
			String mouth = text.substring(4, 5);
			if(mouth.equalsIgnoreCase("0")){
				mouth = text.substring(5, 6);
			}else{
				mouth = text.substring(4, 6);
			}
			
			String day = text.substring(6, 7);
			if(day.equalsIgnoreCase("0")){
				day = text.substring(7, 8);
			}else{
				day = text.substring(6, 8);
			}
			
			String hour = text.substring(8, 10);
			String minute = text.substring(10, 12);
			String time = year + "." + mouth + "." + day + " " + hour + ": "  + minute;
			
			// The thumbnail path is the directory-2 base with the extension-stripped name and
			// ".png" appended directly, so the example becomes that base plus
			// "cam_201512251830.png". No separator is added here.
			String sanpUrl = ContextUtil.initSDCardDir(this, 2) + photo + ".png";
			
			// The video path keeps the full file name, extension included, under the same
			// directory-1 base that is being listed.
			String radioUrl = ContextUtil.initSDCardDir(this, 1) + file.getName();
			
			Radio radio = new Radio(name, time, sanpUrl, radioUrl);
			list.add(radio);
		}
		
	}
	
	public class URLTask extends AsyncTask<Integer, Integer, Integer>{
		
		@Override
		protected Integer doInBackground(Integer... params) {
			int result;
			// As on the snapshot screen, a parse exception leaves a partly filled list and a
			// failure result.
			list.clear();
			try {
				if (ContextUtil.IsCanUseSdCard()) {

					String url = ContextUtil.initSDCardDir(JjafVideosActivity.this,1);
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
			hideLoading();
			LoadingDailog.hideLoading();
			if(result<0){
				showCrouton("加载列表失败！");
			}else {
				if(list.size() > 0){
					adapter.notifyDataSetChanged();
					showCrouton("加载列表成功！");
				}else{
					// An empty list with a zero result means storage was unavailable or the video
					// directory was empty.
					showCrouton("暂无手机录像！");
				}
			}
		}
	}

}
