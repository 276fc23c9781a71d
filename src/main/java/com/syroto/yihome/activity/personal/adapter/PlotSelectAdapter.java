/*
 * Shows a list of PlotInfo entries in which letter headers and names share one text view per row.
 * An entry whose style is "1" acts as a header and shows its head letter on a very light gray
 * background. Any other entry shows its name on white. The list is held as passed in, its size is
 * the row count, and the position serves as the item id.
 */
package com.syroto.yihome.activity.personal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.personal.moble.PlotInfo;

import java.util.List;

public class PlotSelectAdapter extends BaseAdapter {

    private Context context;
    private List<PlotInfo> plotInfos;

    public PlotSelectAdapter(Context context, List<PlotInfo> plotInfos) {
        this.context = context;
        this.plotInfos = plotInfos;

    }

    @Override
    public int getCount() {
        return plotInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return plotInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PlotInfo plotInfo = (PlotInfo) getItem(position);
        ViewHolder holder;

        if (convertView == null) {
            convertView = View.inflate(context,
                    R.layout.zhxq_select_xq_new_item, null);
            holder = new ViewHolder();
            holder.areaname = (TextView) convertView
                    .findViewById(R.id.areaname);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The background is set in both branches because rows are recycled. Without the white
        // reset, a name row reused from a header row would keep the gray background.
        if ("1".equals(plotInfo.getStyle())) {
            holder.areaname.setText(plotInfo.getHeadLetter());
            holder.areaname.setBackgroundColor(context.getResources().getColor(R.color.bg_color_gray_very_light));
        } else {
            holder.areaname
                    .setBackgroundColor(context.getResources().getColor(
                            R.color.white));
            holder.areaname.setText(plotInfo.getName());
        }
        return convertView;
    }

    class ViewHolder {
        TextView areaname;
    }

}
