/*
 * Shows the user's collected shops and collected products in two lists, switched by a radio group,
 * with an image shown instead when there is nothing to list. Each tab posts its own asynchronous
 * request. A successful reply rebuilds that tab's adapter and shows either its list or the image.
 * Tapping a shop puts its id in the shared YHAppConfig.hashMap and opens MerchantMainShopAct.
 * Tapping a product first fetches its shop's detail through postDes, then opens YhStoreDesAct with
 * the detail, product id, shop id and open status in that map.
 */
package com.syroto.yihome.activity.personal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.index.YhStoreDesAct;
import com.syroto.yihome.activity.index.merchant.activity.MerchantMainShopAct;
import com.syroto.yihome.activity.index.merchant.adapter.MerchantMainAdt;
import com.syroto.yihome.activity.index.merchant.http.moble.MerchantMainInfo;
import com.syroto.yihome.activity.personal.adapter.PersonalCollectAdt;
import com.syroto.yihome.activity.personal.moble.PersonalCollectBean;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.YHAppConfig;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.solbelor.util.ListViewUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

/**
 * My Collect
 */
public class PersonalCollectAct extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
	/**
	 * mermain_list holds collected shops and personal_collect_product_list holds collected
	 * products; after a reply only one of them, or img_wu, is visible.
	 */
	private ListView mermain_list, personal_collect_product_list;
	private ImageView img_wu;
	/**
	 * Each successful shop reply replaces this list with its rows rather than appending to it.
	 */
	List<MerchantMainInfo> mainInfos = new ArrayList<MerchantMainInfo>();
	List<PersonalCollectBean> personalCollectBeans;
	private MerchantMainAdt adapter;
	private PersonalCollectAdt adapterProduct;
	/**
	 * Shop id of the last tapped product, read later in postDes's reply; a second tap before that
	 * reply arrives overwrites it.
	 */
	private String shopID;

	@Override
	protected void setLayoutAndInit() {
		setAbContentView(R.layout.activity_personal_collect);
		getTitleBar().setTitleText("我的收藏");
		setToBack();
	}

	@Override
	protected void initView() {
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.personal_collect_main);
		radioGroup.setOnCheckedChangeListener(this);
		// Loads the shop collection when the screen opens, before any tab change is reported.
		postGetShopCollectList(mapParamNo);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Only the two tab ids are handled and other ids do nothing; every switch sends a new
		// request instead of reusing the last list.
		switch (checkedId) {
		case R.id.personal_collect_tabrb0:
			postGetShopCollectList(mapParamNo);
			break;
		case R.id.personal_collect_tabrb1:
			postGetProductCollectList(mapParamNo);
			break;
		}
	}

	@Override
	protected void setViewOper() {
		mermain_list = (ListView) findViewById(R.id.personal_collect_list);
		personal_collect_product_list = (ListView) findViewById(R.id.personal_collect_product_list);
		img_wu = (ImageView) findViewById(R.id.img_wu);
		// Starts in the empty state, with the image shown and both lists hidden, until a reply
		// says otherwise.
		img_wu.setVisibility(View.VISIBLE);
		mermain_list.setVisibility(View.GONE);
		personal_collect_product_list.setVisibility(View.GONE);
	}

	@Override
	protected void setOtherOper() {
	}

	public void postGetShopCollectList(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.shop-service.example/shop/collect/query_list.htm", mapParam, new YHResultCallback<String>(context) {

			@Override
			public void onBefore(Request request) {
				super.onBefore(request);
			}

			@Override
			public void onResponse(String response) {
				super.onResponse(response);
				try {
					MerchantMainInfo mainInfo = (MerchantMainInfo) YHResponse.getResult(context, response, MerchantMainInfo.class);
					// The empty state is restored before success is checked, so a failed or empty
					// reply leaves only the image showing.
					img_wu.setVisibility(View.VISIBLE);
					mermain_list.setVisibility(View.GONE);
					personal_collect_product_list.setVisibility(View.GONE);
					if (mainInfo.isSuccess()) {
						mainInfos = mainInfo.getRows();
						// Only a non-empty result swaps the image for the list; with zero rows the
						// image stays and an empty adapter is still set below.
						if (mainInfos.size() > 0) {
							img_wu.setVisibility(View.GONE);
							mermain_list.setVisibility(View.VISIBLE);
							personal_collect_product_list.setVisibility(View.GONE);
						}

						adapter = new MerchantMainAdt(context, mainInfos);
						mermain_list.setAdapter(adapter);
						ListViewUtil.setListViewHeightBasedOnChildren(mermain_list);
						// 跳转详情界面
						mermain_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								Intent intent = new Intent(context, MerchantMainShopAct.class);
								// The tapped shop is read back from the ListView by position, not
								// taken from mainInfos.
								MerchantMainInfo yhhomeMainInfo = (MerchantMainInfo) mermain_list.getItemAtPosition(position);
								// The shop id reaches the next screen through the shared static
								// map under "shopId", not as an Intent extra.
								YHAppConfig.hashMap.put("shopId", yhhomeMainInfo.getShopId());
								startActivity(intent);
							}
						});
					} else {
						// On failure the empty state set above is left in place.
						mainInfo.toastShow(context, "操作失败");
					}

				} catch (Exception e) {
					// Any exception, such as a parse failure, is only printed, and the views stay
					// as they were at that point.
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
	 * mapParam is final because the item-click listener clears this same map and refills it with
	 * "shopId". The caller's map therefore keeps that entry after a product tap.
	 */
	public void postGetProductCollectList(final ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.shop-service.example/shop/product/collect/query_list.htm", mapParam, new YHResultCallback<String>(context) {

			@Override
			public void onBefore(Request request) {
				super.onBefore(request);
			}

			@Override
			public void onResponse(String response) {
				super.onResponse(response);
				try {
					PersonalCollectBean personalCollectBean = (PersonalCollectBean) YHResponse.getResult(context, response, PersonalCollectBean.class);
					img_wu.setVisibility(View.VISIBLE);
					mermain_list.setVisibility(View.GONE);
					personal_collect_product_list.setVisibility(View.GONE);
					if (personalCollectBean.isSuccess()) {
						personalCollectBeans = new ArrayList<PersonalCollectBean>();
						personalCollectBeans = personalCollectBean.getRows();
						// As for shops, an empty row list keeps the image visible but still gets
						// an adapter.
						if (personalCollectBeans.size() > 0) {
							img_wu.setVisibility(View.GONE);
							mermain_list.setVisibility(View.GONE);
							personal_collect_product_list.setVisibility(View.VISIBLE);
						}
						adapterProduct = new PersonalCollectAdt(context, personalCollectBeans);
						personal_collect_product_list.setAdapter(adapterProduct);
						ListViewUtil.setListViewHeightBasedOnChildren(personal_collect_product_list);
						personal_collect_product_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								PersonalCollectBean yhhomeMainInfo = (PersonalCollectBean) personal_collect_product_list.getItemAtPosition(position);
								// Kept in a field so that postDes's reply can put it in the shared
								// map alongside the detail.
								shopID = yhhomeMainInfo.getShopId();
								mapParam.clear();
								mapParam.put("shopId", yhhomeMainInfo.getShopId());
								// The product id is carried into postDes as a final parameter,
								// because the detail request itself only sends shopId.
								postDes(mapParam, yhhomeMainInfo.getProductId());
							}
						});
					} else {
						personalCollectBean.toastShow(context, "操作失败");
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
	 * 存储店铺详情
	 */
	private MerchantMainInfo yhStoreInfo;

	/**
	 * Requests the detail of the shop named in mapParam. Only a successful reply opens
	 * YhStoreDesAct, so a failed request leaves the user on this screen.
	 */
	public void postDes(ConcurrentHashMap<String, String> mapParam, final String productId) {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.shop-service.example/shop/query_detail.htm", mapParam, new YHResultCallback<String>(context) {

			@Override
			public void onBefore(Request request) {
				super.onBefore(request);
			}

			@Override
			public void onResponse(String response) {
				super.onResponse(response);
				try {
					MerchantMainInfo storeInfo = (MerchantMainInfo) YHResponse.getResult(context, response, MerchantMainInfo.class);
					if (storeInfo.isSuccess()) {
						// In the detail reply the shop is read from getData(), not from getRows()
						// as in the list replies.
						yhStoreInfo = storeInfo.getData();

						Intent intent = new Intent(context, YhStoreDesAct.class);
						YHAppConfig.hashMap.put("mainInfo", yhStoreInfo);
						YHAppConfig.hashMap.put("productId", productId);
						YHAppConfig.hashMap.put("shopId", shopID);
						// If getData returned null, this call throws; the catch below prints it
						// and no screen is opened.
						String openS = yhStoreInfo.getOpenStatus();
						YHAppConfig.hashMap.put("OpenStatus", openS);
						// All four map entries are put before the activity starts, so
						// YhStoreDesAct finds them all set.
						startActivity(intent);
					} else {
						storeInfo.toastShow(context, "操作失败");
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
}
