/*
 * Shows the details of one neighbourhood chat group and lets the user join, leave, dissolve, edit
 * or mute it. setOtherOper takes the Group from the launching Intent and reuses the copy cached in
 * YHAppConfig.groupurl; if there is none, it fetches the group and caches it. set() then fills the
 * views and switches between the member, owner and non-member layouts. A worker thread loads the
 * group icon and hands it through the bitmap field to mHandler, which blurs it on the UI thread.
 * GroupTask toggles message blocking through EMClient off the main thread.
 */
package com.syroto.yihome.activity.neighbour;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;
import com.syroto.yihome.activity.neighbour.bean.GroupsResult;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.YHAppConfig;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.imageload.YHImageLoadUtil;
import com.syroto.yihome.util.YHToastUtil;

import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

/**
 * @Description:  群组管理；
 */
@SuppressLint("NewApi")
public class NeighbourGroupInfoAct extends BaseActivity implements AlertDialogPopupWindow.OnActionSheetSelected{

    /**
     * Static, so it is shared by every instance; when it is true at onResume, this screen closes
     * and sets NeighbourChatInfoAct.bool2 instead of reloading.
     */
    public static boolean bool=false;

    private ImageView img_open,personal_data_img,add_group_lin01;

    private TextView  tv_grouptype,tv_groupid,tv_groupid1,tv_groupnick,tv_groupnum,tx_exit,tx_msg,tx_btn,tv_gropuname,tv_desc1;
    private TextView tv_desc;
    private LinearLayout  ll_members,ll_members1,ll_invite_members,ll_chat_record,ll_open,add_group_lin03;
    /**
     * Group currently shown; null until setOtherOper finds it in the cache or the fetch callback
     * delivers it, and read by almost every click handler afterwards.
     */
    private GroupsResult.Group g;
    private LinearLayout ll_desc;
    private LinearLayout ll_desc1;
    private LinearLayout add_group_lin02;

    @Override
    protected void setLayoutAndInit() {
        setContentView(R.layout.neighbour_activity_add_group);
        // Cleared on creation so that a true value left over from an earlier instance does not
        // close this new screen on its first onResume.
        bool=false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setOtherOper runs on every resume, so returning from any child screen started with
        // request code 10000 redraws the group, from the cache when it is present.
        if(bool){
            NeighbourChatInfoAct.bool2=true;
            closeAct();
        }else{
            setOtherOper();
        }
    }

    @Override
    protected void initView() {
        ll_members=(LinearLayout) findViewById(R.id.ll_members);
        ll_members1=(LinearLayout) findViewById(R.id.ll_members1);
        ll_invite_members=(LinearLayout) findViewById(R.id.ll_invite_members);
        ll_open=(LinearLayout) findViewById(R.id.ll_open);
        add_group_lin01=(ImageView) findViewById(R.id.add_group_lin01);
        add_group_lin02=(LinearLayout) findViewById(R.id.add_group_lin02);
        add_group_lin03=(LinearLayout) findViewById(R.id.add_group_lin03);
        ll_desc=(LinearLayout) findViewById(R.id.ll_desc);
        ll_desc1=(LinearLayout) findViewById(R.id.ll_desc1);
        tx_btn=(TextView) findViewById(R.id.tx_btn);
        tx_exit=(TextView) findViewById(R.id.tx_exit);
        tx_msg=(TextView) findViewById(R.id.tx_msg);
        ll_chat_record=(LinearLayout) findViewById(R.id.ll_chat_record);
        tv_gropuname=(TextView) findViewById(R.id.tv_gropuname);
        tv_grouptype=(TextView) findViewById(R.id.tv_grouptype);
        tv_groupnum=(TextView) findViewById(R.id.tv_groupnum);
        tv_groupid=(TextView) findViewById(R.id.tv_groupid);
        tv_groupid1=(TextView) findViewById(R.id.tv_groupid1);
        tv_desc=(TextView) findViewById(R.id.tv_desc);
        tv_desc1=(TextView) findViewById(R.id.tv_desc1);
        tv_groupnick=(TextView) findViewById(R.id.tv_groupnick);
        personal_data_img=(ImageView) findViewById(R.id.personal_data_img);
        img_open=(ImageView) findViewById(R.id.img_open);
    }

    @Override
    protected void setViewOper() {
        findViewById(R.id.toback).setOnClickListener(this);

        ll_members.setOnClickListener(this);
        ll_members1.setOnClickListener(this);
        ll_invite_members.setOnClickListener(this);
        ll_chat_record.setOnClickListener(this);
        // The chat record row keeps its click listener but is always hidden here.
        ll_chat_record.setVisibility(View.GONE);
        tx_btn.setOnClickListener(this);
        tx_msg.setOnClickListener(this);
        tx_exit.setOnClickListener(this);
        ll_desc.setOnClickListener(this);
        ll_desc1.setOnClickListener(this);
        img_open.setOnClickListener(this);
    }

    @Override
    protected void setOtherOper() {
        if (getIntent().getSerializableExtra("Group") != null) {
            GroupsResult.Group goup = (GroupsResult.Group) getIntent()
                    .getSerializableExtra("Group");
            // The key must be present and map to a non-null value; only then is the cached group
            // used without a network request.
            if(YHAppConfig.groupurl.containsKey(goup.getGroupId())&&YHAppConfig.groupurl.get(goup.getGroupId())!=null){
                g=YHAppConfig.groupurl.get(goup.getGroupId());
                set();
            }else{
                getGroupList(goup.getGroupId(), new ONClick<GroupsResult.Group>() {
                    @Override
                    public void onClick(GroupsResult.Group group) {
                        g =group;
                        // The freshly fetched group replaces any cached entry, so later resumes
                        // hit the cache branch.
                        if(YHAppConfig.groupurl.containsKey(g.getGroupId()))
                            YHAppConfig.groupurl.remove(g.getGroupId());
                        YHAppConfig.groupurl.put(g.getGroupId(),g);
                        set();
                    }
                });
            }
        }else {
            // Without a "Group" extra there is nothing to show, so a data-error toast is shown and
            // the screen closes.
            YHToastUtil.YIHOMEToast(context, "数据异常!");
            closeAct();
        }
    }

    public void set() {
        tv_gropuname.setText(g.getGroupName());
        tv_grouptype.setText(g.getGroupTypeName());
        tv_groupnum.setText(g.getTotalMember());
        tv_groupid.setText(g.getGroupId());
        tv_groupid1.setText(g.getGroupId());
        tv_groupnick.setText("");
        tv_desc.setText(g.getDesc());
        tv_desc1.setText(g.getDesc());
        finalBitmap.display(personal_data_img, g.getGroupIcon());

        // finalBitmap shows the sharp icon; this second load of the same URL feeds only the
        // blurred background in add_group_lin01.
        getBitmap(g.getGroupIcon());

        // Flags arrive as strings and only "1" counts as true; calling equals on the literal means
        // a null flag is treated as not a member or not an owner rather than throwing.
        if ("1".equals(g.getIsMyGroup())) {
            add_group_lin02.setVisibility(View.GONE);
            add_group_lin03.setVisibility(View.VISIBLE);
            // Owners get the invite row and no mute toggle; ordinary members get the mute toggle
            // and no invite row.
            if("1".equals(g.getIsOwner())){
                ll_open.setVisibility(View.GONE);
                ll_invite_members.setVisibility(View.VISIBLE);
            }else{
                ll_open.setVisibility(View.VISIBLE);
                ll_invite_members.setVisibility(View.GONE);

                // The icon mirrors the block state held by the local EMClient group: the "open"
                // drawable when messages are blocked, the "close" drawable otherwise.
                if(EMClient.getInstance().groupManager().getGroup(g.getGroupId()).isMsgBlocked()){
                    img_open.setImageResource(R.drawable.neigh_addfriend_open);
                }else{
                    img_open.setImageResource(R.drawable.neigh_addfriend_close);
                }
            }
            ll_members.setVisibility(View.VISIBLE);
            ll_members1.setVisibility(View.VISIBLE);
            tx_exit.setVisibility(View.VISIBLE);
            tx_msg.setVisibility(View.VISIBLE);
            tx_btn.setVisibility(View.GONE);
        } else {
            add_group_lin02.setVisibility(View.VISIBLE);
            add_group_lin03.setVisibility(View.GONE);
            ll_invite_members.setVisibility(View.GONE);
            ll_members.setVisibility(View.GONE);
            ll_members1.setVisibility(View.GONE);
            ll_open.setVisibility(View.GONE);
            tx_exit.setVisibility(View.GONE);
            tx_msg.setVisibility(View.GONE);
            tx_btn.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_desc:
            case R.id.ll_desc1:
                // Only the owner may open the description editor; for others the tap does nothing.
                if (g != null && "1".equals(g.getIsOwner())) {
                    Intent intent = new Intent(this, NeighbourSignInfoAct.class);
                    intent.putExtra("groupId", g.getGroupId());
                    startActivityForResult(intent,10000);
                }
                break;
            case R.id.ll_members:
            case R.id.ll_members1:
                Intent intent = new Intent(this, NeighbourInviteMembersAct.class);
                intent.putExtra("Group",g);
                startActivityForResult(intent,10000);
                break;
            case R.id.ll_invite_members:
                Intent intent1 = new Intent(this, NeighbourSelectContactsAct.class);
                intent1.putExtra("Group",g);
                startActivityForResult(intent1,10000);
                break;
            case R.id.img_open:
                // Nothing to toggle until the group has been resolved.
                if (g == null)
                    break;
                GroupTask task2 = new GroupTask();
                task2.execute();
                break;
            case R.id.tx_btn:
                Intent intent2 = new Intent(this, NeighbourGroupAddAct.class);
                intent2.putExtra("Group",g);
                startActivityForResult(intent2,10000);
                break;
            case R.id.tx_exit:
                // The owner is sent to NeighbourDissAct; any other member gets a confirmation
                // sheet whose confirm button reports code 3 to onClick(int).
                if ("1".equals(g.getIsOwner())) {
                    Intent i = new Intent(this, NeighbourDissAct.class);
                    i.putExtra("Group",g);
                    startActivityForResult(i,10000);
                } else {
                    AlertDialogPopupWindow.showSheet(context, this, "是否退出该群组？",3,-100,"退出","取消","温馨提示");
                }
                break;
            case R.id.tx_msg:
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
                mapParam.put("groupId", g.getGroupId());
                mapParam.put("phone", YHAppConfig.getInstance().getCurrentUserName());
                getDeleteGroup(mapParam);
                break;
            default:
                break;
        }
    }

    /**
     * Created with the activity, so handleMessage runs on the main thread and may touch views; it
     * ignores msg.what and blurs whatever bitmap currently holds at radius 25.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bitmap b=blur(bitmap, 25f);
            add_group_lin01.setImageBitmap(b);
        }
    };

    /**
     * Hand-off slot between the worker thread in getBitmap and mHandler; it is overwritten by each
     * load.
     */
    public Bitmap bitmap = null;

    /**
     * 功能：从网络获取
     *
     * @param Imgurl
     *            传入的图片路径
     */
    public void getBitmap(final String Imgurl) {
        // Each call starts a new thread; the loaded image goes into the bitmap field and a message
        // then asks mHandler to apply it on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                bitmap = null;
                bitmap= YHImageLoadUtil.loadImage(Imgurl);
                Message msg = new Message();
                msg.what = 1;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 退群：
     * */
    protected void getDeleteGroup(
            ConcurrentHashMap<String, String> mapParam) {
        // Asynchronous POST of groupId and phone; success shows a toast and closes the screen, a
        // failure result shows the server's message, and parse exceptions are only logged.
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
                            // r comes from YHResponse.getResult; an exception there or a null r
                            // skips both toasts and is caught below.
                            if (r.isSuccess()) {
                                YHToastUtil.YIHOMEToast(context, "退群成功");
                                closeAct();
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
     * Android高斯模糊效果算法
     *
     * @param bitmap
     *            图片已经bitmap的形式传入
     * @param radius
     *            模糊度
     */
    @SuppressLint("NewApi")
    private Bitmap blur(Bitmap bitmap, float radius) {
        // Output stays null until the copy succeeds; any failure falls through to the one-pixel
        // colour bitmap built in the catch block.
        Bitmap output = null;
        try {
            // Copying the input gives an output of the same size and config, which the Allocation
            // copy below needs.
            output = Bitmap.createBitmap(bitmap); // 创建输出图片
            RenderScript rs = RenderScript.create(this); // 构建一个RenderScript对象
            // U8_4 matches 8-bit four-channel pixels such as ARGB_8888; ScriptIntrinsicBlur
            // accepts radii above 0 and up to 25, so the 25f used by mHandler is the strongest
            // blur.
            ScriptIntrinsicBlur gaussianBlue = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs)); // 创建高斯模糊脚本
            Allocation allIn = Allocation.createFromBitmap(rs, bitmap);// 创建用于输入的脚本类型
            Allocation allOut = Allocation.createFromBitmap(rs, output); // 创建用于输出的脚本类型
            gaussianBlue.setRadius(radius); // 设置模糊半径
            gaussianBlue.setInput(allIn); // 设置输入脚本类型
            gaussianBlue.forEach(allOut); // 执行高斯模糊算法，并将结果填入输出脚本类型中
            // After forEach the result lives only in allOut's memory, so it must be copied back
            // into output before output is returned.
            allOut.copyTo(output); // 将输出内存编码为Bitmap，图片大小必须注意
            rs.destroy();
        } catch (Exception e) {
            e.printStackTrace();
            // 颜色不能当图片解码：用该颜色的一个像素
            output = Bitmap.createBitmap(new int[] { getResources().getColor(R.color.orage_common) }, 1, 1, Bitmap.Config.ARGB_8888);
        }
        return output;
    }

    /**
     * Runs the block/unblock call off the main thread and updates the icon and toast on the main
     * thread afterwards.
     */
    class GroupTask extends AsyncTask<String, String, Boolean>{
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // The icon is set from the group's state read again after the call, not from aBoolean,
            // so after a failure it still shows the state the group actually has.
            if(EMClient.getInstance().groupManager().getGroup(g.getGroupId()).isMsgBlocked()){
                img_open.setImageResource(R.drawable.neigh_addfriend_open);
            }else{
                img_open.setImageResource(R.drawable.neigh_addfriend_close);
            }
            if(aBoolean)
                YHToastUtil.YIHOMEToast(context, "设置成功！");
            else
                YHToastUtil.YIHOMEToast(context, "设置失败！");
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            // A local variable that shadows the static field of the same name; it only carries
            // this task's result.
            Boolean bool=false;
            try {
                // Toggle: a blocked group is unblocked, otherwise it is blocked; a
                // HyphenateException from either call makes the result false.
                if(EMClient.getInstance().groupManager().getGroup(g.getGroupId()).isMsgBlocked()){
                    EMClient.getInstance().groupManager().unblockGroupMessage(g.getGroupId());
                }else {
                    EMClient.getInstance().groupManager().blockGroupMessage(g.getGroupId());
                }
                bool=true;
            } catch (HyphenateException e) {
                e.printStackTrace();
                bool=false;
            }
            return bool;
        }
    }

}
