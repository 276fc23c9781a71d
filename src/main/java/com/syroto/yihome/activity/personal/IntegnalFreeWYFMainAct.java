/*
 * Shows a garden's points activity and lets the user redeem it. setOtherOper needs a bound garden
 * id: with one, it posts the id to load the activity settings; without one, it shows a toast,
 * opens PlotAct and finishes this screen. The settings response fills the picture, the rules and
 * notice text and an icon grid, and it sets isboolean, which the redeem button checks before
 * posting the same garden id to the update request. onActivityResult reloads the settings, so
 * returning from a grid item's web page refreshes the screen.
 */
package com.syroto.yihome.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import norrira.com.cn.zhxq.activity.csjt.MyWebViewActivity;
import com.syroto.yihome.activity.personal.moble.IntegralFreeBean;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.AppCom;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.util.YHToastUtil;
import com.solbelor.util.manager.ActManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

/**
 * 免物业费
 * 
 */
public class IntegnalFreeWYFMainAct extends BaseActivity {

	/**
	 * Stays false until a settings response contains at least one row; while it is false, the
	 * redeem button only shows a toast.
	 */
	private boolean isboolean = false;
	private Button personal_data_btn;
	private TextView tv_rules;
	private TextView tv_notice;
	private GridView gridView;
	@Override
	protected void setLayoutAndInit() {
		this.setContentView(R.layout.activity_person_integral_details);
	}

	private ImageView personal_data_PHB, personal_data_FH,img_pic;

	@Override
	protected void initView() {
		personal_data_PHB = (ImageView) findViewById(R.id.personal_data_PHB);
		personal_data_FH = (ImageView) findViewById(R.id.personal_data_FH);
		img_pic = (ImageView) findViewById(R.id.img_pic);
		tv_rules = (TextView) findViewById(R.id.tv_rules);
		tv_notice = (TextView) findViewById(R.id.tv_notice);
		gridView = (GridView) findViewById(R.id.gridView);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// 积分记录
		case R.id.personal_integnal_rule:
			startAct(IntegralCollectRecordsAct.class);
			break;
		case R.id.personal_data_FH:
			closeAct();
			break;
		case R.id.personal_data_PHB:
			startAct(IntegnalListMainAct.class);
			break;
			//开启免物业费
		case R.id.personal_data_btn:
			// Redeeming is allowed only after getIntegralsSet has found a setting, and the garden
			// id is checked again here, with the same bind-garden fallback as setOtherOper.
			if(isboolean){
				if (!AppCom.getGid(context).equals("")) {
					mapParam.clear();
					mapParam.put("gardenId", AppCom.getGid(context));
					updateIntegralsDet(mapParam);
				} else {
					YHToastUtil.YIHOMEToast(context, "请先绑定小区");
					context.startActivity(new Intent(context,PlotAct.class));
					ActManager.getAppManager().finishActivity();//结束此Activity去绑定小区
				}
			}else {
				YHToastUtil.YIHOMEToast(context, "暂未积分活动！");
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void setViewOper() {
		personal_data_FH.setOnClickListener(this);
		personal_data_PHB.setOnClickListener(this);
		// Every click registered here lands in onClick(View), which dispatches by view id.
		findViewById(R.id.personal_integnal_rule).setOnClickListener(this);
		findViewById(R.id.personal_data_btn).setOnClickListener(this);


	}

	@Override
	protected void setOtherOper() {
		// An empty garden id means no garden is bound, so the request is skipped and the user is
		// sent to PlotAct to bind one.
		if (!AppCom.getGid(context).equals("")) {
			mapParam.clear();
			mapParam.put("gardenId", AppCom.getGid(context));
			getIntegralsSet(mapParam);
		} else {
			YHToastUtil.YIHOMEToast(context, "请先绑定小区");
			context.startActivity(new Intent(context,PlotAct.class));
			ActManager.getAppManager().finishActivity();//结束此Activity去绑定小区
		}

	}
	/**
	 * 获取物业费积分设置
	 * @param mapParam
	 */
	public void getIntegralsSet(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context,"https://www.portal.example/user/integral/query_garden_integral_set.htm", mapParam, new YHResultCallback<String>(context) {
					@Override
					public void onBefore(Request request) {
						super.onBefore(request);
					}

					@Override
					public void onResponse(String response) {
						super.onResponse(response);
						Log.d("gzf", response);
						try {
							IntegralFreeBean baseInfo = (IntegralFreeBean) YHResponse.getResult(context, response, IntegralFreeBean.class);
							if (baseInfo.isSuccess()) {
								// Only the first row supplies the picture, rules and notice; e.g.
								// notice X with begin A, end B and expiry C is shown as X followed
								// by the activity time A to B and the valid time C.
								if(baseInfo.getRows().size() > 0){
									isboolean = true;
									IntegralFreeBean bean = (IntegralFreeBean) baseInfo.getRows().get(0);
									finalBitmap.display(img_pic, bean.getSetPic1());
									tv_rules.setText(bean.getRules());
									tv_notice.setText(bean.getNotice()+",活动时间:"+bean.getBeginTime()+" 至  "+bean.getEndTime()+"，活动有效时间:"+bean.getExpiry());
									// The icon grid is shown only when getRowSetIcon has entries
									// and is hidden otherwise, so an activity without icons leaves
									// no empty grid space.
									if (baseInfo.getRowSetIcon().size() > 0) {
										gridView.setVisibility(View.VISIBLE);
										gridView.setAdapter(new GridAdapter(context, baseInfo.getRowSetIcon()));
										// This item-click listener is empty; taps are handled by
										// the click listener that each GridAdapter row sets on its
										// own view.
										gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
											@Override
											public void onItemClick(AdapterView<?> partent, View v,
																	int position, long id) {
											}
										});
									} else {
										gridView.setVisibility(View.GONE);
									}
								}else{
									// An empty row list blocks redemption by resetting the flag,
									// even when an earlier response had set it.
									isboolean = false;
									YHToastUtil.YIHOMEToast(context, "暂无活动");
								}
							} else {
								baseInfo.toastShow(context, "操作失败");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(Request request, Exception e) {
						super.onError(request, e);
					}

					@Override
					public void onAfter() {
						super.onAfter();
					}
				});
	}
	/**
	 * 开启免物业费
	 * @param mapParam
	 */
	public void updateIntegralsDet(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context,"https://www.portal.example/user/integral/update_garden_integral_det.htm", mapParam, new YHResultCallback<String>(context) {
					@Override
					public void onBefore(Request request) {
						super.onBefore(request);
					}

					@Override
					public void onResponse(String response) {
						super.onResponse(response);
						Log.d("gzf", response);
						try {
							IntegralFreeBean baseInfo = (IntegralFreeBean) YHResponse.getResult(context, response, IntegralFreeBean.class);
							if (baseInfo.isSuccess()) {
								// Success only shows a toast; the settings are not reloaded after
								// redeeming.
								YHToastUtil.YIHOMEToast(context, "兑换物业费成功，可以去生活缴费里面查看优惠！");
							} else {
								baseInfo.toastShow(context, "操作失败");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(Request request, Exception e) {
						super.onError(request, e);
					}

					@Override
					public void onAfter() {
						super.onAfter();
					}
				});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every returning activity, whatever its request code or result, triggers a full reload
		// through setOtherOper, including its garden check.
		setOtherOper();
	}

	/**
	 * Declared as an inner class so it can use the activity's finalBitmap and
	 * startActivityForResult; each cell shows an icon and a name and opens its action URL in
	 * MyWebViewActivity.
	 */
	public class GridAdapter extends BaseAdapter {
		private Context context;
		private List<IntegralFreeBean> list = new ArrayList<IntegralFreeBean>();
		private int selectedPosition = -1;

		public GridAdapter(Context context, List<IntegralFreeBean> list) {
			this.context = context;
			this.list = list;
		}

		public void setList(ArrayList<IntegralFreeBean> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public IntegralFreeBean getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final IntegralFreeBean i = (IntegralFreeBean) this.getItem(position);
			// A fresh view is inflated on every call and convertView is not reused, so no holder
			// tag is involved.
			View view = LayoutInflater.from(context).inflate(R.layout.integral_grida_item, parent, false);
			ImageView image = (ImageView) view.findViewById(R.id.item_grida_image);
			TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
			// A null item leaves the inflated cell with no image, no name and no click action.
			if (i != null) {
				finalBitmap.display(image, i.getPic());
				tv_name.setText(i.getMenuName());
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, MyWebViewActivity.class);
						String url = i.getActionUrl();
						//判断要跳转的页面 是否包含   menuId 不包含 加上menuId
						if(url.indexOf("menuId")==-1){
							if(url.indexOf("?")==-1){
								url = url+"?menuId="+i.getMenuId();
							}else{
								url = url+"&menuId="+i.getMenuId();
							}
						}
						intent.putExtra("url", url);
						intent.putExtra("title", i.getMenuName());
						// Request code 10000 comes back through onActivityResult, which reloads
						// the activity settings.
						startActivityForResult(intent,10000);	
					}
						
					
				});
			
			}
			return view;
		}
	}
}
