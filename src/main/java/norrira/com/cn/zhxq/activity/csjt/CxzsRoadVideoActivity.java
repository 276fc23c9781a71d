/*
 * Shows the cameras of one intersection, received as a serialized list from the previous screen. A
 * tap passes two gates: a data-usage warning sheet and a check that the camera is open. It then
 * calls SearchVideo, which requests the camera's stream address on a background thread. On success
 * the result is stored in a field and message 1 opens the player with it, so the field is written
 * before the handler reads it. currentpositon keeps the tapped row so the sheet's confirm button
 * in onClick can resume the same request.
 */
package norrira.com.cn.zhxq.activity.csjt;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.adapter.AllRoadAdapter;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.VideoInfo;
import norrira.com.cn.zhxq.bean.VideoPlayInfoResult;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.util.MD5;
import norrira.com.cn.zhxq.util.NetUtil;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.jazzylistview.JazzyListView;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.URI;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import norrira.com.cn.net.ServerSetting;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class CxzsRoadVideoActivity extends ActivityFrame implements AlertDialogPopupWindow.OnActionSheetSelected{

	private TextView tv_name;
	
	private JazzyListView listview;
	
	AllRoadAdapter adapter;
	
	private List<VideoInfo> videoinfolist = new ArrayList<VideoInfo>();
	
	VideoPlayInfoResult videoplayinforesult;
	
	int currentpositon = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		AppendMainBody(R.layout.zhxq_cxzs_road);
		AppendTitleBody1();
		SetTopBarTitle(getResources().getString(R.string.zhxq_csjt));
		receiveIntentData();
		initView();
		initListener();
	}

	private void receiveIntentData(){
		if(getIntent().getSerializableExtra("videoinfolist")!=null){
			// Without the extra the list stays empty, and the header and list show nothing.
			videoinfolist = (List<VideoInfo>) getIntent().getSerializableExtra("videoinfolist");
		}
	}
	
	private void initView(){
		tv_name = (TextView)findViewById(R.id.tv_name);
		
		if(videoinfolist.size()>0){
			System.out.println(videoinfolist.get(0).getCityName());
			System.out.println(videoinfolist.get(0).getRoadName());
			
			// The header uses the first camera, since every entry here shares one city and road.
			tv_name.setText("湖南-"+videoinfolist.get(0).getCityName()+" "+videoinfolist.get(0).getRoadName());
		}	

		listview = (JazzyListView)findViewById(android.R.id.list);
		listview.setTransitionEffect(14);	
		adapter = new AllRoadAdapter(this, videoinfolist);
		listview.setAdapter(adapter);	
	}
	
	private void initListener(){
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long arg3) {
				
				// Stored so onClick can act on the same row after the warning sheet closes.
				currentpositon = position;
				// The preference key includes the stored user id, so the "N" setting is per user.
				String is_show_netdialog = SharepreferenceUtil.getDate(CxzsRoadVideoActivity.this,"is_show_netdialog"+SharepreferenceUtil.getDate(CxzsRoadVideoActivity.this,"uid", "zhxq"), "zhxq");
				// The warning shows for any network state other than 1 unless the user has chosen
				// "N"; confirming it goes to onClick with button 1.
				if(!is_show_netdialog.equals("N")&&NetUtil.getNetworkState(CxzsRoadVideoActivity.this)!=1){
					
					AlertDialogPopupWindow.showSheet(CxzsRoadVideoActivity.this,CxzsRoadVideoActivity.this,"当前处于2G/3G网络，继续观看监控视频将消耗流量",1,true);
					
				}else if(!videoinfolist.get(position).getIfOpen().equalsIgnoreCase("Y")){
					showCrouton("此路口需订购才可观看，订购流程仍在建设中，敬请期待");
				}else{
					SearchVideo(videoinfolist.get(position).getCameraId()+"");
				}

			}
		});
	}

	public void SearchVideo(final String vid)
	{
		LoadingDailog.showLoading(this, "玩命加载中...");
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				long timestamp = System.currentTimeMillis();
				String content = null;
				synchronized (this) {
					String url = "";
					try {
						// Signed the same way as the camera list request, with the camera id added
						// as vid.
						url = FlowConsts.zhxq_get_CameraRTSPAddr+"?icpname=lesou&timestamp="+timestamp+"&authstring="+MD5.MD5Encode("lesou"+timestamp+"YOUR_AUTH_SECRET")+"&vid="+vid;
					} catch (NoSuchAlgorithmException e1) {
						e1.printStackTrace();
					}
					try {
						content = executeGet(url);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				if(content!=null){
					
					java.lang.reflect.Type type=new TypeToken<VideoPlayInfoResult>(){}.getType();
					Gson gson=new Gson();
					
					// Written on the worker thread and read by handler case 1 after the message is
					// sent.
					videoplayinforesult=gson.fromJson(content, type);
					
					// On a non-zero state the post both hides the dialog and shows the message, so
					// no -1 is sent in this branch.
					if(!"0".equals(videoplayinforesult.getState())){
						final String msg = videoplayinforesult.getMsg();
						handler.post(new Runnable() {
							@Override
							public void run() {
								LoadingDailog.hideLoading();
								showCrouton(msg);
							}
						});
					}else{							
						Message message = new Message();
						message.what = 1;
						handler.sendMessage(message);
					}					
				}else{
					// content is null when the request threw.
					Message message = new Message();
					message.what = -1;
					handler.sendMessage(message);
				}
			}
		}).start();
	}
	
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				
				hideLoading();
				LoadingDailog.hideLoading();
				
				break;
			case 1:
				LoadingDailog.hideLoading();
				
				Intent intent = new Intent(CxzsRoadVideoActivity.this, VideoPlayActivity.class);
				// Passes the result stored by SearchVideo.
				intent.putExtra("videoplayinfo", videoplayinforesult);
				startActivity(intent);
				
				break;

			default:
				break;
			}
		}
	};	
	/**
	 * Blocking GET that decodes the body as gb2312; it is called only from the worker thread.
	 */
	public String executeGet(String url) throws Exception {  // 使用get请求
        HttpClient client = new DefaultHttpClient();  
        HttpGet request = new HttpGet();
        request.setURI(new URI(ServerSetting.resolve(url)));
        HttpResponse response = client.execute(request); 
        System.out.println("url-------->"+url);
        return EntityUtils.toString(response.getEntity(), "gb2312");
    }
	@Override
	public void onClick(int whichButton) {
		// Button 1 confirms the data-usage warning and reruns the open check for the stored row
		// before requesting.
		if (whichButton==1) {
			
			if(!videoinfolist.get(currentpositon).getIfOpen().equalsIgnoreCase("Y")){
				showCrouton("此路口需订购才可观看，订购流程仍在建设中，敬请期待");
			}else{
				SearchVideo(videoinfolist.get(currentpositon).getCameraId()+"");
			}
		}	
	}
}
