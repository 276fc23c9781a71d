/*
 * Shows a car's mileage history: a line chart of daily mileage for one month, a line chart of
 * monthly mileage for the current year, and a list of routes for a chosen day. onCreate requests
 * the current month through getOilConsumBill. A background thread posts the server replies as JSON
 * in the query string, parses them into the result and results fields, and then sends a message
 * code to the handler. The handler runs on the UI thread and draws the charts with initData or the
 * route rows with initData1. The first successful monthly load also requests today's routes, and
 * the two date icons reload data for a picked month or day.
 */
package norrira.com.cn.zhxq.activity.cxwy;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.CxwyDayDrivingTestInfoResult;
import norrira.com.cn.zhxq.bean.CxwyEvaluateHistoryListResult;
import norrira.com.cn.zhxq.bean.CxwyEvaluateListResult;
import norrira.com.cn.zhxq.bean.CxwyMonthDrivingTestInfoResult;
import norrira.com.cn.zhxq.bean.CxwyRoutelsInfoResult;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 里程评价
 * 
 */
public class EvaluateMilepostActivity extends ActivityFrame

implements AlertDialogPopupWindow.OnActionSheetSelected
,SeekBar.OnSeekBarChangeListener , OnChartGestureListener, OnChartValueSelectedListener{

    /**
     * Stays true until the first successful monthly reply. That reply uses it to start exactly one
     * route-list request for today, so later monthly reloads do not fetch today's routes again.
     */
    boolean b=true;
    /**
     * Gates the loading dialog: a request shows it only while this is true and then clears it.
     * MESSAGETYPE_01 and MESSAGETYPE_02 set it back to true, while MESSAGETYPE_03 leaves it as it
     * is.
     */
    boolean b1=true;
    private static final int MESSAGETYPE_01 = 1;
    private static final int MESSAGETYPE_02 = 2;
    private static final int MESSAGETYPE_03 = 3;
    /**
     * Static, so the value is shared by every instance of this screen. receiveIntentData
     * overwrites it only when the intent carries the extra, so a launch without it keeps the
     * earlier value.
     */
    private static String token="";
    private static String carId="";
    /**
     * Filled on the getOilConsumBill worker thread before MESSAGETYPE_01 is posted, and read by
     * initData on the UI thread.
     */
    CxwyEvaluateHistoryListResult result;
    /**
     * Filled on the getCxwyEvaluateListResult worker thread before MESSAGETYPE_03 is posted, and
     * read by initData1.
     */
    CxwyEvaluateListResult results;
    
    private ImageView milepost_select_otherdate;
    private TextView milepost_monthtitle;
    private TextView milepost_yeartitle;
    private ImageView milepost_selectdate;
    private ListView milepost_listview;
    private TextView milepost_totalMileage;
    private LinearLayout milepost_lin;
    LineChart chart1;
    LineChart chart2;
    
    DatePickerDialog datePickerDialog;
    /**
     * Builds the layout, reads the extras, finds the views and then requests the current month.
     * Click and chart listeners are not attached here; the handler attaches them only after the
     * first successful monthly reply.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppendMainBody(R.layout.act_detect_milepost);
        AppendTitleBody1();
        SetTopBarTitle(getResources().getString(R.string.zhxq_cxwy_lchg));
        receiveIntentData();
        initView();
        try {
            Calendar c = Calendar.getInstance();  
            c.setTimeInMillis(new Date().getTime());
            SimpleDateFormat dateFormat=new SimpleDateFormat("yyyyMM");  
            // The yyyyMM pattern gives a four-digit year followed by a two-digit month, which is
            // the yearMonth value the monthly request sends.
            String queryDate=dateFormat.format(c.getTime());
            getOilConsumBill(queryDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
	/**
	 * A missing extra leaves the static field unchanged instead of clearing it.
	 */
	private void receiveIntentData() {
		if(getIntent().getStringExtra("token") != null) { 
			token = getIntent().getStringExtra("token");
		}
		if(getIntent().getStringExtra("carId") != null) { 
			carId = getIntent().getStringExtra("carId");
		}
	}
	
	private void initView() {
		chart1 = (LineChart) findViewById(R.id.chart1);
		chart2 = (LineChart) findViewById(R.id.chart2);
		milepost_monthtitle = (TextView) findViewById(R.id.milepost_monthtitle);
		milepost_yeartitle = (TextView) findViewById(R.id.milepost_yeartitle);
		milepost_selectdate = (ImageView) findViewById(R.id.milepost_selectdate);
		milepost_listview = (ListView) findViewById(R.id.milepost_listview);
		milepost_totalMileage = (TextView) findViewById(R.id.milepost_totalMileage);
		milepost_lin = (LinearLayout) findViewById(R.id.milepost_lin);
		milepost_select_otherdate =(ImageView) findViewById(R.id.milepost_select_otherdate);
		
	}
    
    /**
     * Runs on each successful monthly reply, so listeners are set again on every reload; each
     * assignment replaces the previous listener. Both date icons open a picker that starts on
     * today.
     */
    private void initListener() {
	        chart1.setOnChartGestureListener(this);
	        chart1.setOnChartValueSelectedListener(this);
	        chart1.setDrawGridBackground(false);
	        chart2.setOnChartGestureListener(this);
	        chart2.setOnChartValueSelectedListener(this);
	        chart2.setDrawGridBackground(false);
	        milepost_selectdate.setOnClickListener(new View.OnClickListener() {
				
				@SuppressLint("NewApi")
				@Override
				public void onClick(View v) {
					Calendar c = Calendar.getInstance();
					
					int year = c.get(Calendar.YEAR);
					int month = c.get(Calendar.MONTH);
					int date = c.get(Calendar.DATE);
					// This picker reports through callBack, which reloads only the monthly charts.
					datePickerDialog = new DatePickerDialog(
							EvaluateMilepostActivity.this, callBack, year, month,
							date);
					datePickerDialog.show();
				
				}
			});
	        milepost_select_otherdate.setOnClickListener(new View.OnClickListener() {
				
				@SuppressLint("NewApi")
				@Override
				public void onClick(View v) {
					Calendar c = Calendar.getInstance();
					
					int year = c.get(Calendar.YEAR);
					int month = c.get(Calendar.MONTH);
					int date = c.get(Calendar.DATE);
					// This picker reports through callBack1, which loads that day's routes and
					// also that day's month.
					datePickerDialog = new DatePickerDialog(
							EvaluateMilepostActivity.this, callBack1, year, month,
							date);
					datePickerDialog.show();
				}
			});
	    }
    
    /**
     * Runs on the UI thread after MESSAGETYPE_01 and needs result to be filled. The daily list
     * feeds chart1 and the monthly list feeds chart2 and the yearly total.
     */
    private void initData() {
    	
    	if(result.getCxwyDayDrivingTestInfoResultlist().size() > 0){
    		CxwyDayDrivingTestInfoResult c = result.getCxwyDayDrivingTestInfoResultlist().get(result.getCxwyDayDrivingTestInfoResultlist().size() - 1);
    		String time = c.getYearMonthDay();
    		// Uses the last day entry. Its yearMonthDay must have at least six characters: the
    		// first four and the fifth-to-sixth characters are joined with the mileage, so a
    		// shorter string throws StringIndexOutOfBoundsException.
    		milepost_monthtitle.setText(time.substring(0,4)+"年"+ time.substring(4,6) +"日里程" + c.getMileagenumber() + "KM");
    	}
		ArrayList<Float> val =new ArrayList<Float>();
		// Each mileage string must parse as a float. The list position becomes the chart x index,
		// so the first entry sits under the "1日" label.
		for(int i=1;i<=result.getCxwyDayDrivingTestInfoResultlist().size();i++){
			val.add(Float.parseFloat(result.getCxwyDayDrivingTestInfoResultlist().get(i-1).getMileagenumber()));
		}
		ArrayList<String> xVals = new ArrayList<String>();
		// Always 31 labels, whatever the month, so in a shorter month the trailing labels have no
		// points.
		for(int i=1;i<=31;i++){
			xVals.add(i+"日");
		}
		// The y axis is fixed from 0 to 500, and daily values above 500 fall outside the visible
		// range.
		mChart(chart1,xVals,val,500);
		
		ArrayList<Float> val1 =new ArrayList<Float>();
		long km = 0;
		// The same strings feed both the chart, through Float.parseFloat, and the total, through
		// Long.parseLong. The total therefore needs whole-number strings; for example "120" and
		// "85" give 205.
		for(int i=1;i<=result.getCxwyMonthDrivingTestInfoResultlist().size();i++){
			val1.add(Float.parseFloat(result.getCxwyMonthDrivingTestInfoResultlist().get(i-1).getMileagenumber()));
			km +=Long.parseLong(result.getCxwyMonthDrivingTestInfoResultlist().get(i-1).getMileagenumber());
		}
		ArrayList<String> xVals1 = new ArrayList<String>();
		for(int i=1;i<=12;i++){
			xVals1.add(i+"月");
		}
		// The monthly chart uses a fixed y maximum of 3000 and twelve month labels.
		mChart(chart2,xVals1,val1,3000);
		
		milepost_yeartitle.setText("总里程" + km +"KM");
	}
    
    /**
     * Runs on the UI thread after MESSAGETYPE_03 and needs results to be filled. It inflates one
     * row per route into milepost_lin and stores a Holder as each row's tag.
     */
    private void initData1() {
    	
    	milepost_totalMileage.setText(results.getTotalMileage() + "KM");
    	
    	LayoutInflater inflater =  (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);  
        List<CxwyRoutelsInfoResult> list = results.getCxwyRoutelsInfoResult(); 
        // 只显示当前查询日期的行程
        milepost_lin.removeAllViews();
        for(int i = 0 ;i<list.size();i++){
        	 Holder holder = new Holder();
        	 View v = inflater.inflate(R.layout.act_item_routels, null);
        	 holder.imageView = (ImageView)v.findViewById(R.id.imageView);
        	 holder.go_routesre_view = (ImageView)v.findViewById(R.id.go_routesre_view);
        	 holder.start_time = (TextView)v.findViewById(R.id.start_time);
        	 holder.end_time = (TextView)v.findViewById(R.id.end_time);
        	 holder.start_address = (TextView)v.findViewById(R.id.start_address);
        	 holder.end_address = (TextView)v.findViewById(R.id.end_address);
        	 holder.routels = (TextView)v.findViewById(R.id.routels);
        	 holder.avg_speed = (TextView)v.findViewById(R.id.avg_speed);
        	 holder.spell_time = (TextView)v.findViewById(R.id.spell_time);
        	 holder.score_routelsitem = (RoundProgressBar)v.findViewById(R.id.score_routelsitem);
             v.setTag(holder);
        	
        	
        	// Expects start and end times shaped like Y-MM-DDThh:mm:ss. Splitting at "T" and then
        	// at "-" and ":" turns the start into "MM-DD hh:mm" and the end into "hh:mm"; a value
        	// without "T" throws ArrayIndexOutOfBoundsException.
        	String s0=list.get(i).getStarttime().split("T")[0].toString();
    		String s=list.get(i).getStarttime().split("T")[1].toString();
    		String[] ss0=s0.split("-");
    		String[] ss=s.split(":"); 
    		String[] ss1=list.get(i).getEndtime().split("T")[1].toString().split(":"); 
        	holder.start_time.setText(ss0[1]+"-"+ss0[2]+" "+ss[0]+":"+ss[1]);
        	holder.end_time.setText(ss1[0]+":"+ss1[1]);
        	holder.start_address.setText(list.get(i).getRouteBeginAddr());
        	holder.end_address.setText(list.get(i).getRouteEndAddr());
        	holder.routels.setText("里程数:"+list.get(i).getMileagenumber()+"km");
        	holder.avg_speed.setText("平均速度:"+list.get(i).getAvgspeed()+"km/h");
        	holder.spell_time.setText("耗时："+list.get(i).getRouteConsumTime()+"min");
        	 // The score must be an integer string; the ring then animates up to it.
        	 setRoundProgressBar(holder.score_routelsitem,Integer.parseInt(list.get(i).getApprScore()));
             milepost_lin.addView(v);
        }
    }
    
    
    /**
     * Reloads only the month of the picked date; the day is not sent.
     */
    DatePickerDialog.OnDateSetListener callBack = new DatePickerDialog.OnDateSetListener() {
        /**
         * params：view：该事件关联的组件
         * params:myyear：当前选中的年
         * params:monthOfYear：当前选中的月
         * params:dayOfMonth：当前选中的日
         */

        @Override
        public void onDateSet(DatePicker view, int myyear, int monthOfYear,
                int dayOfMonth) {
        	datePickerDialog.dismiss();
            try {
                // DatePicker months are zero-based, so index 2 becomes 3 and is padded to "03".
                // The query then becomes the year followed by "03".
                monthOfYear = monthOfYear + 1;
                String m = monthOfYear< 10 ? "0" + monthOfYear:monthOfYear+"";
                String d = dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth + "";
                String queryDate=myyear+""+m;
                getOilConsumBill(queryDate);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
    
    /**
     * Loads the routes for the picked day and the charts for that day's month. Both calls check
     * b1, so only the first one can show the loading dialog.
     */
    DatePickerDialog.OnDateSetListener callBack1 = new DatePickerDialog.OnDateSetListener() {
        /**
         * params：view：该事件关联的组件
         * params:myyear：当前选中的年
         * params:monthOfYear：当前选中的月
         * params:dayOfMonth：当前选中的日
         */

        @Override
        public void onDateSet(DatePicker view, int myyear, int monthOfYear,
                int dayOfMonth) {
        	datePickerDialog.dismiss();
            try {
                monthOfYear = monthOfYear + 1;
                String m = monthOfYear< 10 ? "0" + monthOfYear:monthOfYear+"";
                String d = dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth + "";
                // Builds yyyyMMdd, the queryDate form the route-list request expects; the month
                // request below gets only yyyyMM.
                String queryDate=myyear+""+m+""+d;
                getCxwyEvaluateListResult(queryDate);
                getOilConsumBill(myyear+""+m);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
    
    /**
     * Animates the ring on a new thread by raising progress by 3 every 50 ms and capping it at the
     * target. For a target of 10 it steps through 3, 6, 9 and 10. A target of 100 takes 34 steps,
     * about 1.7 seconds, and a target of 0 or less never calls setProgress.
     */
    public void setRoundProgressBar(final RoundProgressBar roundProgressBar2,int i){
		final int p=i;
		new Thread(new Runnable() {  
		    @Override  
		    public void run() {  
		        int progress=0;
					 while (progress < p) {  
		    		 	progress+=3;
		                if(progress>p){
		                	progress=p;
		                }
		                try {  
		                	roundProgressBar2.setProgress(progress);  
		                    Thread.sleep(50);  
		                } catch (InterruptedException e) {  
		                    e.printStackTrace();  
		                }  
		            }  
		    }
		}).start();
	}
    
    /**
     * Runs the monthly request off the UI thread. On stateCode 136 it builds result from the day
     * list and then fetches every month of the current year before posting MESSAGETYPE_01. Any
     * other code, or a reply that is not valid JSON, posts MESSAGETYPE_02.
     */
    public void getOilConsumBill(final String queryDate) throws JSONException{
        if(b1){
            b1=false;
        LoadingDailog.showLoading(this, "玩命加载中...");
        }
        new Thread(new Runnable() {
            @Override
            public void run() {        	
                	    	            	
                String strUrl = "http://203.0.113.10:28081/carInspectionService_getMonthAppraisal.action";
                // The parameters go as a JSON object inside the query string, built by
                // concatenation. A token or car id that contains a quote therefore changes the
                // JSON.
                String params = "?jdata={\"token\":\""+token+"\",\"yearMonth\":\""+queryDate+"\",\"carId\":\""+carId+"\"}";
                String ret = LeboParkHTTP.PostHttpURLConnection(
                        strUrl + params, null);	            
                System.out.println(strUrl);
    			System.out.println(ret);
    			try {
    				JSONObject js=new JSONObject(ret);
    				// Only a stateCode of 136 counts as success for this action.
    				if (136==js.getInt("stateCode")) {
                        JSONObject data=js.getJSONObject("data");
                        
                        result = new CxwyEvaluateHistoryListResult();
                        result.setStateCode(js.getInt("stateCode"));
                        result.setStateMsg(js.getString("stateMsg"));
                        CxwyMonthDrivingTestInfoResult cxwyMonthDrivingTestInfoResult = new CxwyMonthDrivingTestInfoResult();
                        // A null or missing monthDrivingTest leaves an empty bean instead of
                        // failing the parse.
                        if(!data.isNull("monthDrivingTest")){
                        	cxwyMonthDrivingTestInfoResult = getNorriRaAjaxResult(data.getString("monthDrivingTest")).read(
                                    CxwyMonthDrivingTestInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
                        }
                        
                        result.setCxwyMonthDrivingTestInfoResult(cxwyMonthDrivingTestInfoResult);
                        JSONArray routelList=data.getJSONArray("dayDrivingTests");
                        List<CxwyDayDrivingTestInfoResult> list=new ArrayList<CxwyDayDrivingTestInfoResult>();
                        for (int i=0;i<routelList.length();i++) {
                            // The object from getJSONObject is not used. The call still throws
                            // JSONException when an element is not an object, which sends the
                            // whole load to MESSAGETYPE_02.
                            routelList.getJSONObject(i);
                            CxwyDayDrivingTestInfoResult r = new CxwyDayDrivingTestInfoResult();
                            r = getNorriRaAjaxResult(routelList.getString(i)).read(
                                    CxwyDayDrivingTestInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
                            list.add(r);
                        }
                        result.setCxwyDayDrivingTestInfoResultlist(list);
                        // Makes one blocking request per month on this same worker thread, so
                        // MESSAGETYPE_01 is posted only after all of them return.
                        result.setCxwyMonthDrivingTestInfoResultlist(getCxwyMonthDrivingTestInfoResult());
                        Message msg_listData = new Message();
                        msg_listData.what = MESSAGETYPE_01;
                        handler.sendMessage(msg_listData);
                    }else{
                        Message msg_listData = new Message();
                        msg_listData.what = MESSAGETYPE_02;
                        handler.sendMessage(msg_listData);
                    }
    			   } catch (JSONException e) { 
                   e.printStackTrace();
                   handler.sendEmptyMessage(MESSAGETYPE_02);
                   }
    			System.out.println(ret);
            }
        }).start();
    }
    
    /**
     * Must run off the UI thread because it makes blocking network calls. It always uses the
     * current year and months 1 through the current month, whichever month was picked.
     */
    private List<CxwyMonthDrivingTestInfoResult> getCxwyMonthDrivingTestInfoResult() throws JSONException{
		Calendar c = Calendar.getInstance();  
		c.setTimeInMillis(new Date().getTime());
		SimpleDateFormat dateFormat=new SimpleDateFormat("MM");  
		SimpleDateFormat dateFormatyyyy=new SimpleDateFormat("yyyy");  
		String mm=dateFormat.format(c.getTime());
		String yyyy=dateFormatyyyy.format(c.getTime());
		int m=Integer.parseInt(mm);
		System.out.println("mm--"+m);
		ArrayList<CxwyMonthDrivingTestInfoResult> mlist=new ArrayList<CxwyMonthDrivingTestInfoResult>();
		// If the current month is 4, m is 4 and the loop sends yyyy01 through yyyy04. Each month
		// is padded to two digits.
		for(int i=1;i<=m;i++){
			String d="";
			if(i<10){
				d="0"+i;
			}else{
				d=i+"";
			}
			final String queryDate=yyyy+d;
            String strUrl = "http://203.0.113.10:28081/carInspectionService_getMonthAppraisal.action";
            String params = "?jdata={\"token\":\""+token+"\",\"yearMonth\":\""+queryDate+"\",\"carId\":\""+carId+"\"}";
            String ret = LeboParkHTTP.PostHttpURLConnection(
                    strUrl + params, null);	            
			System.out.println(ret);
			JSONObject js=new JSONObject(ret);
			if (136==js.getInt("stateCode")) {
                JSONObject data=js.getJSONObject("data");
                CxwyMonthDrivingTestInfoResult cxwyMonthDrivingTestInfoResult = new CxwyMonthDrivingTestInfoResult();
                if(!data.isNull("monthDrivingTest")){
                	cxwyMonthDrivingTestInfoResult = getNorriRaAjaxResult(data.getString("monthDrivingTest")).read(
                            CxwyMonthDrivingTestInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
                }
                mlist.add(cxwyMonthDrivingTestInfoResult);
            }else{
                Message msg_listData = new Message();
                msg_listData.what = MESSAGETYPE_02;
                handler.sendMessage(msg_listData);
            }
		}
		return mlist;
	}
    
    /**
     * Fetches the route list for a yyyyMMdd date off the UI thread. It posts MESSAGETYPE_03 on
     * stateCode 133 and MESSAGETYPE_02 on any other code or on a JSON error.
     */
    public void getCxwyEvaluateListResult(final String queryDate) throws JSONException{
        if(b1){
            b1=false;
        LoadingDailog.showLoading(this, "玩命加载中...");
        System.out.println("启动一次");
        }
        new Thread(new Runnable() {
            @Override
            public void run() { 
	            
                String strUrl = "http://203.0.113.10:28081/carInspectionService_getRouteInfo.action";
                // The days and userType values are fixed in the request and do not depend on any
                // input.
                String params = "?jdata={\"token\":\""+token+"\",\"queryDate\":\""+queryDate+"\",\"days\":\"-2\",\"carId\":\""+carId+"\",\"userType\":\"2\"}";
                String ret = LeboParkHTTP.PostHttpURLConnection(
                        strUrl + params, null);	            
                System.out.println(strUrl);
    			System.out.println(ret);
    			try {
    				JSONObject js=new JSONObject(ret);
    				// This action treats 133 as success, unlike the 136 of the monthly action.
    				if (133==js.getInt("stateCode")) {
                        JSONObject data=js.getJSONObject("data");
                        results = new CxwyEvaluateListResult();
                        results.setStateCode(js.getInt("stateCode"));
                        results.setStateMsg(js.getString("stateMsg"));
                        results.setAvgScore(data.getInt("avgScore"));
                        results.setTotalMileage(data.getInt("totalMileage"));
                        JSONArray routelList=data.getJSONArray("routelList");
                        List<CxwyRoutelsInfoResult> list = new ArrayList<CxwyRoutelsInfoResult>();
                        for (int i = 0; i < routelList.length(); i++) {
                            CxwyRoutelsInfoResult r = new CxwyRoutelsInfoResult();
                            r = getNorriRaAjaxResult(routelList.getString(i)).read(
                                    CxwyRoutelsInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
                            list.add(r);
                        }
                        results.setCxwyRoutelsInfoResult(list);
                        Message msg_listData = new Message();
                        msg_listData.what = MESSAGETYPE_03;
                        handler.sendMessage(msg_listData);
                    }else{
                        Message msg_listData = new Message();
                        msg_listData.what = MESSAGETYPE_02;
                        handler.sendMessage(msg_listData);
                    }
    			   } catch (JSONException e) { 
                   e.printStackTrace();
                   handler.sendEmptyMessage(MESSAGETYPE_02);
                   }
    			System.out.println(ret);
            }
        }).start();
    }
    
    /**
     * Holds the views of one inflated route row and is stored as that row's tag.
     */
    class Holder{
		    private ImageView imageView;
		    private ImageView go_routesre_view;
		    private TextView start_time;
		    private TextView end_time;
		    private TextView start_address;
		    private TextView end_address;
		    private TextView routels;
		    private TextView avg_speed;
		    private TextView spell_time;
		    private RoundProgressBar score_routelsitem;
	}
    
    /**
     * Wraps a JSON string so callers can read it into a bean class with the GSON parse type.
     */
    public NorriRaAjaxResult getNorriRaAjaxResult(String ret) {
        NorriRaAjaxResult norriRaAjaxResult = new NorriRaAjaxResult(ret);
        return norriRaAjaxResult;
    }

    /**
     * Created as a field during construction on the UI thread, so its messages are handled there.
     * The worker threads only fill result or results and send a code.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGETYPE_01:
                    LoadingDailog.hideLoading();
                    // Listeners are attached only here, so the date icons do nothing until a
                    // monthly load has succeeded.
                    initListener();
                    initData();
                    b1=true;
                    // b guards this branch, so only the first successful monthly load requests
                    // today's routes in yyyyMMdd form.
                    if(b){
                        b=false;
                        try {
                        Calendar c = Calendar.getInstance();  
                        c.setTimeInMillis(new Date().getTime());
                        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyyMMdd");  
                        String queryDate=dateFormat.format(c.getTime());
                        getCxwyEvaluateListResult(queryDate);
						} catch (JSONException e) {
							e.printStackTrace();
						}
                    }
                    break;
                
                // Handles any failed request, whether monthly, per-month or route list. It hides
                // the dialog and re-enables it for the next request.
                case MESSAGETYPE_02:
                    LoadingDailog.hideLoading();
                    showCrouton("数据异常");
                    b1=true;
                    break;
                    
                // b1 is not reset here.
                case MESSAGETYPE_03:
                    LoadingDailog.hideLoading();
                    initData1();
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
    public void onClick(int whichButton) {
    
    }
	
	private void setTag() {
		final String username=SharepreferenceUtil.getDate(this, "remember_account", "zhxq");
		final String gid=SharepreferenceUtil.getDate(this, "gid", "zhxq");
		final String tag=username;
		if(!ContextUtil.getTag(this).equalsIgnoreCase(tag)){
			delTag();
		}
		ContextUtil.saveTag(this, tag);
		List<String> tags = ContextUtil.getTags(this);
		if(tags.size()>0){
			LogMgr.showLog("tags.get(0)---------save----------->"+tags.get(0));
			PushManager.setTags(getApplicationContext(), ContextUtil.getTags(this));
		}
	}
	
	private void delTag(){
		List<String> tags = ContextUtil.getTags(this);
		if(tags.size()>0){
			LogMgr.showLog("tags.get(0)----------del---------->"+tags.get(0));
			PushManager.delTags(getApplicationContext(), ContextUtil.getTags(this));
		}
	}
	
	/**
	 * Applies the shared look to a chart: no description, x labels at the bottom, only horizontal
	 * zoom, and a left axis fixed from 0 to maxValue. It then loads the data and animates the x
	 * axis over 2500 ms.
	 */
	private void mChart(LineChart mChart,ArrayList<String> xVals,ArrayList<Float> val,int maxValue){
		mChart.setDescription("");
        mChart.setNoDataTextDescription("你需要为图表提供的数据。");
        mChart.setHighlightEnabled(true);
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setScaleXEnabled(true);
        mChart.setScaleYEnabled(false);
        mChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        mChart.getXAxis().setDrawGridLines(false);
        mChart.getXAxis().setDrawAxisLine(false);
        mChart.getXAxis().setDrawLimitLinesBehindData(false);
        mChart.setPinchZoom(false);
        mChart.setHighlightIndicatorEnabled(false);
        // A limit line at 0.2 is added to the left axis before that axis is hidden; limit lines
        // already there are removed first.
        LimitLine ll2 = new LimitLine(0.2f,"");
        ll2.setLineWidth(0.2f);
        ll2.enableDashedLine(10f, 0f, 0f);
        ll2.setLabelPosition(LimitLine.LimitLabelPosition.POS_RIGHT);
        ll2.setTextSize(10f);
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        leftAxis.addLimitLine(ll2);
        // The maximum together with a minimum of 0 fixes the vertical range, so the charts do not
        // rescale to their data.
        leftAxis.setAxisMaxValue(maxValue);
        leftAxis.setAxisMinValue(0);
        leftAxis.setStartAtZero(true);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawLimitLinesBehindData(true);
        // Both y axes are hidden, so only the x labels are drawn.
        mChart.getAxisRight().setEnabled(false);
        mChart.getAxisLeft().setEnabled(false);
        // add data
        setData(mChart,xVals,val);
        //图形展现
        mChart.animateX(2500,Easing.EasingOption.EaseInOutQuart);

        Legend l = mChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
	}
	
	@Override
    public void onBackPressed() {
        super.onBackPressed();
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
	
	 /**
	  * Builds one line data set from the values, where value i gets x index i and so lines up with
	  * label i of xVals. It then sets the data on the chart.
	  */
	 private void setData(LineChart mChart,ArrayList<String> xVals,ArrayList<Float> val) {
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        //设置Y轴值
        for (int i = 0; i < val.size(); i++) {
            yVals.add(new Entry(val.get(i),i));
        }
        LineDataSet set1;
        // 创建一个数据集,并给它一个类型
        set1 = new LineDataSet(yVals, "");
        // 在这里设置线
        set1.enableDashedLine(10f, 0f, 0f);
        set1.setColor(getResources().getColor(R.color.tubiao));
        set1.setCircleColor(getResources().getColor(R.color.tubiao));
        set1.setLineWidth(1f);
        set1.setCircleSize(3f);
        set1.setDrawCircleHole(false);
        set1.setValueTextSize(9f);
        set1.setFillAlpha(65);
        set1.setFillColor(Color.BLACK);
        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        //添加数据集
        dataSets.add(set1);
        //创建一个数据集的数据对象
        LineData data = new LineData(xVals, dataSets);
        //设置数据
        mChart.setData(data);
    }

	@Override
	public void onChartLongPressed(MotionEvent me) {
		
	}

	@Override
	public void onChartDoubleTapped(MotionEvent me) {
		
	}

	@Override
	public void onChartSingleTapped(MotionEvent me) {
		
	}

	@Override
	public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX,
			float velocityY) {
		
	}

	@Override
	public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
		
	}

	@Override
	public void onChartTranslate(MotionEvent me, float dX, float dY) {
		
	}

	@Override
	public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
	}

	@Override
	public void onNothingSelected() {
	}
	
}
