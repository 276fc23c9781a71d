/*
 * Builds one list row per invitation message in one of two modes chosen by num: 1 for friend
 * requests, any other value for group requests. For each row it asks the OnItemClick owner to fill
 * the avatar and name from a user id or a group id. It then shows accept and refuse buttons for a
 * pending invitation, or a status label for a settled one. Button taps go back to the owner with
 * an action code, so the owner does all the accepting and refusing.
 */
package com.syroto.yihome.activity.neighbour.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.hyphenate.litedemo.db.InviteMessage;

import java.util.ArrayList;
import java.util.List;

public class NeighbourNewFriendAdt extends BaseAdapter {

    private List<InviteMessage> list = new ArrayList<InviteMessage>();
    private Context context;
    private OnItemClick onItemClick;
    /**
     * Row mode, where 1 means friend requests and anything else means group requests; the
     * constructor always overwrites this default.
     */
    private int num = 1;

    /**
     * onItemClick gets the message and an action code, and onSetItemClick gets an id, the row's
     * avatar and name views, and 1 for a user id or 2 for a group id.
     */
    public interface OnItemClick{
        public void onItemClick(InviteMessage m,int num);
        public void onSetItemClick(String m,ImageView img,TextView tv,int num);
    }

    public NeighbourNewFriendAdt(Context context, List<InviteMessage> list, OnItemClick onItemClick,int num) {
        this.context = context;
        this.list = list;
        this.onItemClick = onItemClick;
        this.num = num;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int item) {
        return list.get(item);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so no row views are
        // reused.
        View view = View.inflate(context, R.layout.neighbour_activity_new_friend_item, null);

        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        ImageView img = (ImageView) view.findViewById(R.id.img);
        TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        TextView tv_add = (TextView) view.findViewById(R.id.tv_add);
        TextView tv_no = (TextView) view.findViewById(R.id.tv_no);
        TextView tv_text = (TextView) view.findViewById(R.id.tv_text);

        // It is final so the click listeners can capture it, and they read its status at click
        // time, not when the row was built.
        final InviteMessage msg = list.get(pos);

        String reason = context.getResources().getString(R.string.Request_to_add_you_as_a_friend);

        // 8 is View.GONE; both buttons start hidden and only the pending statuses below show them
        // again.
        tv_add.setVisibility(8);
        tv_no.setVisibility(8);


        if(num==1){
            tv_name.setText(msg.getFrom());
            tv_msg.setText(reason);
        }else{
            tv_name.setText(msg.getFrom());
            tv_msg.setText("请求加入"+msg.getGroupName());
        }

        if(msg.getStatus() == InviteMessage.InviteMesageStatus.BEAGREED){
            tv_text.setText("已同意");
            // A friend request the other side agreed to is looked up by sender id with code 1.
            onItemClick.onSetItemClick(msg.getFrom(), img, tv_name,1);
        }else if(msg.getStatus() == InviteMessage.InviteMesageStatus.BEINVITEED || msg.getStatus() ==InviteMessage.InviteMesageStatus.BEAPPLYED || msg.getStatus() == InviteMessage.InviteMesageStatus.GROUPINVITATION){ //接受邀请

            if(msg.getStatus()==InviteMessage.InviteMesageStatus.GROUPINVITATION){
                // Group invitations are looked up by group id with code 2, and applications and
                // friend invitations by sender id with code 1.
                onItemClick.onSetItemClick(msg.getGroupId(), img, tv_name,2);
            }else{
                onItemClick.onSetItemClick(msg.getFrom(), img, tv_name,1);
            }


            // Pending rows hide the status label and show buttons in its place.
            tv_text.setVisibility(8);

            // In friend mode only accept appears and reports code 1; in group mode accept reports
            // 4 for a group invitation or 2 otherwise, and refuse reports 3.
            if(num==1){
                tv_add.setVisibility(View.VISIBLE);
                tv_add.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                       onItemClick.onItemClick(msg,1);
                    }
                });
            }else{
                tv_add.setVisibility(View.VISIBLE);
                tv_no.setVisibility(View.VISIBLE);

                //同意按钮触发事件
                tv_add.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if(msg.getStatus()==InviteMessage.InviteMesageStatus.GROUPINVITATION){//群邀请
                            onItemClick.onItemClick(msg,4);
                        }else{
                            onItemClick.onItemClick(msg,2);
                        }
                    }
                });
                //拒绝按钮触发事件
                tv_no.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onItemClick.onItemClick(msg,3);
                    }
                });

            }
        }else{

            // A status matching none of these keeps the layout's default label and makes no
            // onSetItemClick call, so only the sender name set above is shown.
            if(msg.getStatus()==InviteMessage.InviteMesageStatus.AGREED){//同意
                tv_text.setText("已同意");
                onItemClick.onSetItemClick(msg.getFrom(), img, tv_name,1);
            }else if(msg.getStatus()==InviteMessage.InviteMesageStatus.REFUSED){//不同意
                tv_text.setText("已拒绝");
                onItemClick.onSetItemClick(msg.getFrom(), img, tv_name,1);
            }else if(msg.getStatus()==InviteMessage.InviteMesageStatus.GROUPINVITATION_ACCEPTED){//接受了群邀请
                tv_text.setText("已同意");
                onItemClick.onSetItemClick(msg.getGroupId(), img, tv_name,2);
            }else if(msg.getStatus()==InviteMessage.InviteMesageStatus.GROUPINVITATION_DECLINED){//拒绝了群邀请
                tv_text.setText("已拒绝");
                onItemClick.onSetItemClick(msg.getGroupId(), img, tv_name,2);
            }

        }


        return view;
    }
}
