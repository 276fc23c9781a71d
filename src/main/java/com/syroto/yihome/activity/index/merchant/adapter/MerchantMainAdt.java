/*
 * Binds a list of merchant records to reusable list rows, showing each shop's name, prices,
 * delivery time, open state, promotion lines and a five-star rating. getView reuses inflated rows
 * through a ViewHolder and resets state that a recycled row still carries from its previous shop.
 * Each getView call also puts the row's shop id into a shared parameter map and starts an
 * asynchronous star-score request, whose successful reply overwrites the shared shopStar field.
 */
package com.syroto.yihome.activity.index.merchant.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.index.merchant.http.moble.MerchantMainInfo;
import com.syroto.yihome.activity.index.merchant.http.moble.QueryStarScoreInfo;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.imageload.YHImageLoadUtil;
import com.syroto.yihome.util.ContextUtil;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

/**
 * Adapter over the mainInfos list; the context it uses for inflating, loading images and making
 * requests comes from MerchantBase.
 */
public class MerchantMainAdt extends MerchantBase {
	List<MerchantMainInfo> mainInfos;
	/**
	 * One map is shared by every row, so each getView call replaces the single "shopId" entry
	 * before sending its request.
	 */
	protected ConcurrentHashMap<String, String> mapParam = new ConcurrentHashMap<String, String>();
	/**
	 * Shared by all rows: getView sets it from the item being bound, and a star-score reply sets
	 * it whenever that reply arrives.
	 */
	private double shopStar;

	public MerchantMainAdt(Context context, List<MerchantMainInfo> mainInfos) {
		super(context);
		this.mainInfos = mainInfos;
	}

	@Override
	public int getCount() {
		// The list must be non-null when the list view asks for the count, or this throws.
		return mainInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return mainInfos.get(position);
	}

	/**
	 * Replaces the backing list; getCount, getItem and getView read the new list on their next
	 * call.
	 */
	public void setMainInfos(List<MerchantMainInfo> mainInfos) {
		this.mainInfos = mainInfos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		MerchantMainInfo mainInfo = (MerchantMainInfo) getItem(position);
		// The star-score request is sent on every getView call, including when a recycled row is
		// rebound.
		mapParam.put("shopId", mainInfo.getShopId());
		postQueryStarScore(mapParam);
		// A new row is inflated only when no recycled view is offered; its child views are looked
		// up once and kept in the ViewHolder tag.
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.activity_merchant_main_item, null);
			viewHolder = new ViewHolder();
			viewHolder.logoPic = (ImageView) convertView
					.findViewById(R.id.logoPic);
			viewHolder.shopName = (TextView) convertView
					.findViewById(R.id.shopName);
			viewHolder.orderCount = (TextView) convertView
					.findViewById(R.id.orderCount);
			viewHolder.startingPrice = (TextView) convertView
					.findViewById(R.id.startingPrice);
			viewHolder.deliveryAmt = (TextView) convertView
					.findViewById(R.id.deliveryAmt);
			viewHolder.deliveryTime = (TextView) convertView
					.findViewById(R.id.deliveryTime);
			viewHolder.actives = (LinearLayout) convertView
					.findViewById(R.id.actives);
			viewHolder.ll_orderCount = (LinearLayout) convertView
					.findViewById(R.id.ll_orderCount);
			viewHolder.img1 = (ImageView) convertView
					.findViewById(R.id.merchantStart01);
			viewHolder.img2 = (ImageView) convertView
					.findViewById(R.id.merchantStart02);
			viewHolder.img3 = (ImageView) convertView
					.findViewById(R.id.merchantStart03);
			viewHolder.img4 = (ImageView) convertView
					.findViewById(R.id.merchantStart04);
			viewHolder.img5 = (ImageView) convertView
					.findViewById(R.id.merchantStart05);
			viewHolder.orderStat = (TextView) convertView
					.findViewById(R.id.orderStat);
			// Keeps the star images' layout backgrounds so resetStars can restore them before a
			// recycled row is given another shop's rating.
			viewHolder.starBgs = new Drawable[] { viewHolder.img1.getBackground(),
					viewHolder.img2.getBackground(), viewHolder.img3.getBackground(),
					viewHolder.img4.getBackground(), viewHolder.img5.getBackground() };
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Any exception below stops binding at that step, and the row is still returned with only
		// the fields set so far.
		try {

			// When the check fails the field is blanked, so a recycled row never keeps the
			// previous shop's text.
			if (ContextUtil.getStringBoolean(mainInfo.getShopName())) {
				viewHolder.shopName.setText(mainInfo.getShopName());
			} else {
				viewHolder.shopName.setText("");
			}
			//起送价
			if (ContextUtil.getStringBoolean(mainInfo.getStartingPrice())) {
				viewHolder.startingPrice.setText("￥"
						+ mainInfo.getStartingPrice());
			} else {
				viewHolder.startingPrice.setText("￥0.00");
			}
			//配送费
			if (ContextUtil.getStringBoolean(mainInfo.getDeliveryAmt())) {
				viewHolder.deliveryAmt
						.setText("￥" + mainInfo.getDeliveryAmt());
			} else {
				viewHolder.deliveryAmt.setText("￥0.00");
			}
			//配送时间
			if (ContextUtil.getStringBoolean(mainInfo.getDeliveryTime())) {
				viewHolder.deliveryTime.setText(mainInfo.getDeliveryTime() + "分钟");
			} else {
				viewHolder.deliveryTime.setText("0分钟");
			}
			//营业状态
			
			if("1".equals(mainInfo.getOpenStatus())){
				// Only an openStatus of exactly "1" shows the monthly order count; any other
				// value, null included, shows orderStat instead.
				viewHolder.orderStat.setVisibility(View.GONE);	
				viewHolder.ll_orderCount.setVisibility(View.VISIBLE);	
			}else{
				viewHolder.orderStat.setVisibility(View.VISIBLE);	
				viewHolder.ll_orderCount.setVisibility(View.GONE);	
			}
			
			if (ContextUtil.getStringBoolean(mainInfo.getOrderCount())) {
				viewHolder.orderCount.setText("月售"
						+ mainInfo.getOrderCount() + "单");
			} else {
				viewHolder.orderCount.setText("");
			}
			YHImageLoadUtil.loadImage(mainInfo.getLogoPic(), viewHolder.logoPic);
			List<MerchantMainInfo.Actives> actives = mainInfo.getActives();
			LayoutInflater lf = LayoutInflater.from(context);
			// recycled rows still hold the previous shop's actives
			viewHolder.actives.removeAllViews();
			// Inflates one line per promotion; if getActives returns null, the outer catch skips
			// this loop and all the star painting after it.
			for (int i = 0; i < actives.size(); i++) {
				View v = lf.inflate(
						R.layout.activity_merchant_main_item_actives, null);
				
				ImageView activesImg = (ImageView) v
						.findViewById(R.id.activesImg);
				TextView activesContent = (TextView) v
						.findViewById(R.id.activesContent);
				
				MerchantMainInfo.Actives info = actives.get(i);
				activesContent.setText(info.getActiveName());
				int categoId = info.getCategoId();
				// Ids 1, 2 and 3 pick an icon; any other id leaves the icon defined in the layout.
				switch (categoId) {
				case 1:
					activesImg
							.setImageResource(R.drawable.merchant_mermain_lessen);
					break;
				case 2:
					activesImg
							.setImageResource(R.drawable.merchant_mermain_folder);
					break;
				case 3:
					activesImg
							.setImageResource(R.drawable.merchant_mermain_free);
					break;

				default:
					break;
				}
				viewHolder.actives.addView(v);

			}
			// A blank rating is written back into the model item as "0", so later binds of this
			// item parse "0".
			if (!ContextUtil.getStringBoolean(mainInfo.getShopStar())) {
				mainInfo.setShopStar("0");
			}
			// A non-numeric rating throws NumberFormatException here; the outer catch then leaves
			// the stars as the recycled row had them.
			shopStar = Double.parseDouble(mainInfo.getShopStar());
			// Must run before the ladder, which only sets the stars it fills and leaves the rest
			// as they are.
			resetStars(viewHolder);
			// Whole values fill that many stars, and fractions add a half star after them; for
			// example 3.5 fills img1 to img3, gives img4 the partial drawable and leaves img5 with
			// its restored background, while 0 leaves all five restored.
			if (shopStar == 0) {
			} else if (shopStar > 0 && shopStar < 1) {
				viewHolder.img1.setBackgroundResource(R.drawable.merchant_startless);
			} else if (shopStar == 1) {
				viewHolder.img1.setBackgroundResource(R.drawable.merchant_startall);
			} else if (shopStar > 1 && shopStar < 2) {
				viewHolder.img1.setBackgroundResource(R.drawable.merchant_startall);
				viewHolder.img2.setBackgroundResource(R.drawable.merchant_startless);
			} else if (shopStar == 2) {
				viewHolder.img1.setBackgroundResource(R.drawable.merchant_startall);
				viewHolder.img2.setBackgroundResource(R.drawable.merchant_startall);
			} else if (shopStar > 2 && shopStar < 3) {
				viewHolder.img1.setBackgroundResource(R.drawable.merchant_startall);
				viewHolder.img2.setBackgroundResource(R.drawable.merchant_startall);
				viewHolder.img3.setBackgroundResource(R.drawable.merchant_startless);
			} else if (shopStar == 3) {
				viewHolder.img1.setBackgroundResource(R.drawable.merchant_startall);
				viewHolder.img2.setBackgroundResource(R.drawable.merchant_startall);
				viewHolder.img3.setBackgroundResource(R.drawable.merchant_startall);
			} else if (shopStar > 3 && shopStar < 4) {
				viewHolder.img1.setBackgroundResource(R.drawable.merchant_startall);
				viewHolder.img2.setBackgroundResource(R.drawable.merchant_startall);
				viewHolder.img3.setBackgroundResource(R.drawable.merchant_startall);
				viewHolder.img4.setBackgroundResource(R.drawable.merchant_startless);
			} else if (shopStar == 4) {
				viewHolder.img1.setBackgroundResource(R.drawable.merchant_startall);
				viewHolder.img2.setBackgroundResource(R.drawable.merchant_startall);
				viewHolder.img3.setBackgroundResource(R.drawable.merchant_startall);
				viewHolder.img4.setBackgroundResource(R.drawable.merchant_startall);
			} else if (shopStar > 4 && shopStar < 5) {
				viewHolder.img1.setBackgroundResource(R.drawable.merchant_startall);
				viewHolder.img2.setBackgroundResource(R.drawable.merchant_startall);
				viewHolder.img3.setBackgroundResource(R.drawable.merchant_startall);
				viewHolder.img4.setBackgroundResource(R.drawable.merchant_startall);
				viewHolder.img5.setBackgroundResource(R.drawable.merchant_startless);
			} else {
				// Reached by 5 and above and by any other value no earlier branch matches, filling
				// all five stars.
				viewHolder.img1.setBackgroundResource(R.drawable.merchant_startall);
				viewHolder.img2.setBackgroundResource(R.drawable.merchant_startall);
				viewHolder.img3.setBackgroundResource(R.drawable.merchant_startall);
				viewHolder.img4.setBackgroundResource(R.drawable.merchant_startall);
				viewHolder.img5.setBackgroundResource(R.drawable.merchant_startall);
			}
		} catch (Exception e) {
		}
		return convertView;
	}

	/**
	 * Puts back the five backgrounds saved when the row was inflated; the arrays line up by index,
	 * img1 with starBgs[0].
	 */
	private void resetStars(ViewHolder h) {
		ImageView[] imgs = { h.img1, h.img2, h.img3, h.img4, h.img5 };
		for (int i = 0; i < imgs.length; i++) {
			imgs[i].setBackgroundDrawable(h.starBgs[i]);
		}
	}

	/**
	 * Holds one row's child views, stored as the row's tag so rebinding skips the findViewById
	 * lookups.
	 */
	class ViewHolder {
		ImageView logoPic;
		TextView shopName;
		TextView orderCount;
		TextView startingPrice;
		TextView deliveryAmt;
		TextView deliveryTime;
		LinearLayout actives;
		LinearLayout ll_orderCount;
		ImageView img1;
		ImageView img2;
		ImageView img3;
		ImageView img4;
		ImageView img5;
		TextView orderStat;
		Drawable[] starBgs;
		
	}

	/**
	 * Sends the map as an asynchronous POST; the callback parses the reply and, on success, stores
	 * the returned score in shopStar.
	 */
	public void postQueryStarScore(ConcurrentHashMap<String, String> mapParam) {
		// 上传请求参数到服务器
		YHHttpFrameExtend.okHttpPostAsyn(context,
				"https://api.example/shop/query_star_score.htm", mapParam,
				new YHResultCallback<String>(context) {
					@Override
					public void onBefore(Request request) {
					}

					@Override
					public void onError(Request request, Exception e) {
						super.onError(request, e);
					}

					@Override
					public void onResponse(String response) {
						super.onResponse(response);

						try {
							// YHResponse.getResult turns the response text into a
							// QueryStarScoreInfo; a parse failure or missing data throws and is
							// only printed by the catch.
							QueryStarScoreInfo queryStarScoreInfo = (QueryStarScoreInfo) YHResponse
									.getResult(MerchantMainAdt.this.context, response,
											QueryStarScoreInfo.class);
							if (queryStarScoreInfo.isSuccess()) {
								QueryStarScoreInfo info = queryStarScoreInfo
										.getData();
								// Only the shared field changes here; no row is redrawn in this
								// method.
								MerchantMainAdt.this.shopStar = Double.valueOf(info.getShopStar());
							} else {
								// A reply without success shows the failure toast and leaves
								// shopStar unchanged.
								queryStarScoreInfo.toastShow(MerchantMainAdt.this.context, "操作失败");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onAfter() {
					}
				});
	}

}
