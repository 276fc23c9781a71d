/*
 * Lists nearby car parks and starts turn-by-turn navigation from the current location to a chosen
 * park. The constructor at once asks BaiduNaviManager to start its engine in the external storage
 * directory; success sets mIsEngineInitSuccess and the key-check result is printed. Each row's
 * navigation link calls launchNavigator with that row's position. launchNavigator builds the start
 * and end points and, when the SDK jumps to its navigator, starts BNavigatorActivity with the
 * SDK's parameters. The Activity passed in is used both for inflating rows and as the navigation
 * host.
 */
package norrira.com.cn.zhxq.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.zbfw.LocationCurrentPoint;
import norrira.com.cn.zhxq.activity.zntc.BNavigatorActivity;
import norrira.com.cn.zhxq.bean.ZntcInfoResult;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;
import com.baidu.navisdk.BNaviEngineManager;
import com.baidu.navisdk.BNaviPoint;
import com.baidu.navisdk.BaiduNaviManager;

import java.util.List;

/**
 * 停车场列表Adapter
 */
public class TccListAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List<ZntcInfoResult> infos;

	private Activity activity;

	public TccListAdapter(Activity activity, List<ZntcInfoResult> infos) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.infos = infos;
		getBaidu();
	}

	public List<ZntcInfoResult> getInfos() {
		return infos;
	}

	public void setInfos(List<ZntcInfoResult> infos) {
		this.infos = infos;
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * convertView is ignored and a fresh row is inflated on every call, so nothing from a
	 * previously shown row carries over. The cost is one inflation per row.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A final copy of the position, so the navigation listener below can capture it.
		final int selectId = position;
		convertView = inflater.inflate(R.layout.zhxq_zntc_tcc_item, null);
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
		viewHolder.tv_tcc_name = (TextView) convertView.findViewById(R.id.tv_tcc_name);
		viewHolder.tv_totalnum = (TextView) convertView.findViewById(R.id.tv_totalnum);
		viewHolder.tv_emptynum = (TextView) convertView.findViewById(R.id.tv_emptynum);
		viewHolder.tv_stoptime = (TextView) convertView.findViewById(R.id.tv_stoptime);
		viewHolder.tx_addr = (TextView) convertView.findViewById(R.id.tx_addr);
		viewHolder.tx_daohang = (TextView) convertView.findViewById(R.id.tx_daohang);
		convertView.setTag(viewHolder);

		viewHolder.tx_addr.setText("距离您 " + infos.get(position).getDistance());
		viewHolder.tv_tcc_name.setText(infos.get(position).getParkName());
		viewHolder.tv_totalnum.setText("总车位：" + infos.get(position).getTotalNum());
		viewHolder.tv_emptynum
				.setText(infos.get(position).getSpaceNum() + "");
		viewHolder.tv_stoptime.setText("收费标准："
				+ infos.get(position).getPayRole());

		// A total of 0 is treated as no data, and both counts show "-". The empty-count view is
		// made visible in every branch.
		if (infos.get(position).getTotalNum() != 0) {
			if (infos.get(position).getSpaceNum() == 0) {
				viewHolder.tv_emptynum.setVisibility(View.VISIBLE);
			} else {
				viewHolder.tv_emptynum.setVisibility(View.VISIBLE);
			}
		} else {
			viewHolder.tv_totalnum.setText("-");
			viewHolder.tv_emptynum.setText("-");
			viewHolder.tv_emptynum.setVisibility(View.VISIBLE);
		}
		// 列表点击
		viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		// 导航
		viewHolder.tx_daohang.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				launchNavigator(selectId);
			}
		});

		// Even and odd positions get alternating background resources.
		if (selectId % 2 == 0) {
			viewHolder.ll_item.setBackgroundResource(com.baidu.navisdk.R.string.nsdk_string_rg_yawing_tip);
		} else {
			viewHolder.ll_item.setBackgroundResource(com.baidu.navisdk.R.string.nsdk_string_cruise_mileage);
		}
		return convertView;
	}

	static class ViewHolder {
		private LinearLayout ll_item;
		private TextView tv_tcc_name;
		private TextView tv_totalnum;
		private TextView tv_emptynum;
		private TextView tv_stoptime;
		private TextView tx_addr;
		private TextView tx_daohang;
	}

	/**
	 * The start point is read from LocationCurrentPoint's static fields at click time. The end
	 * point's lat and lng strings go through Double.parseDouble, which throws
	 * NumberFormatException for a non-numeric value. Both BNaviPoint constructors take longitude
	 * before latitude, and both points are tagged BD09_MC.
	 */
	public void launchNavigator(int position) {
		System.out.println(LocationCurrentPoint.latitude + "  " + LocationCurrentPoint.longitude + "  " + LocationCurrentPoint.address);
		System.out.println(infos.get(position).getLat() + "  " + infos.get(position).getLng() + "  " + infos.get(position).getParkId() + "  " + infos.get(position).getAddr());
		BNaviPoint mStartPoint = new BNaviPoint(LocationCurrentPoint.longitude, LocationCurrentPoint.latitude, LocationCurrentPoint.address, BNaviPoint.CoordinateType.BD09_MC);
		BNaviPoint mEndPoint = new BNaviPoint(Double.parseDouble(infos.get(position).getLng()), Double.parseDouble(infos.get(position).getLat()), infos.get(position).getAddr(), BNaviPoint.CoordinateType.BD09_MC);

		// Only onJumpToNavigator acts, forwarding the SDK's configParams as intent extras.
		// onJumpToDownloader does nothing.
		BaiduNaviManager.getInstance().launchNavigator(activity, mStartPoint, mEndPoint, 2, true, 1,
				new BaiduNaviManager.OnStartNavigationListener() {

					@Override
					public void onJumpToNavigator(Bundle configParams) {
						Intent intent = new Intent(activity, BNavigatorActivity.class);
						intent.putExtras(configParams);
						activity.startActivity(intent);
					}

					@Override
					public void onJumpToDownloader() {
					}
				});
	}

	/**
	 * Becomes true only through engineInitSuccess; the start and fail callbacks leave it
	 * unchanged.
	 */
	private boolean mIsEngineInitSuccess = false;
	private BNaviEngineManager.NaviEngineInitListener mNaviEngineInitListener = new BNaviEngineManager.NaviEngineInitListener() {
		public void engineInitSuccess() {
			mIsEngineInitSuccess = true;
		}

		public void engineInitStart() {
		}

		public void engineInitFail() {
		}
	};

	/**
	 * The engine directory comes from getSdcardDir and is null when storage is not mounted. The
	 * auth listener treats status 0 as success and anything else as failure with the SDK's
	 * message, and only prints the result.
	 */
	public void getBaidu() {
		BaiduNaviManager.getInstance().initEngine(activity, getSdcardDir(), mNaviEngineInitListener, new LBSAuthManagerListener() {
			@Override
			public void onAuthResult(int status, String msg) {
				String str = null;
				if (0 == status) {
					str = "key校验成功!";
				} else {
					str = "key校验失败, " + msg;
				}
				System.out.println(str);
			}
		});
	}

	/**
	 * Returns the external storage root only when its state equals MEDIA_MOUNTED, compared without
	 * case; otherwise returns null.
	 */
	private String getSdcardDir() {
		if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory().toString();
		}
		return null;
	}
}
