/*
 * Backs an expandable list in which each PaxbInfo is a group and the items in its getData() list
 * are its children, read as Paxb objects. Group rows get an icon picked by position, the type text
 * and a buy area that opens MallInfoActivity. Child rows show a name, a state icon and text
 * derived from a state code, and an avatar loaded through FinalBitmap that opens a full image
 * viewer when tapped. Views are recycled, and holder objects kept in each view's tag cache the
 * looked-up widgets. A private helper posts uid and gid to a URL service and opens the first
 * returned link in a browser.
 */
package norrira.com.cn.zhxq.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.cxwy.CxwyActivity;
import norrira.com.cn.zhxq.activity.mall.MallInfoActivity;
import norrira.com.cn.zhxq.bean.HttpUrlInfo;
import norrira.com.cn.zhxq.bean.HttpUrlInfoResult;
import norrira.com.cn.zhxq.bean.Paxb;
import norrira.com.cn.zhxq.bean.PaxbInfo;
import norrira.com.cn.zhxq.imagescan.activity.AutoImageShower;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class PaxbAdapter extends BaseExpandableListAdapter {
	/**
	 * Held by reference, not copied, so changes the caller makes to this list are what the adapter
	 * reads.
	 */
	private List<PaxbInfo> list;
	private Context ctx;
	private LayoutInflater mInflater;
	/**
	 * One FinalBitmap per adapter, used to load child avatars from their URLs.
	 */
	private FinalBitmap fb;

	public PaxbAdapter(Context ctx, List<PaxbInfo> list) {
		this.ctx = ctx;
		this.list = list;
		mInflater = LayoutInflater.from(ctx);
		fb = FinalBitmap.create(ctx);
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group must have a non-null data list, or counting its children throws here.
		return list.get(groupPosition).getData().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getData().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, and hasStableIds reports false, so they are not tied to the
		// data.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups, since only the child position is returned.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Holds the same value as groupPosition and is used to look the group up again for the
		// click handling below.
		final int selectId = groupPosition;
		GroupHolder holder;
		if (convertView == null) {
			holder = new GroupHolder();
			convertView = mInflater.inflate(R.layout.zhxq_paxb_group_item, null);
			holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.iv_buy = (ImageView) convertView.findViewById(R.id.iv_buy);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.ll_buy = (LinearLayout) convertView.findViewById(R.id.ll_buy);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}

		// The icon follows the row position, not the data. Positions above 5 get no call, so a
		// recycled view keeps its old icon; for example, group 6 drawn into the view that last
		// showed group 2 shows group 2's icon.
		switch (groupPosition) {
		case 0:
			holder.iv_icon.setBackgroundResource(R.drawable.zhxq_paxb_dwys);
			break;
		case 1:
			holder.iv_icon.setBackgroundResource(R.drawable.zhxq_paxb_child);
			break;
		case 2:
			holder.iv_icon.setBackgroundResource(R.drawable.zhxq_paxb_old);
			break;
		case 3:
			holder.iv_icon.setBackgroundResource(R.drawable.zhxq_paxb_pet);
			break;
		case 4:
			holder.iv_icon.setBackgroundResource(R.drawable.zhxq_paxb_car);
			break;
		case 5:
			holder.iv_icon.setBackgroundResource(R.drawable.zhxq_paxb_item);
			break;
		}

		final PaxbInfo info = list.get(groupPosition);
		holder.tv_name.setText(info.getType());

		// The first group never shows the buy area.
		if (groupPosition == 0) {
			holder.ll_buy.setVisibility(View.GONE);
		} else {
			holder.ll_buy.setVisibility(View.VISIBLE);
		}

		// A fresh listener is set on every bind so that it captures this row's info and replaces
		// any listener left on a recycled view.
		holder.ll_buy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Ids are parsed as ints on each click, so they must be numeric strings. These two
				// ids show a long toast instead of opening the item page.
				if (Integer.parseInt(info.getId()) == 672
						|| Integer.parseInt(info.getId()) == 671) {
					Toast.makeText(ctx, "暂无库存!", Toast.LENGTH_LONG).show();
				} else {
					// ctx must be a FragmentActivity for the cast below; the page is started for a
					// result with request code 1.
					Intent intent = new Intent(ctx, MallInfoActivity.class);
					intent.putExtra("id", info.getId() + "");
					((FragmentActivity) ctx).startActivityForResult(intent, 1);
				}
			}
		});
		
		// Only a group whose trimmed type equals this fixed text makes the whole row clickable,
		// opening CxwyActivity with type "1".
		if (list.get(selectId).getType()!=null && list.get(selectId).getType().trim().equals("车辆定位")) {
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ctx,CxwyActivity.class);
					intent.putExtra("type", "1");
					ctx.startActivity(intent);
				}
			});
			
		} else {
			// Clearing the listener and clickability stops a recycled row from keeping the launch
			// set for the matching group.
			convertView.setOnClickListener(null);
			convertView.setClickable(false);
		}

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder holder;
		if (convertView == null) {
			holder = new ChildHolder();
			convertView = mInflater.inflate(R.layout.zhxq_paxb_child_item, null);
			holder.iv_tx = (ImageView) convertView.findViewById(R.id.iv_tx);
			holder.iv_state = (ImageView) convertView
					.findViewById(R.id.iv_state);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_state = (TextView) convertView
					.findViewById(R.id.tv_state);
			convertView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}

		// Children must be Paxb instances, or this cast throws.
		final Paxb paxb = (Paxb) list.get(groupPosition).getData().get(childPosition);
		holder.tv_name.setText(paxb.getSname());
		// getState must be non-null. The match ignores case, so "y" counts as online; "C" means
		// connecting, and any other value is treated as offline.
		if (paxb.getState().equalsIgnoreCase("Y")) {
			holder.iv_state.setBackgroundResource(R.drawable.zhxq_paxb_online);
			holder.tv_state.setText(ctx.getString(R.string.zhxq_paxb_online));
		} else if (paxb.getState().equalsIgnoreCase("C")) {
			holder.iv_state
					.setBackgroundResource(R.drawable.zhxq_paxb_connnectting);
			holder.tv_state
					.setText(ctx.getString(R.string.zhxq_paxb_connnectting));
		} else {
			holder.iv_state.setBackgroundResource(R.drawable.zhxq_paxb_offline);
			holder.tv_state.setText(ctx.getString(R.string.zhxq_paxb_offline));
		}
		
		// The placeholder is decoded on every bind and passed as both the loading image and the
		// failure image.
		if(!TextUtils.isEmpty(paxb.getImgurl())){
			Bitmap bitmap = BitmapFactory.decodeResource(
					ctx.getResources(), R.drawable.zhxq_paxb_tx);
			fb.display(holder.iv_tx, paxb.getImgurl(), bitmap, bitmap);
		} else {
			// Setting the resource directly also replaces any image left from a recycled row.
			holder.iv_tx.setImageResource(R.drawable.zhxq_paxb_tx);
		}
		
		// The viewer receives the image URL as it stands, including an empty one.
		holder.iv_tx.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ctx,AutoImageShower.class);
				intent.putExtra("bimg", paxb.getImgurl());
				ctx.startActivity(intent);
			}
		});
		

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Caches the widgets of a group row so each bind skips findViewById.
	 */
	public class GroupHolder {
		public ImageView iv_icon;
		public ImageView iv_buy;
		public TextView tv_name;
		public LinearLayout ll_buy;
	}

	/**
	 * Caches the widgets of a child row in the same way.
	 */
	public class ChildHolder {
		public ImageView iv_tx;
		public ImageView iv_state;
		public TextView tv_name;
		public TextView tv_state;
	}
	
	/**
	 * Fetches a service URL and opens it in the browser.
	 * @param type2
	 */
	private void getWsgwHttpUrl(String type2) {
		// uid falls back to "-1" and gid to "0" when the stored preference is empty; each
		// preference is read twice, once for the check and once for the value.
		String uid = "-1";
		if (!SharepreferenceUtil.getDate(ctx, "uid", "zhxq").equals("")) {
			uid = SharepreferenceUtil.getDate(ctx, "uid", "zhxq");
		}
		String gid = "0";
		if (!SharepreferenceUtil.getDate(ctx, "gid", "zhxq").equals("")) {
			gid = SharepreferenceUtil.getDate(ctx, "gid", "zhxq");
		}
		// type is fixed at "2", and type2 is passed through unchanged.
		String[][] temp = { { "type", "2" }, { "type2", type2 },
				{ "uid", uid }, { "gid", gid } };
		HttpHelper.getInstances(ctx).send(FlowConsts.zhxq_geturls,
				HttpHelper.initParams(ctx, temp), NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					public void onStart() {
						super.onStart();
						// The loading dialog opens here and is hidden on both failure and success.
						LoadingDailog.showLoading(ctx, "玩命加载中...");
					}

					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
					}

					public void onSuccess(NorriRaAjaxResult result) {
						LoadingDailog.hideLoading();
						HttpUrlInfoResult httpUrlInfoResult = result
								.read(HttpUrlInfoResult.class,
										NorriRaAjaxResult.ParseType.GSON);
						// A state of "0" means success. Only the first info entry is used, and
						// only when its URL is non-null and contains "http"; otherwise nothing
						// happens.
						if ("0".equals(httpUrlInfoResult.getState())) {

							if (httpUrlInfoResult.getInfo().size() > 0
									&& ((HttpUrlInfo) httpUrlInfoResult.getInfo()
											.get(0)).getHttpurl() != null
									&& ((HttpUrlInfo) httpUrlInfoResult.getInfo()
											.get(0)).getHttpurl().contains("http")) {
								Intent intent = new Intent();
								// This action string is Intent.ACTION_VIEW, so the system chooses
								// a handler for the URI, usually a browser.
								intent.setAction("android.intent.action.VIEW");
								Uri content_url = Uri
										.parse(((HttpUrlInfo) httpUrlInfoResult.getInfo()
												.get(0)).getHttpurl());
								intent.setData(content_url);
								ctx.startActivity(intent);
							}
						} else {
							// A duration of 0 equals Toast.LENGTH_SHORT; the server's message is
							// shown for any state other than "0".
							Toast.makeText(ctx, httpUrlInfoResult.getMsg(), 0).show();
						}
					}
				});
	}
}
