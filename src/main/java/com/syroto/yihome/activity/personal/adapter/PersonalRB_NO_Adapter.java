/*
 * Shows one name per row from one of two sources: a PersonalRB_NO_Bean or a PersonalRoomBean.
 * Which source is used depends on the constructor that was called, and the other field stays null.
 * getCount and getView check FHBean first and fall back to the room bean. getItem returns a row
 * entity only for the FHBean source, so getView reads room rows straight from the list.
 */
package com.syroto.yihome.activity.personal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.personal.moble.PersonalRB_NO_Bean;
import com.syroto.yihome.activity.personal.moble.PersonalRoomBean;
import com.syroto.yihome.adapter.CommonAdapter;

public class PersonalRB_NO_Adapter extends CommonAdapter {
    /**
     * 楼号
     */
    private PersonalRB_NO_Bean FHBean;
    /**
     * Set only by the second constructor; used only while FHBean is null.
     */
    private PersonalRoomBean list;

    public PersonalRB_NO_Adapter(Context context, PersonalRB_NO_Bean FHBean) {
        super(context);
        this.FHBean = FHBean;
    }
    public PersonalRB_NO_Adapter(Context context, PersonalRoomBean list) {
        super(context);
        this.list = list;
    }
    @Override
    public int getCount() {

        // Zero is returned only when the constructor was given a null bean.
        if (FHBean != null) {

            return FHBean.getRows().size();
        } else if (list != null) {
            return list.getRows().size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (FHBean != null) {
            return FHBean.getRows().get(position);
        }
        // For the room source this returns the boxed position, not a row entity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_personal_rb_no, null);
            holder = new ViewHolder();
            holder.personal_rb_name = (TextView) convertView.findViewById(R.id.personal_rb_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (FHBean != null) {
            PersonalRB_NO_Bean.RowsEntity Bean = (PersonalRB_NO_Bean.RowsEntity) getItem(position);
            holder.personal_rb_name.setText(Bean.getName());
        } else {
            // Read directly because getItem does not return room rows.
            PersonalRoomBean.RowsEntity Bean = list.getRows().get(position);
            holder.personal_rb_name.setText(Bean.getName());
        }
        return convertView;
    }

    class ViewHolder {
        TextView personal_rb_name;
    }
}
