/*
 * Fills an adapter view with one row per blog entry taken from a BlogListBean, showing the entry
 * text, a month and day stamp, and a grid of attachment images. getView recycles row views through
 * a ViewHolder stored as the view tag, turns the comma-separated attachment string into image URLs
 * via splitString, and makes a tap on a grid cell call imageBrower, which opens ImagePagerActivity
 * at that index. Any exception while filling a row is printed and the row is returned as far as it
 * got.
 */
package com.syroto.yihome.activity.neighbour.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.dalretec.eltavex.sdk.common.util.DateUtil;
import com.syroto.yihome.activity.neighbour.ImagePagerActivity;
import com.syroto.yihome.activity.neighbour.bean.BlogListBean;
import com.syroto.yihome.http.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

@SuppressLint("SimpleDateFormat")
public class QueryOwnerBlogAdt extends BaseAdapter {
	private Context context;
	private List<BlogListBean.RowsEntity> data = new ArrayList<BlogListBean.RowsEntity>();
    private UserInfo userInfo;
    private BlogListBean blogList;
    protected ConcurrentHashMap<String, String> mapParam = new ConcurrentHashMap<String, String>();
	
	/**
	 * A null blogList throws here, and getCount needs getRows to have returned a non-null list.
	 */
	public QueryOwnerBlogAdt(Context context, BlogListBean blogList) {
		this.context = context;
		this.data = blogList.getRows();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when rows change.
		return position;
	}

	@SuppressWarnings({ "deprecation" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final BlogListBean.RowsEntity blog = (BlogListBean.RowsEntity) getItem(position);
		ViewHolder holder;
		// Only a freshly inflated row looks up its child views; a recycled row reuses the holder
		// from its tag, so every branch below must reset visibility.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context,
					R.layout.neighbour_item_owner_blog, null);
            holder.gridView = (GridView) convertView.findViewById(R.id.gridView);
            holder.tv_content = (TextView) convertView.findViewById(R.id.item_content);
			holder.tv_blog_publish_time_day = (TextView) convertView.findViewById(R.id.blog_publish_time_day);
			holder.tv_blog_publish_time_month = (TextView) convertView.findViewById(R.id.blog_publish_time_month);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.layout_gridView);
            convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

        try{
            if(blog.getAttachment()!=null) {
                List<String> listAttachment = splitString(blog.getAttachment());
                final List<String> listImgUrl = new ArrayList<String>();
                for(int i=0; i<listAttachment.size(); i++) {
                    // An entry such as a.jpg_300_300 yields URL a.jpg, width 300 and height 300;
                    // with fewer than three parts only the URL is kept, and each later sized entry
                    // overwrites the width and height of the one before.
                    String[] sourceStrArray = listAttachment.get(i).split("_");
                    listImgUrl.add(sourceStrArray[0]);

                    //attachment=a.jpg_300_300
                    if(sourceStrArray.length>2) {
                        blog.setWidth(sourceStrArray[1]);
                        blog.setHeight(sourceStrArray[2]);
                    }
                }
                // The extras call in imageBrower takes an ArrayList, so the URLs are copied out of
                // the List-typed listImgUrl.
                final ArrayList<String> imgUrls = new ArrayList<String>();
                for(int i=0; i<listImgUrl.size(); i++) {
                    imgUrls.add(listImgUrl.get(i));
                }

                // Only the first URL is tested: an empty attachment string splits into a single
                // empty entry, which hides the grid.
                if (!"".equals(listImgUrl.get(0))) {
                    holder.layout.setVisibility(View.VISIBLE);
                    holder.gridView.setVisibility(View.VISIBLE);
                    holder.gridView.setAdapter(new ImageAdapter(context, listImgUrl));
                    holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                            imageBrower(position, imgUrls);
                        }
                    });
                }
                else {
                    // Hiding is needed because a recycled row may still show the previous entry's
                    // images.
                    holder.layout.setVisibility(View.GONE);
                    holder.gridView.setVisibility(View.GONE);
                }
            } else {
                holder.layout.setVisibility(View.GONE);
                holder.gridView.setVisibility(View.GONE);
            }
            holder.tv_content.setText(blog.getContent());
            // The create time is formatted to a date string and parsed back, which drops the time
            // of day in the default time zone.
            Calendar rightNow = Calendar.getInstance();
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
            Date d = sf.parse(DateUtil.getFormatTimeString(blog.getCreateTime(), "yyyy-MM-dd"));
            rightNow.setTime(d);
            // Calendar months start at zero, so March gives 2 and is shown as 3; the addition runs
            // before the string concatenation.
            holder.tv_blog_publish_time_month.setText(rightNow.get(Calendar.MONTH)+1 + "");
            holder.tv_blog_publish_time_day.setText(rightNow.get(Calendar.DAY_OF_MONTH) + "日");
        }catch(Exception e){
			e.printStackTrace();
		}
		
		return convertView;
	}

    /**
     * When context is not an Activity, Android requires FLAG_ACTIVITY_NEW_TASK for startActivity.
     */
    protected void imageBrower(int position, ArrayList<String> urls2) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }

	/**
	 * String.split drops trailing empty pieces, so a,b, gives two entries while ,a gives an empty
	 * first entry; a null attachment throws.
	 */
	public List<String> splitString(String attachment) {
        List<String> listAttachment = new ArrayList<String>();
        String str = new String(attachment);
        String[] strArray = str.split(",");
        for(int i=0; i<strArray.length; i++) {
            listAttachment.add(strArray[i]);
        }
        return listAttachment;
    }

	/**
	 * Holds the looked-up child views of one row so recycled rows skip findViewById.
	 */
	private class ViewHolder {
        private TextView tv_content;
        private GridView gridView;
        private TextView tv_blog_publish_time_day;
		private TextView tv_blog_publish_time_month;
		private LinearLayout layout;
	}
}
