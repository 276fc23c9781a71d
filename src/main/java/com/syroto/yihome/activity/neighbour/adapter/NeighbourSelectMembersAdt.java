/*
 * Builds one selectable row per contact, showing the avatar that FinalBitmap loads from the user's
 * icon, the nickname, and a mark image chosen by the user's bool flag. A tap on the row only
 * reports its position to the OnItemClick owner. The adapter never changes the flag itself, so the
 * mark changes only after the flag is updated elsewhere and the list is redrawn.
 */
package com.syroto.yihome.activity.neighbour.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.hyphenate.litedemo.db.EaseUser;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class NeighbourSelectMembersAdt extends BaseAdapter {

    private List<EaseUser> list = new ArrayList<EaseUser>();
    private FinalBitmap finalBitmap;
    private Context context;
    private OnItemClick onItemClick;

    public interface OnItemClick{
        public void onItemClick(int position);
    }

    public NeighbourSelectMembersAdt(Context context, List<EaseUser> list,OnItemClick onItemClick) {
        this.context = context;
        this.list = list;
        // One FinalBitmap, created from the given context, loads the icon for every row.
        finalBitmap = FinalBitmap.create(context);
        this.onItemClick = onItemClick;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public EaseUser getItem(int item) {
        return list.get(item);
    }

    /**
     * This replaces the backing list without notifying the list view, so notifyDataSetChanged must
     * follow before the rows change.
     */
    public void setList(List<EaseUser> list){
        this.list = list;
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        EaseUser user = getItem(position);

        // Each call inflates a fresh row and ignores convertView.
        View view = View.inflate(context, R.layout.neighbour_activity_contacts_item, null);
        ImageView img = (ImageView) view.findViewById(R.id.img);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_name);
        finalBitmap.display(img, user.getIcon());
        tv_name.setText(user.getNickName());

        ImageView img_select = (ImageView) view.findViewById(R.id.img_select);
        img_select.setVisibility(View.VISIBLE);
        // A true flag shows the selected image and false shows the unselected one.
        if(user.bool){
            img_select.setImageResource(R.drawable.neigh_select_yes);
        }else{
            img_select.setImageResource(R.drawable.neigh_select_no);
        }

        view.findViewById(R.id.ll_new_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick.onItemClick(position);
            }
        });

        return view;
    }
}
