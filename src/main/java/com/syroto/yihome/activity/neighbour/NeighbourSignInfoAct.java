/*
 * Lets the user view and edit a chat group's description and post it to the server. On start it
 * reads the "groupId" intent extra. It fills the text box from the shared YHAppConfig.groupurl
 * cache, or on a cache miss from getGroupList, whose callback also stores the fetched group in
 * that cache. Tapping the right-hand title button sends groupId, groupName and the current text.
 * On success it patches the cached group's description so later readers of the cache see the new
 * text, then closes. A missing groupId shows an error toast and closes straight away.
 */
package com.syroto.yihome.activity.neighbour;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.neighbour.bean.GroupsResult;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.YHAppConfig;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.util.YHToastUtil;

import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

public class NeighbourSignInfoAct extends BaseActivity {
    private EditText          ed_info;
    private TextView          tv_title;
    private TextView          tv_name;

    /**
     * Both start empty so the update request never carries a null; groupName stays empty until the
     * group comes from the cache or the server.
     */
    private String            groupId     = "";
    private String            groupName   = "";
    /**
     * Group resolved for groupId in setOtherOper, either from the cache or from the getGroupList
     * callback.
     */
    private GroupsResult.Group g;

    @Override
    protected void setLayoutAndInit() {
        setContentView(R.layout.neighbour_activity_remark);
    }

    @Override
    protected void initView() {
        ed_info = (EditText) findViewById(R.id.ed_info);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_name = (TextView) findViewById(R.id.tv_name);

        tv_title.setText("群组介绍");
        // The layout's name field is hidden because only the description is edited on this screen.
        tv_name.setVisibility(View.GONE);
    }

    @Override
    protected void setViewOper() {
        findViewById(R.id.toback).setOnClickListener(this);
        findViewById(R.id.tv_right).setOnClickListener(this);

        ed_info.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setOtherOper() {
        if (getIntent().getStringExtra("groupId") != null) {
            groupId = getIntent().getStringExtra("groupId");
            // A key that maps to null fails this check and falls through to the server fetch, the
            // same as a missing key.
            if (YHAppConfig.groupurl.containsKey(groupId) && YHAppConfig.groupurl.get(groupId) != null) {
                g = YHAppConfig.groupurl.get(groupId);
                groupName = g.getGroupName();
                ed_info.setText(g.getDesc());
            } else {
                getGroupList(groupId, new ONClick<GroupsResult.Group>() {

                    @Override
                    public void onClick(GroupsResult.Group g) {
                        NeighbourSignInfoAct.this.g = g;
                        // Remove-then-put replaces any stale entry; the key is the fetched group's
                        // own id, not the requested groupId.
                        if (YHAppConfig.groupurl.containsKey(NeighbourSignInfoAct.this.g.getGroupId())) {
                            YHAppConfig.groupurl.remove(NeighbourSignInfoAct.this.g.getGroupId());
                        }
                        YHAppConfig.groupurl.put(NeighbourSignInfoAct.this.g.getGroupId(), NeighbourSignInfoAct.this.g);
                        groupName = NeighbourSignInfoAct.this.g.getGroupName();
                        ed_info.setText(NeighbourSignInfoAct.this.g.getDesc());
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
            case R.id.tv_right:
                // Cleared first so keys left in the shared map by an earlier request are not sent
                // with this one.
                mapParam.clear();
                mapParam.put("groupId", groupId);
                mapParam.put("groupName", groupName);
                // The description is read at tap time, so an empty box sends an empty desc.
                mapParam.put("desc", ed_info.getText().toString());
                getUpdateUser(mapParam);
                break;
        }
    }

    /**
     * 修改群组介绍
     * @param mapParam
     */
    protected void getUpdateUser(ConcurrentHashMap<String, String> mapParam) {
        YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.service-host.example/huanxin/update_group_intro.htm", mapParam, new YHResultCallback<String>(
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
                        // Only an existing cache entry is patched; if the group is not cached
                        // nothing is added. The text is read again here, at response time, not
                        // from the sent value.
                        if (YHAppConfig.groupurl.containsKey(groupId) && YHAppConfig.groupurl.get(groupId) != null) {
                            GroupsResult.Group gl = YHAppConfig.groupurl.get(groupId);
                            gl.setDesc(ed_info.getText().toString());
                            YHAppConfig.groupurl.remove(groupId);
                            YHAppConfig.groupurl.put(groupId, gl);
                        }
                        // The screen closes only on success; on a failed result the server message
                        // is toasted and the user can edit and resend.
                        closeAct();
                    } else {
                        YHToastUtil.YIHOMEToast(context, rs.getMsg());
                    }
                } catch (Exception e) {
                    // A parse failure is only logged, so the screen stays open with no message to
                    // the user.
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
