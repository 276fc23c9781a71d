/*
 * Shows a directory of phone entries grouped by category in an expandable list, loaded once from
 * the server for the user id stored in shared preferences. onCreate builds the layout and views,
 * then wires listeners, then attaches the adapter to the infos list, then starts the request. A
 * successful load replaces infos and hands it to the adapter, and each edit of the search box
 * rebuilds a filtered copy of infos for the adapter. isLoading blocks overlapping requests and
 * isDestroy keeps a late response from touching a closed screen.
 */
package norrira.com.cn.zhxq.activity.xqtxl;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ExpandableListView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxParams;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.adapter.Xqtxl2Adapter;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.XqtxlInfo;
import norrira.com.cn.zhxq.bean.XqtxlInfoResult;
import norrira.com.cn.zhxq.bean.XqtxlInfoType;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：通讯录
 */
public class XqtxlActivity extends ActivityFrame {
	private ExpandableListView listview;
	private EditText ed_sousuo;
	private Xqtxl2Adapter adapter;

	/**
	 * Holds the full, unfiltered groups; the search filter always reads from here, so it must
	 * never be null.
	 */
	private List<XqtxlInfoType> infos = new ArrayList<XqtxlInfoType>();

	/**
	 * Set in onStart and cleared when the request succeeds or fails.
	 */
	private boolean isLoading = false;
	private boolean isDestroy = false;

	private String uid;
	/**
	 * 总条数
	 */
	private int totalnum = 0;
	private int pageid = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendTitleBody1();
		AppendMainBody(R.layout.zhxq_xqtxl);

		initView();
		initListener();
		initAdapter();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Flags the screen as closed so a late success callback does not show messages.
		isDestroy = true;
	}

	private void initView() {
		this.listview = (ExpandableListView) findViewById(R.id.listview);
		this.ed_sousuo = (EditText) findViewById(R.id.ed_sousuo);
	}

	private void initListener() {
		listview.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
				if (null != adapter) {
					for (int i = 0; i < adapter.getGroupCount(); i++) {
						if (groupPosition == i) {

						} else {
							if (listview.isGroupExpanded(groupPosition)) {
								listview.collapseGroup(i);
							}
						}
					}
				}
			}
		});

		ed_sousuo.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String searchstr = ed_sousuo.getText().toString();
				List<XqtxlInfoType> list = new ArrayList<XqtxlInfoType>();// 查询后的集合
				for (int i = 0; i < infos.size(); i++) {
					XqtxlInfoType x = infos.get(i);
					if (!x.getCalltype().contains(searchstr)) {// 分类名称是否包含
						XqtxlInfoType newx = new XqtxlInfoType();
						newx.setCalltype(x.getCalltype());
						List<XqtxlInfo> l = new ArrayList<XqtxlInfo>();
						for (int j = 0; j < x.getData().size(); j++) {
							XqtxlInfo xi = x.getData().get(j);
							if (xi.getPhonenum().contains(searchstr)
									|| xi.getUsername().contains(searchstr)) {
								l.add(xi);
							}
						}
						if (l.size() > 0) {
							newx.setData(l);// 符合条件的放进去
							list.add(newx);// 添加到要显示的集合中
						}
					} else {
						list.add(x);// 如果搜索的包括分类就直接添加
					}

				}

				adapter.setList(list);
				adapter.notifyDataSetChanged();

			}
		});
	}

	private void initAdapter() {
		adapter = new Xqtxl2Adapter(this, infos);
		listview.setAdapter(adapter);
	}

	private void initData() {
		SetTopBarTitle(getString(R.string.zhxq_xqtxl));
		uid = SharepreferenceUtil.getDate(this, "uid", "zhxq");

		getXqtxlInfo();

	}

	/**
	 * 获取通讯录
	 */
	public void getXqtxlInfo() {
		// A request is still running, so only the loading dialog is shown again and no second
		// request is sent.
		if (isLoading) {
			LoadingDailog.showLoading(this, "请求中");
			return;
		} else {
			pageid = 1;
			NorriRaAjaxParams norriRaAjaxParams = HttpHelper.initParams(this,
					new String[][] { { "uid", uid } });
			HttpHelper.getInstances(this).send(FlowConsts.zhxq_gettelbook,
					norriRaAjaxParams, NorriRaAjaxHttp.HttpWayMode.POST,
					new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

						@Override
						public void onStart() {
							super.onStart();
							LoadingDailog.showLoading(XqtxlActivity.this,
									"请求中");
							isLoading = true;
						}

						@Override
						public void onSuccess(NorriRaAjaxResult response) {
							LoadingDailog.hideLoading();
							isLoading = false;
							// The loading state is cleared before this check so it is reset even
							// when the screen has closed.
							if (!isDestroy) {
								String msg = "获取服务电话失败！";
								if (response == null) {
									showCrouton(msg);
								} else {
									XqtxlInfoResult result = response.read(
											XqtxlInfoResult.class,
											NorriRaAjaxResult.ParseType.GSON);
									if (result == null) {
										showCrouton(msg);
									} else {
										String state = result.getState();
										if (TextUtils.isEmpty(state)) {
											showCrouton(msg);
										} else {
											// Only state "0" counts as success; any other state
											// shows the server message, or the default text when
											// that is empty.
											if (!state.equalsIgnoreCase("0")) {
												msg = TextUtils.isEmpty(result
														.getMsg()) ? msg
														: result.getMsg();
												showCrouton(msg);
											} else {

												infos = result.getInfo();
												if (infos == null
														|| infos.size() <= 0 || infos.get(0) == null) {
													// A null list is replaced with an empty one so later
													// search filtering can iterate it safely.
													if (infos == null) {
														infos = new ArrayList<XqtxlInfoType>();
													}
													showCrouton("暂无服务电话！");
												} else {
													adapter.setList(infos);
												}

											}
										}
									}
								}
							}
						}

						@Override
						public void onFailure(Throwable t, String strMsg) {
							super.onFailure(t, strMsg);
							LoadingDailog.hideLoading();
							// Uses the failure message when present, otherwise the default text.
							String s = TextUtils.isEmpty(strMsg) ? "获取服务电话失败！"
									: strMsg;
							showCrouton(s);
							isLoading = false;
						};
					});
		}
	}

}
