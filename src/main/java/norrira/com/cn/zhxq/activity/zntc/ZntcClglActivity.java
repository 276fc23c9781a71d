/*
 * Lists the user's cars, lets each car's automatic payment be switched on the server, and opens
 * the add and edit screens. getcarlist posts the uid and, on a "Y" state, takes the server list
 * and builds a fresh ClglAdapter. getcarzid posts a car id with the wanted flag and calls
 * getcarlist again on a "Y" state, so the row shows the server's new value. The add and edit
 * screens are started with request code 1, and any return from them reloads the list through
 * onActivityResult.
 */
package norrira.com.cn.zhxq.activity.zntc;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.ZntcClglInfoResult;
import norrira.com.cn.zhxq.bean.ZntcClglListResult;
import norrira.com.cn.zhxq.bean.ZntcClglZidResult;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ZntcClglActivity extends ActivityFrame implements AlertDialogPopupWindow.OnActionSheetSelected {
	private ListView clgl_list;
	/**
	 * Starts empty and is replaced by the server list on each successful load; the adapter holds
	 * the same list reference.
	 */
	private List<ZntcClglInfoResult> carList = new ArrayList<ZntcClglInfoResult>();
	private ZntcClglListResult result;
	private ZntcClglZidResult zidresult;
	private String sid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_zntc_clgl);
		AppendTitleBody1();
		SetTopBarTitle("车辆管理");
		initView();
		initListener();
		getcarlist();
	}

	private void initView() {
		clgl_list = (ListView) findViewById(R.id.clgl_list);
		// The footer is added before any adapter is set, which older ListView versions require for
		// addFooterView to take effect.
		clgl_list.addFooterView(initFootView());
	}

	/**
	 * The footer row opens AddMyCarActivity for a result, so a newly added car shows up after the
	 * reload in onActivityResult.
	 */
	private View initFootView() {
		View view = getLayoutInflater().inflate(R.layout.zhxq_zntc_mycar_manager_foot_view, null);
		LinearLayout ll_foot = (LinearLayout) view.findViewById(R.id.ll_foot);
		ll_foot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ZntcClglActivity.this, AddMyCarActivity.class);
				startActivityForResult(intent, 1);

			}
		});

		return view;
	}

	private void initListener() {
	}

	private void getcarlist() {
		// "-1" is sent when no uid is stored, where the stored value is the empty string.
		String uid = "-1";
		if (!SharepreferenceUtil.getDate(this, "uid", "zhxq").equals("")) {
			uid = SharepreferenceUtil.getDate(this, "uid", "zhxq");
		}
		HttpHelper.getInstances(this).send("http://203.0.113.10:8080/zhxq/zhxq_car_info.flow", HttpHelper.initParams(this, new String[][] { { "uid", uid }, }),
				NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(ZntcClglActivity.this, "加载中...");
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult response) {
						LoadingDailog.hideLoading();
						try {
							result = response.read(ZntcClglListResult.class, NorriRaAjaxResult.ParseType.GSON);
							// Only "Y" counts as success here; any other state, or a missing one,
							// shows the server message and keeps the old rows.
							if (!"Y".equals(result.getState())) {
								showCrouton(result.getMsg());
							} else {
								carList.clear();
								carList = result.getInfo();
								// An empty list still shows the message, but the adapter is set
								// anyway, so the list view ends up with only its footer.
								if (carList.size() <= 0) {
									showCrouton(result.getMsg());
								}
								ClglAdapter adapter = new ClglAdapter(ZntcClglActivity.this, carList);
								clgl_list.setAdapter(adapter);
							}
						} catch (Exception e) {
						}
					}
				});
	}

	/**
	 * utoPay is the flag the car should end up with, "Y" or "N", sent as the autoPay parameter
	 * together with the car id.
	 */
	private void getcarzid(String cid, String utoPay) {
		String uid = "-1";
		if (!SharepreferenceUtil.getDate(this, "uid", "zhxq").equals("")) {
			uid = SharepreferenceUtil.getDate(this, "uid", "zhxq");
		}
		HttpHelper.getInstances(this).send("http://203.0.113.10:8080/zhxq/zhxq_car_modify.flow", HttpHelper.initParams(this, new String[][] { { "uid", uid }, { "cid", cid }, { "autoPay", utoPay }, }),
				NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(ZntcClglActivity.this, "加载中...");
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult response) {
						LoadingDailog.hideLoading();
						try {
							zidresult = response.read(ZntcClglZidResult.class, NorriRaAjaxResult.ParseType.GSON);
							if (!"Y".equals(zidresult.getState())) {
								showCrouton(zidresult.getMsg());
							} else {
								// Reloading the whole list is how the toggled row picks up the new
								// flag; no row is updated locally.
								getcarlist();
							}
						} catch (Exception e) {
						}
					}
				});
	}

	/**
	 * Callback for AlertDialogPopupWindow selections; nothing is done with whichButton here.
	 */
	@Override
	public void onClick(int whichButton) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		getcarlist();
	}

	/**
	 * Binds each ZntcClglInfoResult to a row showing its plate number and autopay state; it also
	 * holds the optional bottom sheet dialog in dlg.
	 */
	class ClglAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<ZntcClglInfoResult> list;
		private FinalBitmap finalBitmap;
		private Context mContext;
		Dialog dlg;

		public ClglAdapter(Context context, List<ZntcClglInfoResult> list) {
			super();
			this.mContext = context;
			this.inflater = LayoutInflater.from(context);
			this.list = list;
			finalBitmap = FinalBitmap.create(context);
		}

		@Override
		public int getCount() {

			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// The final copy of position lets the click listeners below find the same car when
			// they fire.
			final int selectId = position;
			View view = null;
			// A new row is inflated on every call, so convertView is not reused and the holder
			// only groups the lookups for this row.
			view = inflater.inflate(R.layout.zhxq_zntc_clhl_item, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.tx_zidong = (TextView) view.findViewById(R.id.tx_zidong);
			viewHolder.img_zidong = (ImageView) view.findViewById(R.id.img_zidong);
			viewHolder.tv_type = (TextView) view.findViewById(R.id.tv_type);

			viewHolder.tv_type.setText(list.get(position).getPlatenumber());
			// Only "Y" counts as enabled; any other value, null included, shows the disabled text
			// and image.
			if ("Y".equals(list.get(selectId).getAutopay())) {
				viewHolder.tx_zidong.setText("自动支付已启用");
				viewHolder.img_zidong.setBackgroundResource(R.drawable.clgl_t);
			} else {
				viewHolder.tx_zidong.setText("自动支付未启用");
				viewHolder.img_zidong.setBackgroundResource(R.drawable.clgl_f);
			}

			viewHolder.img_zidong.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The tap sends the opposite of the current flag, e.g. a car with autopay "Y"
					// is sent "N"; the carid is turned into a string by concatenation.
					if ("Y".equals(list.get(selectId).getAutopay())) {
						getcarzid(list.get(selectId).getCarid() + "", "N");
					} else {
						getcarzid(list.get(selectId).getCarid() + "", "Y");
					}
				}
			});

			// Tapping the row opens the edit screen with this car passed as a Serializable extra.
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ZntcClglActivity.this, EditMyCarActivity.class);
					intent.putExtra("ZntcClglInfoResult", (Serializable) list.get(selectId));
					startActivityForResult(intent, 1);
				}
			});

			return view;
		}

		/**
		 * Builds a bottom action sheet for one car with edit, delete and cancel actions; each
		 * action dismisses dlg first.
		 */
		public void showSheet(Context context, final int selectId) {
			dlg = new Dialog(context, R.style.ActionSheet);
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.zhxq_zntc_share, null);
			// The very large minimum width makes the sheet stretch to the full width the dialog
			// window allows.
			int cFullFillWidth = 10000;
			layout.setMinimumWidth(cFullFillWidth);

			// find views
			TextView tx_cancel = (TextView) layout.findViewById(R.id.tx_cancel);
			LinearLayout ll_update = (LinearLayout) layout.findViewById(R.id.ll_update);
			LinearLayout ll_delete = (LinearLayout) layout.findViewById(R.id.ll_delete);

			// set up button handlers
			ll_update.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dlg.dismiss();
					Intent intent = new Intent(ZntcClglActivity.this, EditMyCarActivity.class);
					intent.putExtra("ZntcClglInfoResult", (Serializable) list.get(selectId));
					startActivityForResult(intent, 1);
				}
			});

			// 删除
			ll_delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dlg.dismiss();
					// sid records the car picked for deletion before the confirmation popup opens.
					sid = list.get(selectId).getCarid() + "";
					AlertDialogPopupWindow.showSheet(ZntcClglActivity.this, ZntcClglActivity.this, "是否删除" + list.get(selectId).getPlatenumber().toString() + "这辆车", 1);
				}
			});

			// 取消
			tx_cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dlg.dismiss();
				}
			});

			// set up dialog
			Window w = dlg.getWindow();
			WindowManager.LayoutParams lp = w.getAttributes();
			lp.x = 0;
			// Together with bottom gravity, the large negative offset keeps the sheet pinned
			// against the bottom edge.
			final int cMakeBottom = -1000;
			lp.y = cMakeBottom;
			lp.gravity = Gravity.BOTTOM;
			dlg.onWindowAttributesChanged(lp);
			// Touches outside the sheet do not dismiss it, so one of its own actions must close
			// it.
			dlg.setCanceledOnTouchOutside(false);
			dlg.setContentView(layout);
			dlg.show();
		}

	}

	/**
	 * Groups the three views of one row; it is static so it keeps no reference to the activity.
	 */
	static class ViewHolder {
		private TextView tx_zidong;
		private ImageView img_zidong;
		private TextView tv_type;
	}
}
