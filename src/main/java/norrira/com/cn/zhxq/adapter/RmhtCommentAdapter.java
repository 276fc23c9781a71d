/*
 * Adapter for a list of RmhtCommentInfo comments that shows each commenter's name and text. A
 * delete icon appears only on comments whose uid matches the uid saved in shared preferences.
 * Tapping the icon posts the comment's rid and uid to the delete-reply endpoint. On success it
 * clears the hosting RmhtDetailActivity's comment list, resets its startNumber to 1 and calls its
 * getComment, so the context must be that activity. Rows are reused through a ViewHolder kept in
 * the view's tag.
 */
package norrira.com.cn.zhxq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.rmht.RmhtDetailActivity;
import norrira.com.cn.zhxq.bean.RmhtCommentInfo;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RmhtCommentAdapter extends BaseAdapter {
	Context mContext;
	List<RmhtCommentInfo> infos;
	LayoutInflater inflater;
	
	public RmhtCommentAdapter(Context context,List<RmhtCommentInfo> list) {
		mContext = context;
		infos = list;
		inflater = LayoutInflater.from(context);
	}

	public List<RmhtCommentInfo> getInfos() {
		return infos;
	}

	public void setInfos(List<RmhtCommentInfo> infos) {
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A final copy of the position lets the delete listener capture it.
		final int selectId = position;
		ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.zhxq_rmht_comment_item, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_comment.setText(infos.get(position).getReplycontent());
        viewHolder.tv_name.setText(infos.get(position).getName()+":");
        // The item's uid is compared with the value stored under "uid" in the "zhxq" preferences.
        // A null item uid throws here.
        if (infos.get(position).getUid().equals(SharepreferenceUtil.getDate(mContext, "uid", "zhxq"))) {
        	// Visibility is set in both branches because a recycled row may carry the state left
        	// by an earlier comment.
        	viewHolder.iv_delete.setVisibility(View.VISIBLE);
		}else {
			viewHolder.iv_delete.setVisibility(View.GONE);
		}
        // The listener is rebound on every call so a recycled row deletes the comment now shown,
        // not the one it was first built for.
        viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				deleteComment(selectId);
			}
		});
        
		return convertView;
	}
	
	/**
	 * 删除评论
	 */
	private void deleteComment(int position) {
		// The request sends two parameters, taken from the comment at this position: its rid and
		// its uid. The loading dialog is shown in onStart and hidden in both onFailure and
		// onSuccess.
		String[][] temp = { { "rid", infos.get(position).getRid() }, 
				{ "uid", infos.get(position).getUid() }};
		HttpHelper.getInstances(mContext).send(FlowConsts.zhxq_delreply,
				HttpHelper.initParams(mContext, temp), NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(mContext, "提交中...");
					}

					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
					}

					public void onSuccess(NorriRaAjaxResult result) {
						LoadingDailog.hideLoading();
						JSONObject json;
						try {
							json = new JSONObject(result.getResult());
							// Both "state" and "msg" must be present. A missing key raises
							// JSONException, which is only printed, so no toast is shown.
							String state = json.getString("state");
							String msg = json.getString("msg");

							// State "0" is treated as success. The activity's comment list is then
							// cleared and startNumber set back to 1 before getComment runs, so the
							// list is reloaded from scratch. Any other state shows the server's
							// msg. A duration of 0 is Toast.LENGTH_SHORT.
							if ("0".equals(state)) {
								Toast.makeText(mContext, "删除成功", 0).show();
								((RmhtDetailActivity)mContext).commentlist.clear();
								((RmhtDetailActivity)mContext).startNumber = 1;
								((RmhtDetailActivity)mContext).getComment();
							} else {
								Toast.makeText(mContext, msg, 0).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});
	}
	
	static class ViewHolder {
		private ImageView iv_delete;
		private TextView tv_name;
		private TextView tv_comment;
	}

}
