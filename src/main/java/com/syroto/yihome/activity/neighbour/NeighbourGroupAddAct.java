/*
 * Lets the user ask to join a chat group, with a reason typed into a text field. The group comes
 * in through the "Group" intent extra. Its full record is taken from the shared
 * YHAppConfig.groupurl cache, or else from a getGroupList callback that also stores it there.
 * Tapping tv_right starts GroupTask, which sends the join request and closes the screen on
 * success.
 */
package com.syroto.yihome.activity.neighbour;

import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;

import norrira.com.cn.zhxq.activity.R;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.exceptions.HyphenateException;
import com.syroto.yihome.activity.neighbour.bean.GroupsResult;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.global.YHAppConfig;
import com.syroto.yihome.util.YHToastUtil;

/**
 * 申请加入群
 */
public class NeighbourGroupAddAct extends BaseActivity {
	private EditText ed_reason;
	/**
	 * Stays null until the cache lookup or the fetch callback sets it; GroupTask treats null as a
	 * failed request.
	 */
	private GroupsResult.Group g;

	@Override
	protected void setLayoutAndInit() {
		setContentView(R.layout.neighbour_activity_verification);
	}

	@Override
	protected void initView() {
		findViewById(R.id.ll_note).setVisibility(View.GONE);
		ed_reason = (EditText) findViewById(R.id.ed_reason);
	}

	@Override
	protected void setViewOper() {
		findViewById(R.id.toback).setOnClickListener(this);
		findViewById(R.id.tv_right).setOnClickListener(this);
	}

	@Override
	protected void setOtherOper() {
		if (null != getIntent().getSerializableExtra("Group")) {
			GroupsResult.Group g = (GroupsResult.Group) getIntent()
					.getSerializableExtra("Group");
			// A cache entry is used only when the id is present and its value is non-null;
			// otherwise the group is fetched.
			if (YHAppConfig.groupurl.containsKey(g.getGroupId())
					&& null != YHAppConfig.groupurl.get(g.getGroupId())) {
				this.g = YHAppConfig.groupurl.get(g.getGroupId());
			} else {
				getGroupList(g.getGroupId(), new ONClick<GroupsResult.Group>() {

					@Override
					public void onClick(GroupsResult.Group t) {
						NeighbourGroupAddAct.this.g = t;
						// Any existing entry for the id is dropped and replaced with the fetched
						// group.
						if (YHAppConfig.groupurl
								.containsKey(NeighbourGroupAddAct.this.g.getGroupId()))
							YHAppConfig.groupurl.remove(NeighbourGroupAddAct.this.g.getGroupId());
						YHAppConfig.groupurl.put(NeighbourGroupAddAct.this.g.getGroupId(),
								NeighbourGroupAddAct.this.g);
					}
				});

			}
		} else {
			// Without the extra there is no group to apply to, so the screen closes.
			YHToastUtil.YIHOMEToast(context, "数据异常!");
			closeAct();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_right:
			GroupTask gt = new GroupTask();
			gt.execute();
			break;
		default:
			break;
		}
	}

	/**
	 * Runs the join request off the UI thread and reports the Boolean result in onPostExecute.
	 */
	class GroupTask extends AsyncTask<String, String, Boolean> {
		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				YHToastUtil.YIHOMEToast(context, "已申请加入!");
				closeAct();
			} else
				YHToastUtil.YIHOMEToast(context, "申请失败！");
		}

		@Override
		protected Boolean doInBackground(String... arg0) {
			try {
				// The field is read once into a local, so the null check and the call below use
				// the same value.
				GroupsResult.Group group = g;
				if (null == group)
					return false;
				EMGroupManager egm = EMClient.getInstance().groupManager();
				// The text typed into the reason field is sent along with the request.
				egm.applyJoinToGroup(group.getGroupId(),
						ed_reason.getText().toString());
				return true;
			} catch (HyphenateException e) {
				e.printStackTrace();
			}
			return false;
		}
	}
}
