package com.syroto.yihome.activity.index.merchant.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.index.merchant.http.moble.MerchantMainInfo;
import com.syroto.yihome.activity.index.merchant.http.moble.ShopoOrderDishesLeftInfo;
import com.syroto.yihome.activity.index.merchant.http.moble.ShopoOrderDishesList;
import com.syroto.yihome.activity.index.merchant.http.moble.ShopoOrderDishesRightInfo;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.YHAppConfig;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.imageload.YHImageLoadUtil;
import com.syroto.yihome.util.YHToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 描述:店铺（商品分类、商品、购物车），举报商家
 */
public class MerchantMainShopAct extends BaseActivity {
	protected String shopId;
	protected MerchantMainInfo mainInfo;
	private LinearLayout ll_catego, ll_products;
	private TextView shop_name, shop_car_total;
	private ImageView shop_logo;
	private List<ShopoOrderDishesRightInfo> products = new ArrayList<>();
	//购物车（跨分类保留）
	private List<ShopoOrderDishesRightInfo> car = new ArrayList<>();
	private DecimalFormat df = new DecimalFormat("######0.00");

	@Override
	protected void setLayoutAndInit() {
		setAbContentView(R.layout.activity_merchant_main_shop);
		getTitleBar().setTitleText("店铺");
		setToBack();
		shopId = (String) YHAppConfig.hashMap.get("shopId");
	}

	@Override
	protected void initView() {
		ll_catego = (LinearLayout) findViewById(R.id.ll_catego);
		ll_products = (LinearLayout) findViewById(R.id.ll_products);
		shop_name = (TextView) findViewById(R.id.shop_name);
		shop_logo = (ImageView) findViewById(R.id.shop_logo);
		shop_car_total = (TextView) findViewById(R.id.shop_car_total);
		findViewById(R.id.shop_report).setOnClickListener(this);
		findViewById(R.id.shop_settle).setOnClickListener(this);
	}

	@Override
	protected void setViewOper() {
	}

	@Override
	protected void setOtherOper() {
		mapParam.clear();
		mapParam.put("shopId", shopId);
		postShop(mapParam);
		postCatego(mapParam);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.shop_report:
			if (mainInfo != null) {
				YHAppConfig.hashMap.put("mainInfo", mainInfo);
				startAct(MerchantMainShopReportAct.class);
			}
			break;
		case R.id.shop_settle:
			ArrayList<ShopoOrderDishesList> dishesLists = new ArrayList<>();
			for (ShopoOrderDishesRightInfo info : car) {
				ShopoOrderDishesList dishes = new ShopoOrderDishesList();
				dishes.productId = info.getProductId();
				dishes.productName = info.getProductName();
				dishes.price = Double.parseDouble(info.getPrice());
				dishes.carNum = info.carNum;
				dishesLists.add(dishes);
			}
			if (dishesLists.isEmpty()) {
				YHToastUtil.YIHOMEToast(context, "请先选择商品");
			} else {
				startForm(dishesLists);
			}
			break;
		default:
			break;
		}
	}

	/** 去下单 */
	protected void startForm(ArrayList<ShopoOrderDishesList> dishesLists) {
		YHAppConfig.hashMap.put("formDishes", dishesLists);
		Intent intent = new Intent(context, MerchantMainShopFormAct.class);
		intent.putExtra("shopId", shopId);
		intent.putExtra("shopName", mainInfo == null ? "" : mainInfo.getShopName());
		intent.putExtra("logoPic", mainInfo == null ? "" : mainInfo.getLogoPic());
		startActivity(intent);
	}

	//店铺详情
	public void postShop(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://api.example/shop/query_detail.htm", mapParam, new YHResultCallback<String>(context) {
			@Override
			public void onResponse(String response) {
				super.onResponse(response);
				try {
					MerchantMainInfo info = YHResponse.getResult(context, response, MerchantMainInfo.class);
					if (info.isSuccess()) {
						mainInfo = info.getData();
						mainInfo.setShopId(shopId);
						shop_name.setText(mainInfo.getShopName());
						getTitleBar().setTitleText(mainInfo.getShopName());
						YHImageLoadUtil.loadImage(mainInfo.getLogoPic(), shop_logo);
					} else {
						info.toastShow(context, "操作失败");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	//商品分类
	public void postCatego(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://api.example/shop/product/catego/query_list.htm", mapParam, new YHResultCallback<String>(context) {
			@Override
			public void onResponse(String response) {
				super.onResponse(response);
				try {
					ShopoOrderDishesLeftInfo info = YHResponse.getResult(context, response, ShopoOrderDishesLeftInfo.class);
					if (info.isSuccess()) {
						showCatego(info.getRows());
					} else {
						info.toastShow(context, "操作失败");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void showCatego(final List<ShopoOrderDishesLeftInfo> rows) {
		ll_catego.removeAllViews();
		for (int i = 0; i < rows.size(); i++) {
			final int x = i;
			View v = View.inflate(context, R.layout.activity_index_yhstore_item, null);
			((TextView) v.findViewById(R.id.categoName)).setText(rows.get(i).getCategoName());
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectCatego(rows, x);
				}
			});
			ll_catego.addView(v);
		}
		if (rows.size() > 0) {
			selectCatego(rows, 0);
		}
	}

	private void selectCatego(List<ShopoOrderDishesLeftInfo> rows, int i) {
		for (int j = 0; j < ll_catego.getChildCount(); j++) {
			rows.get(j).setChech(i == j);
			ll_catego.getChildAt(j).findViewById(R.id.hor_orage_bottom).setVisibility(i == j ? View.VISIBLE : View.INVISIBLE);
		}
		ConcurrentHashMap<String, String> param = new ConcurrentHashMap<String, String>();
		param.put("shopId", shopId);
		param.put("categoId", rows.get(i).getCategoId());
		postProducts(param);
	}

	//商品列表
	public void postProducts(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://api.example/shop/product/query_list.htm", mapParam, new YHResultCallback<String>(context) {
			@Override
			public void onResponse(String response) {
				super.onResponse(response);
				try {
					ShopoOrderDishesRightInfo info = YHResponse.getResult(context, response, ShopoOrderDishesRightInfo.class);
					if (info.isSuccess()) {
						products.clear();
						for (ShopoOrderDishesRightInfo product : info.getRows()) {
							ShopoOrderDishesRightInfo inCar = inCar(product.getProductId());
							products.add(inCar != null ? inCar : product);
						}
						showProducts();
					} else {
						info.toastShow(context, "操作失败");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private ShopoOrderDishesRightInfo inCar(String productId) {
		for (ShopoOrderDishesRightInfo info : car) {
			if (info.getProductId().equals(productId)) {
				return info;
			}
		}
		return null;
	}

	private void showProducts() {
		ll_products.removeAllViews();
		for (final ShopoOrderDishesRightInfo product : products) {
			final View v = View.inflate(context, R.layout.activity_merchant_main_shop_product_item, null);
			((TextView) v.findViewById(R.id.productName)).setText(product.getProductName());
			((TextView) v.findViewById(R.id.productPrice)).setText("￥" + product.getPrice());
			YHImageLoadUtil.loadImage(product.getPicUrl(), (ImageView) v.findViewById(R.id.productPic));
			final TextView carNum = (TextView) v.findViewById(R.id.productCarNum);
			carNum.setText(product.carNum + "");
			v.findViewById(R.id.productAdd).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (product.carNum == 0) {
						car.add(product);
					}
					product.carNum++;
					carNum.setText(product.carNum + "");
					showCarTotal();
				}
			});
			v.findViewById(R.id.productMinus).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (product.carNum > 0) {
						product.carNum--;
						if (product.carNum == 0) {
							car.remove(product);
						}
						carNum.setText(product.carNum + "");
						showCarTotal();
					}
				}
			});
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onProductClick(product);
				}
			});
			ll_products.addView(v);
		}
	}

	/** 点击商品 */
	protected void onProductClick(ShopoOrderDishesRightInfo product) {
	}

	private void showCarTotal() {
		double total = 0;
		for (ShopoOrderDishesRightInfo info : car) {
			total += info.carNum * Double.parseDouble(info.getPrice());
		}
		shop_car_total.setText("￥" + df.format(total));
	}
}
