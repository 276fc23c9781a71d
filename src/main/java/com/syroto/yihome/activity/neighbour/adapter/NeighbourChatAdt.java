package com.syroto.yihome.activity.neighbour.adapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMTextMessageBody;
import com.syroto.yihome.activity.neighbour.bean.EMConversations;
import com.syroto.yihome.adapter.CommonAdapter;

import norrira.com.cn.zhxq.activity.R;

/**
 * 私聊列表：会话（对方或群组的头像、名称由 ONItemClick 填入）、新朋友、群通知
 */
public class NeighbourChatAdt extends CommonAdapter {
	private List<EMConversations> list;
	private ONItemClick onItemClick;

	public interface ONItemClick {
		/** num：1 个人，2 群组 */
		void onItemClick(String username, ImageView imageView, TextView textView, int num);
	}

	public NeighbourChatAdt(Context context, int resource, List<EMConversations> list, ONItemClick onItemClick) {
		super(context);
		this.list = list;
		this.onItemClick = onItemClick;
	}

	public void setList(List<EMConversations> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public EMConversations getItem(int position) {
		return list.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.neighbour_item_chat, null);
			holder = new ViewHolder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.img);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.message = (TextView) convertView.findViewById(R.id.tv_msg);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.unreadLabel = (TextView) convertView.findViewById(R.id.tv_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		EMConversations es = getItem(position);
		holder.time.setText(new SimpleDateFormat("MM-dd HH:mm").format(new Date(es.time)));
		if (es.type == 1) {
			EMConversation conversation = es.eMConversation;
			holder.name.setText(conversation.getUserName());
			holder.message.setText(conversation.getLastMessage() != null && conversation.getLastMessage().getBody() instanceof EMTextMessageBody ? ((EMTextMessageBody) conversation.getLastMessage().getBody()).getMessage() : "");
			holder.unreadLabel.setVisibility(View.GONE);
			onItemClick.onItemClick(conversation.getUserName(), holder.avatar, holder.name, conversation.isGroup() ? 2 : 1);
		} else {
			holder.name.setText(es.type == 2 ? "新朋友" : "群通知");
			holder.message.setText(es.reson);
			holder.unreadLabel.setText(String.valueOf(es.num));
			holder.unreadLabel.setVisibility(es.num > 0 ? View.VISIBLE : View.GONE);
		}
		return convertView;
	}
}
