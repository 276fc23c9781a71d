/*
 * Lists repair requests, one row per entry. Each row shows address or content, creation time,
 * repair type and status name, plus up to four action buttons. The status code of each row decides
 * which buttons are visible. Button taps are forwarded, with the row attached, to the
 * RepairItemClick callback given at construction. getView attaches fresh listeners on every call,
 * so a recycled row acts on its current item rather than the one it was first built for.
 */
package com.syroto.yihome.activity.personal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.personal.moble.PersonalRepairBean;
import com.syroto.yihome.adapter.CommonAdapter;
import com.syroto.yihome.util.ContextUtil;

import java.util.List;

public class PersonalRepairAdapter extends CommonAdapter {

    /**
     * Holds the row's nine text views so a recycled row skips findViewById.
     */
    static class Holder_personal_repair {
        TextView personal_repair_addr, personal_repair_time, personal_repair_categotype, personal_repair_stast;
        TextView personal_repair_info, personal_repair_rated, personal_repair_cancel, personal_repair_reminder;
        TextView personal_repair_content;

    }

    /**
     * Implemented by the owner of the list: info for details, rated for rating, and update for a
     * status change whose new code comes from the button tapped.
     */
    public static interface RepairItemClick {
        void infoItemClick(PersonalRepairBean.RowsEntity row);

        void ratedItemClick(PersonalRepairBean.RowsEntity row);

        void updateItemClick(PersonalRepairBean.RowsEntity row, String status);
    }


    /**
     * Kept as the same list object that was passed in, so the caller can change it and then notify
     * the adapter.
     */
    private List<PersonalRepairBean.RowsEntity> list;
    /**
     * Invoked from the click listeners, so it must be non-null whenever a visible button can be
     * tapped.
     */
    private RepairItemClick repairItemClick;

    public PersonalRepairAdapter(Context context, List<PersonalRepairBean.RowsEntity> list, RepairItemClick repairItemClick) {
        super(context);
        this.list = list;
        this.repairItemClick = repairItemClick;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder_personal_repair holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_personal_repair, null);
            holder = new Holder_personal_repair();
            holder.personal_repair_addr = (TextView) convertView.findViewById(R.id.personal_repair_addr);
            holder.personal_repair_time = (TextView) convertView.findViewById(R.id.personal_repair_time);
            holder.personal_repair_categotype = (TextView) convertView.findViewById(R.id.personal_repair_categotype);
            holder.personal_repair_stast = (TextView) convertView.findViewById(R.id.personal_repair_stast);
            holder.personal_repair_info = (TextView) convertView.findViewById(R.id.personal_repair_info);
            holder.personal_repair_rated = (TextView) convertView.findViewById(R.id.personal_repair_rated);
            holder.personal_repair_cancel = (TextView) convertView.findViewById(R.id.personal_repair_cancel);
            holder.personal_repair_reminder = (TextView) convertView.findViewById(R.id.personal_repair_reminder);
            holder.personal_repair_content = (TextView) convertView.findViewById(R.id.personal_repair_content);
            convertView.setTag(holder);
        } else {
            holder = (Holder_personal_repair) convertView.getTag();
        }

        // Declared final so the anonymous listeners below can capture this exact row.
        final PersonalRepairBean.RowsEntity row = list.get(position);
        holder.personal_repair_addr.setText(row.getAddr());
        holder.personal_repair_content.setText(row.getRepairContent());// 维修内容
        holder.personal_repair_time.setText(row.getCreateTime());
        holder.personal_repair_categotype.setText(row.getRepairType());
        holder.personal_repair_stast.setText(row.getStatusName());
        // Content wins over address. If ContextUtil.getStringBoolean accepts the repair content,
        // only the content line shows. Otherwise the address shows when it is accepted, and
        // neither shows when both fail.
        if (ContextUtil.getStringBoolean(row.getRepairContent())) {
            holder.personal_repair_addr.setVisibility(View.GONE);
            holder.personal_repair_content.setVisibility(View.VISIBLE);
        } else if (ContextUtil.getStringBoolean(row.getAddr())) {
            holder.personal_repair_addr.setVisibility(View.VISIBLE);
            holder.personal_repair_content.setVisibility(View.GONE);
        } else {
            holder.personal_repair_addr.setVisibility(View.GONE);
            holder.personal_repair_content.setVisibility(View.GONE);
        }
        // Status "1" shows cancel, hides details and rating, and shows the reminder only when
        // isReminder is "1".
        if ("1".equals(row.getStatus())) {
            holder.personal_repair_cancel.setVisibility(View.VISIBLE);
            holder.personal_repair_rated.setVisibility(View.GONE);
            holder.personal_repair_info.setVisibility(View.GONE);
            if ("1".equals(row.getIsReminder())) {
                holder.personal_repair_reminder.setVisibility(View.VISIBLE);
            } else {
                holder.personal_repair_reminder.setVisibility(View.GONE);
            }
        } else if ("2".equals(row.getStatus())) {
            holder.personal_repair_cancel.setVisibility(View.GONE);
            holder.personal_repair_reminder.setVisibility(View.GONE);
            holder.personal_repair_rated.setVisibility(View.GONE);
            holder.personal_repair_info.setVisibility(View.VISIBLE);
        } else if ("3".equals(row.getStatus())) {
            holder.personal_repair_cancel.setVisibility(View.GONE);
            holder.personal_repair_reminder.setVisibility(View.GONE);
            holder.personal_repair_info.setVisibility(View.VISIBLE);

            if ("0".equals(row.getIsComment())) {
                holder.personal_repair_rated.setVisibility(View.VISIBLE);
            } else {
                holder.personal_repair_rated.setVisibility(View.GONE);
            }
        } else if ("4".equals(row.getStatus())) {
            holder.personal_repair_cancel.setVisibility(View.GONE);
            holder.personal_repair_reminder.setVisibility(View.GONE);
            holder.personal_repair_rated.setVisibility(View.GONE);
            holder.personal_repair_info.setVisibility(View.VISIBLE);
        } else {
            holder.personal_repair_cancel.setVisibility(View.GONE);
            holder.personal_repair_reminder.setVisibility(View.GONE);
            holder.personal_repair_rated.setVisibility(View.GONE);
            holder.personal_repair_info.setVisibility(View.GONE);
        }
        holder.personal_repair_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repairItemClick.infoItemClick(row);// 详情
            }
        });
        holder.personal_repair_rated.setOnClickListener(new View.OnClickListener() {  //评价
            @Override
            public void onClick(View v) {
                repairItemClick.ratedItemClick(row);
            }
        });
        holder.personal_repair_cancel.setOnClickListener(new View.OnClickListener() { // 取消
            @Override
            public void onClick(View v) {
                // Cancel asks the owner to move the row to status "5", while the reminder button
                // below passes "1".
                repairItemClick.updateItemClick(row, "5");
            }
        });
        holder.personal_repair_reminder.setOnClickListener(new View.OnClickListener() { // 提醒
            @Override
            public void onClick(View v) {
                repairItemClick.updateItemClick(row, "1");
            }
        });
        return convertView;
    }


}
