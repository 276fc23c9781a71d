/*
 * Shows a list of road cameras grouped by area, and opens a video player for the one the user
 * picks. getRoad fetches the full camera list on a worker thread and hands off to the UI thread
 * through the handler. initData then builds the area list and the camera rows for the first area.
 * Choosing an area, typing a search or tapping a row changes which list the adapter shows. Tapping
 * a row calls SearchVideo, which fetches play info and starts VideoPlayActivity once the request
 * succeeds.
 */
package norrira.com.cn.zhxq.activity.csjt;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.adapter.AllRoadAdapter;
import norrira.com.cn.zhxq.adapter.AreaInfoAdapter;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.AreaInfo;
import norrira.com.cn.zhxq.bean.VideoInfo;
import norrira.com.cn.zhxq.bean.VideoInfoResult;
import norrira.com.cn.zhxq.bean.VideoPlayInfoResult;
import norrira.com.cn.zhxq.util.ContextUtil;
import norrira.com.cn.zhxq.util.MD5;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.jazzylistview.JazzyListView;
import com.syroto.yihome.activity.localinfo.widget.ListPoPupWindow;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.URI;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import norrira.com.cn.net.ServerSetting;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Implements Comparator so that Collections.sort in initData can order areas by their rid strings.
 */
public class CsjtActivity extends ActivityFrame implements Comparator<AreaInfo>{

	private LinearLayout ll_area,ll_road_search,ll_back;
	private TextView tv_area,tv_title;
	private EditText et_roadname;
	ListPoPupWindow listpopup;
	/**
	 * Filled by initData, one entry per distinct road name; the area popup and its item callback
	 * index into it.
	 */
	private List<AreaInfo> areainfolist=new ArrayList<AreaInfo>();
	/**
	 * The rows shown when the search box is empty: the cameras in allvideoinfolist whose road id
	 * equals rid.
	 */
	private List<VideoInfo> videoinfolist=new ArrayList<VideoInfo>();
	/**
	 * Search results; the item click listener reads from this list instead of videoinfolist
	 * whenever the search box holds text.
	 */
	private List<VideoInfo> searchListInfo=new ArrayList<VideoInfo>();
	/**
	 * Every camera from the server, appended by the getRoad thread before it sends message 0.
	 */
	private List<VideoInfo> allvideoinfolist=new ArrayList<VideoInfo>();
	JazzyListView listview;
	AllRoadAdapter adapter;
	VideoPlayInfoResult videoplayinforesult;
	/**
	 * Road id of the selected area; both the handler's case 2 and initData filter allvideoinfolist
	 * by it.
	 */
	String rid="";
	/**
	 * Maps road name to road id; when two cameras share a name, the id put last wins.
	 */
	Map<String,String> nameMap=new HashMap<String,String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_csjt);
		AppendTitleBody1();
		SetTopBarTitle(getResources().getString(R.string.zhxq_csjt));
		initView();
		initListener();
		getRoad();
	}
	private void initView(){
		ll_area=(LinearLayout) findViewById(R.id.ll_area);
		tv_area=(TextView) findViewById(R.id.tv_area);
		listpopup = new ListPoPupWindow(this);
		listpopup.hiddeRightListView();
		ll_road_search=(LinearLayout) findViewById(R.id.ll_road_search);
		et_roadname=(EditText) findViewById(R.id.et_roadname);
		listview = (JazzyListView) findViewById(android.R.id.list);
		listview.setTransitionEffect(14);
		adapter = new AllRoadAdapter(this, videoinfolist);
		listview.setAdapter(adapter);
	}
	private void initListener(){
		ll_area.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listpopup.showAsDropDown(ll_area, 0, ContextUtil.dip2px(CsjtActivity.this, 2));
			}
		});
		listpopup.setItemCallback(new ListPoPupWindow.ItemCallback() {
			
			@Override
			public void setOnItemClickListener(AdapterView<?> arg0, View view,
					int position, long arg3) {
				// Clearing the box first makes the click listener go back to reading
				// videoinfolist, which case 2 is about to refill.
				et_roadname.setText("");
				if(areainfolist.size()>0){
					rid=areainfolist.get(position).getRid();
					tv_area.setText(areainfolist.get(position).getAname()+"("+areainfolist.get(position).getVideocount()+")");
				}
				// Case 2 filters allvideoinfolist by the new rid and refreshes the list.
				Message message=new Message();
				message.what=2;
				handler.sendMessage(message);
			}
		});
		et_roadname.addTextChangedListener(mTextWatcher);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long arg3) {
				// An empty box means the adapter is showing videoinfolist; otherwise it shows
				// searchListInfo, so the same position must index the matching list.
				if(et_roadname.getText().toString().equals("")){
					// On roads other than this named one, only the first two rows (positions 0 and
					// 1) can play; position 2 or above shows the notice instead. On the named
					// road, a row plays only if its state is "Y", compared ignoring case.
					if(!videoinfolist.get(position).getRoadName().equals("五一大道")){
						if(position<2){
							SearchVideo(videoinfolist.get(position).getCameraId()+"");
						}else{
							showCrouton("此路口需订购才可观看，订购流程仍在建设中，敬请期待");
						}
					}else{
						if(videoinfolist.get(position).getState().equalsIgnoreCase("Y")){
							SearchVideo(videoinfolist.get(position).getCameraId()+"");
						}else{
							showCrouton("此路口需订购才可观看，订购流程仍在建设中，敬请期待");
						}
					}
				}else{
					if(!searchListInfo.get(position).getRoadName().equals("五一大道")){
						if(position<2){
							SearchVideo(searchListInfo.get(position).getCameraId()+"");
						}else{
							showCrouton("此路口需订购才可观看，订购流程仍在建设中，敬请期待");
						}
					}else{
						if(searchListInfo.get(position).getState().equalsIgnoreCase("Y")){
							SearchVideo(searchListInfo.get(position).getCameraId()+"");
						}else{
							showCrouton("此路口需订购才可观看，订购流程仍在建设中，敬请期待");
						}
					}
				}
			}
		
		});
	}
	
	/**
	 * Runs on the UI thread and dispatches by what: -1 for failure, 0 for camera list loaded, 1
	 * for play info ready, 2 for area changed.
	 */
	private Handler handler=new Handler(){
    	public void handleMessage(android.os.Message msg) {
    		switch(msg.what){
    		// Closes both the activity's loading view and the LoadingDailog, since the failure can
    		// come from either getRoad or SearchVideo.
    		case -1:
    			hideLoading();
        		LoadingDailog.hideLoading();
    			break;
    		case 0:
    			initData();
    			hideLoading();
    			break;
    		// videoplayinforesult was set by the SearchVideo thread before it sent this message.
    		case 1:
    			LoadingDailog.hideLoading();
    			Intent intent=new Intent(CsjtActivity.this,VideoPlayActivity.class);
    			intent.putExtra("videoplayinfo", videoplayinforesult);
    			startActivity(intent);
    			
    			break;
    		case 2:
    			videoinfolist.clear();
    			for(int i=0;i<allvideoinfolist.size();i++){
    				if(allvideoinfolist.get(i).getRoadId().equals(rid)){
    					videoinfolist.add(allvideoinfolist.get(i));
    				}
    			}
    			refreshListview();
    		}
    	}
    };
    private TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Empty text shares the videoinfolist instance itself rather than a copy. Other text
			// searches every camera, not just the selected area.
			if ("".equals(s.toString()))
				searchListInfo = videoinfolist;
			else
				searchListInfo = getParkingList(s);	
			DealWithAutoComplete(searchListInfo);
		}
		// Keeps cameras whose name contains the text, ignoring case; cameras with a null name are
		// skipped. For example, "ab" matches a camera named "XaBy".
		private List<VideoInfo> getParkingList(CharSequence s) {
			List<VideoInfo> getStudents = new ArrayList<VideoInfo>();
	// 输入内容小写
			String string = s.toString().toLowerCase();
	// 遍历所有摄像头
			for (int i = 0;i <allvideoinfolist.size(); i++) {
	// 在名称对比时也小写，这样可以忽略大小写
				if (allvideoinfolist.get(i).getCameraName()!= null&&allvideoinfolist.get(i)
						.getCameraName()!= null
						&&allvideoinfolist.get(i).getCameraName().toLowerCase().contains(string)) {
					getStudents.add(allvideoinfolist.get(i));
				}
		}
			return getStudents;
		}
	
		@Override
		public void afterTextChanged(Editable s) {

		}
	
	};
	
	/**
	 * Points the adapter at the given list and redraws, creating and binding a new adapter only if
	 * none exists.
	 */
	private void DealWithAutoComplete(List<VideoInfo> items) {
	// 如果适配器没设定，将适配和listview绑定
	if (adapter == null) {  
			adapter = new AllRoadAdapter(CsjtActivity.this, items);
			listview.setAdapter(adapter);
		} else {
	// 设置数据
			adapter.setInfo(items);	
	// 更新UI
			adapter.notifyDataSetChanged();
		}		
	}

	
	private void initData(){
		// Builds the distinct road names; HashMap iteration order is unspecified, so the sort
		// below sets the final order.
		for(int i=0;i<allvideoinfolist.size();i++){
			nameMap.put(allvideoinfolist.get(i).getRoadName(),allvideoinfolist.get(i).getRoadId());
		}
		Set<Map.Entry<String, String>> set=nameMap.entrySet();
    	Iterator<Map.Entry<String, String>> iter=set.iterator();
    	// i counts the cameras on the current road and is reset to 0 after each area is added.
    	int i=0;
    	while(iter.hasNext()){
    		Map.Entry<String,String> entry=iter.next();
    		for(int j=0;j<allvideoinfolist.size();j++){
    			if(entry.getKey().equals(allvideoinfolist.get(j).getRoadName())){
    				i++;
    			}
    		}
    		AreaInfo areainfo=new AreaInfo();
    		areainfo.setRid(entry.getValue());
    		areainfo.setAname(entry.getKey());
    		areainfo.setVideocount(i+"");
    		areainfolist.add(areainfo);
    		i=0;
    	}
    	// Orders areas by rid as strings, so "10" sorts before "9". For example, road A (id r2, 2
    	// cameras) and road B (id r1, 1 camera) become B then A, and the label below reads "B(1)".
    	Collections.sort(areainfolist, this);
    	// With no cameras there are no areas, so rid stays "" and, unless a camera's road id is
    	// "", the list stays empty.
    	if(areainfolist.size()>0){
			rid=areainfolist.get(0).getRid();
			tv_area.setText(areainfolist.get(0).getAname()+"("+areainfolist.get(0).getVideocount()+")");
    	}
		listpopup.setAddAdapter(new ListPoPupWindow.AddAdapter() {
			
			@Override
			public void addAdapter(ListView listview) {
				listview.setAdapter(new AreaInfoAdapter(CsjtActivity.this, areainfolist));
			}
		});
		// Fills the rows for the first area; areainfolist and videoinfolist are appended to rather
		// than cleared, so this relies on initData running once.
		for(int j=0;j<allvideoinfolist.size();j++){
			if(allvideoinfolist.get(j).getRoadId().equals(rid)){
				videoinfolist.add(allvideoinfolist.get(j));
			}
		}
		refreshListview();
	}

	/**
	 * Shows loading, fetches the camera list on a new thread, and reports back through the handler
	 * with message 0 on success or -1 otherwise.
	 */
	private void getRoad() {
		showLoading();
	    // 获取后台数据是开启新线程，这里一定要给开个线程做
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				long timestamp=System.currentTimeMillis();
		    	String content = null;  
		    	synchronized (this) {
		            String url = "";
		    		try {
						// The authstring is the MD5 of the icpname, then the millisecond
						// timestamp, then the secret, concatenated in that order; the same
						// timestamp also goes in the URL.
						url = "http://203.0.113.10/zhxq/zhxq_get_CameraList.flow?icpname=YOUR_ICPNAME&timestamp="+timestamp+"&authstring="+MD5.MD5Encode("YOUR_ICPNAME"+timestamp+"YOUR_SECRET");
					} catch (NoSuchAlgorithmException e1) {
						e1.printStackTrace();
					}
		            try {  
		        	// 执行httpget请求
		                content = executeGet(url);  
		            } catch (Exception e) {  
		                e.printStackTrace();  
		            }  
		        }
		        if (content != null) {   
	            	Type type=new TypeToken<VideoInfoResult>(){}.getType();
	    			Gson gson=new Gson();
	    			VideoInfoResult videoinforesult=gson.fromJson(content, type);
	    			// A state other than "0" means the server refused the request; its msg is
	    			// shown on the UI thread and loading is closed.
	    			if(!"0".equals(videoinforesult.getState())){
	    				final String msg=videoinforesult.getMsg();
	    				handler.post(new Runnable() {
	    					@Override
	    					public void run() {
	    						showCrouton(msg);
	    					}
	    				});
	    				handler.sendEmptyMessage(-1);
		    		}else{
		    			// Appended from the worker thread; the UI thread reads this list only
		    			// after message 0 arrives.
		    			allvideoinfolist.addAll(videoinforesult.getCamerainfo());
		    			System.out.println("allvideoinfolist------>"+allvideoinfolist.size());
		    			Message message=new Message();
		    			message.what=0;
		    			handler.sendMessage(message);
		    		}
		        }else{
		        	Message message=new Message();
	    			message.what=-1;
	    			handler.sendMessage(message);
		        	System.out.println("allvideoinfolist------>"+allvideoinfolist.size());
		        }
			}
		}).start();
	}
	
	/**
	 * vid is the camera id as a string. The request is signed the same way as in getRoad, and the
	 * parsed result is stored in videoplayinforesult before message 1 starts playback.
	 */
	public void SearchVideo(final String vid){
		LoadingDailog.showLoading(this);
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				long timestamp=System.currentTimeMillis();
		    	String content = null;  
		    	synchronized (this) {
		            String url = "";
		    		try {
						url = "http://203.0.113.10/RoadViewServer_HN/roadview_3_getinfo.flow?icpname=YOUR_ICPNAME&timestamp="+timestamp+"&authstring="+MD5.MD5Encode("YOUR_ICPNAME"+timestamp+"YOUR_SECRET")+"&vid="+vid;
					} catch (NoSuchAlgorithmException e1) {
						e1.printStackTrace();
					}
		            try {  
		        	// 执行httpget请求
		                content = executeGet(url);  
		            } catch (Exception e) {  
		                e.printStackTrace();  
		            }  
		        }
		        // A null content means building the URL or the request threw, so message -1 only
		        // closes the loading dialog.
		        if (content != null) {   
		        	Type type=new TypeToken<VideoPlayInfoResult>(){}.getType();
	    			Gson gson=new Gson();
	    			videoplayinforesult=gson.fromJson(content, type);
	    			if(!"0".equals(videoplayinforesult.getState())){
	    				final String msg=videoplayinforesult.getMsg();
	    				handler.post(new Runnable() {
	    					@Override
	    					public void run() {
	    						showCrouton(msg);
	    					}
	    				});
	    				handler.sendEmptyMessage(-1);
		    		}else{
		    			Message message=new Message();
		    			message.what=1;
		    			handler.sendMessage(message);
		    		}
		        }else{
		        	Message message=new Message();
	    			message.what=-1;
	    			handler.sendMessage(message);
		        }
			}
		}).start();
	}
	
	/**
	 * Shows the current area's rows again, replacing any search results in the adapter.
	 */
	private void refreshListview() {
		adapter.setInfo(videoinfolist);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Resolves the URL through ServerSetting.resolve, makes a blocking GET, and decodes the body
	 * as gb2312. Any failure is thrown to the caller, so it must run off the UI thread.
	 */
	public String executeGet(String url) throws Exception {  
        HttpClient client = new DefaultHttpClient();  
        HttpGet request = new HttpGet();  
        request.setURI(new URI(ServerSetting.resolve(url)));  
        // 取得HTTP response  
        HttpResponse response = client.execute(request);  
        System.out.println("url-------->" + url);
        // 取出响应字符串  
        	return EntityUtils.toString(response.getEntity(),"gb2312");  
    }
	
    /**
     * 泛型在编译期类型被擦除掉，所以泛型T无法在运行期间动态的获取，只要我们能动态的传递一个类进来，它就知道这个${T}类型了
     * 对于Gson，传递Class没有用，我们需要传递Type
     * @param jsonString
     * @param cls
     * @return
     */
    public <T> List<T> getPersons(String jsonString, Class<T> cls) {
        List<T> list = new ArrayList<T>();
        try {
            Gson gson = new Gson();
            list = gson.fromJson(jsonString, new TypeToken<List<T>>() {
            }.getType());
        } catch (Exception e) {
        }
        return list;
    }
	/**
	 * Compares rid with String.compareTo, which is case-sensitive and lexicographic.
	 */
	@Override
	public int compare(AreaInfo lhs, AreaInfo rhs) {
		return lhs.getRid().compareTo(rhs.getRid());
	}

}
