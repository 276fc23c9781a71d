/*
 * Shows a list of detail entries, one row each, with a formatted creation time and a description.
 * The list from the constructor is read directly by getCount and getItem. getView fills a new or
 * recycled row whose two TextViews are cached in a ViewHolder kept as the view's tag.
 */
package com.syroto.yihome.activity.personal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.dalretec.eltavex.sdk.common.util.DateUtil;
import com.syroto.yihome.activity.index.witpark.adapter.WitParkBase;
import com.syroto.yihome.activity.personal.moble.PersonalIntegralDetailBean;

import java.util.List;

public class PersonalIntegralDetaiAdt extends WitParkBase {
    /**
     * Held by reference, not copied, so changes to the caller's list show on the next refresh; a
     * null list makes getCount throw.
     */
    List<PersonalIntegralDetailBean> personalIntegralDetaiInfos;

    public PersonalIntegralDetaiAdt(Context context, List<PersonalIntegralDetailBean> personalIntegralDetailInfo) {
        super(context);
        this.personalIntegralDetaiInfos = personalIntegralDetailInfo;
    }

    @Override
    public int getCount() {
        return personalIntegralDetaiInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return personalIntegralDetaiInfos.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PersonalIntegralDetailBean personalIntegralDetailBean = (PersonalIntegralDetailBean) getItem(position);
        ViewHolder holder = null;
        if (convertView == null) {
            // Only a new row inflates the layout and looks up its views; a recycled row reuses the
            // holder from its tag.
            convertView = View.inflate(context, R.layout.activity_witpark_manager_message_item, null);
            holder = new ViewHolder();
            holder.time = (TextView) convertView.findViewById(R.id.tx_time);
            holder.decription = (TextView) convertView.findViewById(R.id.tx_note);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            // createTime is parsed as a decimal long and formatted with this pattern; both setText
            // calls share the try, so a value that does not parse also skips the description,
            // leaving whatever text the recycled row had.
            holder.time.setText(DateUtil.getFormatTimeString(Long.parseLong(personalIntegralDetailBean.getCreateTime()), "yyyy-MM-dd HH:mm:ss"));
            holder.decription.setText(personalIntegralDetailBean.getDescription());
        } catch (Exception e) {
        }
        return convertView;
    }

    class ViewHolder {

        TextView time, decription;
    }

}
