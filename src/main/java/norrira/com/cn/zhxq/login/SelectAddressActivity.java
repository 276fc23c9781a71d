/*
 * Loads the buildings for the gid it was given, shows them in a list that the user can filter by
 * typing, and opens SelectFhActivity for the chosen building. onCreate copies the intent extras
 * into fields, builds the adapter, then sends a POST whose success handler replaces the full list.
 * The text watcher switches the adapter between the full list and a filtered copy. The two
 * position-based launch methods resolve a row against whichever list is currently shown, and
 * onActivityResult passes the next screen's outcome back before finishing.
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
import norrira.com.cn.zhxq.adapter.ZzChooseAdapter;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.ZzChooseInfo;
import norrira.com.cn.zhxq.bean.ZzChooseInfoResult;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.widget.jazzylistview.JazzyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <p>
 * Title: SelectAddressActivity.java
 * </p>
 * <p>
 * Description: 选择地址-楼栋Acitivity
 * </p>
 */
public class SelectAddressActivity extends ActivityFrame {
	private EditText et_address;
	private JazzyListView listview;

	private ZzChooseAdapter adapter;

	/**
	 * Full building list from the server; its reference is replaced, not refilled, when data
	 * arrives.
	 */
	private List<ZzChooseInfo> zzinfolist = new ArrayList<ZzChooseInfo>();
	/**
	 * List currently shown by the adapter; while the search box is empty it is the same object as
	 * zzinfolist.
	 */
	private List<ZzChooseInfo> searchzzinfolist = new ArrayList<ZzChooseInfo>();

	/**
	 * Empty-string defaults mean a missing extra is forwarded as "" rather than null.
	 */
	private String cid = "",cname = "",aid = "",aname = "",gid = "",gname = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_select_address);
		AppendTitleBody1();
		SetTopBarTitle(getResources().getString(
				R.string.zhxq_login_chooseaddress));
		receiveIntentData();
		initView();
		initListener();
		// Requested last because the success path uses the adapter and et_address, which initView
		// must already have set.
		getZzInfo();
	}
	private void receiveIntentData() {
		// Each extra overwrites its default only when present.
		if(getIntent().getStringExtra("cid")!=null){cid = getIntent().getStringExtra("cid");}
		if(getIntent().getStringExtra("cname")!=null){cname = getIntent().getStringExtra("cname");}
		if(getIntent().getStringExtra("aid")!=null){aid = getIntent().getStringExtra("aid");}
		if(getIntent().getStringExtra("aname")!=null){aname = getIntent().getStringExtra("aname");}
		if(getIntent().getStringExtra("gid")!=null){gid = getIntent().getStringExtra("gid");}
		if(getIntent().getStringExtra("gname")!=null){gname = getIntent().getStringExtra("gname");}
	}
	private void initView() {
		et_address = (EditText) findViewById(R.id.et_address);
		et_address.addTextChangedListener(mTextWatcher);

		listview = (JazzyListView) findViewById(android.R.id.list);
		listview.setTransitionEffect(14);

		// Starts on the still-empty list; later data is swapped in with setInfos.
		adapter = new ZzChooseAdapter(SelectAddressActivity.this,zzinfolist);
		listview.setAdapter(adapter);
	}

	private void initListener() {
		
	}

	private TextWatcher mTextWatcher = new TextWatcher() {
		// 这个方法被调用，说明在s内，从start开始的count个字符即将被长度为after的新文本取代
		public void beforeTextChanged(CharSequence s, int start, int before,int count) {}
		// 这个方法被调用，说明在s内，从start开始的count个字符刚刚取代了长度为before的旧文本
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// An empty box shows the full list by reference, without copying it.
			if ("".equals(s.toString())) {
				searchzzinfolist = zzinfolist;
			} else {
				searchzzinfolist = getParkingList(s);
			}
			DealWithAutoComplete(searchzzinfolist);
		}
		private void DealWithAutoComplete(List<ZzChooseInfo> list) {
			// initView creates the adapter, so the else branch is the normal path.
			if (adapter == null) {
				adapter = new ZzChooseAdapter(SelectAddressActivity.this,list);
				listview.setAdapter(adapter);

			} else {// 修改Adapter里面的list是不会自动更新内部list的，所以必须set新的list，更新Adapter
				adapter.setInfos(list);
				adapter.notifyDataSetChanged();
			}
		}
		// 将zzinfolist中名称包含有s的内容拿出来拼接成新的集合
		private List<ZzChooseInfo> getParkingList(CharSequence s) {
			List<ZzChooseInfo> list = new ArrayList<ZzChooseInfo>();
			for (int i = 0; i < zzinfolist.size(); i++) {
				// Only the query is lowercased and names are compared as stored, so typing "A"
				// matches names that contain "a".
				String info = s.toString().toLowerCase();
				// Entries with a null name never match.
				if (zzinfolist.get(i).getBname() != null&& (zzinfolist.get(i).getBname() != null) && (zzinfolist.get(i).getBname()).contains(info)) {
					list.add(zzinfolist.get(i));
				}
			}
			return list;
		}
		public void afterTextChanged(Editable s) {
			
		}
	};

	/**
	 * 请求数据
	 */
	private void getZzInfo() {
		// Posts the gid to the building endpoint; the callbacks show and hide the loading
		// indicator around the request.
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_getbuilding,
				HttpHelper.initParams(SelectAddressActivity.this, new String[][] {{ "gid", gid }}),
				NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						showLoading(("玩命加载中..."));
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						hideLoading();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult result) {
						hideLoading();
						ZzChooseInfoResult zzinforesult = result.read(
								ZzChooseInfoResult.class,
								NorriRaAjaxResult.ParseType.GSON);
						// A state of "0" means success; any other state only shows the server
						// message and leaves the current list in place.
						if (!"0".equals(zzinforesult.getState())) {
							showCrouton(zzinforesult.getMsg());
						} else {
							zzinfolist = zzinforesult.getInfo();
							// Needed because searchzzinfolist may still hold the old list or a
							// filter of it.
							refreshListView();
						}
					}
				});
	}

	private void refreshListView() {
		adapter.setInfos(zzinfolist);
		adapter.notifyDataSetChanged();
		// Reruns the current search on the new data so searchzzinfolist matches it; with the box
		// holding "1", only names containing "1" stay visible.
		mTextWatcher.onTextChanged(et_address.getText(), 0, 0, 0);
	}
	
	/**
	 * 适配器中的点击事件方法，跳转到SelectFhActivity
	 * @param position
	 */
	public void startActivityForResult(int position) {
		// Opens the next screen with request code 1 and leaves out aid and aname.
		Intent intent = new Intent(SelectAddressActivity.this,SelectFhActivity.class);
		intent.putExtra("cid", cid);
		intent.putExtra("cname", cname);
		intent.putExtra("gid", gid);
		intent.putExtra("gname", gname);
		// A non-empty box means the shown rows come from searchzzinfolist, so the position must
		// index that list.
		if (!et_address.getText().toString().equals("")) {
			intent.putExtra("bid", searchzzinfolist.get(position).getBid());
			intent.putExtra("bname", searchzzinfolist.get(position).getBname());
		} else {
			intent.putExtra("bid", zzinfolist.get(position).getBid());
			intent.putExtra("bname", zzinfolist.get(position).getBname());
		}
		startActivityForResult(intent, 1);
	}
	/**
	 * 适配器中的点击事件方法，跳转到SelectFhActivity
	 * @param position
	 */
	public void startActivity(int position) {
		// Same as the request-code-1 launch, but it also forwards aid and aname and uses request
		// code 3.
		Intent intent = new Intent(SelectAddressActivity.this,SelectFhActivity.class);
		intent.putExtra("cid", cid);
		intent.putExtra("cname", cname);
		intent.putExtra("aid", aid);
		intent.putExtra("aname", aname);
		intent.putExtra("gid", gid);
		intent.putExtra("gname", gname);
		if (!et_address.getText().toString().equals("")) {
			intent.putExtra("bid", searchzzinfolist.get(position).getBid());
			intent.putExtra("bname", searchzzinfolist.get(position).getBname());
		} else {
			intent.putExtra("bid", zzinfolist.get(position).getBid());
			intent.putExtra("bname", zzinfolist.get(position).getBname());
		}
		// Forwards operationType only when it is exactly "add_xq"; any other value, or none,
		// becomes "".
		intent.putExtra("operationType","add_xq".equals(getIntent().getStringExtra("operationType")) ? "add_xq" : "");
		startActivityForResult(intent, 3);
	}

	/**
	 * 跳转Activity返回的数据
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK leaves this screen open.
		if (resultCode == RESULT_OK) {
			// Passes the full chosen address, including hid and hname from the next screen, back
			// to this screen's caller.
			if (requestCode == 1) {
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
					setResult(RESULT_OK,intent);
					this.finish();
				}
			} else if (requestCode == 2) {
				// With no data, nothing is passed back and the screen stays open.
				if (data != null) {
					Intent intent = new Intent();
					intent.putExtra("account", data.getStringExtra("account"));
					intent.putExtra("pwd", data.getStringExtra("pwd"));
					setResult(RESULT_OK,intent);
					this.finish();
				}
			}else if (requestCode == 3) {
				// Request 3 finishes with RESULT_OK and carries no data.
				setResult(RESULT_OK);
				this.finish();
			}
		}
	}
}
