/*
 * An activity that shows the members of one group and lets that group's owner remove a member.
 * setViewOper reads the group from the intent extra "Group", and setOtherOper then posts a member
 * query whose result fills the list; setViewOper must run first because setOtherOper reads that
 * group. A long press on a member stores the member's user name in phone and opens a confirm
 * sheet. The sheet's callback posts the delete request, and a successful delete calls setOtherOper
 * again to reload the list.
 */
package com.syroto.yihome.activity.neighbour;

import android.view.View;
import android.widget.ListView;

import norrira.com.cn.zhxq.activity.R;

import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;
import com.syroto.yihome.activity.neighbour.adapter.NeighbourInviteMembersAdt;
import com.syroto.yihome.activity.neighbour.bean.GroupsResult;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.util.YHToastUtil;

import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

/**密邻
 * @Description: 查看群成员；
 */
public class NeighbourInviteMembersAct extends BaseActivity implements
        NeighbourInviteMembersAdt.OnItemClick,AlertDialogPopupWindow.OnActionSheetSelected{

    private ListView neighbour_list;
    private NeighbourInviteMembersAdt adapter;
    /**
     * Group taken from the intent; its id is sent with both requests, and its flags decide whether
     * deletion is offered.
     */
    private GroupsResult.Group g;
    /**
     * Member waiting for deletion, with "-1" meaning none; onLongItemClick sets it and the cancel
     * button resets it.
     */
    private String phone="-1";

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
        // When the extra is missing, a toast is shown, the screen closes and g stays null.
        if (getIntent().getSerializableExtra("Group") != null) {
            g = (GroupsResult.Group) getIntent()
                    .getSerializableExtra("Group");
        }else {
            YHToastUtil.YIHOMEToast(context, "数据异常!");
            closeAct();
        }
    }

    @Override
    protected void setOtherOper() {
        // mapParam is shared with the delete request, so it is cleared first to keep a leftover
        // phone key out of the query.
        mapParam.clear();
        mapParam.put("groupId", g.getGroupId());
        // Asks for at most 99 members starting from the first, so larger groups show only their
        // first 99.
        mapParam.put("limit", "99");
        mapParam.put("offset", "0");
        getQueryGroupMember(mapParam);
    }

    @Override
    public void onClick(View v) {
        // Clicks on toback and img_neighbour_search, registered in setViewOper, go to
        // super.onClick; the switch adds no case of its own.
        super.onClick(v);
        switch (v.getId()) {

            default:
                break;
        }
    }

    /**
     * 查看群成员：
     * */
    protected void getQueryGroupMember(
            ConcurrentHashMap<String, String> mapParam) {
        YHHttpFrameExtend.okHttpPostAsyn(
                context, "https://api.neighbour.example/huanxin/query_im_chat_groups_member.htm", mapParam,
                new YHResultCallback<String>(context) {

                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        super.onError(request, e);
                    }

                    @Override
                    public void onResponse(String response) {
                        super.onResponse(response);
                        GroupsResult r = null;
                        // Any exception from parsing the reply or building the adapter is caught
                        // and only printed, so the list keeps its previous content.
                        try {
                            r = YHResponse.getResult(context,
                                    response, GroupsResult.class);
                            if (r.isSuccess()) {
                                // 查询群成员
                                adapter = new NeighbourInviteMembersAdt(context, r
                                        .getRows(), NeighbourInviteMembersAct.this);
                                neighbour_list.setAdapter(adapter);
                            } else {
                                YHToastUtil.YIHOMEToast(context, r.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                    }
                });
    }

    /**
     * Tapping a member does nothing.
     */
    @Override
    public void onItemClick(GroupsResult.Group gr) {

    }

    @Override
    public void onLongItemClick(GroupsResult.Group gr) {
        // Checks the flags of the group g, not of the pressed member; both isMyGroup and isOwner
        // must equal "1" for the sheet to appear.
        if ("1".equals(g.getIsMyGroup()) && "1".equals(g.getIsOwner()))
        {
            phone=gr.getUserName();
            //是否删除该成员？
            AlertDialogPopupWindow.showSheet(context, this, "是否删除该成员？",3,-100,"删除","取消","温馨提示");
        }
    }

    @Override
    public void onClick(int whichButton) {
        switch (whichButton) {
            case -100:
                phone="-1";
                break;
            case 3:
                // Skips the request when no member was stored, for example after a cancel reset
                // phone to "-1".
                if(!"-1".equals(phone)){
                    // Cleared so that limit and offset left over from the member query are not
                    // sent with the delete.
                    mapParam.clear();
                    mapParam.put("groupId", g.getGroupId());
                    mapParam.put("phone", phone);
                    getDeleteGroup(mapParam);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 从群组中删除成员：
     * */
    protected void getDeleteGroup(
            ConcurrentHashMap<String, String> mapParam) {
        YHHttpFrameExtend.okHttpPostAsyn(
                context, "https://api.neighbour.example/huanxin/delete_im_chat_groups_user.htm", mapParam,
                new YHResultCallback<String>(context) {

                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        super.onError(request, e);
                    }

                    @Override
                    public void onResponse(String response) {
                        super.onResponse(response);
                        GroupsResult r = null;
                        try {
                            r = YHResponse.getResult(context,
                                    response, GroupsResult.class);
                            if (r.isSuccess()) {
                                YHToastUtil.YIHOMEToast(context, "删除成功");
                                // Reruns the member query with newly built parameters, so the
                                // removed member disappears from the list.
                                setOtherOper();
                            } else {
                                YHToastUtil.YIHOMEToast(context, r.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                    }
                });
    }

}
