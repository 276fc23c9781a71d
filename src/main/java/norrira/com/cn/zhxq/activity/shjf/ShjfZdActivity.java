/*
 * Shows the current household's property or parking bills, lets the user tick unpaid ones, and
 * sends the ticked bills with their total to the payment screen. allshjfZdInfo is the one list
 * that the adapter draws and that both totals read. After each fetch it holds only the bills whose
 * state equals sta. The tab buttons switch sta and fetch again. The row checkbox and the
 * select-all image both change each bill's start flag and then call setall, which rebuilds the
 * selection through setmoney. A successful return from payment triggers another fetch.
 */
package norrira.com.cn.zhxq.activity.shjf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.csjt.MyWebViewActivity;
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
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * @function:生活缴费账单
 */
public class ShjfZdActivity extends ActivityFrame {
	private LinearLayout ll_right_operation,ll_jf_topbar,ll_foot,ll_all;
	private TextView tv_right_operation,tv_name,tv_address,btn_jnwyf,tv_wjjehj,tv_yjkye,tv_wj,tx_jiaona;
	private Button btn_all_zd,btn_wj_zd;
	private ImageView iv_user,img_all,v_all_zd,v_wj_zd;
	private JazzyListView listview;
	private ShjfZdAdapter adapter;
	/**
	 * The adapter reads and writes this list directly, so replacing or refiltering it must be
	 * followed by notifyDataSetChanged.
	 */
	private List<ShjfZdInfo> allshjfZdInfo = new ArrayList<ShjfZdInfo>();
	/**
	 * Holds the bills currently ticked (start "Y"). setmoney rebuilds it from scratch, and it is
	 * what gets sent to the payment screen.
	 */
	private List<ShjfZdInfo> list = new ArrayList<ShjfZdInfo>();
	//1物业账单，2停车账单
	private String type2 = "";
	private String userimg = "";
	private String address = "";
	private String username = "";
	/**
	 * "N" keeps unpaid bills and "Y" keeps paid ones; getZdInfo compares it against each bill's
	 * state.
	 */
	private String sta = "N";
	private String title = "物业账单";
	private FinalBitmap finalBitmap;
	private FButton btn_ycwyf;
	/**
	 * The sum of the ticked bills' prices, set by setmoney and formatted to two decimals when
	 * passed on as totalprice.
	 */
	private double price ;
	/**
	 * True when every displayed bill has start "Y", and also when the list is empty; it decides
	 * whether select-all ticks or clears.
	 */
	private boolean allSelected = false;
	private int num = 0;
	/**
	 * The sum of every displayed bill's price, shown as the paid total in the all-bills tab.
	 */
	private double money = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_shjf_zd);
		AppendTitleBody4();
		SetTopBarTitle("物业账单");
		receiveIntentData();
		initView();
		initListener();
		sta = "N";
		v_all_zd.setVisibility(View.GONE);
		tx_jiaona.setVisibility(View.GONE);
		v_wj_zd.setVisibility(View.VISIBLE);
		ll_all.setVisibility(View.VISIBLE);
		ll_foot.setVisibility(View.VISIBLE);
		tv_wj.setText("本期未缴纳金额");
		getZdInfo();
	}
	/**
	 * type "1" selects property bills and "2" parking bills. Any other value keeps the default
	 * title, and type2 is still sent to the server as jktype. Missing extras leave their fields as
	 * empty strings.
	 */
	private void receiveIntentData() {
		if(getIntent().getStringExtra("type") != null){
			type2 = getIntent().getStringExtra("type");
		}
		if(type2.equals("1")){
			SetTopBarTitle("物业账单");
			title = "物业账单";
		}else if(type2.equals("2")){
			SetTopBarTitle("停车账单");
			title = "停车账单";
		}
		if(getIntent().getStringExtra("userimg") != null){
			userimg = getIntent().getStringExtra("userimg");
		}
		if(getIntent().getStringExtra("address") != null){
			address = getIntent().getStringExtra("address");
		}
		if(getIntent().getStringExtra("username") != null){
			username = getIntent().getStringExtra("username");
		}
	}
	private void initView() {
		finalBitmap = FinalBitmap.create(this);
		ll_right_operation = (LinearLayout) findViewById(R.id.ll_right_operation);
		tv_right_operation = (TextView) findViewById(R.id.tv_right_operation);
		tv_right_operation.setText("帮助");
		v_all_zd = (ImageView) findViewById(R.id.v_all_zd);
		v_wj_zd = (ImageView) findViewById(R.id.v_wj_zd);
		tv_yjkye = (TextView) findViewById(R.id.tv_yjkye);
		tv_wjjehj  = (TextView) findViewById(R.id.tv_wjjehj);
		iv_user = (ImageView) findViewById(R.id.iv_user);
		img_all = (ImageView) findViewById(R.id.img_all);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_address.setText(address);
		ll_jf_topbar = (LinearLayout) findViewById(R.id.ll_jf_topbar);
		btn_all_zd = (Button ) findViewById(R.id.btn_all_zd);
		btn_wj_zd  = (Button) findViewById(R.id.btn_wj_zd);
		listview = (JazzyListView) findViewById(R.id.listview);
		listview.setTransitionEffect(14);
		// The adapter is attached before any data arrives and shows an empty list until getZdInfo
		// notifies it.
		adapter = new ShjfZdAdapter(this);
		listview.setAdapter(adapter);
		btn_ycwyf = (FButton) findViewById(R.id.btn_ycwyf);
		btn_jnwyf = (TextView) findViewById(R.id.btn_jnwyf);
		ll_foot = (LinearLayout) findViewById(R.id.ll_foot);
		ll_all = (LinearLayout) findViewById(R.id.ll_all);
		tv_wj = (TextView) findViewById(R.id.tv_wj);
		tx_jiaona = (TextView) findViewById(R.id.tx_jiaona);

		if(type2.equals("1")){
			btn_jnwyf.setText("缴纳物业费");
		}else if(type2.equals("2")){
			btn_jnwyf.setText("缴纳停车费");
		}

		if(userimg != null && !userimg.equals("")){
			// The avatar is loaded only when the URL contains ".jpg" or ".png"; otherwise the
			// image from the layout stays.
			if(userimg.contains(".jpg") || userimg.contains(".png")){
				finalBitmap.display(iv_user,userimg);
			}
		}
		tv_name.setText(username);
	}

	private void initListener() {
		//帮助
		ll_right_operation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShjfZdActivity.this,MyWebViewActivity.class);
				intent.putExtra("url", "http://203.0.113.10/zhxq/pages/help/help_shjf.html");
				startActivity(intent);
			}
		});
		//全选图像
		img_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String stats;
				if(allSelected == true){
					stats = "N";
				}else {
					stats = "Y";
				}
				for(int i =0;i < allshjfZdInfo.size();i++){
					allshjfZdInfo.get(i).setStart(stats);
				}
				adapter.notifyDataSetChanged();
				setall();
			}
		});

		//总账单
		btn_all_zd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v_all_zd.setVisibility(View.VISIBLE);
				tx_jiaona.setVisibility(View.VISIBLE);
				v_wj_zd.setVisibility(View.GONE);
				ll_all.setVisibility(View.GONE);
				ll_foot.setVisibility(View.GONE);
				tv_wj.setText("往期已缴纳金额");
				money = 0;
				setjiaona();
				sta = "Y";
				getZdInfo();
			}
		});
		//未缴纳账单
		btn_wj_zd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v_all_zd.setVisibility(View.GONE);
				tx_jiaona.setVisibility(View.GONE);
				v_wj_zd.setVisibility(View.VISIBLE);
				ll_all.setVisibility(View.VISIBLE);
				ll_foot.setVisibility(View.VISIBLE);
				tv_wj.setText("本期未缴纳金额");
				sta = "N";
				getZdInfo();
			}
		});

		//缴纳物业费
		btn_jnwyf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// At least one bill must be ticked. The ticked list goes as a Serializable extra,
				// and the total is formatted like 120.5 + 30 → "150.50". Request code 1 is what
				// onActivityResult checks.
				if(list.size() > 0){
					Intent intent = new Intent(ShjfZdActivity.this, ShjfWayActivity.class);
					intent.putExtra("shjfzdinfo", (Serializable)list);
					intent.putExtra("useraddress", tv_address.getText().toString());
					intent.putExtra("title", title);
					DecimalFormat df = new DecimalFormat("######0.00");
					intent.putExtra("totalprice", df.format(price)+"");
					ShjfZdActivity.this.startActivityForResult(intent, 1);
				}else {
					showCrouton("请选择缴费账单");
				}

			}
		});
	}

	//计算账单总额
	private void setjiaona() {
		money = 0;
		for (int i = 0; i < allshjfZdInfo.size(); i++) {
			money += Double.parseDouble(allshjfZdInfo.get(i).getPrice());
		}
		DecimalFormat df = new DecimalFormat("######0.00");
		tx_jiaona.setText("总共已缴纳费用："+df.format(money));
	}

	//全选监听
		private void setall() {
			allSelected = true;
			for (int i = 0; i < allshjfZdInfo.size(); i++) {
				if (!"Y".equals(allshjfZdInfo.get(i).getStart())) {
					allSelected = false;
					break;
				}
			}

			setmoney();
		}
	/**
	 * Rebuilds list, price and num from the start flags alone, so it can be called after any flag
	 * change. Each bill's start must be non-null. For example, 50 (Y), 30.5 (N) and 20 (Y) give
	 * price 70, num 2 and "￥ 70.00".
	 */
	private void setmoney() {
		price = 0.00;
		num = 0;
		list.clear();
		for (int i = 0; i < allshjfZdInfo.size(); i++) {
			if (allshjfZdInfo.get(i).getStart().equals("Y")) {
				double s = Double.parseDouble(allshjfZdInfo.get(i).getPrice());
				price = price + s;
				num++;
				list.add(allshjfZdInfo.get(i));
			}
		}
		DecimalFormat df = new DecimalFormat("######0.00");
		tv_wjjehj.setText("￥ "+df.format(price));
	}

	//获取账单信息
	public void getZdInfo() {
		// Posts the uid and hid saved under "zhxq", plus jktype from type2. A failure only hides
		// the loading dialog, and a null result changes nothing.
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_GetPayBill,
				HttpHelper.initParams(this, new String[][] {
						{ "uid", SharepreferenceUtil.getDate(this, "uid","zhxq") }, { "hid", SharepreferenceUtil.getDate(this, "hid","zhxq") }, { "jktype", type2 } }),
						NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(ShjfZdActivity.this, "获取账单信息...");
					}
					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
					}
					@Override
					public void onSuccess(NorriRaAjaxResult result) {
						LoadingDailog.hideLoading();
						if (null != result) {
							ShjfZdInfoResult shjfZdInfoResult = result.read(ShjfZdInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
							// State "0" means success. The response replaces the whole list, which
							// is then cut down to the bills whose state matches sta.
							if ("0".equals(shjfZdInfoResult.getState())) {
								allshjfZdInfo.clear();
								allshjfZdInfo.addAll(shjfZdInfoResult.getInfo());
								// This local list, not the selection field of the same name,
								// collects the matches; the selection is left as it was.
								List<ShjfZdInfo> list = new ArrayList<ShjfZdInfo>();
								for (int i = 0; i < allshjfZdInfo.size(); i++) {
									if ((sta+"").equals(allshjfZdInfo.get(i).getState())) {
										list.add(allshjfZdInfo.get(i));
									}
								}
								allshjfZdInfo.clear();
								allshjfZdInfo.addAll(list);
								adapter.notifyDataSetChanged();
								//计算已缴纳总额
								setjiaona();
							} else {
								showCrouton(shjfZdInfoResult.getMsg());
							}
						}
					}

				});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK return from the payment screen (request 1) refreshes the list, using
		// the current sta.
		if(resultCode == RESULT_OK && requestCode == 1){
			v_all_zd.setVisibility(View.GONE);
			v_wj_zd.setVisibility(View.VISIBLE);
			getZdInfo();
		}
	}
	/**
	 * Has no data of its own: every method goes straight to the activity's allshjfZdInfo, and
	 * setInfos replaces that field's reference.
	 */
	class ShjfZdAdapter extends BaseAdapter
	{
		private Context mContext;
		private LayoutInflater inflater;

		public ShjfZdAdapter(Context context)
		{
			mContext = context;
			inflater = LayoutInflater.from(context);
		}

		public List<ShjfZdInfo> getInfos() {
			return allshjfZdInfo;
		}

		public void setInfos(List<ShjfZdInfo> shjfZdInfo) {
			allshjfZdInfo = shjfZdInfo;
		}

		@Override
		public int getCount()
		{
			return allshjfZdInfo.size();
		}

		@Override
		public Object getItem(int position)
		{
			return allshjfZdInfo.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		/**
		 * Inflates a new row on every call without using convertView. selectId captures the
		 * position for the click listener.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			final int selectId = position;
			final ViewHolder viewHolder = new ViewHolder();
			View view = inflater.inflate(R.layout.zhxq_shjf_zd_item, null);
			viewHolder.iv_wj = (ImageView) view.findViewById(R.id.iv_wj);
			viewHolder.tv_date = (TextView) view.findViewById(R.id.tv_date);
			viewHolder.tv_wjprice = (TextView) view.findViewById(R.id.tv_wjprice);
			viewHolder.ll_wj = (LinearLayout) view.findViewById(R.id.ll_wj);

			view.setTag(viewHolder);

			// The checkbox and its container appear only for bills whose state is not "Y", so paid
			// bills cannot be ticked.
			if (!allshjfZdInfo.get(position).getState().equals("Y")) {
				viewHolder.iv_wj.setVisibility(View.VISIBLE);
				viewHolder.ll_wj.setVisibility(View.VISIBLE);

			}else{
				viewHolder.iv_wj.setVisibility(View.GONE);
				viewHolder.ll_wj.setVisibility(View.GONE);
			}

			if (allshjfZdInfo.get(position).getStart().equals("Y")) {
				viewHolder.iv_wj.setBackgroundResource(R.drawable.zhxq_shjf_yes);
			} else {
				viewHolder.iv_wj.setBackgroundResource(R.drawable.zhxq_shjf_no);
			}
			viewHolder.tv_date.setText(allshjfZdInfo.get(position).getPeriod());
			viewHolder.tv_wjprice.setText("￥"+allshjfZdInfo.get(position).getPrice());
			// Flips this bill's start flag and changes only this row's icon, without redrawing the
			// list. setall then updates allSelected, the selection and the total.
			viewHolder.iv_wj.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if ("Y".equals(allshjfZdInfo.get(selectId).getStart())){
						allshjfZdInfo.get(selectId).setStart("N");
						viewHolder.iv_wj.setBackgroundResource(R.drawable.zhxq_shjf_no);
						setall();
					}else{
						allshjfZdInfo.get(selectId).setStart("Y");
						viewHolder.iv_wj.setBackgroundResource(R.drawable.zhxq_shjf_yes);
						setall();
					}
				}
			});

			return view;
		}
		class ViewHolder {
			private ImageView iv_wj;
			private TextView tv_date,tv_wjprice;
			private LinearLayout ll_wj;
		}
	}
}
