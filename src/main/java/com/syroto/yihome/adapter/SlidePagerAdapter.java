/*
 * Feeds a ViewPager slideshow. Each page is an ImageView that loads the bean's URL prefix joined
 * with the row's pic, and rows with a nonzero category also get a click handler. A click
 * dispatches on the category: 1 opens a web page, 2 asks for confirmation and then places a call,
 * 3 opens a product page, and 4 opens either the app's own store or a merchant store. Product and
 * store ids reach the next screen through the shared YHAppConfig.hashMap, not as Intent extras.
 */
package com.syroto.yihome.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.index.YhStoreAct;
import com.syroto.yihome.activity.index.YhStoreDesAct;
import com.syroto.yihome.activity.index.merchant.activity.MerchantMainShopAct;
import norrira.com.cn.zhxq.activity.csjt.MyWebViewActivity;
import com.syroto.yihome.bean.IndexFragmentBean;
import com.syroto.yihome.global.YHAppConfig;
import com.syroto.yihome.http.YHCommonUrl;
import com.syroto.yihome.imageload.YHImageLoadUtil;
import com.syroto.yihome.util.ContextUtil;

import org.json.JSONObject;

public class SlidePagerAdapter extends PagerAdapter{

	/**
	 * The adapter keeps the bean itself, so the page count and the items follow its current rows.
	 * ViewPager needs notifyDataSetChanged after those rows change.
	 */
	private IndexFragmentBean adList;
	private Activity context;
	/**
	 * A single dialog field shared by all pages. Opening a new dialog replaces the reference, and
	 * both buttons dismiss whichever dialog the field holds when they are clicked.
	 */
	private AlertDialog isExit;

	public SlidePagerAdapter(Activity context, IndexFragmentBean slideItems) {
		this.context = context;
		this.adList = slideItems;
	}
	
	@Override
	public int getCount() {  
		// The page count equals the row count, so an empty rows list gives zero pages.
		return adList.getRows().size();  
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself as the key object, so the page view and the
		// key are the same instance.
		return view == object;  
	}  
	
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {  
		ImageView image=new ImageView(context);  
		// Full-size layout params combined with FIT_XY stretch the picture to fill the whole page,
		// ignoring its aspect ratio.
		image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));  
		image.setAdjustViewBounds(true);  
        image.setScaleType(ImageView.ScaleType.FIT_XY); 
        // The URL is plain concatenation: prefix P and pic a.jpg give Pa.jpg.
        YHImageLoadUtil.loadImage(adList.getFileURLPrefix()+adList.getRows().get(position).getPic(), image);
		container.addView(image);  
		// Category 0 means no action, so those pages get no click listener at all.
		if(adList.getRows().get(position)!=null
				&&adList.getRows().get(position).getCategoId()!=0){
			image.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The catch takes any exception from JSON parsing or a missing key, so a bad
					// customParam makes the tap do nothing instead of crashing.
					try {
						// Appending "" turns a null value into the text "null", so customParam
						// itself is never null. ContextUtil.getStringBoolean then decides whether
						// each case goes on.
						String customParam = adList.getRows().get(position).getCustomParam()+"";
						switch (adList.getRows().get(position).getCategoId()) {
						case 1://网页地址
							// Category 1 passes the row's url and a fixed title to the web view
							// screen.
							Intent intent=new Intent(context,MyWebViewActivity.class);
							intent.putExtra("url", adList.getRows().get(position).getUrl());
							intent.putExtra("title", "谊家");
							context.startActivity(intent);
							break;
						case 2://自定义键，电话
							if(ContextUtil.getStringBoolean(customParam)){
								// customParam must be JSON with a "value" key.
								// JSONObject.getString throws when the key is absent, and control
								// then lands in the catch.
								JSONObject js = new JSONObject(customParam);
								final String value = js.getString("value");
								// The dialog is shown first, and then its window content is
								// replaced with the custom layout. That layout's title, text and
								// two buttons are filled in below.
								isExit = new AlertDialog.Builder(context).create();
								isExit.show();
								Window window = isExit.getWindow();
								window.setContentView(R.layout.openclose_dialog_kmgm_code_r_list);
								TextView mall_dialog_qd = (TextView) window.findViewById(R.id.mall_dialog_qd);
								TextView mall_dialog_qx = (TextView) window.findViewById(R.id.mall_dialog_qx);
								
								TextView mall_dialog_bt = (TextView) window.findViewById(R.id.mall_dialog_bt);
								TextView mall_dialog_nr = (TextView) window.findViewById(R.id.mall_dialog_nr);
								mall_dialog_bt.setText("是否呼叫");
								mall_dialog_nr.setText(value);
								mall_dialog_qd.setText("呼叫");
								mall_dialog_qx.setText("取消");
								mall_dialog_qd.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										//用intent启动拨打电话  
										Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+value));  
										// ACTION_CALL dials at once without the system dialer's
										// confirmation and needs the CALL_PHONE permission, so
										// this dialog is the confirmation step.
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
							break;
						case 3://自定义键，商品
							if(ContextUtil.getStringBoolean(customParam)){
								JSONObject js = new JSONObject(customParam);
								Intent intentYhStoreDes=new Intent(context,YhStoreDesAct.class);
								// The shared map is cleared first so keys from an earlier
								// navigation do not carry into the product screen. Both productId
								// and shopId must be present, or getString throws before the
								// activity starts.
								YHAppConfig.hashMap.clear();
								YHAppConfig.hashMap.put("productId", js.getString("productId"));
								YHAppConfig.hashMap.put("shopId", js.getString("shopId"));
								context.startActivity(intentYhStoreDes);
							}
							
							break;
						case 4://自定义键，商店
							if(ContextUtil.getStringBoolean(customParam)){
								JSONObject js = new JSONObject(customParam);
								//需要判断是该项目本应用的商店，还是外放商店
								YHAppConfig.hashMap.put("shopId", js.getString("value"));
								// An id equal to the app's configured SHOPID opens the app's own
								// store screen, and any other id opens the merchant shop screen.
								if(YHCommonUrl.SHOPID.equals(js.getString("value"))){
									Intent intent3=new Intent(context,YhStoreAct.class);
									context.startActivity(intent3);
								}else{
									Intent intent3=new Intent(context,MerchantMainShopAct.class);
									context.startActivity(intent3);
								}
							}
							break;
						default:
							break;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
			});
		}		
		return image;  
	}  
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) { 
		// Removes the same ImageView that instantiateItem added, since that view is also the key
		// object.
		container.removeView((View)object);  
	}  
	
}
