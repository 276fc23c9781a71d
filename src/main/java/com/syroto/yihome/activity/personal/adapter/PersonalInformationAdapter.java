/*
 * Shows a fixed array of strings as list rows, reusing recycled rows through a ViewHolder stored
 * in each row's tag. For each position, getView chooses which of two row containers is visible.
 * Positions 5 through 8 show the second container and never get their string. All other positions
 * show the first container with the array's string. Positions 0 and 10 each also hide one of the
 * row's two images.
 */
package com.syroto.yihome.activity.personal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.adapter.CommonAdapter;

public class PersonalInformationAdapter extends CommonAdapter {
    /**
     * Source of every row; its length is the row count, so the array must not be null once the
     * list asks for a count.
     */
    private String[] list;

    public PersonalInformationAdapter(Context context, String[] list) {
        super(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.length;
    }

    @Override
    public Object getItem(int position) {
        return list[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getItem returns the array element itself, so this cast always holds.
        String Bean = (String) getItem(position);
        ViewHolder holder;
        // A row is inflated and its views looked up only once; afterwards the holder is read back
        // from the tag, which is why setTag must follow the lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_personal_info_tab, null);
            holder = new ViewHolder();
            holder.item_info_text = (TextView) convertView.findViewById(R.id.item_info_text);
            holder.item_info_img1 = (ImageView) convertView.findViewById(R.id.item_info_img1);
            holder.item_info_img2 = (ImageView) convertView.findViewById(R.id.item_info_img2);
            holder.item_info_lin1 = (LinearLayout) convertView.findViewById(R.id.item_info_lin1);
            holder.item_info_lin2 = (LinearLayout) convertView.findViewById(R.id.item_info_lin2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Position 0 hides the second image and position 10 hides the first. Other positions leave
        // both images as they are, so a recycled row keeps whatever visibility it had before.
        if (position == 0) {
            holder.item_info_img2.setVisibility(View.GONE);
        }
        if (position == 10) {
            holder.item_info_img1.setVisibility(View.GONE);
        }
        // Positions 5 to 8 switch to the second container and leave the text view untouched. Every
        // other position writes its string and shows the first container, for example "abc" at
        // position 2.
        if (position == 5 || position == 6 || position == 7 || position == 8) {
            holder.item_info_lin1.setVisibility(View.GONE);
            holder.item_info_lin2.setVisibility(View.VISIBLE);
        } else {
            holder.item_info_text.setText(Bean);
            holder.item_info_lin1.setVisibility(View.VISIBLE);
            holder.item_info_lin2.setVisibility(View.GONE);
        }
        return convertView;
    }


    class ViewHolder {
        TextView item_info_text;
        ImageView item_info_img1, item_info_img2;
        LinearLayout item_info_lin1, item_info_lin2;
    }
}
