/*
 * Checkout screen for shop items. It shows one row per selected entry passed in the starting
 * Intent, keeps a running total, asks the server for the shipping fee and loads the user's default
 * delivery address. When the user confirms, it posts the order and opens the payment screen.
 * Worker threads fill shared fields (orderid, order_amount, order_yun, addresslist) and then post
 * a numeric code to handler1, which updates the views on the main thread. The static fields
 * address, b, top, type and content are read back after other screens return, so they carry state
 * across screens and across instances.
 */
package norrira.com.cn.zhxq.activity.mall;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.grzx.GrzxAddressActivity;
import norrira.com.cn.zhxq.activity.grzx.GrzxChangeXqActivity;
import norrira.com.cn.zhxq.activity.shjf.ShjfWayActivity;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.GrzxAddress;
import norrira.com.cn.zhxq.bean.GrzxAddressResult;
import norrira.com.cn.zhxq.bean.MallBuyEnd;
import norrira.com.cn.zhxq.bean.MallBuyEndList;
import norrira.com.cn.zhxq.login.LoginActivity;
import norrira.com.cn.zhxq.login.SelectXqActivity;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MallEndActivity extends ActivityFrame implements
		AlertDialogPopupWindow.OnActionSheetSelected {
	private LinearLayout ll_sp,ll_fapiao;
	private TextView tx_go;
	private TextView tx_top,tx_content,tx_type;
	
	/**
	 * Entries handed over by the previous screen. Only entries whose getStats() equals "1" are
	 * displayed, priced and ordered.
	 */
	private List<MallBuyEnd> list=new ArrayList<MallBuyEnd>();
	private FinalBitmap finalBitmap;
	private String url="http://203.0.113.10:8080/store/images/";
	private Dialog dialog;
	/**
	 * Running total. getinfo adds each row's price and handler case 7 then adds the shipping fee.
	 */
	private double num=0.0;
	private TextView tx_zongmoney,tx_money;
	/**
	 * Defaults to "1". The value "0" adds the is_buynow flag to both server requests. Any value
	 * other than "1" makes checkout order only the first entry's goods id.
	 */
	private String start="1";
	private List<GrzxAddress> addresslist=new ArrayList<GrzxAddress>();
	private TextView tx_addr;
	/**
	 * Static, so it stays set across instances. When the address screen (request 10009) returns,
	 * it is shown only if it is non-null.
	 */
	public static GrzxAddress address;
	/**
	 * Becomes true only in handler case 3 when a default address is found. Checkout refuses to
	 * proceed while it is false, and being static it stays true for later instances.
	 */
	public static boolean b = false;
	private String orderid="";
	private String order_amount="";
	/**
	 * Shipping fee as a whole number, taken from the first shipping_list entry. It stays at its
	 * previous value when the list is empty or parsing fails.
	 */
	private int order_yun=0;
	
	/**
	 * Invoice fields sent with the order. They are static and are redisplayed on return from
	 * request 10010.
	 */
	public static String top="";
	public static String type="个人";
	public static String content="商品明细";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_mall_end);
		AppendTitleBody1();
		SetTopBarTitle("结算中心");

		initView();
		initListener();
		
		// The extra is cast to MallBuyEndList. Without it, list stays empty and no rows are built.
		if(getIntent().getSerializableExtra("MallBuyEndList")!=null)
		{
			MallBuyEndList l=(MallBuyEndList)getIntent().getSerializableExtra("MallBuyEndList");
			list=l.getInfo();
		}
		if(getIntent().getStringExtra("start")!=null)
		{
			start=getIntent().getStringExtra("start");
		}
		// An empty stored uid means the user is logged out. In that case the rows and the fee wait
		// until the login screen returns with request 1008.
		if(!SharepreferenceUtil.getDate(this, "uid", "zhxq").equals("")){
			getinfo();
			getcheckorder();
		}else{
			OpenActivityForResult(LoginActivity.class, 1008);
		}
		
		// The address fetch runs whenever a session id exists, separately from the uid check
		// above.
		if(FlowConsts.sessionsult.getSid() != null && !"".equals(FlowConsts.sessionsult.getSid())){
			getAddress(FlowConsts.sessionsult.getUid(), FlowConsts.sessionsult.getSid());
		}
	}

	private void initView() {
		finalBitmap=FinalBitmap.create(this);
		ll_sp=(LinearLayout)findViewById(R.id.zme_ll_sp);
		tx_go=(TextView)findViewById(R.id.zme_tx_go);
		tx_addr=(TextView)findViewById(R.id.zme_tx_addr);
		ll_fapiao=(LinearLayout)findViewById(R.id.ll_fapiao);
		tx_top=(TextView)findViewById(R.id.tx_top);
		tx_content=(TextView)findViewById(R.id.tx_content);
		tx_type=(TextView)findViewById(R.id.tx_type);
		tx_top.setText(top);
		tx_content.setText(content);
		tx_type.setText(type);
		
		tx_zongmoney=(TextView)findViewById(R.id.zme_tx_zongmoney);
		tx_money=(TextView)findViewById(R.id.tx_money);
	}

	private void initListener() {
		tx_go.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(!SharepreferenceUtil.getDate(MallEndActivity.this, "uid", "zhxq").equals("")){
					if (!b) {
						showCrouton("请选择送货地址");
					} else {
						// Joins the ids of selected entries with commas. For example, stats
						// "1","0","1" with ids 5, 7 and 9 give "5,9". No entry is selected, the
						// empty string is still sent.
						if("1".equals(start)){
							String str="";
							for(int i=0;i<list.size();i++)
							{
								if(list.get(i).getStats().equals("1"))
								{
									if(str.length()>0){str+=",";}
									str+=list.get(i).getMallBuyResult().getGoods_id();
								}
							}
							getorder(str);
						}else{
							// Single-item purchase: only the first entry is ordered, and nothing
							// happens when the list is empty.
							if(list.size()>0){
								String	str=list.get(0).getMallBuyResult().getGoods_id();
								getorder(str);
							}
						}
					}
				}else{
					OpenActivityForResult(LoginActivity.class, 1008);
				}
			}
		});
		 
		tx_addr.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				showAddressDialog();
			}
		});
		
		ll_fapiao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent it=new Intent(MallEndActivity.this,MallFapiaoActivity.class);
				it.putExtra("top", top);
				startActivityForResult(it, 10010);
			}
		});
		
	}
	/**
	 * Runs in the background and posts code 2 when the server reports failure. Otherwise it posts
	 * 7, so the loading dialog always closes and the total gains the current order_yun.
	 */
	public void getcheckorder(){
		LoadingDailog.showLoading(this,"正在生成订单...");
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String param;
				// The request body is built by string concatenation. The session uid and sid come
				// from FlowConsts.sessionsult.
				if("0".equals(start)){
					param="json={\"session\":{\"uid\":\""+FlowConsts.sessionsult.getUid()+"\",\"sid\":\""+FlowConsts.sessionsult.getSid()+"\"},\"is_buynow\":\"1\"}";
				}else{
					param="json={\"session\":{\"uid\":\""+FlowConsts.sessionsult.getUid()+"\",\"sid\":\""+FlowConsts.sessionsult.getSid()+"\"}}";
				}
				String str=HTTP.PostURLConnection("http://203.0.113.20:889/ecmobile/?url=/flow/checkOrder", param);
				System.out.println("http://203.0.113.20:889/ecmobile/?url=/flow/checkOrder");
				System.out.println(str);
				
				//解析数据
				JSONObject jObject;
				try {
					jObject = new JSONObject(str);
					JSONObject status = jObject.getJSONObject("status");
					int flag_ = status.getInt("succeed");  
		        	
	        		if(flag_!=1){
	        			Message msg_listData=new Message();
	    				msg_listData.what=2;
	    				handler1.sendMessage(msg_listData);
	        		}else{
	        			JSONObject data = jObject.getJSONObject("data");
						JSONArray shipping_list = data.getJSONArray("shipping_list");	
						// Both branches post code 7. With an empty shipping list, the fee stays 0
						// on a fresh screen.
						if(shipping_list.length()>0){
						order_yun=Integer.parseInt(shipping_list.getJSONObject(0).getString("shipping_fee"));
						
						Message msg_listData=new Message();
			    		msg_listData.what=7;
			    		handler1.sendMessage(msg_listData);
						}else{
							Message msg_listData=new Message();
				    		msg_listData.what=7;
				    		handler1.sendMessage(msg_listData);
						}
	        		}

				} catch (JSONException e) {
					e.printStackTrace();
					Message msg_listData=new Message();
					msg_listData.what=7;
					handler1.sendMessage(msg_listData);	
				}
			}
		}).start();
		
	}
	
	
	/**
	 * Submits the order with fixed pay_id 4 and shipping_id 1, the invoice fields and the given
	 * comma-joined goods ids. On success it stores orderid and order_amount before posting 5.
	 */
	public void getorder(final String str){
		LoadingDailog.showLoading(this,"正在生成订单...");
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String param;
				if("0".equals(start)){
					param="json={\"session\":{\"uid\":\""+FlowConsts.sessionsult.getUid()+"\",\"sid\":\""+FlowConsts.sessionsult.getSid()+"\"},\"pay_id\":\"4\",\"shipping_id\":\"1\",\"inv_type\":\""+top+"\",\"inv_content\":\""+content+"\",\"inv_payee\":\""+type+"\",\"goods_ids\":\""+str+"\",\"is_buynow\":\"1\"}";
				}else{
					param="json={\"session\":{\"uid\":\""+FlowConsts.sessionsult.getUid()+"\",\"sid\":\""+FlowConsts.sessionsult.getSid()+"\"},\"pay_id\":\"4\",\"shipping_id\":\"1\",\"inv_type\":\""+top+"\",\"inv_content\":\""+content+"\",\"inv_payee\":\""+type+"\",\"goods_ids\":\""+str+"\"}";
				}
				String str=HTTP.PostURLConnection("http://203.0.113.20:889/ecmobile/?url=/flow/done", param);
				System.out.println("http://203.0.113.20:889/ecmobile/?url=/flow/done");
				System.out.println(str);
				
				//解析数据
				JSONObject jObject;
				try {
					jObject = new JSONObject(str);
					JSONObject status = jObject.getJSONObject("status");
					int flag_ = status.getInt("succeed");  
		        	
	        		if(flag_!=1){
	        			Message msg_listData=new Message();
	    				msg_listData.what=2;
	    				handler1.sendMessage(msg_listData);
	        		}else{
	        			JSONObject data = jObject.getJSONObject("data");
	        			// The numeric order_id is turned into a String because it is passed on as
	        			// an Intent extra.
	        			orderid=data.getInt("order_id")+"";
	        			JSONObject info=data.getJSONObject("order_info");
	        			order_amount=info.getString("order_amount")+"";
	        			Message msg_listData=new Message();
	    				msg_listData.what=5;
	    				handler1.sendMessage(msg_listData);
	        		}

				} catch (JSONException e) {
					e.printStackTrace();
					Message msg_listData=new Message();
					// Parse failures are treated like a server refusal: the dialog is hidden and
					// the user stays on this screen.
					msg_listData.what=2;
					handler1.sendMessage(msg_listData);	
				}
			}
		}).start();
		
	}
	/**
	 * Opens the address list with request 10009. The choice is read back from the static field
	 * address in onActivityResult.
	 */
	private void showAddressDialog() {		
		Intent it = new Intent(this, GrzxAddressActivity.class);
		it.putExtra("type", "1");
		it.putExtra("id", "1");
		startActivityForResult(it, 10009);	
	}
	
	public void getAddress(final String uid, final String sid) {
		new Thread(new Runnable() {

			public void run() {
				String param = "json={\"session\":{\"uid\":\""+uid+"\",\"sid\":\""+sid+"\"}}";
				String str = HTTP.PostURLConnection("http://203.0.113.20:889/ecmobile/?url=/address/list", param);
				System.out.println("http://203.0.113.20:889/ecmobile/?url=/address/list");
				System.out.println(str);
				// The list is replaced before parsing, so a failed reply leaves it empty. Nothing
				// is posted unless succeed equals 1.
				addresslist=new ArrayList<GrzxAddress>();
				NorriRaAjaxResult ar = new NorriRaAjaxResult(str);
				GrzxAddressResult result = ar.read(GrzxAddressResult.class, NorriRaAjaxResult.ParseType.GSON);
				if(result.getStatus().getSucceed() == 1){
					//返回为1，可下单或修改
					addresslist=result.getData();
					Message msg_listData=new Message();
					msg_listData.what=3;
					handler1.sendMessage(msg_listData);
				}
			}
		}).start();
	}
	/**
	 * Runs on the main thread and is the only place the worker results reach the views. Codes 1, 4
	 * and 6 are never posted by the methods shown here.
	 */
	private Handler handler1=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				LoadingDailog.hideLoading();
				Intent wayIntent = new Intent(MallEndActivity.this, ShjfWayActivity.class);
				wayIntent.putExtra("useraddress", "湖南长沙岳麓区");
				wayIntent.putExtra("totalprice", String.valueOf(num));
				new ArrayList<String>();
				startActivityForResult(wayIntent, 1);
				finish();
				break;
			case 2:
				LoadingDailog.hideLoading();
				break;
			case 3:
				// Takes the first address whose default flag is "1". If none matches, b and the
				// address text stay unchanged, and checkout keeps asking for an address.
				for(int i = 0;i < addresslist.size();i++) {
					if("1".equals(addresslist.get(i).getDefault_address())) {
						address = addresslist.get(i);
						b = true;
						
						tx_addr.setText(address.getProvince_name() + " " + address.getCity_name()
								+ " " + address.getDistrict_name() + " " + address.getAddress());
						break;
					}
				}
				break;
			case 4:
				LoadingDailog.hideLoading();
				break;
			case 5:
				LoadingDailog.hideLoading();
				Intent it = new Intent(MallEndActivity.this, MallPayActivity.class);
				it.putExtra("money", order_amount);
				it.putExtra("id", orderid);
				startActivityForResult(it,10004);
				break;
			case 6:
				LoadingDailog.hideLoading();
				Intent intent = new Intent(MallEndActivity.this,
						MallOrderListActivity.class);
				startActivityForResult(intent, 1);
				finish();
				break;
			case 7:
				LoadingDailog.hideLoading();
				// Adds the fee to the item total. For example, items of 18.5 with a fee of 8 show
				// 26.5. Because num is cumulative, each extra code 7 adds the fee again.
				num=num+order_yun;
				tx_money.setText("￥"+order_yun);
				tx_zongmoney.setText("￥" + num);
				break;
			}
		};
	};
	/**
	 * Callback from AlertDialogPopupWindow. Choice 2 opens the community picker with fixed city
	 * and area extras under REGISTER_CODE, choice 3 opens the community-change screen, and choice
	 * 1 does nothing.
	 */
	public void onClick(int paramInt) {
		switch (paramInt) {
		case 1:
			break;
		case 2:
			Intent intent = new Intent(this, SelectXqActivity.class);
			intent.putExtra("cid", "1");
			intent.putExtra("cname", "长沙市");
			intent.putExtra("aid", "1");
			intent.putExtra("aname", "天心区");
			startActivityForResult(intent, REGISTER_CODE);
			break;
		case 3:
			Intent intent2 = new Intent(this, GrzxChangeXqActivity.class);
			startActivity(intent2);
			break;
		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Inflates one row per selected entry into ll_sp and adds price × count to num. For example, a
	 * price of "12.5" with count 2 shows 25.0. Prices must parse as doubles, and rows are
	 * appended, never cleared.
	 */
	public void getinfo(){
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		for(int i=0;i<list.size();i++){
			MallBuyEnd m=list.get(i);
			
			 if(m.getStats().equals("1"))
			 {
				 View v =   inflater.inflate(R.layout.zhxq_mall_end_item, null);        
			     final TextView tx_name=(TextView) v.findViewById(R.id.tx_name);
			     final TextView tx_name1=(TextView) v.findViewById(R.id.tx_name1);
			     final TextView tx_money=(TextView) v.findViewById(R.id.tx_money);
			     final TextView tx_num=(TextView) v.findViewById(R.id.tx_num);
			     final TextView tx_price=(TextView) v.findViewById(R.id.tx_price);
			     final ImageView img_photo=(ImageView) v.findViewById(R.id.img_photo);
			
			     tx_name.setText(m.getMallBuyResult().getGoods_name());
			     tx_name1.setText(m.getMallBuyResult().getGoods_name());
			     tx_money.setText("￥"+m.getMallBuyResult().getGoods_price()+"元");
			     tx_num.setText("x"+m.getNum());
			     double s=Double.parseDouble(m.getMallBuyResult().getGoods_price())*m.getNum();
			     tx_price.setText("￥"+s);
			     num +=s;
			     finalBitmap.display(img_photo, m.getMallBuyResult().getImg().getSmall());
			     ll_sp.addView(v);
			 }
		}
		
		tx_zongmoney.setText("￥" + num);
	}
	static class ViewHolder {
		TextView tx_name, tx_jianjie, tx_money, tx_num;
		ImageView img_photo;
	}
	
	private final int REGISTER_CODE = 1007;
	
	/**
	 * Each request code is checked on its own, so one result can trigger several of the blocks
	 * below.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returning from login: if a uid is now stored, the work skipped in onCreate is done now;
		// otherwise the screen closes.
		if (requestCode == 1008) {
			if(!SharepreferenceUtil.getDate(this, "uid", "zhxq").equals("")){
				getinfo();
				getcheckorder();
				if(FlowConsts.sessionsult.getSid() != null && !"".equals(FlowConsts.sessionsult.getSid())){
					getAddress(FlowConsts.sessionsult.getUid(), FlowConsts.sessionsult.getSid());
				}
			}else{
				finish();
			}
		}

		if(requestCode==10009 && address != null) {
			tx_addr.setText(address.getProvince_name() + " " + address.getCity_name()
					+ " " + address.getDistrict_name() + " " + address.getAddress());
		}
		
		if(requestCode==10010) {
			tx_top.setText(top);
			tx_content.setText(content);
			tx_type.setText(type);
		}
		
		// A resultCode of 0 (RESULT_CANCELED) never navigates away. Otherwise, a return from
		// payment (request 10004), or any result coded 10004, opens the order list and closes this
		// screen.
		if (resultCode != 0
				&& (resultCode == 10004||requestCode==10004)) {
			Intent intent = new Intent(this, MallOrderListActivity.class);
			startActivityForResult(intent, 1);
			finish();
		}
	}
	/**
	 * These names match the codes handled in handler1. The code itself uses the literal numbers
	 * instead.
	 */
	private static final int MESSAGETYPE_01 = 1;

	private static final int MESSAGETYPE_02 = 2;

	private static final int MESSAGETYPE_03 = 3;
	
	private static final int MESSAGETYPE_04 = 4;
	private static final int MESSAGETYPE_05 = 5;
	private static final int MESSAGETYPE_06 = 6;
	private static final int MESSAGETYPE_07 = 7;

}
