/*
 * Shows a list of areas fetched from the server for the cid passed in, and lets the user search
 * estates by name. On creation it reads cid and cname from the launching intent and binds an empty
 * adapter. It then posts cid to fetch the areas and pushes the returned list into that adapter.
 * Tapping a row (the adapter calls startActivity) or submitting a search opens SelectXqActivity
 * with request code 3, passing cid, cname and the operationType flag. When a launched screen
 * returns RESULT_OK, this screen passes the result to its own caller and finishes.
 */
package norrira.com.cn.zhxq.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.adapter.AreaChooseAdapter;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.AreaChooseInfo;
import norrira.com.cn.zhxq.bean.AreaChooseInfoResult;
import norrira.com.cn.zhxq.bean.XqChooseInfo;
import norrira.com.cn.zhxq.bean.XqChooseInfoResult;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.jazzylistview.JazzyListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <p>
 * Title: SelectAreaActivity.java
 * </p>
 * <p>
 * Description: 选择地址-小区Acitivity
 * </p>
 */
public class SelectAreaActivity extends ActivityFrame {
	private EditText et_area;
	private ImageView iv_search;
	private JazzyListView listview;

	private AreaChooseAdapter adapter;

	/**
	 * Holds the areas last received from the server; row positions handed to startActivity index
	 * into this list.
	 */
	private List<AreaChooseInfo> areainfolist = new ArrayList<AreaChooseInfo>();
	private List<AreaChooseInfo> searchareainfolist = new ArrayList<AreaChooseInfo>();

	/**
	 * Defaults to empty strings so the request parameters and the extras passed on are never null
	 * when the intent lacks these keys.
	 */
	private String cid = "", cname = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_select_area);
		AppendTitleBody1();
		SetTopBarTitle(getResources().getString(
				R.string.zhxq_login_choosearea));
		receiveIntentData();
		initView();
		initListener();
		getAreaInfo();
	}
	private void receiveIntentData() {
		// Each field is overwritten only when the extra is present, otherwise the empty default
		// stays.
		if(getIntent().getStringExtra("cid")!=null){cid = getIntent().getStringExtra("cid");}
		if(getIntent().getStringExtra("cname")!=null){cname = getIntent().getStringExtra("cname");}
	}
	private void initView() {
		iv_search = (ImageView) findViewById(R.id.iv_search);
		et_area = (EditText) findViewById(R.id.et_area);
		// Makes the soft keyboard show a search key, whose action reaches the listener set in
		// initListener.
		et_area.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

		listview = (JazzyListView) findViewById(android.R.id.list);
		listview.setTransitionEffect(14);

		// The adapter starts on the empty list; refreshListView later hands it the fetched list,
		// because assigning a new list to the field does not reach the adapter.
		adapter = new AreaChooseAdapter(SelectAreaActivity.this,areainfolist);
		listview.setAdapter(adapter);
	}

	private void initListener() {
		et_area.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Covers both the keyboard's search action and a hardware search key; event can be
				// null for keyboard actions, hence the null check.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
					// A blank or all-space query sends no request and shows a prompt instead.
					if (!et_area.getText().toString().trim().equals("")) {
						getXqInfo(et_area.getText().toString().trim());
					} else {
						showCrouton("请输入小区名称");
					}
					// Returning true consumes the action, so the keyboard does no default handling
					// for it; other actions return false and keep their default handling.
					return true;
				}
				return false;
			}
		});
	}

	private TextWatcher mTextWatcher = new TextWatcher() {
		// 这个方法被调用，说明在s内，从start开始的count个字符即将被长度为after的新文本取代
		public void beforeTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		// 这个方法被调用，说明在s内，从start开始的count个字符刚刚取代了长度为before的旧文本
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Empty text shows the full area list again by sharing the same list object rather
			// than copying it.
			if ("".equals(s.toString())) {
				searchareainfolist = areainfolist;
			} else {
				searchareainfolist = getParkingList(s);
			}
			DealWithAutoComplete(searchareainfolist);
		}

		private void DealWithAutoComplete(List<AreaChooseInfo> list) {
			if (adapter == null) {
				adapter = new AreaChooseAdapter(SelectAreaActivity.this,list);
				listview.setAdapter(adapter);

			} else {// 修改Adapter里面的list是不会自动更新内部list的，所以必须set新的list，更新Adapter
				adapter.setInfos(list);
				adapter.notifyDataSetChanged();
			}
		}

		// 将areainfolist中名称包含有s的内容拿出来拼接成新的集合
		private List<AreaChooseInfo> getParkingList(CharSequence s) {
			List<AreaChooseInfo> list = new ArrayList<AreaChooseInfo>();
			// Keeps each area whose name is non-null and contains the typed text after that text
			// is lowercased, for example "ab" keeps the names "xaby" and "ab".
			for (int i = 0; i < areainfolist.size(); i++) {
				String info = s.toString().toLowerCase();
				if (areainfolist.get(i).getAname() != null
						&& (areainfolist.get(i).getAname() != null)
						&& (areainfolist.get(i).getAname()).contains(info)) {
					list.add(areainfolist.get(i));
				}
			}
			return list;
		}

		public void afterTextChanged(Editable s) {

		}
	};

	private List<XqChooseInfo> xqinfolist=new ArrayList<XqChooseInfo>();
	/**
	 * 请求小区数据
	 */
	private void getXqInfo(String xqname) {
		// Uses the static LoadingDailog helper instead of the frame's showLoading, so it is shown
		// and hidden through the same helper.
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_garden_search,
				HttpHelper.initParams(SelectAreaActivity.this, new String[][] {{ "name", xqname }}),
				NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(SelectAreaActivity.this, "玩命加载中...");
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult result) {
						LoadingDailog.hideLoading();
						XqChooseInfoResult xqinforesult = result.read(XqChooseInfoResult.class,NorriRaAjaxResult.ParseType.GSON);
						// A state of "0" means success; any other state shows the server's message
						// and stays on this screen.
						if (!"0".equals(xqinforesult.getState())) {
							showCrouton(xqinforesult.getMsg());
						} else {
							xqinfolist = xqinforesult.getInfo();
							Intent intent = new Intent(SelectAreaActivity.this,SelectXqActivity.class);
							// Passes "add_xq" on only when this screen was opened with it, and an
							// empty string otherwise.
							intent.putExtra("operationType","add_xq".equals(getIntent().getStringExtra("operationType")) ? "add_xq" : "");
							intent.putExtra("cid", cid);
							intent.putExtra("cname", cname);
							// The cast succeeds only if the parsed list's runtime type is
							// Serializable, such as the ArrayList that Gson builds for a List
							// field.
							intent.putExtra("xqinfolist", (Serializable) xqinfolist);
							startActivityForResult(intent, 3);
							
						}
					}
				});
	}
	

	/**
	 * 请求片区数据
	 */
	private void getAreaInfo() {
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_getarea,
				HttpHelper.initParams(SelectAreaActivity.this, new String[][] {{ "cid", cid }}),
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
						AreaChooseInfoResult areainforesult = result.read(AreaChooseInfoResult.class,NorriRaAjaxResult.ParseType.GSON);
						if (!"0".equals(areainforesult.getState())) {
							showCrouton(areainforesult.getMsg());
						} else {
							// Replaces the list object, so refreshListView must push the new
							// object into the adapter for the rows to change.
							areainfolist = areainforesult.getInfo();
							refreshListView();
						}
					}
				});
	}

	private void refreshListView() {
		adapter.setInfos(areainfolist);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 适配器中的点击事件方法，跳转到SelectXqActivity
	 * 
	 * @param position
	 */
	public void startActivity(int position) {
		Intent intent = new Intent(SelectAreaActivity.this,SelectXqActivity.class);
		intent.putExtra("cid", cid);
		intent.putExtra("cname", cname);
		// The position must lie within areainfolist, otherwise get throws
		// IndexOutOfBoundsException.
		intent.putExtra("aid", areainfolist.get(position).getAid());
		intent.putExtra("aname", areainfolist.get(position).getAname());
		intent.putExtra("operationType","add_xq".equals(getIntent().getStringExtra("operationType")) ? "add_xq" : "");
		startActivityForResult(intent, 3);
	}

	/**
	 * 跳转Activity返回的数据
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// For request code 2, copies account and pwd from the returned data into this screen's
			// own result; nothing is returned when data is null.
			if (requestCode == 2) {
				if (data != null) {
					Intent intent = new Intent();
					intent.putExtra("account", data.getStringExtra("account"));
					intent.putExtra("pwd", data.getStringExtra("pwd"));
					setResult(RESULT_OK, intent);
					this.finish();
				}
			} else if (requestCode == 3) {
				setResult(RESULT_OK);
				this.finish();
			}
		}
	}
}
