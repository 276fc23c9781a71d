/*
 * Shows the room numbers of the building chosen in the hosting PersonalRBAct and passes the picked
 * room back to that activity. initView reads the building id from the activity, setViewOper sends
 * it as the only request parameter and wires the row click, and the reply callback in postList
 * parses the reply into FHBean and builds the adapter from it. FHBean is shared by the response
 * callback and the click listener, which indexes its rows by list position. Clicks therefore
 * depend on the adapter having been built from that same bean.
 */
package com.syroto.yihome.activity.personal.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.personal.PersonalRBAct;
import com.syroto.yihome.activity.personal.adapter.PersonalRB_NO_Adapter;
import com.syroto.yihome.activity.personal.moble.PersonalRoomBean;
import com.syroto.yihome.base.BaseFragment;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.util.YHToastUtil;

import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

public class PersonalRoomNoFragment extends BaseFragment {
	private ListView personal_room_list;// 列表
	private PersonalRoomBean FHBean;// 房号对象
	private PersonalRB_NO_Adapter adapter;
	private String buildId;// 楼栋id

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The layout is inflated with a null parent, so the layout_* attributes on the XML root
		// are not applied; the lint warning for this is suppressed above.
		return inflater.inflate(R.layout.item_personal_rbno, null);
	}
	@Override
	protected void initView(View view) {
		// The cast assumes the host is PersonalRBAct and throws ClassCastException under any other
		// activity; setViewOper relies on buildId having been set here.
		PersonalRBAct act = (PersonalRBAct) context;
		buildId = act.getFragment();

		personal_room_list = (ListView) view.findViewById(R.id.personal_room_list);

	}
	@Override
	protected void setViewOper() {
		// 调用拿到数据
		
		if (buildId != null) {
			// mapParam is an inherited map that is reused between calls, so it is cleared first to
			// leave buildId as the only request parameter.
			mapParam.clear();
			mapParam.put("buildId", buildId);
			postList(mapParam);
		} else {
			// With no building chosen, no request is sent and the list stays empty; the toast asks
			// the user to choose a building first.
			YHToastUtil.YIHOMEToast(context, "请先选择楼栋号。");
		}

		personal_room_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				PersonalRBAct act = (PersonalRBAct) context;
				// The position maps straight to FHBean's rows, which matches the list because the
				// adapter was built from that bean; the int id becomes text (12 becomes "12") and
				// is passed with the room name.
				act.settabrb1(FHBean.getRows().get(position).getId() + "",
						FHBean.getRows().get(position).getName());

			}
		});
	}
	@Override
	protected void setOtherOper() {
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}
	// 拿到数据
	public void postList(ConcurrentHashMap<String, String> mapParam) {
		String url = "https://www.service.example/house/query_list.htm";
		// Posts the parameters asynchronously; of the callback's hooks, only onResponse adds work,
		// while onBefore and onError just defer to the base callback.
		YHHttpFrameExtend.okHttpPostAsyn(context, url, mapParam, new YHResultCallback<String>(context) {

			@Override
			public void onBefore(Request request) {
				super.onBefore(request);
			}

			@Override
			public void onResponse(String response) {
				super.onResponse(response);
				Log.d("gzf",response);
				try {
					// YHResponse.getResult converts the raw reply into a PersonalRoomBean; a parse
					// exception or a null result ends in the catch below, which only prints the
					// stack trace.
					FHBean = (PersonalRoomBean) YHResponse.getResult(context, response,
							PersonalRoomBean.class);
					if (FHBean.isSuccess()) {
						// 适配器
						adapter = new PersonalRB_NO_Adapter(context, FHBean);
						// A new adapter is created on each successful reply instead of the old one
						// being updated.
						personal_room_list.setAdapter(adapter);

					} else {
						// On an unsuccessful reply the server's message from the bean is shown as
						// a toast and the list is left as it was.
						YHToastUtil.YIHOMEToast(context, FHBean.getMsg());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Request request, Exception e) {
				super.onError(request, e);
			}
		});
	}

}
