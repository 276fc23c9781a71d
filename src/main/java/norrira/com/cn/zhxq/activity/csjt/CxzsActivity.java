/*
 * Lists road intersections that have traffic cameras, grouped by city. getRoad fetches the camera
 * list on a background thread and passes the outcome to the main-thread handler by message code.
 * Code 0 builds the city and intersection lists with initData, and -1 hides the loading views.
 * Code 2 refilters intersections after a city is picked in the popup, and 1 opens the video screen
 * with the cameras of a tapped intersection. allvideoinfolist is the source of every derived list,
 * so initData must run only after it is filled. The activity is also the comparator that orders
 * intersections and the action-sheet listener that starts city selection or login and then
 * registers push tags.
 */
package norrira.com.cn.zhxq.activity.csjt;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.zbfw.LocationCurrentPoint;
import norrira.com.cn.zhxq.adapter.AreaInfoAdapter;
import norrira.com.cn.zhxq.adapter.CityInfoAdapter;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.AreaInfo;
import norrira.com.cn.zhxq.bean.CityInfo;
import norrira.com.cn.zhxq.bean.VideoInfo;
import norrira.com.cn.zhxq.bean.VideoInfoResult;
import norrira.com.cn.zhxq.login.LoginActivity;
import norrira.com.cn.zhxq.login.SelectCityActivity;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.util.ContextUtil;
import norrira.com.cn.zhxq.util.LogMgr;
import norrira.com.cn.zhxq.util.MD5;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.jazzylistview.JazzyListView;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;
import com.syroto.yihome.activity.localinfo.widget.ListPoPupWindow;

import com.baidu.android.pushservice.PushManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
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

public class CxzsActivity extends ActivityFrame implements Comparator<AreaInfo>,AlertDialogPopupWindow.OnActionSheetSelected{

	private LinearLayout ll_area;
	private LinearLayout ll_wzcx;
	private TextView tv_area;
	ListPoPupWindow listpopup;
	/**
	 * One entry per distinct city name, built by initData and shown in the popup's list; popup
	 * positions index into it.
	 */
	private List<CityInfo> cityinfolist = new ArrayList<CityInfo>();
	/**
	 * Every intersection across all cities; areainfolist is refilled from it whenever the selected
	 * city changes.
	 */
	private List<AreaInfo> allareainfolist = new ArrayList<AreaInfo>();
	/**
	 * The intersections of the selected city only, held by the adapter, so it is cleared and
	 * refilled in place rather than replaced.
	 */
	private List<AreaInfo> areainfolist = new ArrayList<AreaInfo>();

	JazzyListView listview;
	AreaInfoAdapter adapter;
	
	private List<VideoInfo> videoinfolist = new ArrayList<VideoInfo>();
	/**
	 * Raw camera records from the server; each list above is derived from it.
	 */
	private List<VideoInfo> allvideoinfolist = new ArrayList<VideoInfo>();
	/**
	 * Id of the currently selected city, matched against AreaInfo.getCid when filtering.
	 */
	String cid = "";
	Map<String, String> cityNameMap = new HashMap<String, String>();//地市名字地市ID集合
	/**
	 * Keyed by city name and road name joined with "-", so a camera at the same road name in two
	 * cities gives two entries.
	 */
	Map<String, String> nameMap = new HashMap<String, String>();//地市-路口名字路口ID集合

	/**
	 * Request code for the city selection screen, checked again in onActivityResult.
	 */
	private final int REGISTER_CODE = 3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppendMainBody(R.layout.zhxq_cxzs);
		AppendTitleBody1();
		SetTopBarTitle(getResources().getString(R.string.zhxq_csjt));
		initView();
		initListener();	
		// Starts the network load last, so the views and listeners it will fill are already in
		// place.
		getRoad();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void initView(){
		ll_area = (LinearLayout)findViewById(R.id.ll_area);
		tv_area = (TextView)findViewById(R.id.tv_area);

		listpopup = new ListPoPupWindow(this);
		// Only the left list of the popup is used, for cities.
		listpopup.hiddeRightListView();
		
		ll_wzcx = (LinearLayout)findViewById(R.id.ll_wzcx);

		listview = (JazzyListView)findViewById(android.R.id.list);
		listview.setTransitionEffect(14);	
		adapter = new AreaInfoAdapter(this, areainfolist);
		listview.setAdapter(adapter);		
	}

	private void initListener(){
		ll_area.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listpopup.showAsDropDown(ll_area, 0, ContextUtil.dip2px(CxzsActivity.this, 2.0F));
			}
		});
		
		ll_wzcx.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CxzsActivity.this, MyWebViewActivity.class);
				intent.putExtra("url", "http://www.pcauto.com.cn/zt/weizhang/");
				intent.putExtra("title", "违章查询");
				startActivity(intent);
			}
		});
		
		listpopup.setItemCallback(new ListPoPupWindow.ItemCallback() {
			
			@Override
			public void setOnItemClickListener(AdapterView<?> arg0, View view,
					int position, long arg3) {
				// Before initData has run the city list is empty; the label and cid stay
				// unchanged, but message 2 is still sent and refilters with the old cid.
				if (cityinfolist.size()>0) {
					cid = cityinfolist.get(position).getCid();
					tv_area.setText(cityinfolist.get(position).getCname());
				}				
				
				Message message = new Message();
				message.what = 2;
				handler.sendMessage(message);		
			}
		});
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long arg3) {
				// The dialog stays up until handler case 1 hides it.
				LoadingDailog.showLoading(CxzsActivity.this);
				videoinfolist.clear();
				for (int j = 0; j < allvideoinfolist.size(); j++) {
					// Gathers every camera whose road id equals the tapped intersection's id; with
					// four cameras on that road, the next screen receives four entries.
					if (allvideoinfolist.get(j).getRoadId().equals(areainfolist.get(position).getRid())) {
						videoinfolist.add(allvideoinfolist.get(j));
					}
				}
				
				// Starting the next screen goes through the handler, so the list is complete
				// before it is read.
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
				
			}
		});
				
	}

	private Handler handler = new Handler(){
		
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Code 0 is sent only after a successful fetch has filled allvideoinfolist.
			case 0://初始化页面数据
				
				initData();
				
				hideLoading();
				
				break;
			// Sent on a failed request or a non-zero server state; both loading indicators are
			// hidden because either may be showing.
			case -1:
				
				hideLoading();
				LoadingDailog.hideLoading();
				
				break;
			case 1:
				LoadingDailog.hideLoading();
				
				Intent intent = new Intent(CxzsActivity.this, CxzsRoadVideoActivity.class);
				// videoinfolist is an ArrayList, which is Serializable, so the cast holds for the
				// extra.
				intent.putExtra("videoinfolist", (Serializable)videoinfolist);
				startActivity(intent);
				
				break;
			case 2://刷新右边 列表

				// Same filter and sort as at the end of initData, rerun with the newly chosen cid.
				areainfolist.clear();
				for (int j = 0; j < allareainfolist.size(); j++) {
					if (allareainfolist.get(j).getCid().equals(cid)) {
						areainfolist.add(allareainfolist.get(j));
					}
				}
				
				Collections.sort(areainfolist,CxzsActivity.this);
				
				refreshListview();
				
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * Derives the city list and the per-intersection summaries from allvideoinfolist, picks the
	 * starting city, and fills the visible list.
	 */
	private void initData(){
		
		//获取地市name id列表
		for (int i = 0; i < allvideoinfolist.size(); i++) {
			// A repeated city name overwrites its earlier id, so each name yields one CityInfo
			// with the id of the last camera seen for it.
			cityNameMap.put(allvideoinfolist.get(i).getCityName(), allvideoinfolist.get(i).getCityId());
		}
		// HashMap iteration order is unspecified, so the order of cityinfolist and of the popup is
		// not fixed.
		Set<Map.Entry<String, String>> cityset = cityNameMap.entrySet();
		Iterator<Map.Entry<String, String>> cityiter = cityset.iterator();
		while(cityiter.hasNext()){
			Map.Entry<String, String> entry = cityiter.next();
			
			CityInfo cityInfo = new CityInfo();
			cityInfo.setCid(entry.getValue());
			cityInfo.setCname(entry.getKey());
			
			cityinfolist.add(cityInfo);		
		}
		
		//获取地市-路口name id列表
		for (int i = 0; i < allvideoinfolist.size(); i++) {
			nameMap.put(allvideoinfolist.get(i).getCityName()+"-"+allvideoinfolist.get(i).getRoadName(), allvideoinfolist.get(i).getRoadId());
		}
		Set<Map.Entry<String, String>> set = nameMap.entrySet();
		Iterator<Map.Entry<String, String>> iter = set.iterator();
		int videoCount = 0;
		String cityId="",cityName="",roadidx="";
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			
			// Scans every camera per key. videoCount ends as the number of cameras on that city
			// and road, and the city id, city name and road index come from the last matching
			// camera.
			for (int i = 0; i < allvideoinfolist.size(); i++) {
		        if(entry.getKey().equals(allvideoinfolist.get(i).getCityName()+"-"+allvideoinfolist.get(i).getRoadName())){
		        	videoCount++;
		        	cityId = allvideoinfolist.get(i).getCityId();
		        	cityName = allvideoinfolist.get(i).getCityName();
		        	roadidx = allvideoinfolist.get(i).getRoadIdx();
		        }
	        }
			
			AreaInfo areaInfo = new AreaInfo();
			areaInfo.setRid(entry.getValue());
			areaInfo.setRoadidx(roadidx);
			// Keeps the text after the first "-". For key "A-B" the name is "B", but a city name
			// that itself contains "-" shifts the cut.
			areaInfo.setAname(entry.getKey().substring(entry.getKey().indexOf("-")+1));
			areaInfo.setVideocount(videoCount+"");
			areaInfo.setCid(cityId);
			areaInfo.setCname(cityName);
			
			allareainfolist.add(areaInfo);
			// Reset so the next intersection counts from zero.
			videoCount=0;
		}
		
		if(cityinfolist.size() > 0){
			// The first city is the fallback; a city whose name equals LocationCurrentPoint.city
			// replaces it.
			cid = cityinfolist.get(0).getCid();//地市初始值
			tv_area.setText(cityinfolist.get(0).getCname());//默认第一个地市
			
			for (int i = 0; i < cityinfolist.size(); i++) {
				if (cityinfolist.get(i).getCname().equals(LocationCurrentPoint.city)) {
					cid = cityinfolist.get(i).getCid();
					tv_area.setText(cityinfolist.get(i).getCname());
					break;
				}
			}
		}
		
		// The popup list gets its adapter here, after cityinfolist is filled.
		listpopup.setAddAdapter(new ListPoPupWindow.AddAdapter() {
			
			@Override
			public void addAdapter(ListView listview) {
				listview.setAdapter(new CityInfoAdapter(CxzsActivity.this, cityinfolist));
			}
		});
		
		for (int j = 0; j < allareainfolist.size(); j++) {
			if (allareainfolist.get(j).getCid().equals(cid)) {
				areainfolist.add(allareainfolist.get(j));
			}
		}		
		Collections.sort(areainfolist,this);  
		
		refreshListview();
	}
	
	/**
	 * Runs the request off the main thread and reports back only through handler messages or
	 * posts, since views may be touched only on the main thread.
	 */
	private void getRoad(){
		showLoading("玩命加载中...");
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				long timestamp = System.currentTimeMillis();
				String content = null;
				synchronized (this) {
					String url = "";
					try {
						// The request is signed with the current time and an MD5 digest of a fixed
						// prefix, that time and a fixed key. If MD5 is unavailable, url stays
						// empty and the request fails in executeGet.
						url = FlowConsts.zhxq_get_CameraList+"?icpname=lesou&timestamp="+timestamp+"&authstring="+MD5.MD5Encode("lesou"+timestamp+"YOUR_AUTH_SECRET");
					} catch (NoSuchAlgorithmException e1) {
						e1.printStackTrace();
					}
					try {
						content = executeGet(url);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				// content stays null when the request throws, which is handled as a failure with
				// code -1.
				if(content!=null){
					
					java.lang.reflect.Type type=new TypeToken<VideoInfoResult>(){}.getType();
					Gson gson=new Gson();
					
					VideoInfoResult videoinforesult=gson.fromJson(content, type);
					
					// A state of "0" means success; any other state shows the server's message and
					// sends -1.
					if(!"0".equals(videoinforesult.getState())){
						final String errorMsg = videoinforesult.getMsg();
						// The message is shown through a post because this code runs on the worker
						// thread.
						handler.post(new Runnable() {
							@Override
							public void run() {
								showCrouton(errorMsg);
							}
						});
						Message message = new Message();
						message.what = -1;
						handler.sendMessage(message);
					}else{
						
						// The list is filled on the worker thread before code 0 is sent, so
						// initData sees all entries.
						allvideoinfolist.addAll(videoinforesult.getCamerainfo());
						System.out.println("allvideoinfolist------>"+allvideoinfolist.size());
						Message message = new Message();
						message.what = 0;
						handler.sendMessage(message);
					}					
				}else{
					Message message = new Message();
					message.what = -1;
					handler.sendMessage(message);
					
					System.out.println("allvideoinfolist------>"+allvideoinfolist.size());
				}
			}
		}).start();	
	}
	
	private void refreshListview(){
		adapter.setInfo(areainfolist);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Sends a blocking GET on a fresh client and decodes the response body as gb2312; it must not
	 * be called on the main thread.
	 */
	public String executeGet(String url) throws Exception {  // 使用get请求
        HttpClient client = new DefaultHttpClient();  
        HttpGet request = new HttpGet();
        request.setURI(new URI(ServerSetting.resolve(url)));
        HttpResponse response = client.execute(request); 
        System.out.println("url-------->"+url);
        return EntityUtils.toString(response.getEntity(), "gb2312");
    }
	
	//获取服务端传回的Json数据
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
	
	//按路口序号排序，一位数前补零
	@Override
	public int compare(AreaInfo lhs, AreaInfo rhs) {
		
		String lhsstr,rhsstr;
		if(Integer.parseInt(lhs.getRoadidx().trim()) <10){
			lhsstr = "0"+lhs.getRoadidx().trim();
		}else{
			lhsstr = lhs.getRoadidx().trim();
		}
		if(Integer.parseInt(rhs.getRoadidx().trim()) <10){
			rhsstr = "0"+rhs.getRoadidx().trim();
		}else{
			rhsstr = rhs.getRoadidx().trim();
		}
		return lhsstr.compareTo(rhsstr);	
	}
	@Override
	public void onClick(int whichButton) {
		// Button 2 opens city selection for REGISTER_CODE; button 3 opens login with request code
		// 1001.
		if(whichButton==2){
			
			OpenActivityForResult(SelectCityActivity.class,REGISTER_CODE);
			
		}else if (whichButton==3) {
			
			OpenActivityForResult(LoginActivity.class,1001);
			
		}	
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==RESULT_OK){
			// A successful result for request code 2 closes this screen and passes RESULT_OK back.
			if(requestCode == 2){
				setResult(RESULT_OK);
				finish();
			}else if(requestCode == REGISTER_CODE){
				showCrouton("绑定小区成功！");
				// After a successful city binding the push tags are rebuilt.
				setTag();
			}
		}	
	}
	
	/**
	 * Uses the stored account as the push tag. If it differs from the saved tag, the old tags are
	 * removed from the push service first, then the new tag is saved and the stored tags are sent.
	 */
	private void setTag(){
		// Push： 设置tag
		String tag = SharepreferenceUtil.getDate(this,"remember_account", "zhxq");
		
		String shop_num = SharepreferenceUtil.getDate(this,"gid", "zhxq");

		if(!ContextUtil.getTag(this).equalsIgnoreCase(tag)){//删除之前的tag
			delTag();
		}
		ContextUtil.saveTag(this,tag);
		List<String> tags = ContextUtil.getTags(this);
		if(tags.size()>0){
			LogMgr.showLog("tags.get(0)---------save----------->"+tags.get(0));
			// The list is read again from storage here, not taken from the tags variable.
			PushManager.setTags(getApplicationContext(), ContextUtil.getTags(this));
		}
	}
	private void delTag(){
		List<String> tags = ContextUtil.getTags(this);
		if(tags.size()>0){
			LogMgr.showLog("tags.get(0)----------del---------->"+tags.get(0));
			PushManager.delTags(getApplicationContext(), ContextUtil.getTags(this));
		}
	}
}
