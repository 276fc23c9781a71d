package norrira.com.cn.zhxq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.bean.AreaChooseInfo;
import norrira.com.cn.zhxq.login.SelectAreaActivity;

import java.util.List;

public class AreaChooseAdapter extends BaseAdapter {
    private List<AreaChooseInfo> infos;
    private Context mContext;
    private LayoutInflater inflater;

    public AreaChooseAdapter(Context context, List<AreaChooseInfo> infos) {
        this.infos = infos;
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    public List<AreaChooseInfo> getInfos() {
        return infos;
    }

    public void setInfos(List<AreaChooseInfo> infos) {
        this.infos = infos;
    }


    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public Object getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int selectId, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.zhxq_select_area_item, null);
            holder = new ViewHolder();

            holder.ll_area = (LinearLayout) convertView.findViewById(R.id.ll_area);
            holder.tv_area = (TextView) convertView.findViewById(R.id.tv_area);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_area.setText(infos.get(selectId).getAname());
        holder.ll_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((SelectAreaActivity) mContext).startActivity(selectId);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        private LinearLayout ll_area;
        private TextView tv_area;
    }

}
