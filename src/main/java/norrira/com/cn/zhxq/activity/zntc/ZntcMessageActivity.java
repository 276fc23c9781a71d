/*
 * Lists the current user's notices and marks them as read. onCreate builds the frame, binds the
 * list and its click handler, then fetches notices for the uid stored in shared preferences. The
 * parsed response is kept in the result field and handed to ClglAdapter. Tapping an unread row
 * opens MessageDetailActivity and also posts a read-status update, whose success reloads the whole
 * list.
 */
package norrira.com.cn.zhxq.activity.zntc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxParams;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.ZntcMessage;
import norrira.com.cn.zhxq.bean.ZntcMessageResult;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;

import java.io.Serializable;
import java.util.List;

public class ZntcMessageActivity extends ActivityFrame {

	/**
	 * The click handler indexes this response's info list by row position, which lines up because
	 * the adapter was built from that same list.
	 */
	private ZntcMessageResult result;
	private ListView list_tcjl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_zntc_list);
		AppendTitleBody1();
		SetTopBarTitle("消息中心");
		initView();
		initListener();
		getList();
	}

	private void initView() {
		list_tcjl = (ListView) findViewById(R.id.list_tcjl);
	}

	private void initListener() {
		list_tcjl.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent intent = new Intent(ZntcMessageActivity.this,MessageDetailActivity.class);
				intent.putExtra("message", (Serializable) result.getInfo().get(position));
				startActivity(intent);
				// A notice counts as unread here when its flag is null, empty, or "N" (ignoring
				// case and surrounding spaces). Only then is the read status sent, so tapping an
				// already-read notice makes no request.
				if(TextUtils.isEmpty(result.getInfo().get(position).getFlagRead()) || result.getInfo().get(position).getFlagRead().trim().equalsIgnoreCase("N")){
					sendTzzxInfoStatus(result.getInfo().get(position));
				}
			}
		});

	}
	
	/**
	 * 发送查看状态
	 * 
	 * @param mes
	 */
	private void sendTzzxInfoStatus(ZntcMessage mes) {
		// The request carries the notice's own user id and notice id, not the uid stored in
		// preferences.
		NorriRaAjaxParams norriRaAjaxParams = HttpHelper.initParams(
				ZntcMessageActivity.this, new String[][]{{"uid",mes.getUserId()},{"UserNoticId",mes.getUserNoticId()}});
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_SetReadUserNotic,
				norriRaAjaxParams, NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult response) {
						// Refetches the full list instead of patching the tapped item, so the
						// row's read marker comes from the server's new state.
						getList();
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
					}
				});
	}

	private void getList() {
		NorriRaAjaxParams norriRaAjaxParams = HttpHelper.initParams(
				ZntcMessageActivity.this, new String[][]{{"uid",SharepreferenceUtil.getDate(ZntcMessageActivity.this, "uid", "zhxq")}});
		HttpHelper.getInstances(this).send("http://203.0.113.10:8080/zhxq/zhxq_GetUserNotic.flow",
				norriRaAjaxParams, NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

					@Override
					public void onStart() {
						super.onStart();
						// The loading dialog opened here is closed in both onSuccess and
						// onFailure.
						LoadingDailog.showLoading(ZntcMessageActivity.this,"加载中...");
					}

					@Override
					public void onSuccess(NorriRaAjaxResult response) {
						LoadingDailog.hideLoading();
						// A null response is reported as a network error, while a response that
						// parses to null is reported as having no data.
						if (response == null) {
							showCrouton("网络异常");
						} else {
							result = response.read(ZntcMessageResult.class,
									NorriRaAjaxResult.ParseType.GSON);
							if (result == null) {
								showCrouton("没有数据");
							} else {
								ClglAdapter adapter = new ClglAdapter(
										ZntcMessageActivity.this,
										result.getInfo());
								// Each successful load installs a new adapter, so the list redraws
								// from the new result.
								list_tcjl.setAdapter(adapter);
							}
						}
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
					}
				});
	}

	/**
	 * Renders each notice's log time, its content and an icon for its read flag.
	 */
	class ClglAdapter extends BaseAdapter {

		// 上下文
		private Context mContext;
		// 视图容器
		private LayoutInflater inflater;
		// 集合
		private List<ZntcMessage> info;

		public ClglAdapter(Context context, List<ZntcMessage> data) {
			mContext = context;
			inflater = LayoutInflater.from(context);
			info = data;
		}

		@Override
		public int getCount() {
			return info.size();
		}

		@Override
		public Object getItem(int position) {
			return info.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a fresh row, and the holder only groups the three views found in
			// it.
			View view = inflater.inflate(R.layout.zhxq_zntc_message_item, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.tx_time = (TextView) view.findViewById(R.id.tx_time);
			viewHolder.tx_note = (TextView) view.findViewById(R.id.tx_note);
			viewHolder.img_stat = (ImageView) view.findViewById(R.id.img_stat);
			viewHolder.tx_time.setText(info.get(position).getLogtime());
			viewHolder.tx_note.setText(info.get(position).getContent());
			// Only an exact "N" gets the wz_gaohei text colour and the _yes drawable. Any other
			// value, including null or "n", gets the other pair, whereas the click handler also
			// treats null, empty and lowercase as unread.
			if("N".equals(info.get(position).getFlagRead())){
				viewHolder.tx_note.setTextColor(getResources().getColor(R.color.wz_gaohei));
				viewHolder.img_stat.setBackgroundResource(R.drawable.zhxq_zntc_message_yes);
			}else{
				viewHolder.tx_note.setTextColor(getResources().getColor(R.color.wz_dihei));
				viewHolder.img_stat.setBackgroundResource(R.drawable.zhxq_zntc_message_no);
			}
			return view;
		}

	}

	static class ViewHolder {
		TextView tx_time, tx_note;
		ImageView img_stat;
	}

}
