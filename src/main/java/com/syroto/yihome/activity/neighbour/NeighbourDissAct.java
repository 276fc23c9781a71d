/*
 * Shows the group passed in the "Group" extra and lets the user either dissolve it or open the
 * transfer screen. Confirming the dissolve sheet posts ownerId, groupName and groupId. On success
 * it sets NeighbourGroupInfoAct.bool and closes. Without the extra, the screen shows an error and
 * closes at once.
 */
package com.syroto.yihome.activity.neighbour;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;
import com.syroto.yihome.activity.neighbour.bean.GroupsResult;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.AppCom;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.util.YHToastUtil;

import java.util.concurrent.ConcurrentHashMap;

import net.tsz.afinal.FinalBitmap;

import okhttp3.Request;

/**
 * 群组解散
 *
 */
public class NeighbourDissAct extends BaseActivity implements
		AlertDialogPopupWindow.OnActionSheetSelected {

	private ImageView personal_data_img;
	FinalBitmap finalBitmap;
	private TextView tv_groupname, tv_grouptype, tv_groupnum;
	/**
	 * Read from the "Group" extra in setOtherOper; the click handlers use it and depend on that
	 * step having filled it.
	 */
	private GroupsResult.Group g;

	@Override
	protected void setLayoutAndInit() {
		setAbContentView(R.layout.neighbour_activity_dissolution);
		getTitleBar().setTitleText("退出该群");
		setToBack();
	}

	@Override
	protected void initView() {
		finalBitmap = FinalBitmap.create(context);
		personal_data_img = (ImageView) findViewById(R.id.personal_data_img);
		tv_groupname = (TextView) findViewById(R.id.tv_groupname);
		tv_grouptype = (TextView) findViewById(R.id.tv_grouptype);
		tv_groupnum = (TextView) findViewById(R.id.tv_groupnum);
	}

	@Override
	protected void setViewOper() {
		findViewById(R.id.tv_out).setOnClickListener(this);
		findViewById(R.id.tv_transfer).setOnClickListener(this);
	}

	@Override
	protected void setOtherOper() {
		// The extra is checked first, so a missing group closes the screen instead of filling the
		// views.
		if (null != getIntent().getSerializableExtra("Group")) {
			g = (GroupsResult.Group) getIntent().getSerializableExtra("Group");
			finalBitmap.display(personal_data_img, g.getGroupIcon());
			tv_groupname.setText(g.getGroupName());
			tv_grouptype.setText(g.getGroupTypeName());
			tv_groupnum.setText(g.getTotalMember());
		} else {
			YHToastUtil.YIHOMEToast(context, "数据异常!");
			closeAct();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_out:
			// Button code 3 confirms and -100 declines; onClick(int) handles only 3, so declining
			// sends nothing.
			AlertDialogPopupWindow.showSheet(context, this, "是否解散该群组？",
					3, -100, "退出", "不退出", "温馨提示");
			break;
		case R.id.tv_transfer:
			Intent intent = new Intent(this, NeighbourTransferAct.class);
			intent.putExtra("Group", g);
			startActivityForResult(intent, 10000);
			// The transfer screen receives the same group, and this screen closes right after
			// starting it.
			closeAct();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(int whichButton) {
		switch (whichButton) {
		case 3:
			mapParam.clear();
			// The current user's id is sent as the group owner.
			mapParam.put("ownerId", AppCom.getId(context));
			mapParam.put("groupName", g.getGroupName());
			mapParam.put("groupId", g.getGroupId());
			getDeleteGroup(mapParam);
			break;
		}
	}

	// 删除群组
	protected void getDeleteGroup(
			ConcurrentHashMap<String, String> mapParam) {

		YHHttpFrameExtend.okHttpPostAsyn(context,
				"https://api.service.example/huanxin/delete_im_chat_groups.htm",
				mapParam, new YHResultCallback<String>(context) {
					@Override
					public void onBefore(Request request) {
						super.onBefore(request);
					}

					public void onResponse(String response) {
						super.onResponse(response);
						try {
							GroupsResult result = (GroupsResult) YHResponse
									.getResult(context, response,
											GroupsResult.class);
							// On success the static flag NeighbourGroupInfoAct.bool is set for
							// that screen to read, and this one closes. On failure the server
							// message is shown and the screen stays open.
							if (result.isSuccess()) {
								YHToastUtil.YIHOMEToast(context, "解散成功");
								NeighbourGroupInfoAct.bool = true;
								closeAct();
							} else
								YHToastUtil.YIHOMEToast(context, result.getMsg());
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onError(Request request, Exception e) {
						super.onError(request, e);
					}

					@Override
					public void onAfter() {
						super.onAfter();
					}
				});
	}
}
