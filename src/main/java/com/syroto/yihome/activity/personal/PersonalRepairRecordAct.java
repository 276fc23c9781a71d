/*
 * Shows how one repair request, picked by the userRepairId intent extra, has been handled.
 * setOtherOper posts that id to two endpoints. The log-data response fills the header views and
 * the tel and phone fields. The log-list response rebuilds the timeline of entries inside
 * order_comment. The click handlers from setViewOper later read those phone fields and confirm
 * through goTel before dialing, and tapping an entry's picture gathers that entry's picture URLs
 * for imageBrower.
 */
package com.syroto.yihome.activity.personal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.personal.moble.PersonalRD_Record;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.imageload.YHImageLoadUtil;
import com.syroto.yihome.util.ContextUtil;
import com.syroto.yihome.util.YHToastUtil;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

public class PersonalRepairRecordAct extends BaseActivity {

	/**
	 * Read from the launching intent in initView and sent as the only request parameter; a missing
	 * extra leaves it null.
	 */
	private String userRepairId;

	private LinearLayout order_comment;
	protected ConcurrentHashMap<String, String> mapParam2;
	/**
	 * Kept as a field rather than a local because the picture listeners look up their row through
	 * it when tapped, after the request has finished; a later list response replaces it, so those
	 * listeners then index into the newer rows.
	 */
	private PersonalRD_Record FHBean;
	private TextView tv_name;
	private TextView tv_tel;
	private TextView tv_servertime;
	private TextView tv_serverphone;
	private ImageView img_tel;
	/**
	 * Both numbers are set only from the first row of the log-data response; until then the click
	 * handlers see this initial value and show the error toast when ContextUtil.getStringBoolean
	 * rejects it.
	 */
	private String tel = "";
    private String phone = "";
    /**
     * Held in a field so the button listeners created in goTel can dismiss the same dialog; each
     * goTel call replaces it with a new one.
     */
    private AlertDialog isExit;
    
    
	@Override
	protected void setLayoutAndInit() {
		setAbContentView(R.layout.activity_personal_record);
		getTitleBar().setTitleText("处理详情");
		setToBack();
	}
	
	@Override
	protected void initView() {

		// Must be set before setOtherOper runs, because that method puts this id into the request
		// map.
		userRepairId = getIntent().getStringExtra("userRepairId");
		
		mapParam2 = new ConcurrentHashMap<>();
		
		order_comment = (LinearLayout) findViewById(R.id.order_comment);

		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_tel = (TextView) findViewById(R.id.tv_tel);
		tv_servertime = (TextView) findViewById(R.id.tv_servertime);
		tv_serverphone = (TextView) findViewById(R.id.tv_serverphone);
		img_tel = (ImageView) findViewById(R.id.img_tel);		
	}

	@Override
	protected void setViewOper() {
		img_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextUtil.getStringBoolean(tel)) {
                   goTel(tel);
                } else {
                    YHToastUtil.YIHOMEToast(context, "物业号码有误");
                }
            }
        });

        // Tapping the worker line dials the separate phone field, not the text shown in this view.
        tv_serverphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	if (ContextUtil.getStringBoolean(phone)) {
                	goTel(phone);
                } else {
                    YHToastUtil.YIHOMEToast(context, "维修人员号码有误");
                }
            }
        });	
	}

	@Override
	protected void setOtherOper() {
		
		// The shared mapParam is cleared so that only userRepairId is sent; both requests receive
		// this same map instance.
		mapParam.clear();
		mapParam.put("userRepairId", userRepairId);		
		
		// The two posts are asynchronous and independent, so their responses may arrive in either
		// order; they write to separate views, and only postLogData sets tel and phone.
		postLogData(mapParam);		
		postList(mapParam);		
	}
	
	
	/**
	 * 获取处理详情数据
	 * 
	 * @param mapParam
	 */
	public void postLogData(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context,
				"https://www.community-service.example/repair/user/query_log_data.htm", mapParam, new YHResultCallback<String>(context) {
					@Override
					public void onBefore(Request request) {
					
					}

					@Override
					public void onResponse(String response) {
						Log.d("gzf", response);
						try {
							PersonalRD_Record bean = (PersonalRD_Record) YHResponse.getResult(context, response,
									PersonalRD_Record.class);
							// Success with a null row list is reported as a server data error,
							// while an empty list leaves the views unchanged; any exception during
							// parsing or display, such as a null result, is only printed.
							if (bean.isSuccess()) {
								if (bean.getRows() != null) {
									if (bean.getRows().size() > 0) {
										// Only the first row is read; with several rows, the later
										// ones are ignored.
										tv_name.setText(bean.getRows().get(0).getCompanyName());
										tv_tel.setText(bean.getRows().get(0).getGardenPhone());
										tv_servertime.setText(bean.getRows().get(0).getGardenServiceTime());
										tv_serverphone.setText("维修人员-" + bean.getRows().get(0).getRepairAdminName());
										tel = bean.getRows().get(0).getGardenPhone();
										phone = bean.getRows().get(0).getRepairAdminPhone();
										
									}
								} else {
									YHToastUtil.YIHOMEToast(context, "服务器返回数据错误");
								}
							} else {
								// 请求失败提醒
								YHToastUtil.YIHOMEToast(context, bean.getMsg());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(Request request, Exception e) {

					}
				});
	}

	
	/**
	 * 获取处理记录列表
	 * 
	 * @param mapParam
	 */
	public void postList(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context,
				"https://www.community-service.example/repair/user/query_log_list.htm", mapParam, new YHResultCallback<String>(context) {
					@Override
					public void onBefore(Request request) {
						super.onBefore(request);
					}

					@Override
					public void onResponse(String response) {
						super.onResponse(response);
						Log.d("gzf", response);
						try {

							FHBean = (PersonalRD_Record) YHResponse.getResult(context, response,
									PersonalRD_Record.class);
							if (FHBean.isSuccess()) {
								if (FHBean.getRows() != null) {
									// 加载服务器返回的数据
									order_comment.removeAllViews();
									// Old entries are removed before this loop so a repeated
									// response does not duplicate the timeline; each row gets a
									// fresh item view in server order.
									for (int i = 0; i < FHBean.getRows().size(); i++) {
										// Copied into a final local so the anonymous listeners can
										// capture the row index; they read FHBean again at click
										// time.
										final int x = i;
										View contentView;
										
										LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
										// Inflated with a null parent, so the item root's layout
										// attributes are dropped and addView gives it the
										// container's default layout params.
										contentView = inflater.inflate(R.layout.activity_personal_detail_item, null);
										
										ImageView personal_detail_img01 = (ImageView) contentView.findViewById(R.id.personal_detail_img01);
										ImageView personal_detail_img02 = (ImageView) contentView.findViewById(R.id.personal_detail_img02);
										ImageView personal_detail_img03 = (ImageView) contentView.findViewById(R.id.personal_detail_img03);
										LinearLayout ll_img = (LinearLayout) contentView.findViewById(R.id.ll_img);
										
										// The picture row starts hidden and each non-empty picurl
										// slot makes it visible, so an entry with no pictures
										// shows no image strip; empty slots keep their ImageView
										// with no image or click listener.
										ll_img.setVisibility(View.GONE);
										
										
										if (FHBean.getRows().get(i).getPicurl1() != null && !FHBean.getRows().get(i).getPicurl1().equals("")) {
											ll_img.setVisibility(View.VISIBLE);
											YHImageLoadUtil.loadImage(FHBean.getRows().get(i).getPicurl1(), personal_detail_img01);
											
											personal_detail_img01.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													// Passes the slot number 0, 1 or 2 together with the
													// whole row, so the viewer can be given all of that
													// row's pictures.
													personal_detail_img(0,FHBean.getRows().get(x));
												}
											});
										}
										
										if (FHBean.getRows().get(i).getPicurl2() != null && !FHBean.getRows().get(i).getPicurl2().equals("")) {
											ll_img.setVisibility(View.VISIBLE);
											YHImageLoadUtil.loadImage(FHBean.getRows().get(i).getPicurl2(), personal_detail_img02);
											personal_detail_img02.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													personal_detail_img(1,FHBean.getRows().get(x));
												}
											});
										}
										
										if (FHBean.getRows().get(i).getPicurl3() != null && !FHBean.getRows().get(i).getPicurl3().equals("")) {
											ll_img.setVisibility(View.VISIBLE);
											YHImageLoadUtil.loadImage(FHBean.getRows().get(i).getPicurl3(), personal_detail_img03);
											personal_detail_img03.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													personal_detail_img(2,FHBean.getRows().get(x));
												}
											});
										}
										
										TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
										tv_title.setText(FHBean.getRows().get(i).getLogContent());
										
										TextView tv_time = (TextView) contentView.findViewById(R.id.tv_time);
										String time = FHBean.getRows().get(i).getCreateTime();
										if (ContextUtil.getStringBoolean(FHBean.getRows().get(i).getLogTitle())) {
											if (time.lastIndexOf("") > 0) {
												time = time.subSequence(0, time.lastIndexOf("")).toString();
											}
										}
										tv_time.setText(time);
										// 第一条记录的小圆点显示为橙色
										if (i == 0) {
											ImageView imageView = (ImageView) contentView.findViewById(R.id.img_dian);
											imageView.setImageResource(R.drawable.dian_chengse);
										}
										// Appending keeps server order, so row 0 becomes the top
										// entry, the one whose dot is marked.
										order_comment.addView(contentView);
									}
								} else {
									YHToastUtil.YIHOMEToast(context, "服务器返回数据错误");
								}
							} else {
								YHToastUtil.YIHOMEToast(context, FHBean.getMsg());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(Request request, Exception e) {
						super.onError(request, e);
					}
				});
	}

	/**
	 * 点击图片
	 * 
	 * @param position
	 * @param rowsEntity
	 */
	private void personal_detail_img(int position, PersonalRD_Record.RowsEntity rowsEntity) {
		// Collects the row's non-empty picture URLs in slot order 1, 2, 3, skipping null or blank
		// slots, so the list holds zero to three entries.
		ArrayList<String> urls2 = new ArrayList<String>();
		if (rowsEntity.getPicurl1() != null && !rowsEntity.getPicurl1().equals("")) {
			urls2.add(rowsEntity.getPicurl1());
		}

		if (rowsEntity.getPicurl2() != null && !rowsEntity.getPicurl2().equals("")) {
			urls2.add(rowsEntity.getPicurl2());
		}

		if (rowsEntity.getPicurl3() != null && !rowsEntity.getPicurl3().equals("")) {
			urls2.add(rowsEntity.getPicurl3());
		}
		// The tapped slot number is forwarded unchanged as the position argument.
		imageBrower(position, urls2);
	}	
	
	/**
	 * 拨打电话
	 * 
	 * @param tel
	 */
	private void goTel(final String tel) {

		// A new dialog is created on each call and shown before its window content is replaced,
		// since an AlertDialog installs its own layout when first shown and would otherwise
		// overwrite the custom one.
		isExit = new AlertDialog.Builder(context).create();
		isExit.show();
		Window window2 = isExit.getWindow();
		window2.setContentView(R.layout.openclose_dialog_kmgm_code_r_list);
		TextView mall_dialog_qd = (TextView) window2.findViewById(R.id.mall_dialog_qd);
		TextView mall_dialog_qx = (TextView) window2.findViewById(R.id.mall_dialog_qx);
		TextView mall_dialog_bt = (TextView) window2.findViewById(R.id.mall_dialog_bt);
		TextView mall_dialog_nr = (TextView) window2.findViewById(R.id.mall_dialog_nr);

		mall_dialog_bt.setText("是否呼叫");
		mall_dialog_nr.setText(tel);
		mall_dialog_qd.setText("呼叫");
		mall_dialog_qx.setText("取消");

		mall_dialog_qd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// android.intent.action.CALL places the call at once without the dialer's own
				// confirmation, so this dialog is the only confirming step, and the app needs the
				// CALL_PHONE permission for it.
				Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + tel));
				context.startActivity(intent);
				isExit.dismiss();
			}
		});
		mall_dialog_qx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isExit.dismiss();
			}
		});
	}
}
