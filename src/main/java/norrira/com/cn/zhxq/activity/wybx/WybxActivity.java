/*
 * Loads the repair items from the server into an accordion-style expandable list and sends the
 * chosen item, or the free-text `otherContent`, to `WybxConfirmActivity`. The submit button first
 * checks the stored `usertype`: "2" opens the verification screen for request 1003, "1" only shows
 * a message, and any other value proceeds to confirmation under request 1001. `getWybsInfo` reads
 * the `uid` from shared preferences and posts a single page request. Its callback replaces `list`
 * and refreshes `adapter`, while `isLoading` and `isDestroy` guard against repeated requests and
 * late responses.
 */
package norrira.com.cn.zhxq.activity.wybx;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxParams;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.grzx.RzgrxxActivity;
import norrira.com.cn.zhxq.activity.grzx.RzgrxxResultActivity;
import norrira.com.cn.zhxq.adapter.WybxAdapter;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.WybxInfo;
import norrira.com.cn.zhxq.bean.WybxInfoResult;
import norrira.com.cn.zhxq.login.LoginActivity;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Title: 物业报修
 * </p>
 * <p>
 * Description: 物业报修主界面
 * </p>
 * 
 */
public class WybxActivity extends ActivityFrame {
	// 列表
	private ExpandableListView listview;
	// 提交按钮
	private Button btn_sub;
	// 标题栏右侧操作
	private TextView tv_right_operation;
	// 列表适配器
	private WybxAdapter adapter;
	// 数据列表
	private List<WybxInfo> list = new ArrayList<WybxInfo>();
	// 是否正在加载数据
	private boolean isLoading = false;
	// Activity是否销毁
	private boolean isDestroy = false;
	// 用户ID
	private String uid;
	// 上次打开的位置
	private int lastPosition = -1;
	// 其他报修内容
	public static String otherContent = "";

	/**
	 * The layout must be appended before `initView` runs `findViewById`, and `initAdapter` must
	 * run before `initData`, because the network callback calls `adapter.notifyDataSetChanged()`.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendTitleBody1();
		AppendMainBody(R.layout.zhxq_wybx);
		initView();
		initListener();
		initAdapter();
		initData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Request 1001 is the confirmation screen; its success is passed back to this screen's
			// caller and this screen closes.
			if (requestCode == 1001) {
				setResult(RESULT_OK);
				finish();
			} else if (requestCode == 1003) {
				// 保存用户类型为认证中
				SharepreferenceUtil.saveData(this,
						new String[][] { { "usertype", "1" } },
						"zhxq");
				// Request 1003 is the verification screen; saving `usertype` "1" makes the next
				// submit take the waiting-message branch instead of reopening verification.
				Intent intent = new Intent(this, RzgrxxResultActivity.class);
				startActivity(intent);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// `onSuccess` checks this flag, so a response that arrives after destruction does not
		// update the list or show messages.
		isDestroy = true;
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		btn_sub = (Button) findViewById(R.id.btn_sub);
		tv_right_operation = (TextView) findViewById(R.id.tv_right_operation);
		listview = (ExpandableListView) findViewById(R.id.listview);
	}

	/**
	 * 初始化监听
	 */
	private void initListener() {
		btn_sub.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String usertype = SharepreferenceUtil.getDate(
						WybxActivity.this, "usertype",
						"zhxq");
				// Here "2" opens verification for result 1003, "1" only shows a message, and any
				// other value goes on to submission.
				if (usertype.equalsIgnoreCase("2")) {
					// 跳转到认证界面
					OpenActivityForResult(RzgrxxActivity.class, 1003);
					showCrouton("\u60a8\u4e0d\u662f\u5c0f\u533a\u8ba4\u8bc1\u7528\u6237\uff0c\u53bb\u4e2a\u4eba\u4e2d\u5fc3\u8fdb\u884c\u8ba4\u8bc1\u624d\u53ef\u64cd\u4f5c\u6b64\u529f\u80fd\uff01");
				} else if (usertype.equalsIgnoreCase("1")) {
					showCrouton("\u60a8\u7684\u7528\u6237\u4fe1\u606f\u6b63\u5728\u8ba4\u8bc1\u4e2d\uff0c\u8bf7\u7b49\u5f85\u8ba4\u8bc1\u6210\u529f\u540e\u65b9\u53ef\u4f7f\u7528\uff01");
				} else {
					// A selected list item wins over `otherContent`: both indices must be at least
					// 0, e.g. gp 1 and cp 0 sends entry 0 of group 1's `getBtypeinfo()`. Exactly
					// one of the two extras carries text and the other is an empty string.
					int gp = adapter.getCheckGp();
					int cp = adapter.getCheckCp();
					if (gp >= 0 && cp >= 0) {
						Intent intent = new Intent(WybxActivity.this,
								WybxConfirmActivity.class);
						intent.putExtra("content", list.get(gp).getBtypeinfo()
								.get(cp));
						intent.putExtra("othercontent", "");
						startActivityForResult(intent, 1001);
					} else {
						// `otherContent` is static, so its value is shared across instances and
						// outlives this activity; empty means there is nothing to submit.
						if (otherContent.equals("")) {
							showCrouton("\u8bf7\u9009\u62e9\u4f60\u8981\u62a5\u4fee\u7684\u9879\u76ee\uff01");
						} else {
							Intent intent = new Intent(WybxActivity.this,
									WybxConfirmActivity.class);
							intent.putExtra("content", "");
							intent.putExtra("othercontent", otherContent);
							startActivityForResult(intent, 1001);
						}
					}
				}
			}
		});
		listview.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				// Keeps one group open at a time: `lastPosition` starts at -1, so the first
				// expansion collapses nothing. Expanding group 2 after group 0 collapses group 0.
				if (lastPosition >= 0 && lastPosition != groupPosition) {
					listview.collapseGroup(lastPosition);
				}
				lastPosition = groupPosition;
			}
		});
	}

	/**
	 * 初始化适配器
	 */
	private void initAdapter() {
		adapter = new WybxAdapter(this, list);
		listview.setAdapter(adapter);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		SetTopBarTitle(getString(R.string.zhxq_wybx));
		getWybsInfo();
	}

	/**
	 * 获取物业报修信息
	 */
	public void getWybsInfo() {
		// With no stored uid, the login screen opens and no request is sent.
		if (SharepreferenceUtil.getDate(this, "uid", "zhxq").equals("")) {
			// 跳转到登录界面
			OpenActivity(LoginActivity.class);
		} else {
			uid = SharepreferenceUtil.getDate(this, "uid", "zhxq");
			// While a request is in flight, a second call only re-shows the loading dialog instead
			// of sending again.
			if (isLoading) {
				LoadingDailog.showLoading(this, "\u8bf7\u6c42\u4e2d");
			} else {
				// Only page 1, with a page size of 20, is ever requested here.
				final int pageid = 1;
				NorriRaAjaxParams norriRaAjaxParams = HttpHelper.initParams(
						this, new String[][] { { "uid", uid },
								{ "pageid", pageid + "" }, { "pagenum", "20" } });
				HttpHelper
						.getInstances(this)
						.send(FlowConsts.zhxq_propertylist,
								norriRaAjaxParams,
								NorriRaAjaxHttp.HttpWayMode.POST,
								new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

									@Override
									public void onStart() {
										super.onStart();
										LoadingDailog.showLoading(
												WybxActivity.this, "\u8bf7\u6c42\u4e2d");
										// `isLoading` is set here and cleared in both `onSuccess`
										// and `onFailure`.
										isLoading = true;
									}

									@Override
									public void onSuccess(
											NorriRaAjaxResult ajaxResult) {
										LoadingDailog.hideLoading();
										isLoading = false;
										if (!isDestroy) {
											// This default message covers a null result, a failed
											// parse, an empty state and a non-"0" state with no
											// server message.
											String msg = "\u83b7\u53d6\u7269\u4e1a\u62a5\u4fee\u5931\u8d25\uff01";
											if (ajaxResult == null) {
												showCrouton(msg);
											} else {
												WybxInfoResult result = ajaxResult
														.read(WybxInfoResult.class,
																NorriRaAjaxResult.ParseType.GSON);
												if (result == null) {
													showCrouton(msg);
												} else {
													String state = result
															.getState();
													if (TextUtils
															.isEmpty(state)) {
														showCrouton(msg);
													} else {
														if (state.equalsIgnoreCase("0")) {
															List<WybxInfo> infos = result
																	.getInfo();
															// The list is replaced only when the first element
															// is non-null; otherwise the previous contents stay
															// and a message is shown.
															if (infos != null
																	&& infos.size() > 0
																	&& infos.get(0) != null) {
																list.clear();
																list.addAll(infos);
																adapter.notifyDataSetChanged();
															} else {
																showCrouton("\u6682\u65e0\u62a5\u4fee\u4fe1\u606f\uff01");
															}
														} else {
															// For a non-"0" state, the server's message is
															// preferred and the default is used only when that
															// message is empty.
															if (!TextUtils
																	.isEmpty(result
																			.getMsg())) {
																msg = result
																		.getMsg();
															}
															showCrouton(msg);
														}
													}
												}
											}
										}
									}

									@Override
									public void onFailure(Throwable t,
											String strMsg) {
										super.onFailure(t, strMsg);
										String s = TextUtils.isEmpty(strMsg) ? "\u83b7\u53d6\u7269\u4e1a\u62a5\u4fee\u5931\u8d25\uff01"
												: strMsg;
										LoadingDailog.hideLoading();
										showCrouton(s);
										isLoading = false;
									}
								});
			}
		}
	}
}
