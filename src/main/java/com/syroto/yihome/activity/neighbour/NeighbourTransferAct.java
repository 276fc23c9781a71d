/*
 * Lists a chat group's members and lets the group owner hand ownership to one of them.
 * setOtherOper resolves the group passed in the "Group" extra through the YHAppConfig.groupurl
 * cache or getGroupList, then getQueryGroupMember loads up to 99 members into a
 * NeighbourInviteMembersAdt list. If the current user owns the group, tapping a member stores that
 * member's user name in phone and opens a confirm sheet. The sheet's button code 3 posts the
 * transfer, and -100 clears the selection. A successful transfer sets NeighbourGroupInfoAct.bool,
 * deletes the local conversation, evicts the group from the cache and closes.
 */
package com.syroto.yihome.activity.neighbour;

import android.view.View;
import android.widget.ListView;

import norrira.com.cn.zhxq.activity.R;

import com.hyphenate.chat.EMClient;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;
import com.syroto.yihome.activity.neighbour.adapter.NeighbourInviteMembersAdt;
import com.syroto.yihome.activity.neighbour.bean.GroupsResult;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.YHAppConfig;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.util.YHToastUtil;

import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

public class NeighbourTransferAct extends BaseActivity implements NeighbourInviteMembersAdt.OnItemClick, AlertDialogPopupWindow.OnActionSheetSelected{
    private ListView                      neighbour_list;

    private NeighbourInviteMembersAdt     adapter;
    /**
     * Group as resolved from the cache or the server, used for the owner check and the request ids
     * instead of the intent's serialized copy.
     */
    private GroupsResult.Group                  g;
    /**
     * "-1" means no member is chosen; the confirm button does nothing while it holds this value.
     */
    private String phone = "-1";

    @Override
    protected void setLayoutAndInit() {
        setContentView(R.layout.neighbour_activity_invite_members);
    }

    @Override
    protected void initView() {
        neighbour_list = (ListView) findViewById(R.id.neighbour_list);
    }

    @Override
    protected void setViewOper() {
        findViewById(R.id.toback).setOnClickListener(this);
        findViewById(R.id.img_neighbour_search).setOnClickListener(this);
    }

    @Override
    protected void setOtherOper() {
        if(getIntent().getSerializableExtra("Group") != null){
            // This local shadows the field; only its group id is used, to look up or fetch the
            // fuller group.
            GroupsResult.Group g = (GroupsResult.Group) getIntent().getSerializableExtra("Group");
            if (YHAppConfig.groupurl.containsKey(g.getGroupId()) && YHAppConfig.groupurl.get(g.getGroupId()) != null) {
                this.g = YHAppConfig.groupurl.get(g.getGroupId());
                // Members are loaded only after this.g is set, because getQueryGroupMember reads
                // g.getGroupId().
                getQueryGroupMember();
            } else {
                getGroupList(g.getGroupId(), new ONClick<GroupsResult.Group>() {

                    @Override
                    public void onClick(GroupsResult.Group g) {
                        NeighbourTransferAct.this.g = g;
                        if (YHAppConfig.groupurl.containsKey(NeighbourTransferAct.this.g.getGroupId())) {
                            YHAppConfig.groupurl.remove(NeighbourTransferAct.this.g.getGroupId());
                        }
                        YHAppConfig.groupurl.put(NeighbourTransferAct.this.g.getGroupId(), NeighbourTransferAct.this.g);

                        getQueryGroupMember();
                    }
                });
            }
        } else {
            YHToastUtil.YIHOMEToast(context, "数据异常!");
            closeAct();
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            default :
                break;
        }
    }

    protected void getQueryGroupMember(){
        mapParam.clear();
        mapParam.put("groupId", g.getGroupId());

        // Fixed single page: the first 99 members from offset 0, so a larger group shows only
        // those 99.
        mapParam.put("limit", "99");
        mapParam.put("offset", "0");
        YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.service-host.example/huanxin/query_im_chat_groups_member.htm", mapParam,
            new YHResultCallback<String>(context) {
                @Override
                public void onBefore(Request request) {
                    super.onBefore(request);
                }
                @Override
                public void onResponse(String result) {
                    super.onResponse(result);
                    try {
                        GroupsResult rs = (GroupsResult) YHResponse.getResult(context, result, GroupsResult.class);
                        if (rs.isSuccess()) {
                            // A new adapter is built on each successful load, with this activity
                            // as its item click listener.
                            adapter = new NeighbourInviteMembersAdt(context, rs.getRows(), NeighbourTransferAct.this);
                            neighbour_list.setAdapter(adapter);
                        } else {
                            YHToastUtil.YIHOMEToast(context, rs.getMsg());
                        }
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

    @Override
    public void onItemClick(GroupsResult.Group group) {
        // Both flags must equal "1": the group is the user's and the user is its owner; otherwise
        // a tap does nothing.
        if ("1".equals(g.getIsMyGroup()) && "1".equals(g.getIsOwner())) {
            phone = group.getUserName();
            // The 3 and -100 passed here are the button codes that come back to onClick(int) for
            // confirm and cancel.
            AlertDialogPopupWindow.showSheet(context, this, "是否转让给该成员？", 3,-100, "转让", "取消", "温馨提示");
        }
    }

    @Override
    public void onLongItemClick(GroupsResult.Group group) {
    }

    @Override
    public void onClick(int whichButton) {
        switch (whichButton) {
            //确认转让
            case 3:
                // Skips the request if nothing was picked, for example after a cancel has reset
                // phone.
                if (!"-1".equals(phone)) {
                    mapParam.clear();
                    mapParam.put("groupId",g.getGroupId());
                    // The old owner is the logged-in user; the new owner is the tapped member's
                    // user name, sent as newOwnerPhone.
                    mapParam.put("oldOwnerId", YHAppConfig.getInstance().getCurrentUserName());
                    mapParam.put("newOwnerPhone", phone);
                    getTransferGroup(mapParam);
                }
                break;
            case -100:
                // Cancel clears the choice so a later confirm cannot reuse it.
                phone = "-1";
                break;
        }
    }

    /**
     * 转让群组
     * @param mapParam
     */
    protected void getTransferGroup(ConcurrentHashMap<String, String> mapParam) {
        YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.service-host.example/huanxin/change_im_chat_groups_user.htm", mapParam, new YHResultCallback<String>(
                context) {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onResponse(String result) {
                super.onResponse(result);
                try {
                    GroupsResult rs = (GroupsResult) YHResponse.getResult(context, result, GroupsResult.class);
                    if (rs.isSuccess()) {
                        YHToastUtil.YIHOMEToast(context, "转让成功");
                        // After a transfer, the static NeighbourGroupInfoAct.bool is raised. The
                        // chat conversation keyed by g's user name is deleted, and the cache entry
                        // is dropped so the next screen fetches the group again.
                        NeighbourGroupInfoAct.bool = true;
                        EMClient.getInstance().chatManager().deleteConversation(g.getUserName(), false);
                        YHAppConfig.groupurl.remove(g.getGroupId());
                        closeAct();
                    } else {
                        YHToastUtil.YIHOMEToast(context, rs.getMsg());
                    }
                } catch (Exception e) {
                    // Errors while parsing or cleaning up are only logged, and the screen stays
                    // open.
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
