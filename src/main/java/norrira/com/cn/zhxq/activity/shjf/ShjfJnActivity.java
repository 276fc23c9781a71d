/*
 * Fetches the user's bills from the server, lists them, and sends the selected ones to a
 * payment-method screen. onCreate builds the layout and reads the type, photo, address and name
 * from the launching Intent. It then binds the views and requests bills with type "1". The shared
 * shjfZdInfo list is both the adapter's data and the list the submit button scans for items marked
 * "Y", so the server response refills it in place. When the payment screen returns RESULT_OK for
 * request code 1, this screen passes RESULT_OK to its caller and closes.
 */
package norrira.com.cn.zhxq.activity.shjf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.csjt.MyWebViewActivity;
import norrira.com.cn.zhxq.adapter.ShjfJnAdapter;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.ShjfZdInfo;
import norrira.com.cn.zhxq.bean.ShjfZdInfoResult;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.fbutton.FButton;
import norrira.com.cn.zhxq.widget.jazzylistview.JazzyListView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 缴纳物业费
 * 
 */
public class ShjfJnActivity extends ActivityFrame {

	private JazzyListView listview;
	private ImageView iv_user;
	private FButton btn_tjzd;
	private TextView tv_name,tv_address,tv_yjkye;
	/**
	 * Defaults to empty so the equals checks need no null guard; it is sent to the server as
	 * jktype.
	 */
	private String type2 = "";
	/**
	 * The same list instance is handed to the adapter, so responses clear and refill it rather
	 * than replacing it.
	 */
	private List<ShjfZdInfo> shjfZdInfo = new ArrayList<ShjfZdInfo>();
	private ShjfJnAdapter adapter;
	private FinalBitmap finalBitmap;
	private String userimg = "";
	private boolean isJf = false;// 是否选择了待缴纳的账单
	private String useraddress = "";
	private String totalprice = "";
	private String username = "";
	private LinearLayout ll_right_operation;
	private TextView tv_right_operation;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_shjf_jn);
		AppendTitleBody4();
		SetTopBarTitle("缴纳物业费");
		// Must run before initView, which copies useraddress and username into views, and before
		// getZdInfo, which sends type2.
		receiveIntentData();
		initView();
		initListener();
		getZdInfo("1");
	}

	private void receiveIntentData() {
		if(getIntent().getStringExtra("type")!=null){
			type2 = getIntent().getStringExtra("type");
		}
		// "1" sets the property-fee title and "2" the parking-fee title; any other value,
		// including empty when the extra is absent, keeps the title set in onCreate.
		if(type2.equals("1")){
			SetTopBarTitle("缴纳物业费");
		}else if(type2.equals("2")){
			SetTopBarTitle("缴纳停车费");
		}
		if(getIntent().getStringExtra("userimg")!=null){
			userimg = getIntent().getStringExtra("userimg");
		}
		
		if(getIntent().getStringExtra("address")!=null){
			useraddress = getIntent().getStringExtra("address");
		}
		if(getIntent().getStringExtra("username")!=null){
			username = getIntent().getStringExtra("username");
		}
	}

	private void initView() {
		finalBitmap = FinalBitmap.create(this);
		ll_right_operation = (LinearLayout)findViewById(R.id.ll_right_operation);
		tv_right_operation = (TextView)findViewById(R.id.tv_right_operation);
		tv_right_operation.setText("帮助");
		
		iv_user = (ImageView)findViewById(R.id.iv_user);
		btn_tjzd = (FButton)findViewById(R.id.btn_tjzd);
		tv_name = (TextView)findViewById(R.id.tv_name);
		tv_address = (TextView)findViewById(R.id.tv_address);
		tv_address.setText(useraddress);
		tv_yjkye= (TextView)findViewById(R.id.tv_yjkye);
		listview = (JazzyListView)findViewById(R.id.listview);
		listview.setTransitionEffect(14);
		adapter = new ShjfJnAdapter(this, shjfZdInfo);
		listview.setAdapter(adapter);
		// The photo is loaded only when the string contains ".jpg" or ".png"; otherwise the
		// layout's default image stays.
		if(userimg!=null&&!userimg.equals("")){
			if (userimg.contains(".jpg")||userimg.contains(".png")) {
				finalBitmap.display(iv_user, userimg);
			}
		}
		tv_name.setText(username);
	}

	private void initListener() {
		ll_right_operation.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShjfJnActivity.this, MyWebViewActivity.class);
				intent.putExtra("url", "http://203.0.113.10/zhxq/pages/help/help_shjf.html");
				startActivity(intent);
			}
		});
		
		btn_tjzd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sums the chosen bills with BigDecimal to avoid floating-point rounding, e.g.
				// chosen prices "120.50" and "35.5" add to 156.00, sent as "156.00". A chosen bill
				// with a null or blank price still sets isJf but adds nothing, and a non-numeric
				// price throws NumberFormatException.
				BigDecimal price = BigDecimal.ZERO ;
				isJf=false;
				for(int i=0;i<shjfZdInfo.size();i++){
					if(shjfZdInfo.get(i).getIschoose()!=null&&shjfZdInfo.get(i).getIschoose().equals("Y")){
						isJf=true;
						if(shjfZdInfo.get(i).getPrice()!=null&&!shjfZdInfo.get(i).getPrice().trim().equals("")){
							price = price.add(new BigDecimal(shjfZdInfo.get(i).getPrice().trim()));
						}
					}
				}
				if(isJf){
					Intent intent = new Intent(ShjfJnActivity.this,ShjfWayActivity.class);
					// The whole list, chosen and unchosen, is sent along with the computed total;
					// the cast works because the field is an ArrayList.
					intent.putExtra("shjfzdinfo", (Serializable)shjfZdInfo);
					intent.putExtra("useraddress", tv_address.getText().toString());
					intent.putExtra("totalprice", price.toPlainString());
					// Request code 1 is the one matched in onActivityResult.
					startActivityForResult(intent, 1);
				}else{
					showCrouton("请选择缴费账单");
				}
				
			}
		});
	}
	

	/**
	 * 获取账单
	 * @param type 1 表示 未交账单
	 */
	public void getZdInfo(String type) {
		// uid and hid come from the "zhxq" preferences; type picks the bill set ("1" for unpaid
		// per the method comment), and jktype carries type2.
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_GetPayBill, HttpHelper.initParams(this,new String[][] { { "uid",SharepreferenceUtil.getDate(this, "uid", "zhxq") },
				{"hid",SharepreferenceUtil.getDate(this, "hid", "zhxq")},{"type",type},{"jktype",type2} }) , NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>(){
			public void onStart() {
				super.onStart();
				LoadingDailog.showLoading(ShjfJnActivity.this,"获取未交账单信息...");
			};
			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				LoadingDailog.hideLoading();
			}
			@Override
			public void onSuccess(NorriRaAjaxResult result) {
				LoadingDailog.hideLoading();
				if (result != null) {
					ShjfZdInfoResult  shjfZdInfoResult = (ShjfZdInfoResult)result.read(ShjfZdInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
					// Any state other than "0" shows the server's message and leaves the list and
					// views unchanged.
					if (!"0".equals(shjfZdInfoResult.getState())) {
							showCrouton(shjfZdInfoResult.getMsg());
						} else {
							totalprice = shjfZdInfoResult.getTotalprice();
							tv_yjkye.setText(shjfZdInfoResult.getTotalprice());
							// The shown name prefers the stored realname, falling back to the
							// stored username, and replaces the name taken from the Intent.
							if (SharepreferenceUtil.getDate(ShjfJnActivity.this, "realname", "zhxq") != null&&!SharepreferenceUtil.getDate(ShjfJnActivity.this, "realname", "zhxq").equals("")) {
								tv_name.setText(SharepreferenceUtil.getDate(ShjfJnActivity.this, "realname", "zhxq"));
							}else{
								tv_name.setText(SharepreferenceUtil.getDate(ShjfJnActivity.this, "username", "zhxq"));
							}
							// A non-blank server house number replaces the Intent address; the
							// submit button sends whatever this view then shows.
							if(shjfZdInfoResult.getHouseno()!=null&&!shjfZdInfoResult.getHouseno().trim().equals("")){
								tv_address.setText(shjfZdInfoResult.getHouseno());
							}
							shjfZdInfo.clear();
							shjfZdInfo.addAll(shjfZdInfoResult.getInfo());
							// The adapter is given the list and refreshed only when at least one
							// bill came back.
							if(shjfZdInfo.size()>0){
								adapter.setInfos(shjfZdInfo);
								adapter.notifyDataSetChanged();
							}
						}
					}
				}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the payment screen started with request code 1 closes this
		// screen, passing RESULT_OK to its caller.
		if(resultCode==RESULT_OK&&requestCode==1){
			setResult(RESULT_OK);
			finish();
		}
	}
}
