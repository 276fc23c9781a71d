/*
 * Lists the FhChooseInfo items, one name per row. When a row is tapped, it hands that row's
 * position to SelectFhActivity.startActivity(int). Rows are recycled through a ViewHolder stored
 * in the view's tag.
 */
package norrira.com.cn.zhxq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.bean.FhChooseInfo;
import norrira.com.cn.zhxq.login.SelectFhActivity;

import java.util.List;

public class FhChooseAdapter extends BaseAdapter {
    private List<FhChooseInfo> infos;
    private Context mContext;
    private LayoutInflater inflater;

    public FhChooseAdapter(Context context, List<FhChooseInfo> infos) {
        this.infos = infos;
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    public List<FhChooseInfo> getInfos() {
        return infos;
    }

    /**
     * Only replaces the list and does not redraw, so callers must call notifyDataSetChanged
     * afterwards.
     */
    public void setInfos(List<FhChooseInfo> infos) {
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
            convertView = inflater.inflate(R.layout.zhxq_select_fh_item, null);
            holder = new ViewHolder();

            holder.ll_fh = (LinearLayout) convertView.findViewById(R.id.ll_fh);
            holder.tv_fh = (TextView) convertView.findViewById(R.id.tv_fh);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_fh.setText(infos.get(selectId).getHname());
        // The listener is set again on every bind, so a recycled row reports its current position
        // and not the one it was built for. The context must be a SelectFhActivity, or the cast
        // throws ClassCastException when the row is tapped.
        holder.ll_fh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((SelectFhActivity) mContext).startActivity(selectId);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        private LinearLayout ll_fh;
        private TextView tv_fh;
    }

}
