/*
 * Lists seven day entries and, on a tap, requests that day's history records for the Paxb from the
 * "paxb" extra, returning them to the caller. onCreate builds the list in initView, reads the Paxb
 * in initData, then attaches the click listener. getRmht posts the uid from shared preferences,
 * the Paxb's mobile and the entry's start and stop values. The XML reply is parsed into
 * PaxbHistoryInfoResult; on state "Y" the day list, tapped position and records go back with
 * RESULT_OK and the activity finishes. The class also serves as a Comparator ordering AreaInfo by
 * rid.
 */
package norrira.com.cn.zhxq.activity.paxb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.adapter.PaxbYdgjListAdapter;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.AreaInfo;
import norrira.com.cn.zhxq.bean.Paxb;
import norrira.com.cn.zhxq.bean.PaxbDateInfo;
import norrira.com.cn.zhxq.bean.PaxbHistoryInfoResult;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.ContextUtil;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.jazzylistview.JazzyListView;

import java.util.ArrayList;
import java.util.Comparator;

/**移动轨迹
 * */
public class PaxbYdgjActivity extends ActivityFrame implements Comparator<AreaInfo>{
	JazzyListView listview; 
	PaxbYdgjListAdapter adapter;
	private Paxb paxb;
	private ArrayList<PaxbDateInfo> paxbDateInfos;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_paxb_ydgj);
		AppendTitleBody1();
		SetTopBarTitle(getResources().getString(R.string.zhxq_paxb_ydgj));
		initView();
		initData();
		initListener();
		
	}
	
	private void initView(){
		listview = (JazzyListView) findViewById(android.R.id.list);
		listview.setTransitionEffect(14);
		paxbDateInfos=new ArrayList<PaxbDateInfo>();
		// Entry i passes offset i as its date and offset i-1 as its next date, so position 0 uses
		// "0" and "-1" and position 6 uses "6" and "5"; the weekday uses offset i.
		paxbDateInfos.add(new PaxbDateInfo(ContextUtil.getPreDate("0"),ContextUtil.getPreDate("-1"),ContextUtil.getWeekOfCalendar("0")));
		paxbDateInfos.add(new PaxbDateInfo(ContextUtil.getPreDate("1"),ContextUtil.getPreDate("0"),ContextUtil.getWeekOfCalendar("1")));
		paxbDateInfos.add(new PaxbDateInfo(ContextUtil.getPreDate("2"),ContextUtil.getPreDate("1"),ContextUtil.getWeekOfCalendar("2")));
		paxbDateInfos.add(new PaxbDateInfo(ContextUtil.getPreDate("3"),ContextUtil.getPreDate("2"),ContextUtil.getWeekOfCalendar("3")));
		paxbDateInfos.add(new PaxbDateInfo(ContextUtil.getPreDate("4"),ContextUtil.getPreDate("3"),ContextUtil.getWeekOfCalendar("4")));
		paxbDateInfos.add(new PaxbDateInfo(ContextUtil.getPreDate("5"),ContextUtil.getPreDate("4"),ContextUtil.getWeekOfCalendar("5")));
		paxbDateInfos.add(new PaxbDateInfo(ContextUtil.getPreDate("6"),ContextUtil.getPreDate("5"),ContextUtil.getWeekOfCalendar("6")));
		adapter = new PaxbYdgjListAdapter(this,paxbDateInfos);
		listview.setAdapter(adapter);
	}
	
	private void initListener(){
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {//列表项点击事件 
				getRmht(paxbDateInfos, position);
			}


		});
	}
	/**
	 * Both dates are cut before their last space, so a value "x y z" is sent as "x y"; a string
	 * with no space makes substring throw.
	 */
	private void getRmht(final ArrayList<PaxbDateInfo> paxbDateInfos,final int position) {
		SharepreferenceUtil.getDate(this, "remember_account","zhxq");
		HttpHelper
				.getInstances(PaxbYdgjActivity.this)
				.send(FlowConsts.zhxq_HLPAXB,
						HttpHelper
								.initParams(
										PaxbYdgjActivity.this,
										new String[][] {
												{
														"uid",
														SharepreferenceUtil
																.getDate(
																		PaxbYdgjActivity.this,
																		"uid",
																		"zhxq") },
												{ "smobile", paxb.getSmobile() },
												{ "start", paxbDateInfos.get(position).
														getDate().
														substring(0, paxbDateInfos.get(position).
																getDate().
																lastIndexOf(" "))},
												{ "stop", paxbDateInfos.get(position).
														getNextDate().
														substring(0, paxbDateInfos.get(position).
																getNextDate().
																lastIndexOf(" "))} }),
						NorriRaAjaxHttp.HttpWayMode.POST,
						new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

							@Override
							public void onStart() {
								super.onStart();
								LoadingDailog.showLoading(PaxbYdgjActivity.this);
							}

							@Override
							public void onFailure(Throwable t, String strMsg) {
								super.onFailure(t, strMsg);
								// Clears both loading indicators; a failure shows no message to
								// the user.
								hideLoading();
								LoadingDailog.hideLoading();
							}

							@Override
							public void onSuccess(
									NorriRaAjaxResult ajaxResult) {
								hideLoading();
								LoadingDailog.hideLoading();
								//解析数据
								PaxbHistoryInfoResult paxbHistoryInfoResult = ajaxResult.read(PaxbHistoryInfoResult.class, NorriRaAjaxResult.ParseType.XML);
								if(paxbHistoryInfoResult==null){//表示数据出错
									showCrouton("数据错误请重试!");
									return;
								}
								if("Y".equals(paxbHistoryInfoResult.getState())){
									// Reuses the launching intent as the result, so the original
									// "paxb" extra also goes back to the caller.
									Intent data = getIntent();
									 data.putExtra("data", paxbDateInfos);
									 data.putExtra("position", position);
									 // Cast to ArrayList so the records can be put as a
									 // Serializable extra; this depends on getParambuf returning
									 // an ArrayList.
									 data.putExtra("value", (ArrayList)paxbHistoryInfoResult.getParambuf());
									 setResult(Activity.RESULT_OK, data);
									 finish();
								}else{
									 // Any state other than "Y" shows the server's errorinfo text.
									 showCrouton(paxbHistoryInfoResult.getErrorinfo());
								}
																		
							}

						});
	}

	private void initData(){
		paxb = (Paxb) getIntent().getSerializableExtra("paxb");
	}

	@Override
	public int compare(AreaInfo lhs, AreaInfo rhs) {
		// Uses the compareTo of the lhs rid value, so a null lhs rid throws.
		return lhs.getRid().compareTo(rhs.getRid());
	}

}
