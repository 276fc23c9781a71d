/*
 * Shows the current user's own topics in a list, fetched from the server in one POST request with
 * page id 1, page size 1000 and type 3, using the uid stored in shared preferences. The activity
 * and its inner adapter share the same rmhtlist reference, so appending to it and calling
 * notifyDataSetChanged redraws the rows. Tapping a row opens the topic detail screen. A long-press
 * records the row and shows a confirmation sheet, and its callback sends a delete request for that
 * topic's tid. After a successful delete the list is emptied and fetched again.
 */
package norrira.com.cn.zhxq.activity.grzx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxParams;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.rmht.LlqzDetailActivity;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.RmhtInfo;
import norrira.com.cn.zhxq.bean.RmhtInfoResult;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.jazzylistview.JazzyListView;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的发帖
 * 
 *
 */
public class FtRecodeActivity extends ActivityFrame implements
		AlertDialogPopupWindow.OnActionSheetSelected {
	private JazzyListView listview;
	private FtCollectAdapter adapter;

	// 帖子列表
	public List<RmhtInfo> rmhtlist = new ArrayList<RmhtInfo>();
	/**
	 * Index of the row last long-pressed, read later by onClick when the sheet button is chosen;
	 * it starts at 0.
	 */
	int currentPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_grzx_ftcollect);
		AppendTitleBody1();
		SetTopBarTitle("我的发帖");
		initView();
		initListener();
		// The loading indicator shown here is hidden in both onSuccess and onFailure of getFt.
		showLoading("玩命加载中...");
		getFt();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		// The list is emptied before the adapter is built on it, because the adapter keeps this
		// same list object rather than a copy.
		rmhtlist.clear();
		listview = (JazzyListView) findViewById(android.R.id.list);
		listview.setTransitionEffect(14);
		adapter = new FtCollectAdapter(this, rmhtlist);
		listview.setAdapter(adapter);
	}

	/**
	 * 
	 * 初始化监听器
	 */
	private void initListener() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(FtRecodeActivity.this,
						LlqzDetailActivity.class);
				// The position indexes rmhtlist directly, which matches the rows because the
				// adapter draws from this same list.
				intent.putExtra("rmhtinfobean", rmhtlist.get(position));
				startActivity(intent);
			}
		});

		
		listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Stored because the sheet callback onClick receives only the button index, not
				// the row.
				currentPosition = position;
				System.out.println("currentPosition------->" + currentPosition);
				AlertDialogPopupWindow.showSheet(
				FtRecodeActivity.this, FtRecodeActivity.this, "您确认要删除该话题吗?",
				1);
				// Returning true consumes the long-press, so the ordinary item click does not also
				// fire and open the detail screen.
				return true;
			}
			
		});
	}

	/**
	 * 获取帖子列表
	 */
	private void getFt() {
		// Each inner pair is a parameter name and value; requesting page 1 with 1000 per page
		// loads up to 1000 topics in one response.
		NorriRaAjaxParams norriRaAjaxParams = HttpHelper.initParams(
				this,
				new String[][] {
						{ "uid", SharepreferenceUtil.getDate(this, "uid",
								"zhxq") },
						{ "pageid", "1" }, { "pagenum", "1000" }, { "type", "3" } });
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_topic,
				norriRaAjaxParams, NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult t) {
						hideLoading();
						try {
							RmhtInfoResult rmhtInfoResult = t.read(
									RmhtInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
							// A state of "0" means success; any other state shows the server's
							// message and leaves the list unchanged.
							if (!"0".equals(rmhtInfoResult.getState())) {
								showCrouton(rmhtInfoResult.getMsg());
							} else {
								// An empty result adds nothing and skips the refresh, so the list
								// stays as it was, for example empty after a delete.
								if (rmhtInfoResult.getInfo().size() > 0) {
									rmhtlist.addAll(rmhtInfoResult.getInfo());
									// 刷新界面
									refreshListView();
								}
							}
						} catch (Exception e) {
							// Parse failures are only printed; the loading indicator was already
							// hidden above.
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						hideLoading();
						showCrouton(getResources().getString(
								R.string.app_net_error));
					}

				});
	}

	/*
	 * 刷新界面
	 */
	private void refreshListView() {
		adapter.notifyDataSetChanged();
	}
	
	private void deleteHt(int position) {
		// A topic without a tid cannot be sent for deletion, so only a message is shown.
		if (rmhtlist.get(position).getTid() == null) {
			showCrouton("该帖子不存在，或许已被楼主删除");
		} else {
			HttpHelper
					.getInstances(this)
					.send(FlowConsts.zhxq_deltopic,
							HttpHelper
									.initParams(
											this,
											new String[][] {
													{
															"uid",
															SharepreferenceUtil
																	.getDate(
																			this,
																			"uid",
																			"zhxq") },
													{
															"tid",
															rmhtlist.get(position).getTid()} }),
							NorriRaAjaxHttp.HttpWayMode.POST,
							new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
								@Override
								public void onStart() {
									super.onStart();
									LoadingDailog.showLoading(
											FtRecodeActivity.this, "提交中...");
								}

								@Override
								public void onFailure(Throwable t, String strMsg) {
									super.onFailure(t, strMsg);
									LoadingDailog.hideLoading();
								}

								@Override
								public void onSuccess(NorriRaAjaxResult t) {
									LoadingDailog.hideLoading();
									JSONObject json;
									try {
										// The delete response is read by hand; getString throws
										// JSONException if "state" or "msg" is missing, which is
										// only printed.
										json = new JSONObject(t.getResult());
										String state = json.getString("state");
										String msg = json.getString("msg");
										if (!"0".equals(state)) {
											showCrouton(msg);
										} else {
											showCrouton("删除成功");
											// Clearing is required because getFt appends with
											// addAll; without it every remaining topic would
											// appear twice after reloading.
											rmhtlist.clear();
											refreshListView();
											//重新加载界面
											LoadingDailog.showLoading(FtRecodeActivity.this, "玩命加载中...");
											getFt();
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							});
		}

	}
	
	/**
	 * 我的发帖的适配器
	 * 
	 *
	 */
	class FtCollectAdapter extends BaseAdapter {
		private Context mContext;
		private LayoutInflater inflater;
		FinalBitmap finalBitmap;
		private List<RmhtInfo> infos;
		Holder holder = null;

		public FtCollectAdapter(Context mContext, List<RmhtInfo> infos) {
			this.mContext = mContext;
			this.inflater = LayoutInflater.from(mContext);
			finalBitmap = FinalBitmap.create(mContext);
			this.infos = infos;
		}

		@Override
		public int getCount() {
			// The count follows the shared list, so it changes as soon as the activity clears or
			// fills rmhtlist.
			return infos.size();
		}

		@Override
		public Object getItem(int position) {
			return infos.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is just the position, not the topic's tid.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final int selectId = position;
			// A view is inflated only when none is recycled; recycled views carry their Holder in
			// the tag set below.
			if (convertView == null) {
				holder = new Holder();
				convertView = inflater.inflate(
						R.layout.zhxq_grzx_ftcollect_item, null);
				// View
				holder.ll_content = (LinearLayout) convertView
						.findViewById(R.id.ll_content);

				holder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.iv_arrow = (ImageView) convertView
						.findViewById(R.id.iv_arrow);

				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			
			holder.tv_name.setText(this.infos.get(position).getSubject());
			
			String subject = null;
			try {
				// The content is URL-decoded as UTF-8 before display. If decoding throws
				// UnsupportedEncodingException, the subject set above stays in place.
				subject = URLDecoder.decode(infos.get(selectId).getContent(),"UTF-8");
				holder.tv_name.setText(subject);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return convertView;
		}

		public class Holder {
			LinearLayout ll_content;
			public TextView tv_name;
			public ImageView iv_arrow;
		}
	}

	@Override
	public void onClick(int whichButton) {
		// Only button 1 starts the delete, and any other button is ignored; the row comes from the
		// position saved on long-press.
		if (whichButton == 1) {
			deleteHt(currentPosition);
		} 
	}
}
