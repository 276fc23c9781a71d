/*
 * Fetches the rooms of one building from the server and lists them, filtering the list by room
 * name as the user types. The ids and names from the launching Intent are kept in fields, bid is
 * sent as the request parameter, and on success the full list replaces fhinfolist and is run back
 * through the text watcher so that text already typed still filters it. Picking a row either
 * returns the choice to the caller or opens RegisterFwxxActivity with all carried values.
 */
package norrira.com.cn.zhxq.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.adapter.FhChooseAdapter;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.FhChooseInfo;
import norrira.com.cn.zhxq.bean.FhChooseInfoResult;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.widget.jazzylistview.JazzyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 房号选择界面
 */
public class SelectFhActivity extends ActivityFrame{

	private JazzyListView listview;
	private FhChooseAdapter adapter;//房号适配器
	private EditText et_fh;//房号编辑框
	/**
	 * Full room list from the server; it starts empty until the request succeeds.
	 */
	private List<FhChooseInfo> fhinfolist=new ArrayList<FhChooseInfo>();//房号信息集
	/**
	 * Rows currently shown; when the edit box holds text, a selected position indexes into this
	 * list instead of fhinfolist.
	 */
	private List<FhChooseInfo> searchfhinfolist=new ArrayList<FhChooseInfo>();//房号信息集
	/**
	 * Each id and name defaults to an empty string, so later putExtra calls forward "" rather than
	 * null when the caller omitted that extra.
	 */
	private String cid="";
	private String cname="";
	private String aid="";
	private String aname="";
	private String gid="";
	private String gname="";
	private String bid="";
	private String bname="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_select_fh);
		AppendTitleBody1();
		SetTopBarTitle(getResources().getString(R.string.zhxq_login_choosefh));
		// Intent data must be read before getFhInfo so that bid is set, and initView must run
		// before it so the adapter and et_fh exist when the response arrives.
		receiveIntentData();
		initView();
		initListener();
		getFhInfo();
	}

	/**
	 * 接收传递过来的数据
	 */
	private void receiveIntentData() {
		if(getIntent().getStringExtra("cid")!=null){
			cid=getIntent().getStringExtra("cid");
		}
		if(getIntent().getStringExtra("cname")!=null){
			cname=getIntent().getStringExtra("cname");
		}
		if(getIntent().getStringExtra("aid")!=null){
			aid=getIntent().getStringExtra("aid");
		}
		if(getIntent().getStringExtra("aname")!=null){
			aname=getIntent().getStringExtra("aname");
		}
		if(getIntent().getStringExtra("gid")!=null){
			gid=getIntent().getStringExtra("gid");
		}
		if(getIntent().getStringExtra("gname")!=null){
			gname=getIntent().getStringExtra("gname");
		}
		if(getIntent().getStringExtra("bid")!=null){
			bid=getIntent().getStringExtra("bid");
		}
		if(getIntent().getStringExtra("bname")!=null){
			bname=getIntent().getStringExtra("bname");
		}
	}

	private TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int after) {
			// Empty text shows the whole list by sharing the same list object, not a copy.
			if("".equals(s.toString())){
				searchfhinfolist=fhinfolist;
			}else{
				searchfhinfolist = getParkingList(s);
			}

			DealWithAutoComplete(searchfhinfolist);
		}

		/**
		 * 按输入内容更新房号列表
		 * */
		private void DealWithAutoComplete(List<FhChooseInfo> list) {
			// initView already creates the adapter, so in practice the else branch runs.
			if (null == adapter) {
				adapter = new FhChooseAdapter(SelectFhActivity.this, list);
				listview.setAdapter(adapter);
			} else {
				adapter.setInfos(list);
				adapter.notifyDataSetChanged();
			}
		}

		// Keeps, in server order, the rows whose hname contains the lower-cased input; the names
		// themselves are not lower-cased, so typing "A" searches for "a", which matches "a101" but
		// not "A101".
		private List<FhChooseInfo> getParkingList(CharSequence s) {
			List<FhChooseInfo> getStudents = new ArrayList<FhChooseInfo>();
			String lowerText=s.toString().toLowerCase();
			for (int i = 0; i < fhinfolist.size(); i++) {
				if(fhinfolist.get(i).getHname()!=null&&fhinfolist.get(i).getHname()!=null&&fhinfolist.get(i).getHname().contains(lowerText)){
					getStudents.add(fhinfolist.get(i));
				}
			}
			return getStudents;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {


		}

	};

	/**
	 * 初始化控件
	 */
	private void initView() {		
		et_fh=(EditText) findViewById(R.id.et_fh);
		et_fh.addTextChangedListener(mTextWatcher);
		listview = (JazzyListView) findViewById(android.R.id.list);
		listview.setTransitionEffect(14);
		// The adapter is bound to the empty list at first and is given the real data in
		// refreshListView.
		adapter = new FhChooseAdapter(this, fhinfolist);
		listview.setAdapter(adapter); 
	}

	/**
	 * 初始化监听
	 */
	private void initListener() {

	}

	private void getFhInfo() {
		// POSTs the building id as the only parameter; a loading dialog stays up from onStart
		// until success or failure.
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_gethouse, HttpHelper.initParams(this,new String[][] { 
				{ "bid", bid }
		}), NorriRaAjaxHttp.HttpWayMode.POST,new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>(){

			@Override
			public void onStart() {
				super.onStart();
				showLoading("玩命加载中...");
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				hideLoading();
			}

			@Override
			public void onSuccess(NorriRaAjaxResult s) {
				hideLoading();
				FhChooseInfoResult fhinforesult=s.read(FhChooseInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
				// Any state other than "0" shows the server message and leaves the current list
				// untouched.
				if(!("0").equals(fhinforesult.getState())){
					showCrouton(fhinforesult.getMsg());
					return;
				}
				// This replaces the reference the adapter was built with, so refreshListView must
				// hand the new list to it.
				fhinfolist=fhinforesult.getInfo();
				refreshListView();
			}

		});   
	}
	/**
	 * 更新房号列表
	 */
	private void refreshListView() {
		adapter.setInfos(fhinfolist);
		adapter.notifyDataSetChanged();
		// Re-applies the current filter text so rows typed against while loading are filtered and
		// searchfhinfolist lines up with what is displayed.
		mTextWatcher.onTextChanged(et_fh.getText(), 0, 0, 0);
	}
	/**
	 * 将所选房号信息返回给上一界面
	 */
	public void finishActivityForResult(int position) {
		Intent intent=new Intent();
		intent.putExtra("cid", cid);
		intent.putExtra("cname", cname);
		intent.putExtra("gid", gid);
		intent.putExtra("gname", gname);
		intent.putExtra("bid", bid);
		intent.putExtra("bname", bname);
		// Chooses the same list the adapter shows, so position must come from that displayed list;
		// an empty box means the full list.
		if(!et_fh.getText().toString().equals("")){
			intent.putExtra("hid", searchfhinfolist.get(position).getHid());
			intent.putExtra("hname", searchfhinfolist.get(position).getHname());	
		}else{
			intent.putExtra("hid", fhinfolist.get(position).getHid());
			intent.putExtra("hname", fhinfolist.get(position).getHname());
		}
		setResult(RESULT_OK, intent);
		finish();
	}

	public void startActivity(int position) {
		Intent intent=new Intent(SelectFhActivity.this,RegisterFwxxActivity.class);
		intent.putExtra("cid", cid);
		intent.putExtra("cname", cname);
		intent.putExtra("aid", aid);
		intent.putExtra("aname", aname);
		intent.putExtra("gid", gid);
		intent.putExtra("gname", gname);
		intent.putExtra("bid", bid);
		intent.putExtra("bname", bname);
		if(!et_fh.getText().toString().equals("")){
			intent.putExtra("hid", searchfhinfolist.get(position).getHid());
			intent.putExtra("hname", searchfhinfolist.get(position).getHname());	
		}else{
			intent.putExtra("hid", fhinfolist.get(position).getHid());
			intent.putExtra("hname", fhinfolist.get(position).getHname());
		}
		// Forwards operationType only when it is "add_xq"; any other value becomes an empty
		// string.
		intent.putExtra("operationType", "add_xq".equals(getIntent().getStringExtra("operationType"))?"add_xq":"");
		// Request code 3 is handled in onActivityResult.
		startActivityForResult(intent, 3);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is acted on: code 2 relays account and pwd back to this screen's caller,
		// while code 3 just closes with OK so the chain of screens unwinds.
		if (resultCode == RESULT_OK) {
			if (requestCode == 2) {
				if(data!=null){
					Intent intent = new Intent();
					intent.putExtra("account", data.getStringExtra("account"));
					intent.putExtra("pwd", data.getStringExtra("pwd"));
					setResult(RESULT_OK, intent);
					finish();
				}
			}else if(requestCode==3){
				setResult(RESULT_OK);
				finish();
			}
		}
	}
}
