/* Stand-in for Hyphenate's EaseUI demo library (EaseChatFragment): a text-only chat window over the Hyphenate stand-in's conversation. */
package com.hyphenate.litedemo.ui;

import java.util.ArrayList;
import java.util.List;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import norrira.com.cn.zhxq.activity.R;

/**
 * 聊天窗口（环信 EaseUI 的聊天 Fragment 的简化替身）：参数 userId（对方或群组ID）、chatType（2 为群聊）；
 * 显示会话中的文字消息，发送文字消息，点击头像回调。
 */
public class EaseChatFragment extends Fragment {

	public interface EaseonAvatarClickHelper {
		void onAvatarClick(String username);
	}

	private EaseonAvatarClickHelper avatarClickHelper;
	private String toChatUsername;
	private boolean group;
	private final List<EMMessage> messages = new ArrayList<EMMessage>();
	private MessageAdapter adapter;

	public void setonAvatarClick(EaseonAvatarClickHelper helper) {
		this.avatarClickHelper = helper;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ease_fragment_chat, container, false);
		toChatUsername = getArguments().getString("userId");
		group = getArguments().getInt("chatType", 1) == 2;
		adapter = new MessageAdapter();
		((ListView) view.findViewById(R.id.message_list)).setAdapter(adapter);
		final EditText input = (EditText) view.findViewById(R.id.et_sendmessage);
		view.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = input.getText().toString();
				if (content.length() > 0) {
					EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
					if (group) {
						message.setChatType(EMMessage.ChatType.GroupChat);
					}
					EMClient.getInstance().chatManager().sendMessage(message);
					input.setText("");
					refresh();
				}
			}
		});
		refresh();
		return view;
	}

	private void refresh() {
		messages.clear();
		messages.addAll(EMClient.getInstance().chatManager().getConversation(toChatUsername, group).getAllMessages());
		adapter.notifyDataSetChanged();
	}

	public void onBackPressed() {
		getActivity().finish();
	}

	private class MessageAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public EMMessage getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(getActivity(), R.layout.ease_row_message, null);
			}
			final EMMessage message = getItem(position);
			((TextView) convertView.findViewById(R.id.tv_userid)).setText(message.getFrom());
			((TextView) convertView.findViewById(R.id.tv_chatcontent)).setText(((EMTextMessageBody) message.getBody()).getMessage());
			convertView.findViewById(R.id.iv_userhead).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (avatarClickHelper != null) {
						avatarClickHelper.onAvatarClick(message.getFrom());
					}
				}
			});
			return convertView;
		}
	}
}
