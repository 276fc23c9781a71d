package norrira.com.cn.zhxq.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.login.GuideActivity;

/**
 * 图片轮播的适配器；只传 Context 时是引导页，点最后一页进入程序
 */
public class AdImageAdapter extends BaseAdapter {

	private final Context context;
	private final int[] resIds;
	private final boolean guide;

	public AdImageAdapter(Context context) {
		this.context = context;
		this.resIds = new int[] { R.drawable.guide01, R.drawable.guide02 };
		this.guide = true;
	}

	public AdImageAdapter(Context context, int[] resIds) {
		this.context = context;
		this.resIds = resIds;
		this.guide = false;
	}

	@Override
	public int getCount() {
		return resIds.length;
	}

	@Override
	public Object getItem(int position) {
		return resIds[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setImageResource(resIds[position]);
		if (guide && position == resIds.length - 1) {
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((GuideActivity) context).backToMainDesk();
				}
			});
		}
		return imageView;
	}
}
