/*
 * Shows the unpaid bills of one pay type for the bound house, lets the user tick bills and
 * coupons, displays the amount due after coupon deduction, and submits the payment behind a
 * payment-password check. The pay type comes from the launching intent; setOtherOper checks that
 * user, garden and house are set, then getList(map, ...) fetches bills and coupons, which
 * getintergralList and getList() render into rows whose click handlers flip the beans' boolean
 * flags and call setCount. setCount rebuilds the comma-joined MoneyId and couponId strings and the
 * shown totals, which the pay path isPayPassword, popPayMoney, postMoney then reads in that order.
 * Every returned activity result re-runs setOtherOper, so the list reloads after payment or the
 * promotion screen.
 */
package com.syroto.yihome.activity.paymentlife;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.main.LoginAct;
import com.syroto.yihome.activity.paymentlife.bean.LifeMainBean;
import com.syroto.yihome.activity.paymentlife.bean.LifePropertyBean;
import com.syroto.yihome.activity.paymentlife.bean.LifePropertyISBean;
import com.syroto.yihome.activity.personal.IntegnalFreeWYFMainAct;
import com.syroto.yihome.activity.personal.PlotAct;
import com.syroto.yihome.activity.personal.moble.IntegralFreeBean;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.AppCom;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.http.model.BaseInfo;
import com.syroto.yihome.util.YHToastUtil;
import com.solbelor.encrypt.MD5Util;
import com.solbelor.util.manager.ActManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

public class LifePropertyNewAct extends BaseActivity {

	/**
	 * Password dialog created by popPayMoney; postMoney dismisses it once the server answers.
	 */
	private AlertDialog myDialog;
	/**
	 * Pay type id taken from the launching intent and sent as payTypeId in the bill query.
	 */
	private String payTypeId = "";
	/**
	 * Comma-joined payIds of the ticked bills, rebuilt by setCount; while it is empty the pay
	 * button only shows a toast.
	 */
	private String MoneyId = "";
	/**
	 * Comma-joined couponIds of the ticked coupons, rebuilt by setCount and sent with the payment.
	 */
	private String couponId = "";
	private LinearLayout ll_list;
	private TextView tv_title;
	private LinearLayout ll_home;
	private LifePropertyBean bean;
	private LifeMainBean.RowsEntity info;
	private TextView tv_homename;
	private TextView tv_price;
	private TextView tv_2, tv_info;
	private LinearLayout list;
	private LinearLayout ll_coupon;
	private TextView tv_1;
	private TextView tv_integralprice;
	/**
	 * Bills of the last query; each bean's boolean flag is its selection, and index i matches
	 * child i of ll_list.
	 */
	private List<LifePropertyBean.RowsEntity> rows = new ArrayList<LifePropertyBean.RowsEntity>();
	/**
	 * Coupons of the last query; each flag is the selection, and index j matches child j of list.
	 */
	private List<LifePropertyBean.CouponsRow> couponsRows = new ArrayList<LifePropertyBean.CouponsRow>();
	private boolean allSelected = true;
	/**
	 * True while the coupon list is collapsed; tv_info clicks toggle it and getintergralList
	 * styles tv_info from it.
	 */
	private boolean isBool = false;
	/**
	 * Promotion dialog; getImg only builds a new one when none is showing.
	 */
	private Dialog dlg1;

	@Override
	protected void setLayoutAndInit() {
		setContentView(R.layout.activity_person_integral_pay);

	}

	@Override
	protected void initView() {
		findViewById(R.id.toback).setOnClickListener(this);

		// Without the RowsEntity extra the pay type is unknown, so the screen toasts and closes
		// without finding its views.
		if (getIntent().getSerializableExtra("RowsEntity") != null) {
			info = (LifeMainBean.RowsEntity) getIntent().getSerializableExtra(
					"RowsEntity");
			payTypeId = info.getPayTypeId();

			ll_list = (LinearLayout) findViewById(R.id.ll_list);
			tv_title = (TextView) findViewById(R.id.tv_title);

			ll_home = (LinearLayout) findViewById(R.id.ll_home);
			ll_home.setOnClickListener(this);
			findViewById(R.id.tv_pay).setOnClickListener(this);
			findViewById(R.id.personal_integnal_rule).setOnClickListener(this);
			findViewById(R.id.img_help).setOnClickListener(this);

			tv_homename = (TextView) findViewById(R.id.tv_homename);
			tv_price = (TextView) findViewById(R.id.tv_price);

			tv_2 = (TextView) findViewById(R.id.tv_2);

			tv_info = (TextView) findViewById(R.id.tv_info);
			tv_info.setOnClickListener(this);
			list = (LinearLayout) findViewById(R.id.list);
			ll_coupon = (LinearLayout) findViewById(R.id.ll_coupon);
			tv_1 = (TextView) findViewById(R.id.tv_1);
			tv_integralprice = (TextView) findViewById(R.id.tv_integralprice);
			tv_title.setText(info.getPayTypeName());
			tv_2.setText("已交" + info.getPayTypeName());
		} else {
			YHToastUtil.YIHOMEToast(context, "数据异常!");
			closeAct();
		}
	}

	@Override
	protected void setViewOper() {

	}

	@Override
	protected void setOtherOper() {
		// Checks run in the order user id, garden id, house id; the first empty one shows a toast,
		// opens the login or binding screen and closes this one, so no query is sent.
		if (!AppCom.getId(context).equals("")) {

			if (!AppCom.getGid(context).equals("")) {

				if (!AppCom.getHid(context).equals("")) {
					// mapParam is one shared map reused by every request, so it is cleared first
					// to drop keys of the previous call.
					mapParam.clear();
					mapParam.put("gardenId", AppCom.getGid(context));
					mapParam.put("houseId", AppCom.getHid(context));
					mapParam.put("userId", AppCom.getId(context));
					mapParam.put("payTypeId", payTypeId);
					mapParam.put("isPay", "0");

					// The second argument is not read by getList.
					getList(mapParam, "1");
				} else {
					YHToastUtil.YIHOMEToast(context, "请先绑定房间");
					context.startActivity(new Intent(context, PlotAct.class));
					closeAct();
				}

			} else {
				YHToastUtil.YIHOMEToast(context, "请先绑定小区");
				context.startActivity(new Intent(context, PlotAct.class));
				closeAct();
			}
		} else {
			YHToastUtil.YIHOMEToast(context, "请先登录系统");
			context.startActivity(new Intent(context, LoginAct.class));
			closeAct();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toback:
			closeAct();
			break;
		case R.id.img_help:
			// Loads the garden's integral settings and shows them in the promotion dialog; without
			// a garden it opens the binding screen instead.
			if (!AppCom.getGid(context).equals("")) {
				mapParam.clear();
				mapParam.put("gardenId", AppCom.getGid(context));
				getIntegralsSet(mapParam);
			}else {
				YHToastUtil.YIHOMEToast(context, "请先绑定小区");
				context.startActivity(new Intent(context, PlotAct.class));
				ActManager.getAppManager().finishActivity();
			}
			break;
		case R.id.tv_pay:
			// MoneyId stays empty until setCount has seen at least one ticked bill.
			if (MoneyId == null || MoneyId.equals("")) {
				YHToastUtil.YIHOMEToast(context, "请选择账单。");
			} else {
				isPayPassword();
			}
			break;
		case R.id.personal_integnal_rule:
			// Select all bills, or clear them all if every bill is already selected
			allSelected = false;
			// allSelected ends true if any bill is unticked, so all get ticked; if every bill is
			// ticked (or the list is empty) it stays false and all get cleared. Example: flags
			// [true, false] give true and both ticked; [true, true] give false and both cleared.
			for (int i = 0; i < rows.size(); i++) {
				if (!rows.get(i).isBoolean()) {
					allSelected = true;
				}
			}
			for (int i = 0; i < rows.size(); i++) {
				rows.get(i).setBoolean(allSelected);
				// Works only because getList() rebuilt ll_list in the same order as rows.
				ImageView img_boolean = (ImageView) ll_list.getChildAt(i)
						.findViewById(R.id.img_boolean);
				if (rows.get(i).isBoolean()) {
					img_boolean.setImageResource(R.drawable.person_coupon_yes);
				} else {
					img_boolean.setImageResource(R.drawable.person_coupon_no);
				}
			}
			setCount();

			break;
		case R.id.ll_home:
			// Opens the paid-bills screen with request code 10000, whose return triggers the
			// reload in onActivityResult; postMoney also reaches this case after a successful
			// payment.
			Intent intent = new Intent(context, LifePropertyOKNewAct.class);
			intent.putExtra("RowsEntity", info);
			startActivityForResult(intent, 10000);
			break;
		case R.id.tv_info:
			if (couponsRows.size() > 0) {
				// When collapsed, a tap expands the coupon list with white-on-orange styling;
				// otherwise it hides the list with orange-on-white styling.
				if (isBool) {
					isBool = false;
					tv_info.setTextColor(getResources().getColor(R.color.WHITE));
					tv_info.setBackgroundResource(R.color.person_integral_orang);
					list.setVisibility(View.VISIBLE);
				} else {
					isBool = true;
					tv_info.setTextColor(getResources().getColor(
							R.color.orage_common));
					tv_info.setBackgroundResource(R.color.person_integral_white_orang);
					list.setVisibility(View.GONE);
				}

			}
			break;

		}

	}

	/**
	 * Posts the bill query; on success it shows the house address and either keeps the new bills
	 * and coupons and renders them, or, for an empty result, clears both lists and their views.
	 * Parse failures are only printed.
	 */
	public void getList(ConcurrentHashMap<String, String> mapParam,
			final String isYC) {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.lifepay-service.example/living/pay/query_living_pay_list.htm",
				mapParam, new YHResultCallback<String>(context) {

					@Override
					public void onBefore(Request request) {
						super.onBefore(request);
					}

					@Override
					public void onResponse(String response) {
						super.onResponse(response);
						Log.d("gzf", response);
						try {
							bean = (LifePropertyBean) YHResponse.getResult(
									context, response,
									LifePropertyBean.class);
							if (bean.isSuccess()) {
								tv_homename.setText(bean.getHouseAddr());
								if (bean.getRows().size() > 0) {
									rows = bean.getRows();
									couponsRows = bean.getLivingPayCoupons();
									getintergralList();
								} else {
									rows = bean.getRows();
									couponsRows = new ArrayList<LifePropertyBean.CouponsRow>();
									ll_list.removeAllViews();
									list.removeAllViews();
									YHToastUtil.YIHOMEToast(context, "暂无未缴账单");
									// Resets the shown totals to 0.00 and clears MoneyId and
									// couponId, so the pay button cannot send stale ids.
									setCount();
								}

							} else {
								YHToastUtil.YIHOMEToast(context, bean.getMsg());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(Request request, Exception e) {
						super.onError(request, e);
						YHToastUtil.YIHOMEToast(context, "连接服务器错误。");
					}

				});
	}

	/**
	 * Rebuilds the coupon rows from couponsRows, then always calls getList() to rebuild the bill
	 * rows, which ends with setCount.
	 */
	protected void getintergralList() {
		LayoutInflater lf = LayoutInflater.from(this);
		if (couponsRows != null) {
			if (couponsRows.size() > 0) {
				// Only tv_info's colours follow isBool here; the visibility of list is left as it
				// was.
				if (isBool) {
					tv_info.setTextColor(getResources().getColor(R.color.WHITE));
					tv_info.setBackgroundResource(R.color.person_integral_orang);
				} else {
					tv_info.setTextColor(getResources().getColor(
							R.color.orage_common));
					tv_info.setBackgroundResource(R.color.person_integral_white_orang);
				}
				list.removeAllViews();
				for (int j = 0; j < couponsRows.size(); j++) {
					// x keeps this row's index for the click handler, since j has moved on by the
					// time it runs.
					final int x = j;
					final View view2 = lf.inflate(
							R.layout.activity_person_integral_pay_item_info,
							null);
					LifePropertyBean.CouponsRow intergral = couponsRows
							.get(j);
					TextView tv_name = (TextView) view2
							.findViewById(R.id.tv_name);
					TextView tv_integral = (TextView) view2
							.findViewById(R.id.tv_integral);
					final ImageView img_boolean = (ImageView) view2
							.findViewById(R.id.img_boolean);
					// A coupon's tick is shown by the image's visibility, while bill rows swap
					// between two drawables.
					if (couponsRows.get(j).isBoolean()) {
						img_boolean.setVisibility(View.VISIBLE);
					} else {
						img_boolean.setVisibility(View.GONE);
					}

					tv_name.setText(intergral.getCouponName());
					tv_integral.setText(intergral.getCouponAmt());

					// The whole coupon row is clickable: it flips the flag, updates the tick and
					// recomputes the totals.
					view2.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							boolean selected = true;
							if (couponsRows.get(x).isBoolean()) {
								selected = false;
							}
							couponsRows.get(x).setBoolean(selected);
							if (couponsRows.get(x).isBoolean()) {
								img_boolean.setVisibility(View.VISIBLE);
							} else {
								img_boolean.setVisibility(View.GONE);
							}
							setCount();
						}
					});
					list.addView(view2);
				}
			}
		}

		getList();
	}

	/**
	 * Renders bills only; ll_list is cleared first so its child indices line up with rows for the
	 * select-all case in onClick.
	 */
	protected void getList() {
		LayoutInflater lf = LayoutInflater.from(this);
		ll_list.removeAllViews();
		for (int i = 0; i < rows.size(); i++) {
			final int x = i;
			View view1 = lf.inflate(
					R.layout.activity_person_integral_pay_item, null);
			TextView tv_type = (TextView) view1.findViewById(R.id.tv_type);
			TextView tv_money = (TextView) view1.findViewById(R.id.tv_money);
			final ImageView img_boolean = (ImageView) view1
					.findViewById(R.id.img_boolean);
			img_boolean.setVisibility(View.VISIBLE);

			LifePropertyBean.RowsEntity info = rows.get(i);
			tv_type.setText(info.getPayContent());
			tv_money.setText(info.getPayAmt());
			if (rows.get(x).isBoolean()) {
				img_boolean.setImageResource(R.drawable.person_coupon_yes);
			} else {
				img_boolean.setImageResource(R.drawable.person_coupon_no);
			}

			// For bills only the tick image reacts to taps, not the whole row.
			img_boolean.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					boolean selected = true;
					if (rows.get(x).isBoolean()) {
						selected = false;
					}
					rows.get(x).setBoolean(selected);
					if (rows.get(x).isBoolean()) {
						img_boolean.setImageResource(R.drawable.person_coupon_yes);
					} else {
						img_boolean.setImageResource(R.drawable.person_coupon_no);
					}
					setCount();
				}
			});
			ll_list.addView(view1);
		}
		// Recomputes once after building so the totals match the flags the beans arrived with.
		setCount();
	}

	/**
	 * Sums payAmt of ticked bills and couponAmt of ticked coupons, joins their ids with commas in
	 * list order, and shows the discount and the amount due, clamped at zero. Example: bills 100
	 * and 50.5 plus a coupon of 20 give 130.50; a coupon of 200 gives 0.00. A non-numeric amount
	 * makes Double.parseDouble throw NumberFormatException.
	 */
	public void setCount() {
		double price = 0, integral = 0;
		MoneyId = "";
		couponId = "";
		for (int j = 0; j < couponsRows.size(); j++) {
			if (couponsRows.get(j).isBoolean()) {
				LifePropertyBean.CouponsRow intergral = couponsRows.get(j);
				integral += Double.parseDouble(intergral.getCouponAmt());
				// The first id is stored without a leading comma, so ids a and b become "a,b".
				if (couponId != null && !"".equals(couponId)) {
					couponId = couponId + "," + intergral.getCouponId();
				} else {
					couponId = intergral.getCouponId();
				}

			}
		}

		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i).isBoolean()) {
				double money = Double.parseDouble(rows.get(i).getPayAmt());
				if (MoneyId != null && !"".equals(MoneyId)) {
					MoneyId = MoneyId + "," + rows.get(i).getPayId();
				} else {
					MoneyId = rows.get(i).getPayId();
				}
				price += money;
			}
		}
		double real = price - integral;
		if (real < 0) {
			real = 0;
		}
		// The pattern keeps at least one integer digit and exactly two decimals, so 0.5 shows as
		// "0.50".
		DecimalFormat df = new DecimalFormat("######0.00");

		tv_1.setText("(已优惠金额" + df.format(integral) + ")");
		tv_integralprice.setText("积分抵扣" + df.format(integral));
		tv_price.setText(df.format(real) + "");
	}

	/**
	 * On success the first settings row is shown through getImg; an empty result or a failure
	 * shows a toast through the bean's toastShow.
	 */
	public void getIntegralsSet(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context,
				"https://www.lifepay-service.example/user/integral/query_garden_integral_set.htm", mapParam,
				new YHResultCallback<String>(context) {

					@Override
					public void onBefore(Request request) {
					}

					@Override
					public void onResponse(String response) {
						Log.d("gzf", response);
						try {
							IntegralFreeBean baseInfo = (IntegralFreeBean) YHResponse
									.getResult(context, response,
											IntegralFreeBean.class);
							if (baseInfo.isSuccess()) {
								if (baseInfo.getRows().size() > 0) {
									IntegralFreeBean bean;
									bean = baseInfo.getRows().get(0);
									getImg(bean);
								} else {
									baseInfo.toastShow(context, "暂无活动");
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
					}

					@Override
					public void onAfter() {

					}
				});
	}

	public void getImg(IntegralFreeBean bean) {
		// Skips building when a dialog is already showing, so repeated taps on the help icon do
		// not stack dialogs.
		if (dlg1 == null || !dlg1.isShowing()) {
			dlg1 = new Dialog(this, R.style.loadingdialog);
			View view = View.inflate(this,
					R.layout.lifeproperty_dialog_ad, null);
			TextView tv_rules = (TextView) view
					.findViewById(R.id.tv_rules);
			Button personal_data_btn = (Button) view
					.findViewById(R.id.personal_data_btn);
			Button personal_data_close = (Button) view
					.findViewById(R.id.personal_data_close);
			tv_rules.setText(bean.getRules());
			personal_data_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dlg1.dismiss();
					// Request code 10001 brings the user back through onActivityResult, which
					// reloads the bill list.
					startAct(IntegnalFreeWYFMainAct.class, 10001);
				}
			});
			personal_data_close.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dlg1.dismiss();
				}
			});
			DisplayMetrics metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);

			Window w = dlg1.getWindow();
			WindowManager.LayoutParams lp = w.getAttributes();
			// The changed attributes are applied through onWindowAttributesChanged so the dialog
			// is centred.
			lp.gravity = Gravity.CENTER;
			dlg1.onWindowAttributesChanged(lp);
			dlg1.setCanceledOnTouchOutside(true);
			dlg1.setContentView(view);

			dlg1.show();
		}

	}

	/**
	 * Submits the payment; on success it dismisses the password dialog, toasts, and reuses the
	 * ll_home click to open the paid-bills screen, on failure it dismisses and shows the server
	 * message.
	 */
	public void postMoney(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context,
				"https://www.lifepay-service.example/living/pay/update_living_pay_by_coupon.htm", mapParam,
				new YHResultCallback<String>(context) {

					@Override
					public void onBefore(Request request) {
						super.onBefore(request);
					}

					@Override
					public void onResponse(String response) {
						super.onResponse(response);
						Log.d("gzf", response);
						try {
							BaseInfo FHBean = (BaseInfo) YHResponse.getResult(
									context, response,
									BaseInfo.class);
							if (FHBean.isSuccess()) {
								if (myDialog != null) {
									if (myDialog.isShowing()) {
										myDialog.dismiss();
									}
								}
								YHToastUtil.YIHOMEToast(context, "缴费成功");
								onClick(ll_home);
							} else {
								myDialog.dismiss();
								YHToastUtil.YIHOMEToast(context,
										FHBean.getMsg());
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(Request request, Exception e) {
						super.onError(request, e);
						YHToastUtil.YIHOMEToast(context, "连接服务器错误。");
					}

				});
	}

	/**
	 * Asks the server whether the account has a payment password; only then is the password dialog
	 * shown, otherwise a toast points to where it can be set.
	 */
	public void isPayPassword() {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.lifepay-service.example/user/is_has_pay_password.htm",
				new YHResultCallback<String>(context) {

					@Override
					public void onBefore(Request request) {
						super.onBefore(request);
					}

					@Override
					public void onResponse(String response) {
						super.onResponse(response);
						Log.d("gzf", response);
						try {
							LifePropertyISBean isBean = (LifePropertyISBean) YHResponse
									.getResult(context, response,
											LifePropertyISBean.class);
							if (isBean.isSuccess()) {
								if (isBean.getData().isHasPayPassword()) {
									popPayMoney();
								} else {
									YHToastUtil
											.YIHOMEToast(context,
													"您未设置支付密码，请前往个人中心我的钱包进行设置。");
								}
							} else {
								YHToastUtil.YIHOMEToast(context,
										isBean.getMsg());
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(Request request, Exception e) {
						super.onError(request, e);
						YHToastUtil.YIHOMEToast(context, "连接服务器错误。");
					}

				});
	}

	/**
	 * Builds the password dialog; show() comes first because AlertDialog installs its own layout
	 * when first shown, which would replace a content view set earlier.
	 */
	private void popPayMoney() {
		myDialog = new AlertDialog.Builder(context).create();
		myDialog.show();

		myDialog.getWindow().setContentView(
				R.layout.dialog_personal_password);
		WindowManager.LayoutParams layoutParams = myDialog.getWindow()
				.getAttributes();
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		myDialog.getWindow().setAttributes(layoutParams);

		myDialog.getWindow().setGravity(Gravity.CENTER);
		// Clearing these flags lets the EditText inside the dialog take focus and bring up the
		// soft keyboard.
		myDialog
				.getWindow()
				.clearFlags(
						WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
								| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		myDialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

		myDialog.setCancelable(true);
		myDialog.setCanceledOnTouchOutside(true);

		TextView cancle = (TextView) myDialog.getWindow().findViewById(
				R.id.dia_cancle);
		ImageView img_cancle = (ImageView) myDialog.getWindow().findViewById(
				R.id.img_cancle);
		TextView sure = (TextView) myDialog.getWindow().findViewById(
				R.id.dia_sure);
		final EditText et_money = (EditText) myDialog.getWindow().findViewById(
				R.id.et_money);
		
		// There is no confirm button; the payment is sent from the text watcher instead.
		sure.setVisibility(View.GONE);
		et_money.setHint("请输入支付密码");
		et_money.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			// Submits the payment as soon as six characters have been entered
			@Override
			public void afterTextChanged(Editable s) {
				// Fires when the length reaches exactly six, so a seventh character does not
				// resend, but deleting back to six would. The trimmed text is hashed with MD5Util
				// and sent with userId, MoneyId and couponId; six spaces trim to empty and only
				// show a toast.
				if (s.length() == 6) {
					String money = et_money.getText().toString().trim();
					if (TextUtils.isEmpty(money)) {
						YHToastUtil
								.YIHOMEToast(context, "请输入支付密码。");
					} else {
						mapParam.clear();
						mapParam.put("userId", AppCom.getId(context));
						mapParam.put("payId", MoneyId);
						mapParam.put("couponId", couponId);
						mapParam.put("payPassWord",
								MD5Util.getMd5Value(money));
						postMoney(mapParam);
						Log.d("gzf", AppCom.getId(context) + "   " + MoneyId);
					}
				}
			}
		});
		et_money.setFocusable(true);
		et_money.requestFocus();

		InputMethodManager inputManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Toggles the soft keyboard so it opens with the dialog without a tap on the field.
		inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (myDialog != null) {
					if (myDialog.isShowing()) {
						myDialog.dismiss();
					}
				}
			}
		});
		img_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (myDialog != null) {
					if (myDialog.isShowing()) {
						myDialog.dismiss();
					}
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returning activity, such as the paid-bills screen (10000) or the promotion screen
		// (10001), reloads bills and coupons through the full id checks.
		setOtherOper();
	}
}
