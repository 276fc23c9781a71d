/*
 * Lists message categories taken from a PersonalMsgMainBean's rows. Each row shows the category
 * name, last message, its time, an unread-count badge, a divider and a picture loaded through
 * FinalBitmap. getCount, getItem and getView all read getRows() on every call, so the bean's
 * current rows are what gets drawn. Recycled rows are reused through a ViewHolder kept in the view
 * tag.
 */
package com.syroto.yihome.activity.personal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.personal.moble.PersonalMsgMainBean;
import com.syroto.yihome.adapter.CommonAdapter;

import net.tsz.afinal.FinalBitmap;

public class PersonalMsgAdapter extends CommonAdapter {
    /**
     * Bean whose getRows() list supplies every row; both it and the list must be non-null when the
     * list view asks for a count.
     */
    private PersonalMsgMainBean list;
    private FinalBitmap finalBitmap;

    public PersonalMsgAdapter(Context context, PersonalMsgMainBean list) {
        super(context);
        this.list = list;
        // One loader is built from the adapter's context and shared by every row's picture.
        finalBitmap = FinalBitmap.create(context);
    }

    @Override
    public int getCount() {
        return list.getRows().size();
    }

    @Override
    public Object getItem(int position) {
        return list.getRows().get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PersonalMsgMainBean.RowsEntity Bean = (PersonalMsgMainBean.RowsEntity) getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_personal_msg_main, null);
            holder = new ViewHolder();
            holder.item_personal_name = (TextView) convertView.findViewById(R.id.item_personal_name);
            holder.item_personal_content = (TextView) convertView.findViewById(R.id.item_personal_content);
            holder.item_personal_time = (TextView) convertView.findViewById(R.id.item_personal_time);
            holder.item_personal_num = (TextView) convertView.findViewById(R.id.item_personal_num);
            holder.item_personal_img = (ImageView) convertView.findViewById(R.id.item_personal_img);
            holder.item_personal_lin = (ImageView) convertView.findViewById(R.id.item_personal_lin);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.item_personal_name.setText(Bean.getCategoName());
        holder.item_personal_content.setText(Bean.getLastMessage());
        holder.item_personal_time.setText(Bean.getLastDateTime());
        // The badge appears only for a positive count, for example 3 shows "3", while 0 hides it.
        // Both branches set visibility, so a recycled row never keeps an old badge.
        if (Bean.getNoReadCnt() > 0) {
            holder.item_personal_num.setText(Bean.getNoReadCnt() + "");
            holder.item_personal_num.setVisibility(View.VISIBLE);
        } else {
            holder.item_personal_num.setVisibility(View.GONE);
        }

        // With 4 rows, positions 0 to 2 show the divider and position 3 hides it, so no divider
        // trails the last row.
        if (position < list.getRows().size() - 1) {
            holder.item_personal_lin.setVisibility(View.VISIBLE);
        } else {
            holder.item_personal_lin.setVisibility(View.GONE);
        }

        // The row's picture URL is handed to FinalBitmap to fill this row's image view.
        finalBitmap.display(holder.item_personal_img,Bean.getPicUrl());
        return convertView;
    }

    class ViewHolder {
        TextView item_personal_name, item_personal_content, item_personal_time, item_personal_num;
        ImageView item_personal_img, item_personal_lin;
    }
}
