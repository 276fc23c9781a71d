/*
 * Lets the user pick a residential community from a list grouped by city, and returns the choice
 * to the calling activity. onCreate builds the framed layout and title, finds the pinned-header
 * list, attaches the click handler, then posts the request that fetches the list. On a successful
 * reply, the flat list is split into city sections, and their names, members and starting indexes
 * feed the adapter. Tapping a row sets RESULT_OK with that row's item under the extra "xq" and
 * closes the screen.
 */
package norrira.com.cn.zhxq.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.adapter.XqListAdapter;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.CityXqInfo;
import norrira.com.cn.zhxq.bean.CityXqInfoResult;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.widget.plistview.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择小区页
 * 
 */
public class SelectCityXqActivity extends ActivityFrame {

	private PinnedHeaderListView mCityListView;

	/**
	 * Flat community list exactly as the server returned it; the adapter receives it alongside the
	 * grouping below.
	 */
	private List<CityXqInfo> mCities = new ArrayList<CityXqInfo>();
	/**
	 * City names in first-seen order, one entry per distinct Cname.
	 */
	private List<String> mSections = new ArrayList<String>();
	/**
	 * Maps each city name to its communities in response order.
	 */
	private Map<String, List<CityXqInfo>> mMap = new HashMap<String, List<CityXqInfo>>();
	/**
	 * Holds, for each entry of mSections, the index in mCities where that city first appears.
	 */
	private List<Integer> mPositions = new ArrayList<Integer>();

	private XqListAdapter mCityAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_select_city_xq);
		AppendTitleBody1();
		SetTopBarTitle(getResources().getString(R.string.zhxq_login_choosexq));

		initView();
		initListener();
		getXq();
	}

	private void initView() {
		mCityListView = (PinnedHeaderListView) findViewById(R.id.city_xq_list);
	}

	private void initListener() {
		mCityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent i = new Intent();
				i.putExtra("xq", mCityAdapter.getItem(position));
				setResult(RESULT_OK, i);
				finish();
			}
		});
	}

	/*
	 * 获取小区列表
	 */
	private void getXq() {

		HttpHelper.getInstances(this).send(FlowConsts.zhxq_getgarden, HttpHelper.initParams(this), NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

			@Override
			public void onStart() {
				super.onStart();
				showLoading("玩命加载中...");
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				hideLoading();
			}

			@Override
			public void onSuccess(NorriRaAjaxResult ajaxResult) {

				CityXqInfoResult cityinforesult = ajaxResult.read(CityXqInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
				// Only state "0" counts as success; any other state shows the server's msg instead
				// of a list.
				if ("0".equals(cityinforesult.getState())) {
					System.out.println();

					mCities = cityinforesult.getInfo();

					// 按城市名分组，记录每组起始位置
					for (int i = 0; i < cityinforesult.getInfo().size(); i++) {
						if (mSections.contains(cityinforesult.getInfo().get(i).getCname())) {

							mMap.get(cityinforesult.getInfo().get(i).getCname()).add(cityinforesult.getInfo().get(i));

						} else {

							mPositions.add(i);
							mSections.add(cityinforesult.getInfo().get(i).getCname());
							List<CityXqInfo> temp = new ArrayList<CityXqInfo>();
							temp.add(cityinforesult.getInfo().get(i));
							mMap.put(cityinforesult.getInfo().get(i).getCname(), temp);
						}
					}

					System.out.println("mCities------->" + mCities.size());
					System.out.println("mSections------->" + mSections.size());
					System.out.println("mMap------->" + mMap.size());
					System.out.println("mPositions------->" + mPositions.size());

					mCityAdapter = new XqListAdapter(SelectCityXqActivity.this, mCities, mMap, mSections, mPositions);
					mCityListView.setAdapter(mCityAdapter);
					// The loading indicator from onStart is hidden here, in the error-state branch
					// and in onFailure.
					hideLoading();

				} else {
					hideLoading();
					showCrouton(cityinforesult.getMsg());
				}
			}
		});
	}
}
