/*
 * Lets the user enter a vehicle plate and submit it to the server. The region prefix is picked in
 * two steps on one grid: first a province character, then a letter. Each pick swaps the grid's
 * adapter and click listener, and both steps share the text field. Submitting checks the plate's
 * format and a stored uid, then either posts the plate or opens login for result 1001. A response
 * state of "Y" closes the screen; any other state shows the server's message.
 */
package norrira.com.cn.zhxq.activity.zntc;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.ZntcClglZidResult;
import norrira.com.cn.zhxq.login.LoginActivity;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 车辆管理-添加车牌
 */
public class ZntcClglAddActivity extends ActivityFrame {
	
	/**
	 * gridview_gsd serves both picking steps; the click listeners swap its adapter and listener
	 * after each pick.
	 */
	private MyGridView gridview_gsd, gridview_cph;
	private TextView tx_gsd, tx_cph;
	private LinearLayout ll_cph;
	private TextView submit_queding,submit_quxiao;
	private TextView rech_submit;
	private ZntcClglZidResult zidresult;
	private ClglAdapter sengadapter, cityadapter;
	/**
	 * Holds the prefix being built: empty, then one province character after the first pick; it is
	 * reset to empty after the letter pick or on cancel.
	 */
	private String text = "";
	/**
	 * Click listeners index into this array by grid position, so it must stay the same array that
	 * sengadapter displays.
	 */
	private String[] seng = new String[] { "京", "津", "冀", "蒙", "辽", "鲁", "晋", "吉", "苏", "皖", "豫", "陕",
			"黑", "沪", "浙", "赣", "鄂", "湘", "渝", "川", "甘", "宁", "闽", "粤", "桂", "贵", "云", "藏", "青", "新",
			"琼" };
	private String[] city = new String[] { "A", "B", "C", "D", "E", "F", "G",
			"H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
			"U", "V", "W", "X", "Y", "Z", };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_zntc_cph_add);
		AppendTitleBody1();
		SetTopBarTitle("添加车辆");
		initView();
		initListener();
	}
	
	private void initView(){
		gridview_gsd=(MyGridView) findViewById(R.id.gridview_gsd);
		gridview_cph=(MyGridView) findViewById(R.id.gridview_cph);
		tx_gsd=(TextView) findViewById(R.id.tx_gsd);
		tx_cph=(TextView) findViewById(R.id.tx_cph);
		ll_cph=(LinearLayout) findViewById(R.id.ll_cph);
		submit_queding=(TextView) findViewById(R.id.submit_queding);
		submit_quxiao=(TextView) findViewById(R.id.submit_quxiao);
		rech_submit=(TextView) findViewById(R.id.rech_submit);
	}
	
	private void initListener(){
		sengadapter = new ClglAdapter(this, seng);
		cityadapter = new ClglAdapter(this, city);
		gridview_gsd.setAdapter(sengadapter);
		gridview_gsd.setOnItemClickListener(new sengOnItemClickListener());
		tx_gsd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ll_cph.setVisibility(View.VISIBLE);
				// text is reset to empty when a letter completes the prefix, so reopening the
				// panel after a full pick blanks the shown prefix.
				tx_gsd.setText(text);
			}
		});
		submit_queding.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ll_cph.setVisibility(View.GONE);
			}
		});
		submit_quxiao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Cancel drops any partial prefix, e.g. a province chosen with no letter yet.
				text = "";
				tx_gsd.setText(text);
				ll_cph.setVisibility(View.GONE);
			}
		});
		rech_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Uppercasing leaves the Chinese province character unchanged and only affects the
				// letter.
				String caar_tx = tx_gsd.getText().toString().toUpperCase();
				String caar_cph = tx_cph.getEditableText().toString()
						.toUpperCase();;
				// Either part being empty, e.g. no prefix picked, is reported as a bad plate
				// number.
				if("".equals(caar_tx)||"".equals(caar_cph)){
					Toast.makeText(ZntcClglAddActivity.this, "车牌号格式不对！", 1).show();
					System.out.println("车牌号格式不对！");
				}else{
					// Matches one or more ASCII letters or digits, so "12345" passes but "12 345"
					// or "A-123" fails.
					String reg="^[a-z0-9A-Z]+$";//车牌号后段只允许字母和数字
					Pattern p = Pattern.compile(reg);
					Matcher m = p.matcher(caar_cph);
					if(!m.matches()){
						Toast.makeText(ZntcClglAddActivity.this, "车牌号格式不对！", 1).show();
						System.out.println("车牌号格式不对！");
					}else{
						// A non-empty stored uid is taken as logged in; otherwise login opens with
						// request code 1001.
						if (!SharepreferenceUtil.getDate(ZntcClglAddActivity.this,
								"uid", "zhxq").equals("")) {
							// For example, prefix "京A" and tail "12345" send plateNo "京A12345",
							// with the colour and default flag fixed.
							getcaradd(caar_tx + caar_cph, "蓝", "N");
						} else {
							OpenActivityForResult(LoginActivity.class, 1001);
						}
					}
				}
				
			}
		});
	}
	
	private void getcaradd(String plateNo, String plateColor, String ifDefault) {
		// The uid is read again here and sent with the plate fields as POST parameters.
		HttpHelper.getInstances(this).send("http://203.0.113.10:8080/zhxq/zhxq_car_add.flow",
				HttpHelper.initParams(this, new String[][]{
						{"uid",SharepreferenceUtil.getDate(this, "uid", "zhxq")}, 
						{"plateNo",plateNo},{"plateColor",plateColor},
						{"ifDefault",ifDefault}
				}), NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult> () {

					@Override
					public void onStart() {
						super.onStart();
						// The loading dialog opened here is hidden in both onFailure and
						// onSuccess.
						LoadingDailog.showLoading(ZntcClglAddActivity.this, "添加中...");
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();

					}

					@Override
					public void onSuccess(NorriRaAjaxResult response) {
						LoadingDailog.hideLoading();
						try {
							// The response body is parsed with Gson; any exception is swallowed,
							// so a bad response leaves the screen open with no message.
							zidresult = response.read(ZntcClglZidResult.class,
									NorriRaAjaxResult.ParseType.GSON);
							if ("Y".equals(zidresult.getState())) {
								finish();
						} else {
								showCrouton(zidresult.getMsg());
						}
						}catch(Exception e){}
					}
		});
	}
	
	/*车牌字符适配器*/
	class ClglAdapter extends BaseAdapter {

		private Context mContext;
		private LayoutInflater inflater;
		private String[] items;

		public ClglAdapter(Context context, String[] strings) {
			mContext = context;
			inflater = LayoutInflater.from(context);
			items = strings;
		}

		@Override
		public int getCount() {
			return items.length;
		}

		@Override
		public Object getItem(int position) {
			return items[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a new item view; the holder only serves to reach the text view
			// and set its label.
			View view = inflater.inflate(R.layout.zhxq_zntc_cph_item, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.cph_text = (TextView) view.findViewById(R.id.cph_text);
			viewHolder.cph_text.setText(items[position]);

			return view;
		}

	}
	static class ViewHolder{
		TextView cph_text;
	}
	/*省份点击监听*/
	class sengOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			// After a province is picked, the same grid switches to letters, so the next click is
			// read as the letter.
			text = text + seng[position];
			tx_gsd.setText(text);
			gridview_gsd.setAdapter(cityadapter);
			gridview_gsd.setOnItemClickListener(new cityOnItemClickListener());
		}
	}
	/*字母点击监听*/
	class cityOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			// The letter completes the two-character prefix, e.g. "京" + "A" = "京A". The panel is
			// then hidden, text is cleared and the grid goes back to provinces for the next pick.
			text = text + city[position];
			tx_gsd.setText(text);
			ll_cph.setVisibility(View.GONE);
			text = "";
			gridview_gsd.setAdapter(sengadapter);
			gridview_gsd.setOnItemClickListener(new sengOnItemClickListener());
		}
	}
}
