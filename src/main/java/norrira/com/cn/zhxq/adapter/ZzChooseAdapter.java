package norrira.com.cn.zhxq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.bean.ZzChooseInfo;
import norrira.com.cn.zhxq.login.SelectAddressActivity;

import java.util.List;

public class ZzChooseAdapter extends BaseAdapter {
    private List<ZzChooseInfo> infos;
    private Context mContext;
    private LayoutInflater inflater;

    public ZzChooseAdapter(Context context, List<ZzChooseInfo> infos) {
        this.infos = infos;
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    public List<ZzChooseInfo> getInfos() {
        return infos;
    }

    public void setInfos(List<ZzChooseInfo> infos) {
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
            convertView = inflater.inflate(R.layout.zhxq_select_address_item, null);
            holder = new ViewHolder();

            holder.ll_address = (LinearLayout) convertView.findViewById(R.id.ll_address);
            holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_address.setText(infos.get(selectId).getBname());
        holder.ll_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((SelectAddressActivity) mContext).startActivity(selectId);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        private LinearLayout ll_address;
        private TextView tv_address;
    }

}
