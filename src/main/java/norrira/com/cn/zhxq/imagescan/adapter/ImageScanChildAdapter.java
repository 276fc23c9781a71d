package norrira.com.cn.zhxq.imagescan.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.bean.FileInfoBean;

import java.util.HashMap;
import java.util.List;

/**
 * 文件夹中的图片：勾选后加入 filelist（最多3张）
 */
public class ImageScanChildAdapter extends BaseAdapter {
	/** 最多可选图片数 */
	private static final int MAX = 3;
	private List<String> list;
	private List<FileInfoBean> filelist;
	private LayoutInflater inflater;
	private HashMap<Integer, Boolean> mSelectMap = new HashMap<Integer, Boolean>();
	private PicNumRefreshCallBack callBack;

	public ImageScanChildAdapter(Context context, List<String> list, GridView gridView, List<FileInfoBean> filelist) {
		this.list = list;
		this.filelist = filelist;
		inflater = LayoutInflater.from(context);
		for (int i = 0; i < list.size(); i++) {
			for (FileInfoBean f : filelist) {
				if (list.get(i).equals(f.getFilename())) {
					mSelectMap.put(i, true);
				}
			}
		}
	}

	public void setPicNumRefreshCallBack(PicNumRefreshCallBack callBack) {
		this.callBack = callBack;
	}

	/** 已选数字的放大动画 */
	public void addAnimation(View view) {
		ScaleAnimation animation = new ScaleAnimation(1.5f, 1f, 1.5f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(300);
		view.startAnimation(animation);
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
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.image_scan_child_item, null);
		}
		ImageView iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
		CheckBox cb_select = (CheckBox) convertView.findViewById(R.id.cb_select);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 4;
		Bitmap bitmap = BitmapFactory.decodeFile(list.get(position), options);
		iv_pic.setImageBitmap(bitmap);
		cb_select.setOnCheckedChangeListener(null);
		cb_select.setChecked(Boolean.TRUE.equals(mSelectMap.get(position)));
		cb_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				select(position, isChecked, buttonView);
			}
		});
		return convertView;
	}

	private void select(int position, boolean isChecked, CompoundButton buttonView) {
		String path = list.get(position);
		if (isChecked) {
			if (filelist.size() >= MAX) {
				buttonView.setChecked(false);
				return;
			}
			FileInfoBean fileinfo = new FileInfoBean();
			fileinfo.setFilename(path);
			filelist.add(fileinfo);
		} else {
			for (int i = filelist.size() - 1; i >= 0; i--) {
				if (path.equals(filelist.get(i).getFilename())) {
					filelist.remove(i);
				}
			}
		}
		mSelectMap.put(position, isChecked);
		if (callBack != null) {
			callBack.picNumRefreshCallBack(mSelectMap);
		}
	}

	public interface PicNumRefreshCallBack {
		void picNumRefreshCallBack(HashMap<Integer, Boolean> mSelectMap);
	}
}
