/*
 * Lets the user pick a city, starting from a city list fetched from the server. Hot cities are
 * copied into a group keyed "1热门" and the list is sorted by head code. Each group's first row gets
 * a header, and a side letter bar jumps to a group while a floating overlay briefly shows the
 * letter. Typing filters the list. Tapping a city, or the located current city, saves the name in
 * preferences and opens area selection. Results from the activities started here are passed back
 * to this activity's caller.
 */
package norrira.com.cn.zhxq.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.zbfw.LocationCurrentPoint;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.CityChooseInfo;
import norrira.com.cn.zhxq.bean.CityChooseInfoResult;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.MyLetterListView;
import norrira.com.cn.zhxq.widget.jazzylistview.JazzyListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 选择城市页
 * 
 */
public class SelectCityActivity extends ActivityFrame implements Comparator<CityChooseInfo> {

	private LinearLayout ll_head, ll_current_city;
	private TextView tv_current_city;
	private EditText et_city;
	private JazzyListView listview;
	
	private MyLetterListView letterListView;
	/**
	 * Filled by CityChooseAdapter.setInfos; each key maps to the first list position of its group,
	 * so it always describes the list the adapter currently shows.
	 */
	private HashMap<String, Integer> alphaIndexer;// 存放存在的汉语拼音首字母和与之对应的列表位置
	private Handler handler;
	private OverlayThread overlayThread;// 隐藏首字母对话框
	private TextView overlay;// 首字母对话框
	/**
	 * Sized to the shown list and indexed by position; only positions where a new group starts
	 * hold a value, all others stay null.
	 */
	private String[] sections;// 存放存在的汉语拼音首字母

	private CityChooseAdapter adapter;
	private List<CityChooseInfo> hotcityinfolist = new ArrayList<CityChooseInfo>();
	private List<CityChooseInfo> cityinfolist = new ArrayList<CityChooseInfo>();
	/**
	 * While the search box is non-empty this holds the filtered rows that clicks are resolved
	 * against; when the box is emptied it is the same list object as cityinfolist.
	 */
	private List<CityChooseInfo> searchcityinfolist = new ArrayList<CityChooseInfo>();

	LocationCurrentPoint currentPoint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_select_city);
		AppendTitleBody1();
		SetTopBarTitle(getResources().getString(R.string.zhxq_login_choosecity));

		initView();
		initListener();
		getCityInfo();
	}

	
	/*
	 * 开启定位
	 */
	private void locationCurrentPoint(){

		// Only called after the city list has loaded, so the current-city header appears only once
		// there is a list to match the located city against.
		ll_head.setVisibility(View.VISIBLE);

		currentPoint = new LocationCurrentPoint(this);
		currentPoint.initParam();

		currentPoint.setLocationCallBack(new LocationCurrentPoint.LocationCallBack() {
			@Override
			public void refresh() {

				// The callback reads the static LocationCurrentPoint.city, so the label shows
				// whatever city the locator last stored there.
				tv_current_city.setText(LocationCurrentPoint.city);
			}
		});
	}
	
	private void initView() {
		ll_head = (LinearLayout) findViewById(R.id.ll_head);
		ll_current_city = (LinearLayout) findViewById(R.id.ll_current_city);
		tv_current_city = (TextView) findViewById(R.id.tv_current_city);
		et_city = (EditText) findViewById(R.id.et_city);
		// mTextWatcher is a field initializer, so it already exists when initView runs during
		// onCreate.
		et_city.addTextChangedListener(mTextWatcher);
		
		listview = (JazzyListView) findViewById(android.R.id.list);
		listview.setTransitionEffect(14);
		// The adapter starts on the empty cityinfolist; the server data replaces it later in
		// refreshListView.
		adapter = new CityChooseAdapter(this, cityinfolist);
		listview.setAdapter(adapter);
		
		letterListView = (MyLetterListView) findViewById(R.id.cityLetterListView);
		letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
		// Replaces the map the adapter constructor just created; setInfos uses whichever map the
		// field holds when it runs.
		alphaIndexer = new HashMap<String, Integer>();
		handler = new Handler();
		overlayThread = new OverlayThread();
		initOverlay();
	}

	WindowManager windowManager = null;
	// 显示正在点击的字符 中间大的字母
	private void initOverlay() {
	    // The overlay is the large letter shown mid-screen while the letter bar is touched.
	    overlay = (TextView) LayoutInflater.from(this).inflate(R.layout.prompt, null);
	    overlay.setVisibility(View.INVISIBLE);
	    // Not focusable and not touchable, so touches pass through the overlay to the list
	    // underneath.
	    WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
	    WindowManager.LayoutParams.WRAP_CONTENT,
	    WindowManager.LayoutParams.WRAP_CONTENT,
	    WindowManager.LayoutParams.TYPE_APPLICATION,
	    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
	    PixelFormat.TRANSLUCENT);
	    windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
	    // The overlay is added straight to the window rather than the layout, so onDestroy must
	    // remove it.
	    windowManager.addView(overlay, lp);
	}

	@Override
	protected void onDestroy() {
		if (handler != null) {
			// Drops a pending hide so it does not run after the activity is gone.
			handler.removeCallbacks(overlayThread);
		}
		if (windowManager != null && overlay != null) {
			// Without this the view added in initOverlay would outlive the activity's window.
			windowManager.removeView(overlay);
		}
		super.onDestroy();
	}

	/**
	 * @ClassName: LetterListViewListener 给WordsListView设置监听器
	 */
	private class LetterListViewListener implements MyLetterListView.OnTouchingLetterChangedListener {
		@Override
		public void onTouchingLetterChanged(final String s) {
			// Letters with no group in the current list are ignored.
			if (alphaIndexer.get(s) != null) {
				int position = alphaIndexer.get(s);
				listview.setSelection(position);
				overlay.setText(sections[position]);
				overlay.setVisibility(View.VISIBLE);
				// Cancelling first restarts the 1.5 s timer on each new letter, so the overlay
				// stays visible while the finger keeps moving.
				handler.removeCallbacks(overlayThread);
				// 延迟1.5秒后执行，让overlay为不可见
				handler.postDelayed(overlayThread, 1500);
			}
		}
	}

	/**
	 * @ClassName: OverlayThread 隐藏汉语拼音首字母弹出提示框
	 */
	private class OverlayThread implements Runnable {
		@Override
		public void run() {
			overlay.setVisibility(View.GONE);
		}
	}

	private void initListener() {
		ll_current_city.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// While the label still reads the placeholder, no city has been located yet.
				if(!(tv_current_city.getText().toString().equals("定位中..."))){
					int currentcityposition=-1;
					// The loop keeps the last match. Hot copies sort to the front with the same
					// name, so for a hot city the regular entry further down wins.
					for (int j=0;j<cityinfolist.size();j++) {
						if(cityinfolist.get(j).getName().equals(LocationCurrentPoint.city)){
							currentcityposition=j;
						}
					}
					if(currentcityposition>=0){
						// Stored under "current_choose_city" in the "zhxq" preferences, the same
						// key startActivity writes.
						SharepreferenceUtil.saveData(SelectCityActivity.this, new String[][]{{"current_choose_city",cityinfolist.get(currentcityposition).getName()}}, "zhxq");
						Intent intent;
						intent = new Intent(SelectCityActivity.this, SelectAreaActivity.class);
						// Passes "add_xq" if the caller supplied any operationType at all,
						// otherwise an empty string.
						intent.putExtra("operationType", getIntent().getStringExtra("operationType")!=null?"add_xq":"");
						intent.putExtra("cid", cityinfolist.get(currentcityposition).getCid());
						intent.putExtra("cname", cityinfolist.get(currentcityposition).getName());
						// Request code 3; onActivityResult finishes this screen when area
						// selection returns OK.
						startActivityForResult(intent, 3);
					}else{
						showCrouton("找不到当前城市信息");
					}
				}else{
					showCrouton("正在定位您所在的城市，请稍后再操作。");
				}
		}});
	}

	/*
	 * 获取城市列表
	 */
	private void getCityInfo() {

		HttpHelper.getInstances(this).send(FlowConsts.zhxq_getcity, HttpHelper.initParams(this), NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

			@Override
			public void onStart() {
				super.onStart();
				// The loading indicator is hidden again in both onFailure and onSuccess.
				showLoading("玩命加载中...");
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				hideLoading();
			}

			@Override
			public void onSuccess(NorriRaAjaxResult ajaxResult) {
				hideLoading();
				CityChooseInfoResult cityinforesult = ajaxResult.read(CityChooseInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
				// A state of "0" is treated as success; any other state shows the server's message
				// and leaves the list empty.
				if ("0".equals(cityinforesult.getState())) {
					
					// This swaps in the server's list; the adapter keeps the old list until
					// refreshListView.
					cityinfolist = cityinforesult.getInfo();
					for(int i = 0 ; i < cityinfolist.size() ; i++){
						if(cityinfolist.get(i).getIfhot().trim().equals("Y"))
						{
							// Each hot city is copied rather than moved, so it appears twice: in
							// the hot group and under its own head code.
							CityChooseInfo citychooseinfo = new CityChooseInfo();
							citychooseinfo.setCid(cityinfolist.get(i).getCid());
							citychooseinfo.setHeadcode("1热门");
							citychooseinfo.setName(cityinfolist.get(i).getName());
							citychooseinfo.setIfhot("Y");
							hotcityinfolist.add(citychooseinfo);
						}
					}
					// 热门城市插入到最后一项之前，排序后归入“热门”分组
					cityinfolist.addAll(Math.max(0, cityinfolist.size()-1),hotcityinfolist);
					//排序
					System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
					// The comparator orders by trimmed head code. For example, "1热门" sorts before
					// "A" because '1' comes before 'A' in the character order. Collections.sort is
					// stable, so rows with equal codes keep their relative order.
					Collections.sort(cityinfolist,SelectCityActivity.this);
					refreshListView();
					locationCurrentPoint();
				} else {
					showCrouton(cityinforesult.getMsg());
				}
			}
		});
	}

	/**
	 * 刷新
	 */
	private void refreshListView() {
		// setInfos also rebuilds sections and alphaIndexer for the new list, so the letter bar
		// matches it.
		adapter.setInfos(cityinfolist);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 搜索小区
	 */
	public void startActivityForResult(int position) {
		// Request code 1; onActivityResult forwards the community fields that SelectXqActivity
		// returns.
		Intent intent = new Intent(this, SelectXqActivity.class);
		// A non-empty search box means the position refers to the filtered list, not the full one.
		if(!et_city.getText().toString().equals("")){
			intent.putExtra("cid", searchcityinfolist.get(position).getCid());
			intent.putExtra("cname", searchcityinfolist.get(position).getName());
		}else{
			intent.putExtra("cid", cityinfolist.get(position).getCid());
			intent.putExtra("cname", cityinfolist.get(position).getName());
		}
		startActivityForResult(intent, 1);
	}

	/**
	 * 选择区域
	 */
	public void startActivity(int position) {
		// The position comes from the adapter row, so it must be resolved against the same list
		// the adapter is showing.
		List<CityChooseInfo> chosenList = !et_city.getText().toString().equals("") ? searchcityinfolist : cityinfolist;
		SharepreferenceUtil.saveData(this, new String[][]{{"current_choose_city",chosenList.get(position).getName()}}, "zhxq");
		Intent intent;
		intent = new Intent(this, SelectAreaActivity.class);
		intent.putExtra("operationType", getIntent().getStringExtra("operationType")!=null?"add_xq":"");
		if(!et_city.getText().toString().equals("")){
			intent.putExtra("cid", searchcityinfolist.get(position).getCid());
			intent.putExtra("cname", searchcityinfolist.get(position).getName());
		}else{
			intent.putExtra("cid", cityinfolist.get(position).getCid());
			intent.putExtra("cname", cityinfolist.get(position).getName());
		}
		startActivityForResult(intent, 3);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any result other than RESULT_OK leaves this screen open.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				// For request 1 with data, the city, gid/gname, bid/bname and hid/hname values are
				// copied into a new result.
				if (data != null) {
					Intent intent = new Intent();
					intent.putExtra("cid", data.getStringExtra("cid"));
					intent.putExtra("cname", data.getStringExtra("cname"));
					intent.putExtra("gid", data.getStringExtra("gid"));
					intent.putExtra("gname", data.getStringExtra("gname"));
					intent.putExtra("bid", data.getStringExtra("bid"));
					intent.putExtra("bname", data.getStringExtra("bname"));
					intent.putExtra("hid", data.getStringExtra("hid"));
					intent.putExtra("hname", data.getStringExtra("hname"));
					setResult(RESULT_OK, intent);
					finish();
				}
			} else if (requestCode == 2) {
				// Request 2 relays account and pwd back to the caller.
				if (data != null) {
					Intent intent = new Intent();
					intent.putExtra("account", data.getStringExtra("account"));
					intent.putExtra("pwd", data.getStringExtra("pwd"));
					setResult(RESULT_OK, intent);
					finish();
				}
			} else if (requestCode == 3) {
				// Request 3 finishes without data; the chosen city is already saved in
				// preferences.
				setResult(RESULT_OK);
				finish();
			}
		}
	}
	
	private TextWatcher mTextWatcher = new TextWatcher() {
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
		
        	if ("".equals(s.toString())) {
				// Emptying the box restores the full list, which also rebuilds the full letter
				// index.
				searchcityinfolist = cityinfolist;
			}
			else {
				searchcityinfolist = getParkingList(s);
			}
			DealWithAutoComplete(searchcityinfolist);

        }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }
        
        @Override
        public void afterTextChanged(Editable s) {
        }

		private void DealWithAutoComplete(List<CityChooseInfo> list) {
			// After initView the adapter already exists, so the usual path just swaps the list.
			if(adapter == null){
				adapter = new CityChooseAdapter(SelectCityActivity.this, list);
				listview.setAdapter(adapter);
			}else{
				adapter.setInfos(list);
				adapter.notifyDataSetChanged();
			}
		}
		
		/**
		 * charSequence转化为string
		 * 有过滤的作用
		 * @param charSequence
		 * @return
		 */
		private List<CityChooseInfo> getParkingList(CharSequence charSequence){
			List<CityChooseInfo> getStudents = new ArrayList<CityChooseInfo>();

			// The query is lowercased, and a city is kept when its name contains that text. The
			// matches keep cityinfolist's sorted order, so group headers still work.
			String text = charSequence.toString().toLowerCase();
			for(int i = 0; i < cityinfolist.size(); i ++){
				if(cityinfolist.get(i).getName() != null && cityinfolist.get(i).getName() != null 
						&& cityinfolist.get(i).getName().contains(text))
					getStudents.add(cityinfolist.get(i));
			}
			return getStudents;
		}
    };
	class CityChooseAdapter extends BaseAdapter{
		
		private Context mContext;
		private List<CityChooseInfo> infos;
		private LayoutInflater inflater;

		public CityChooseAdapter(Context context,List<CityChooseInfo> list){
			this.infos = list;
			this.mContext = context;
			inflater = LayoutInflater.from(context);
			// Writes the activity's field, so the adapter and the letter listener share one index
			// map.
			alphaIndexer = new HashMap<String, Integer>();
		}
		
		public List<CityChooseInfo> getInfos() {
			return infos;
		}

		public void setInfos(List<CityChooseInfo> infos) {
			this.infos = infos;
			sections = new String[infos.size()];
			alphaIndexer.clear();
			for (int i = 0; i < infos.size(); i++) {
				String currentStr = infos.get(i).getHeadcode();
				// The first row compares against a single space, so it always starts a group.
				String previewStr = (i - 1) >= 0 ? infos.get(i - 1).getHeadcode() : " ";
				if (!previewStr.equals(currentStr)) {
					String name = infos.get(i).getHeadcode();
					if (name.contains("热门")) {
						// substring(1) drops the sort prefix; for example "1热门" is stored as "热门".
						alphaIndexer.put(name.substring(1), i);
						sections[i] = name.substring(1);
					} else {
						alphaIndexer.put(name, i);
						sections[i] = name;
					}
				}
			}
		}
		@Override
		public int getCount() {
			return infos.size();
		}

		@Override
		public Object getItem(int position) {
			return infos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Captured for the click listener, which outlives this call.
			final int selectId = position;
			ViewHolder viewHolder = null;
			if(convertView == null){
				convertView = inflater.inflate(R.layout.zhxq_select_city_item, null);
				viewHolder = new ViewHolder();
				viewHolder.alpha = (TextView) convertView.findViewById(R.id.alpha);
				viewHolder.ll_city = (LinearLayout) convertView.findViewById(R.id.ll_city);
				viewHolder.tv_city = (TextView) convertView.findViewById(R.id.tv_city);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.tv_city.setText(infos.get(position).getName());
			
			String currentStr = infos.get(position).getHeadcode();
			String previewStr = (position - 1) >= 0 ? infos.get(position - 1).getHeadcode() : " ";
			// A header appears only on a row whose head code differs from the row above, matching
			// the group starts that setInfos indexes.
			if (!previewStr.equals(currentStr)) {
				viewHolder.alpha.setVisibility(View.VISIBLE);
				if(currentStr.contains("热门")){
					// Hot group header reads "热门城市", built from the code without its leading
					// digit.
					viewHolder.alpha.setText(currentStr.substring(1)+"城市");
				}else{
					viewHolder.alpha.setText(currentStr);
				}
			} else {
				viewHolder.alpha.setVisibility(View.GONE);
			}
			
			viewHolder.ll_city.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((SelectCityActivity)mContext).startActivity(selectId);
				}
			});
			
			return convertView;
		}

		class ViewHolder {
			private TextView alpha;
			private LinearLayout ll_city;
			private TextView tv_city;
		}
		
	}

	@Override
	public int compare(CityChooseInfo leftPerson,
			CityChooseInfo rightPerson) {
		// Trims both sides, so codes that differ only in padding sort as equal; the non-hot rows
		// are assumed to carry a non-null head code.
		return leftPerson.getHeadcode().trim().compareTo(rightPerson.getHeadcode().trim());
	}
}
