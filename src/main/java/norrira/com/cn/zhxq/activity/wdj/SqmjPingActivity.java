/*
 * Shows the comments posted about one police officer and lets the signed-in user add a new one.
 * The officer id comes from the launching intent. A paged POST request then fills a LinkedList of
 * single-entry maps, which an inner adapter renders in a pull-to-refresh list. The shared fields
 * pageIndex and bool carry the paging mode. Pull-down and a successful post reset to page 1 with
 * bool 0 and rebuild the adapter, while pull-up moves to the next page with bool 1 and appends to
 * the existing list.
 */
package norrira.com.cn.zhxq.activity.wdj;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.SqmPingjInfo;
import norrira.com.cn.zhxq.bean.SqmjPingResult;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.RoundAngleImageView;
import norrira.com.cn.zhxq.widget.jazzylistview.JazzyListView;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;

import com.example.sampledemo.view.PullToRefreshBase;
import com.example.sampledemo.view.PullToRefreshListView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 社区民警评论
 */
public class SqmjPingActivity extends ActivityFrame implements AlertDialogPopupWindow.OnActionSheetSelected {
	/**
	 * Image loader used by the adapter to fetch each row's avatar from its URL.
	 */
	private FinalBitmap finalBitmap;
	
	private EditText ed_text;
	private ImageView img_send;
	private TextView tx_send;
	
	private PullToRefreshListView mPullRefreshListView;
	
    private ListView mListView;
    private JazzyListView listview;
    private SqmjAdapter mallListAdapter;
    
    private SqmjPingResult result;
    
    /**
     * Each element is a map with the single key "SqmPingjInfo"; getData writes and getView reads
     * that same key, so both must stay in step.
     */
    private LinkedList<HashMap<String, SqmPingjInfo>> mListItems = new LinkedList<HashMap<String, SqmPingjInfo>>();
	
    /**
     * Stays "0" when the intent carries no PoliceId extra, and is sent with both the post and the
     * fetch requests.
     */
    private String PoliceId = "0";
    
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Paging mode read by getData and the fetch callbacks: 0 replaces the list starting at page 1,
     * 1 appends the next page.
     */
    private int bool = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendTitleBody1();
		AppendMainBody(R.layout.zhxq_wdj_ping);
		
		SetTopBarTitle("评论");
		
		// Must run before initData so the first fetch already carries the officer id from the
		// intent.
		receiveIntentData();

		initView();

		initListener();

		initData();
	}

	private void receiveIntentData() {
		if(getIntent().getStringExtra("PoliceId") != null){
			PoliceId = getIntent().getStringExtra("PoliceId");
		}
	}

	private void initView() {
		ed_text = (EditText) findViewById(R.id.ed_text);
		img_send = (ImageView) findViewById(R.id.img_send);
		tx_send = (TextView) findViewById(R.id.tx_send);
		
		finalBitmap = FinalBitmap.create(this);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
		// The adapter goes on this inner ListView; the outer widget only handles the pull gestures
		// and spinner.
		mListView = mPullRefreshListView.getRefreshableView();
	}
	
	//获取新的mListItems
	public void getnewmListItems(){
		// The adapter keeps the list it was built with, so a list created here only shows once a
		// new adapter is built in the bool 0 branch of the fetch.
		mListItems = new LinkedList<HashMap<String, SqmPingjInfo>>();
	}

	private void initListener() {
		// The send icon and the send label both post the typed comment through the same method.
		img_send.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				zhxq_Police_Comment();
			}});
		
		tx_send.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				zhxq_Police_Comment();
			}});
	}

	private void initData() {
		zhxq_Police_GetComment();
	}

	PullToRefreshBase.OnRefreshListener mOnrefreshListener = new PullToRefreshBase.OnRefreshListener() {

        @Override
        public void onRefresh() {

            // Type 1 is a pull down and type 2 a pull up; any other value changes no paging state
            // and just refetches the current page.
            int pullState = mPullRefreshListView.getRefreshType();
            if (pullState == 1) { // 下拉刷新
            	pageIndex = 1;
        		bool = 0;
        		mListItems.clear();
            }
            if (pullState == 2) { // 上拉加载
            	// For example, with page 1 shown, pageIndex becomes 2 and the request sends pageid
            	// 2 with pagenum 10.
            	pageIndex++;
        		bool = 1;
            }
            zhxq_Police_GetComment();
        }

    };
	
	/**
	 * Wraps each received item in a map and appends it to the shared mListItems, returning that
	 * same list object. On a LinkedList, add and addLast both append to the tail, so both branches
	 * give the same order; any other bool value adds nothing.
	 */
	private LinkedList<HashMap<String, SqmPingjInfo>> getData(List<SqmPingjInfo> list) {
		
		for (int i = 0; i < list.size(); i++) {
			HashMap<String , SqmPingjInfo> map = new HashMap<String, SqmPingjInfo>();
			map.put("SqmPingjInfo", list.get(i));
			if (bool == 0) {
				mListItems.add(map);
			} else if (bool == 1) {
				mListItems.addLast(map);
			}
		}

		return mListItems;
	}
	
	/**
	 * Reads the list handed in at construction, so appends to mListItems appear after
	 * notifyDataSetChanged without building a new adapter.
	 */
	class SqmjAdapter extends BaseAdapter {
		private Activity activity;
		private LayoutInflater inflater;
		
		private LinkedList<HashMap<String, SqmPingjInfo>> linkedList;

		public SqmjAdapter(Activity activity, LinkedList<HashMap<String, SqmPingjInfo>> linkedList) {
			this.activity = activity;
			this.inflater = LayoutInflater.from(activity);
			this.linkedList = linkedList; 
		}

		@Override
		public int getCount() {
			return linkedList.size();
		}

		@Override
		public Object getItem(int position) {
			return linkedList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A row is inflated once and its child views are cached in a ViewHolder tag; recycled
			// rows reuse the holder and only receive new values.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.sqmj_ping_item, null);

				viewHolder = new ViewHolder();
				viewHolder.iv_tx = (RoundAngleImageView) convertView.findViewById(R.id.iv_tx);
				viewHolder.tx_name = (TextView) convertView.findViewById(R.id.tx_name);
				viewHolder.tx_time = (TextView) convertView.findViewById(R.id.tx_time);
				viewHolder.tx_content = (TextView) convertView.findViewById(R.id.tx_content);
				
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			HashMap<String, SqmPingjInfo> hashMap = linkedList.get(position);
			SqmPingjInfo sqmPingjInfo = hashMap.get("SqmPingjInfo");
			
			// All four fields are set on every call, so a recycled row never keeps a previous
			// item's avatar or text.
			finalBitmap.display(viewHolder.iv_tx, sqmPingjInfo.getHeadpicurl());
			viewHolder.tx_name.setText(sqmPingjInfo.getUsername());
			viewHolder.tx_time.setText(sqmPingjInfo.getLogtime());
			viewHolder.tx_content.setText(sqmPingjInfo.getContent());
			
			
			return convertView;
		}

		class ViewHolder {
			private RoundAngleImageView iv_tx;
			private TextView tx_name;
			private TextView tx_time;
			private TextView tx_content;
		}
	}

	public void zhxq_Police_Comment(){
		// Four name/value pairs are handed to HttpHelper.initParams; uid is read from the shared
		// preferences store named "zhxq".
		String[][] strings = new String[4][2];
		strings[0][0] = "PoliceId";
		strings[0][1] = PoliceId;
		strings[1][0] = "uid";
		strings[1][1] = SharepreferenceUtil.getDate(SqmjPingActivity.this, "uid", "zhxq");
		strings[2][0] = "content";
		// Double quotes are stripped from the typed text before it is sent.
		strings[2][1] = ed_text.getText().toString().replace("\"", "").toString();
		strings[3][0] = "start";
		strings[3][1] = "";
		
		HttpHelper.getInstances(SqmjPingActivity.this).send("http://203.0.113.10:8080/zhxq/zhxq_Police_Comment.flow", HttpHelper.initParams(SqmjPingActivity.this, strings), 
				NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				hideLoading();
			}
			@Override
			public void onSuccess(NorriRaAjaxResult ajaxResult) {
				hideLoading();
				// A null result is ignored, leaving the typed text and the list untouched.
				if(ajaxResult != null){
					result = ajaxResult.read(SqmjPingResult.class, NorriRaAjaxResult.ParseType.GSON);
					// Any state other than "0" shows the server message. On "0" the input is
					// cleared and the list reloads from page 1 in replace mode, so the new comment
					// appears.
					if(!"0".equals(result.getState())){
						showCrouton(result.getMsg());
					}else{
						ed_text.setText("");
						pageIndex = 1;
						bool = 0;
						mListItems.clear();
						zhxq_Police_GetComment();
					}
				}
			}
		});
	}


	public void zhxq_Police_GetComment(){
		String[][] strings = new String[3][2];
		strings[0][0] = "PoliceId";
		strings[0][1] = PoliceId;
		strings[1][0] = "pageid";
		strings[1][1] = pageIndex+"";
		strings[2][0] = "pagenum";
		strings[2][1] = pageSize+"";
		
		HttpHelper.getInstances(SqmjPingActivity.this).send("http://203.0.113.10:8080/zhxq/zhxq_Police_GetComment.flow", HttpHelper.initParams(SqmjPingActivity.this, strings), 
				NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				// A failed pull-up undoes its increment. For example, pageIndex 2 falls back to 1,
				// so the next pull-up asks for page 2 again.
				if (bool == 1) {
					pageIndex--;
				}
				mPullRefreshListView.onRefreshComplete();
			}
			@Override
			public void onSuccess(NorriRaAjaxResult ajaxResult) {
				if(ajaxResult != null){
					result = ajaxResult.read(SqmjPingResult.class, NorriRaAjaxResult.ParseType.GSON);
					// Only the state "Y" counts as success for this fetch.
					if("Y".equals(result.getState())){
						if(bool == 0){
							// Clearing before getData makes page 1 replace the list rather than
							// extend it.
							mListItems.clear();
							// A fresh adapter is built on every replace load, and the refresh
							// listener is attached only here, so pulling works only after the
							// first successful load.
							mallListAdapter = new SqmjAdapter(SqmjPingActivity.this, getData(result.getInfo()));
				            mListView.setAdapter(mallListAdapter);
							// 设置监听器
				            mPullRefreshListView.setOnRefreshListener(mOnrefreshListener);
						}else if(bool == 1){
							getData(result.getInfo());
						}
						
						// In append mode this is the adapter built by an earlier replace load,
						// since mallListAdapter is assigned only in the bool 0 branch.
						mallListAdapter.notifyDataSetChanged();
			            mPullRefreshListView.onRefreshComplete();
					}else{
						// Same page rollback as in onFailure, then the spinner is stopped and the
						// server message shown.
						if (bool == 1) {
							pageIndex--;
						}
						mPullRefreshListView.onRefreshComplete();
						showCrouton(result.getMsg());
					}
				}
			}
		});
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
	}

	/**
	 * Required by OnActionSheetSelected; a selection here has no effect.
	 */
	@Override
	public void onClick(int whichButton) {
	}
}
