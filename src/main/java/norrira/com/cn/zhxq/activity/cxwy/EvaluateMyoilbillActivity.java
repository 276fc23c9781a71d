/*
 * Shows a car's fuel consumption bill: it fetches totals, averages and per-day and per-month
 * readings from a remote service, then fills text views and four line charts. onCreate reads token
 * and carId from the intent and binds the views. It then starts a worker thread that posts the
 * JSON request and builds a CxwyOilConsumBillInfoResult in the shared result field. The thread
 * sends a success or failure message to a main-thread Handler, and only on success are chart
 * listeners registered and initData called, which needs both the bound views and the filled
 * result. mChart and setData give each chart the same style and plot a list of floats against
 * fixed day or month labels.
 */
package norrira.com.cn.zhxq.activity.cxwy;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.CxwyDayDrivingTestInfoResult;
import norrira.com.cn.zhxq.bean.CxwyMonthDrivingTestInfoResult;
import norrira.com.cn.zhxq.bean.CxwyOilConsumBillInfoResult;
import norrira.com.cn.zhxq.util.ContextUtil;
import norrira.com.cn.zhxq.util.LogMgr;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;

import com.baidu.android.pushservice.PushManager;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：耗油账单
 */
public class EvaluateMyoilbillActivity extends ActivityFrame implements AlertDialogPopupWindow.OnActionSheetSelected,
SeekBar.OnSeekBarChangeListener, OnChartGestureListener, OnChartValueSelectedListener{

	/**
	 * Bound once in initView and written only in initData, after a successful fetch; until then
	 * they keep the text from the layout.
	 */
	private TextView mybill_total_pay, mybill_total_oil, mybill_avgday_pay,mybill_avgweek_pay,mybill_avgmonth_pay,mybill_oil,mybill_avgoil;
	private final static int MESSAGETYPE_01 = 1;// 成功标记
	private final static int MESSAGETYPE_02 = 2;// 失败标记
	/**
	 * Static, so the value outlives this activity instance and is seen by any later one;
	 * receiveIntentData replaces it only when the matching extra is present.
	 */
	private static String token = "";// token
	private static String carId = "";// carId

	/**
	 * Written on the worker thread in getOilConsumBill and read on the main thread in initData;
	 * the success message is sent only after every field and both lists are set.
	 */
	CxwyOilConsumBillInfoResult result;
	
	/**
	 * chart1 and chart2 plot daily fuel used and daily average consumption; chart3 and chart4 plot
	 * the same two measures per month.
	 */
	LineChart chart1;
	LineChart chart2;
	LineChart chart3;
	LineChart chart4;



 	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppendMainBody(R.layout.act_detect_myoilbill);
		AppendTitleBody1();
		SetTopBarTitle(getResources().getString(R.string.zhxq_cxwy_hyzd));
		// Intent data is read before the fetch starts, because the worker thread builds its
		// request from token and carId.
		receiveIntentData();
		initView();
		try {
			// Returns once the worker thread is started; JSON errors raised while parsing the
			// reply are caught inside that thread, not here.
			getOilConsumBill();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	/**
	 * 第一步：接收上个界面传递的数据
	 */
	private void receiveIntentData() {
		// An absent extra leaves the current static value in place, either the empty default or
		// one set by an earlier instance.
		if (getIntent().getStringExtra("token") != null) {
			token = getIntent().getStringExtra("token");
		}
		if (getIntent().getStringExtra("carId") != null) {
			carId = getIntent().getStringExtra("carId");
		}
	}

	
	 @SuppressWarnings("deprecation")
	private void initView(){
		 mybill_total_pay=(TextView) findViewById(R.id.mybill_total_pay);//总耗油费用
		 mybill_total_oil=(TextView) findViewById(R.id.mybill_total_oil);//总耗油量
		 mybill_avgday_pay=(TextView) findViewById(R.id.mybill_avgday_pay);//日平均费用
		 mybill_avgweek_pay=(TextView) findViewById(R.id.mybill_avgweek_pay);//周平均费用
		 mybill_avgmonth_pay=(TextView) findViewById(R.id.mybill_avgmonth_pay);//月平均费用
		 mybill_oil=(TextView) findViewById(R.id.mybill_oil);//耗油量
		 mybill_avgoil=(TextView) findViewById(R.id.mybill_avgoil);//平均油耗
		 
		
		 // Charts are only looked up here; their styling and data are applied later by mChart,
		 // once the fetch succeeds.
		 chart1 = (LineChart) findViewById(R.id.chart1);
		 chart2 = (LineChart) findViewById(R.id.chart2);
		 chart3 = (LineChart) findViewById(R.id.chart3);
		 chart4 = (LineChart) findViewById(R.id.chart4);
		 
	}
	 
	 
		/**
		 * Called from the handler just before initData, so each chart has this activity as gesture
		 * and value listener and no grid background before mChart configures it.
		 */
		private void initListener(){

    		
    	    chart1.setOnChartGestureListener(this);
    	    chart1.setOnChartValueSelectedListener(this);
    	    chart1.setDrawGridBackground(false);
    	    chart2.setOnChartGestureListener(this);
    	    chart2.setOnChartValueSelectedListener(this);
    	    chart2.setDrawGridBackground(false);
    	    chart3.setOnChartGestureListener(this);
    	    chart3.setOnChartValueSelectedListener(this);
    	    chart3.setDrawGridBackground(false);
    	    chart4.setOnChartGestureListener(this);
    	    chart4.setOnChartValueSelectedListener(this);
    	    chart4.setDrawGridBackground(false);


	 	}	
	 	
		private void initData(){

	 		

	 		// Totals are shown exactly as received; the three averages get a yuan sign prefix.
	 		mybill_total_pay.setText(result.getTotalExpend());
	 		mybill_total_oil.setText(result.getTotalOil());
	 		mybill_avgday_pay.setText("￥"+result.getAvgDayExpend());
	 		mybill_avgweek_pay.setText("￥"+result.getAvgWeekExpend());
	 		mybill_avgmonth_pay.setText("￥"+result.getAvgMonthExpend());
	 		// 倒数第二条为上月数据
	 		if (result.getCxwyMonthDrivingTestInfoResultList().size() >= 2) {
	 		// The second-to-last month entry is taken as last month, e.g. with 5 entries it reads
	 		// index 3; with fewer than 2 entries both rank texts keep their layout value.
	 		CxwyMonthDrivingTestInfoResult c =(CxwyMonthDrivingTestInfoResult) result.getCxwyMonthDrivingTestInfoResultList().get(result.getCxwyMonthDrivingTestInfoResultList().size()-2);
	 		mybill_oil.setText("恭喜您！您上月的耗油量超过了全国"+c.getTotalOilRank()+"%的车主，晋升成油耗一哥！家里人知道吗？快分享给小伙伴吧！");
	 		mybill_avgoil.setText("恭喜你上月的平均油耗超过了全国"+c.getAvgOilRank()+"%的车主，晋升为油耗一哥！油耗神马都不是事，安全问题才不容小视哦！");
	 		}

		    ArrayList<Float> val1 = new ArrayList<Float>();
		    ArrayList<Float> val2 = new ArrayList<Float>();
		    for (int i = 1; i <= result.getCxwyDayDrivingTestInfoResultList().size(); i++) {
		    	
		    	// The loop counts from 1, so i-1 is the zero-based index; Float.parseFloat throws
		    	// NumberFormatException for a non-numeric oily or avgoily string, and nothing here
		    	// catches it.
		    	val1.add(Float.parseFloat(result.getCxwyDayDrivingTestInfoResultList().get(i-1).getOily()));
		    	val2.add(Float.parseFloat(result.getCxwyDayDrivingTestInfoResultList().get(i-1).getAvgoily()));

				
			}

		    // Always 31 day labels, whatever the number of days returned; setData puts the n-th
		    // value at label index n, so the first returned day shows as 1日.
		    ArrayList<String> xVals = new ArrayList<String>();
		    for (int i = 1; i <= 31; i++) {
		    	xVals.add(i+"日");
			}
		    // The last argument fixes the top of the y range: 10 for daily fuel, 20 for daily
		    // average, 500 for monthly fuel and 20 for monthly average.
		    mChart(chart1,xVals,val1,10);
		    mChart(chart2,xVals,val2,20);
		    
		    
		    ArrayList<Float> val3 = new ArrayList<Float>();
		    ArrayList<Float> val4 = new ArrayList<Float>();
		    for (int i = 1; i <= result.getCxwyMonthDrivingTestInfoResultList().size(); i++) {
		    	val3.add(Float.parseFloat(result.getCxwyMonthDrivingTestInfoResultList().get(i-1).getOily()));
		    	val4.add(Float.parseFloat(result.getCxwyMonthDrivingTestInfoResultList().get(i-1).getAvgoily()));
			}

		    ArrayList<String> xVals1 = new ArrayList<String>();
		    // Values are placed by position, so the first returned month is plotted under 1月 and
		    // so on, not by any month field in the data.
		    for (int i = 1; i <= 12; i++) {
		    	xVals1.add(i+"月");
			}
		    mChart(chart3,xVals1,val3,500);
		    mChart(chart4,xVals1,val4,20);

		    
	 	}
	 	
	 	
		/**
		 * 获取耗油费单<br>
		 * 描述：获取耗油费单<br>
		 * 
		 * @throws JSONException
		 */
		public void getOilConsumBill() throws JSONException {

			// Network work runs on a new thread; results reach the UI only through the handler
			// messages sent below.
			new Thread(new Runnable() {
				@Override
				public void run() {
					String strUrl = "http://203.0.113.10:28081/carInspectionService_getOilConsumBill.action";
					// The request carries one query parameter, jdata, holding a JSON object;
					// JSONObject.quote wraps each value in double quotes and escapes quotes and
					// backslashes so the object stays well-formed.
					String params = "?jdata={\"token\":"
							+ JSONObject.quote(token)
							+ ",\"carId\":" + JSONObject.quote(carId) + "}";
					String ret = LeboParkHTTP.PostHttpURLConnection(strUrl
							+ params, null);
					System.out.println(ret);
					try {
						JSONObject js = new JSONObject(ret);
						// Only a stateCode of 139 takes the parse path and any other code sends
						// the failure message; if the reply is not valid JSON or lacks a required
						// key, the JSONException is caught below and no message is sent, so
						// neither handler branch runs.
						if (139 == js.getInt("stateCode")) {
							JSONObject data = js.getJSONObject("data");
							result = new CxwyOilConsumBillInfoResult();
							result.setStateCode(js.getInt("stateCode"));
							result.setStateMsg(js.getString("stateMsg"));
							result.setAvgDayExpend(data.getString("avgDayExpend"));
							result.setAvgWeekExpend(data.getString("avgWeekExpend"));
							result.setAvgMonthExpend(data.getString("avgMonthExpend"));
							result.setTotalExpend(data.getString("totalExpend"));
							result.setTotalOil(data.getString("totalOil"));
							//日详单
							JSONArray routelList = data.getJSONArray("dayDrivingTests");

							List<CxwyDayDrivingTestInfoResult> list = new ArrayList<CxwyDayDrivingTestInfoResult>();
							for (int i = 0; i < routelList.length(); i++) {
								routelList.getJSONObject(i);
								
								CxwyDayDrivingTestInfoResult cxwyDayDrivingTestInfoResult = new CxwyDayDrivingTestInfoResult();
								// Each array element is read back as its JSON string and handed to
								// NorriRaAjaxResult for GSON parsing into the day bean.
								cxwyDayDrivingTestInfoResult = getNorriRaAjaxResult(routelList.getString(i)).read(CxwyDayDrivingTestInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
								list.add(cxwyDayDrivingTestInfoResult);
							}
							result.setCxwyDayDrivingTestInfoResultList(list);
							
							//月份详单
							JSONArray monthDrivingTestslList = data.getJSONArray("monthDrivingTests");

							List<CxwyMonthDrivingTestInfoResult> listmonthDrivingTests = new ArrayList<CxwyMonthDrivingTestInfoResult>();
							for (int i = 0; i < monthDrivingTestslList.length(); i++) {
								monthDrivingTestslList.getJSONObject(i);
								
								CxwyMonthDrivingTestInfoResult cxwyMonthDrivingTestInfoResult = new CxwyMonthDrivingTestInfoResult();
								// Month entries take the same string-then-GSON path; list order
								// follows the array order, which initData relies on when it picks
								// the second-to-last month.
								cxwyMonthDrivingTestInfoResult = getNorriRaAjaxResult(monthDrivingTestslList.getString(i)).read(CxwyMonthDrivingTestInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
								listmonthDrivingTests.add(cxwyMonthDrivingTestInfoResult);
							}
							result.setCxwyMonthDrivingTestInfoResultList(listmonthDrivingTests);
							
							// Sent only after both lists are attached to result, so the main
							// thread never reads a half-filled bill.
							Message msg_listData = new Message();
							msg_listData.what = MESSAGETYPE_01;
							handler.sendMessage(msg_listData);							
							

						} else {
							Message msg_listData = new Message();
							msg_listData.what = MESSAGETYPE_02;
							handler.sendMessage(msg_listData);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					System.out.println(ret);
				}
			}).start();
		}

		/**
		 * Wraps one raw JSON string so its read method can map it to a bean class; a new wrapper
		 * is made for each element.
		 */
		public NorriRaAjaxResult getNorriRaAjaxResult(String ret) {
			NorriRaAjaxResult ajaxResult = new NorriRaAjaxResult(ret);
			return ajaxResult;
		}
		
		/*
		 * 消息处理
		 */
		private Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MESSAGETYPE_01:
					LoadingDailog.hideLoading();
					// Listeners go on first, then initData fills the text views and calls mChart
					// for each of the four charts.
					initListener();
					initData();
					
					break;
				case MESSAGETYPE_02:
					// On failure only the loading indicator is hidden; the views and charts stay
					// unfilled.
					LoadingDailog.hideLoading();
					break;
				}
			};
		};
		@Override
		protected void onResume() {
		    super.onResume();  
		}
	 	
		 
		    @Override
		    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		        super.onActivityResult(requestCode, resultCode, data);
		    }
		    
			/**
			 * 设置tag
			 */
			private void setTag() {
				String acount = SharepreferenceUtil.getDate(this,
						"remember_account", "zhxq");
				// userId
				String userId = SharepreferenceUtil.getDate(this, "gid", "zhxq");
				String tag = acount;
				if (!ContextUtil.getTag(EvaluateMyoilbillActivity.this).equalsIgnoreCase(tag)) {
					// 调用PushManager.delTag接口为用户取消绑定指定的tag
					// tags列表
					delTag();
				}
				ContextUtil.saveTag(EvaluateMyoilbillActivity.this, tag);
				List<String> tags = ContextUtil
						.getTags(EvaluateMyoilbillActivity.this);
				if (tags.size() > 0) {
					LogMgr.showLog("tags.get(0)---------save----------->"
							+ tags.get(0));
					PushManager.setTags(getApplicationContext(),
							ContextUtil.getTags(EvaluateMyoilbillActivity.this));
				}
			}

			/**
			 * 删除tag
			 */
			private void delTag() {
				// tags列表
				List<String> tagsDel = ContextUtil
						.getTags(EvaluateMyoilbillActivity.this);
				if (tagsDel.size() > 0) {
					LogMgr.showLog("tags.get(0)----------del---------->"
							+ tagsDel.get(0));
					PushManager.delTags(getApplicationContext(),
							ContextUtil.getTags(EvaluateMyoilbillActivity.this));
				}
			}
	 	
		/**
		 * 描述：弹出dialog的选择.
		 * 
		 * @param whichButton
		 *            选中的按钮
		 */
		@Override
		public void onClick(int whichButton) {
		}
	 	 
		 
		  
		  /**
		   * Applies one shared style: touch, drag and horizontal zoom on, vertical zoom off, x
		   * labels at the bottom with no grid or axis line, both y axes hidden; maxValue still
		   * sets the plotted range to 0..maxValue.
		   */
		  private void mChart(LineChart mChart,ArrayList<String> xVals,ArrayList<Float> val,int maxValue){
		    // no description text
		    mChart.setDescription("");
		    mChart.setNoDataTextDescription("你需要为图表提供的数据。");

		    // 启用与禁用触摸手势
		    mChart.setHighlightEnabled(true);
		    mChart.setTouchEnabled(true);
		    mChart.setDragEnabled(true);
		    mChart.setScaleEnabled(true);
		    mChart.setScaleXEnabled(true);
		    mChart.setScaleYEnabled(false);
		    mChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
		    mChart.getXAxis().setDrawGridLines(false);//设置纵线是否显
		    mChart.getXAxis().setDrawAxisLine(false);//x轴点值的竖线
					
		    mChart.getXAxis().setDrawLimitLinesBehindData(false);

		    // 如果禁用双指缩放,可以轴个缩放
		    mChart.setPinchZoom(false);

		    mChart.setHighlightIndicatorEnabled(false);

		    // 加入虚线
		    LimitLine ll2 = new LimitLine(0.2F,"");
		    ll2.setLineWidth(0.2f);
		    ll2.enableDashedLine(10f, 0f, 0f);
		    ll2.setLabelPosition(LimitLine.LimitLabelPosition.POS_RIGHT);
		    ll2.setTextSize(10f);

		    YAxis leftAxis = mChart.getAxisLeft();
		    // Clearing limit lines first leaves a single line at 0.2 even if mChart runs again on
		    // the same chart.
		    leftAxis.removeAllLimitLines();
		    leftAxis.addLimitLine(ll2);
		    leftAxis.setAxisMaxValue(maxValue);
		    leftAxis.setAxisMinValue((float) 0);
		    leftAxis.setStartAtZero(true);
		    leftAxis.enableGridDashedLine(10f, 10f, 0f);
		    leftAxis.setDrawLimitLinesBehindData(true);
		    mChart.getAxisRight().setEnabled(false);
		    mChart.getAxisLeft().setEnabled(false);

		    // Data is set before animateX so the 2500 ms ease-in-out animation runs over the new
		    // points.
		    setData(mChart,xVals,val);

		    mChart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

		    // 得到一个Legend变量

		    Legend l = mChart.getLegend();
		    l.setForm(Legend.LegendForm.LINE);

		  }
		  
		  
		  @Override
			public void onBackPressed() {
				super.onBackPressed();
				// Called after super.onBackPressed so the left-in, right-out animation applies to
				// the transition out of this activity.
				overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_right_out_activity);
			}

			@Override
			public void onWindowFocusChanged(boolean hasFocus) {
				super.onWindowFocusChanged(hasFocus);
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			
			 
			  // 设置数据
			  private void setData(LineChart mChart,ArrayList<String> xVals,ArrayList<Float> val) {

			    // y轴的数据
			    ArrayList<Entry> yVals = new ArrayList<Entry>();

			  
			    for (int i = 0; i < val.size(); i++) {
			      // Entry(value, xIndex) places value i at x label i, e.g. [3.2, 4.1] gives points
			      // at 1日 and 2日 on a daily chart; an empty list gives an empty data set.
			      yVals.add(new Entry(val.get(i), i));
			    }

			    // 首先创建一个LineDataSet的对象，这个对象将存放一组数据和这组数据的表示方法
			    LineDataSet set1;

			    // 创建一个数据集的数据对象
			    set1 = new LineDataSet(yVals, "");

			    // 在这里设置线
			    set1.enableDashedLine(10f, 0f, 0f);
			    // The line and its point circles share the tubiao colour resource.
			    set1.setColor(getResources().getColor(R.color.tubiao));
			    set1.setCircleColor(getResources().getColor(R.color.tubiao));
			    set1.setLineWidth(1f);
			    set1.setCircleSize(3f);
			    set1.setDrawCircleHole(false);
			    set1.setValueTextSize(9f);
			    set1.setFillAlpha(65);
			    set1.setFillColor(Color.BLACK);

			    ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
			    dataSets.add(set1); // 将其添加到数据集

			    // 创建一个数据集的数据对象
			    LineData data = new LineData(xVals, dataSets);

			    // 设置数据
			    mChart.setData(data);
			    
			  }
		 

	

		/**
		 * These chart callbacks, registered in initListener, take no action, so taps, gestures and
		 * selections do nothing beyond the chart's own built-in behaviour.
		 */
		@Override
		public void onChartDoubleTapped(MotionEvent me) {
			
		}

		@Override
		public void onChartFling(MotionEvent me1, MotionEvent me2,
				float velocityX, float velocityY) {
			
		}

		@Override
		public void onChartLongPressed(MotionEvent me) {
			
		}

		@Override
		public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
			
		}

		@Override
		public void onChartSingleTapped(MotionEvent me) {
			
		}

		@Override
		public void onChartTranslate(MotionEvent me, float dX, float dY) {
			
		}

		@Override
		public void onNothingSelected() {
			
		}

		@Override
		public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
			
		}

	
}
