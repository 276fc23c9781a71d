/*
 * Binds a list of RmhtInfo posts to list rows, filling each row with avatar, name, formatted time,
 * URL-decoded text, like and reply counts and up to three pictures. Child views are looked up once
 * into a ViewHolder kept as the row's tag, and reused when the list recycles the row. Every bind
 * reattaches click listeners that capture the row position. Row, like, comment and arrow taps call
 * back into the hosting LlqzActivity, so the Context passed in must be an LlqzActivity. Share and
 * picture taps start their screens directly.
 */
package norrira.com.cn.zhxq.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.main.ShareUrlActivity;
import norrira.com.cn.zhxq.activity.rmht.LlqzActivity;
import norrira.com.cn.zhxq.activity.rmht.LlqzDetailActivity;
import norrira.com.cn.zhxq.activity.rmht.LlqzSendCommentActivity;
import norrira.com.cn.zhxq.bean.RmhtInfo;
import norrira.com.cn.zhxq.imagescan.activity.AutoImageSlidingShower;
import norrira.com.cn.zhxq.util.ContextUtil;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 邻里圈子里Item的适配器
 */
public class LlqzAdapter extends BaseAdapter{
	
	LayoutInflater inflater;
	Context mContext;
	/**
	 * Backing list read on every count, item and bind call; it is held by reference, so changes to
	 * it show up when the list next asks for rows.
	 */
	List<RmhtInfo> infos;
	
	/**
	 * One image loader created from the context and shared by all rows for avatars and post
	 * pictures.
	 */
	FinalBitmap finalBitmap;
	/**
	 * Rebuilt on each share tap just before it is put into the share intent; one field is shared
	 * by all rows.
	 */
	String shareContent = "";
	
	public LlqzAdapter(Context context,List<RmhtInfo> infos){
		mContext = context;
		inflater = LayoutInflater.from(context);
		this.infos = infos;
		finalBitmap = FinalBitmap.create(context);
	}

	
	
	
	public List<RmhtInfo> getInfos() {
		return infos;
	}




	/**
	 * Swaps the backing list without refreshing; the caller must call notifyDataSetChanged for the
	 * visible rows to change.
	 */
	public void setInfos(List<RmhtInfo> infos) {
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
		// The row index doubles as the item id, so an id moves with its row when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder=null;
		// Final copy of the position captured by the listeners below; they are replaced on every
		// bind, so a recycled row always acts on the position it currently shows.
		final int selectId = position;
		// Only a freshly inflated row searches for its child views; recycled rows get them back
		// from the tag.
		if(convertView ==null){
			convertView = inflater.inflate(R.layout.zhxq_llqz_item, null);
			viewHolder = new ViewHolder();
			viewHolder.ll_right_arrow = (LinearLayout) convertView.findViewById(R.id.ll_right_arrow);
			viewHolder.ll_llqz = (LinearLayout) convertView.findViewById(R.id.ll_llqz);
			viewHolder.ll_good = (LinearLayout) convertView.findViewById(R.id.ll_good);
			viewHolder.ll_share = (LinearLayout) convertView.findViewById(R.id.ll_share);
			viewHolder.ll_comment = (LinearLayout) convertView.findViewById(R.id.ll_comment);
			
			viewHolder.tv_tname = (TextView) convertView.findViewById(R.id.tv_tname);
			viewHolder.tv_ttime = (TextView) convertView.findViewById(R.id.tv_ttime);
			viewHolder.tv_tcontent = (TextView) convertView.findViewById(R.id.tv_tcontent);
			viewHolder.tv_good = (TextView) convertView.findViewById(R.id.tv_good);
			viewHolder.tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
			viewHolder.iv_user_img = (ImageView) convertView.findViewById(R.id.iv_user_img);
			viewHolder.iv_right_arrow = (ImageView) convertView.findViewById(R.id.iv_right_arrow);
			viewHolder.iv_pic1 = (ImageView) convertView.findViewById(R.id.iv_pic1);
			viewHolder.iv_pic2 = (ImageView) convertView.findViewById(R.id.iv_pic2);
			viewHolder.iv_pic3 = (ImageView) convertView.findViewById(R.id.iv_pic3);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// The avatar is loaded only when a URL is present; otherwise the image view is left
		// untouched.
		if(infos.get(position).getHeadpicurl()!=null){
			finalBitmap.display(viewHolder.iv_user_img, infos.get(position).getHeadpicurl());
		}
		viewHolder.tv_tname.setText(infos.get(position).getUsername());
		viewHolder.tv_ttime.setText(ContextUtil.formateTime(infos.get(position).getSubmitdate()));
		//处理urlencode的内容转换成汉字
		try {
			
			// Content is stored URL-encoded and is decoded as UTF-8 before display; UTF-8 is
			// always supported by Java, so the catch below is not reached in practice.
			String content = URLDecoder.decode(infos.get(selectId).getContent(),"UTF-8");
			
			viewHolder.tv_tcontent.setText(content);
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		// A null, "0" or blank like count shows the label 赞 instead of a number, while "3" shows
		// "3"; the null test runs first so the equals and trim calls never see null.
		if(infos.get(position).getLikenum()==null||infos.get(position).getLikenum().equals("0")||infos.get(position).getLikenum().trim().equals("")){
			viewHolder.tv_good.setText("赞");
		}else {
			viewHolder.tv_good.setText(infos.get(position).getLikenum());
		}
		
		// Same rule for replies: a null, "0" or blank count shows the label 评论 instead of a
		// number.
		if(infos.get(position).getReplynum()==null||infos.get(position).getReplynum().equals("0")||infos.get(position).getReplynum().trim().equals("")){
			viewHolder.tv_comment.setText("评论");
		}else {
			viewHolder.tv_comment.setText(infos.get(position).getReplynum());
		}
		
		
		// Each picture slot is shown only for a non-null, non-blank URL and set GONE otherwise;
		// the GONE branch matters because a recycled row may still hold a picture from an earlier
		// post.
		if(infos.get(position).getPicurl1() != null && !infos.get(position).getPicurl1().trim().equals("")){
			viewHolder.iv_pic1.setVisibility(View.VISIBLE);
			finalBitmap.display(viewHolder.iv_pic1, infos.get(position).getPicurl1());
		}else {
			viewHolder.iv_pic1.setVisibility(View.GONE);
		}
		if(infos.get(position).getPicurl2() != null && !infos.get(position).getPicurl2().trim().equals("")){
			viewHolder.iv_pic2.setVisibility(View.VISIBLE);
			finalBitmap.display(viewHolder.iv_pic2, infos.get(position).getPicurl2());
		}else {
			viewHolder.iv_pic2.setVisibility(View.GONE);
		}
		if(infos.get(position).getPicurl3() != null && !infos.get(position).getPicurl3().trim().equals("")){
			viewHolder.iv_pic3.setVisibility(View.VISIBLE);
			finalBitmap.display(viewHolder.iv_pic3, infos.get(position).getPicurl3());
		}else {
			viewHolder.iv_pic3.setVisibility(View.GONE);
		}
		// Row taps and comment taps both go through LlqzActivity's startActivityForResult
		// overload, passing the position and the screen class to open.
		viewHolder.ll_llqz.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((LlqzActivity) mContext).startActivityForResult(selectId, LlqzDetailActivity.class);
			}
		});
		
		// Like handling is left to the activity, which receives only the row position.
		viewHolder.ll_good.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((LlqzActivity) mContext).goodHt(selectId);
			}
		});
		
		viewHolder.ll_share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					String content = URLDecoder.decode(infos.get(selectId).getContent(),"UTF-8");
					
					// Posts longer than 10 characters are cut to their first 10. A 25-character
					// post keeps characters 0 to 9, then "...", the fixed invitation and the share
					// link read from preferences. Shorter posts keep their whole text with the
					// same suffix.
					if(content.length() > 10){
						
						shareContent = content.substring(0,10)+"...想查看更多内容，现在就加入谊家吧！下载请点："+SharepreferenceUtil.getDate(mContext, "shareurl", "zhxq")+" 【分享自谊家邻里圈子】";
						
					}else {
						
						shareContent = content+"...想查看更多内容，现在就加入谊家吧！下载请点："+SharepreferenceUtil.getDate(mContext, "shareurl", "zhxq")+" 【分享自谊家邻里圈子】";
						
					}
					
					
					Intent intent = new Intent(mContext, ShareUrlActivity.class);
					intent.putExtra("shareContent", shareContent);
					mContext.startActivity(intent);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		});
		
		viewHolder.ll_comment.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((LlqzActivity) mContext).startActivityForResult(selectId,LlqzSendCommentActivity.class);
			}
		});
		
		// Passes "1" to deleteAndCollect when the post's uid equals the uid saved in preferences,
		// and "2" otherwise; getUid must not return null or the tap throws.
		viewHolder.ll_right_arrow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(infos.get(selectId).getUid().equals(SharepreferenceUtil.getDate(mContext, "uid", "zhxq"))){
					((LlqzActivity) mContext).deleteAndCollect(mContext,selectId,"1");
				}else {
					((LlqzActivity) mContext).deleteAndCollect(mContext,selectId,"2");
				}
			}
		});
		
		
		// All three picture taps send the same three URLs to the viewer and differ only in the
		// "position" extra, which is 0, 1 or 2 to match the tapped slot.
		viewHolder.iv_pic1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
					Intent intent = new Intent(mContext, AutoImageSlidingShower.class);
					intent.putExtra("picurl1", infos.get(selectId).getPicurl1());
					intent.putExtra("picurl2", infos.get(selectId).getPicurl2());
					intent.putExtra("picurl3", infos.get(selectId).getPicurl3());
					intent.putExtra("position", 0);
					mContext.startActivity(intent);
			}
		});
		
		viewHolder.iv_pic2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					Intent intent = new Intent(mContext, AutoImageSlidingShower.class);
					intent.putExtra("picurl1", infos.get(selectId).getPicurl1());
					intent.putExtra("picurl2", infos.get(selectId).getPicurl2());
					intent.putExtra("picurl3", infos.get(selectId).getPicurl3());
					intent.putExtra("position", 1);
					mContext.startActivity(intent);
			}
		});
		
		viewHolder.iv_pic3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
					Intent intent = new Intent(mContext, AutoImageSlidingShower.class);
					intent.putExtra("picurl1", infos.get(selectId).getPicurl1());
					intent.putExtra("picurl2", infos.get(selectId).getPicurl2());
					intent.putExtra("picurl3", infos.get(selectId).getPicurl3());
					intent.putExtra("position", 2);
					mContext.startActivity(intent);
			
			}
		});
		
		return convertView;
	}

	/**
	 * Holds one row's child views so getView does not search the layout again when the row is
	 * reused.
	 */
	static class ViewHolder{
		private LinearLayout ll_llqz;
		private ImageView iv_user_img;
		private TextView tv_tname;
		private TextView tv_ttime;
		private TextView tv_tcontent;
		private ImageView iv_right_arrow;
		private LinearLayout ll_right_arrow;
		private ImageView iv_pic1;
		private ImageView iv_pic2;
		private ImageView iv_pic3;
		
		private LinearLayout ll_good;
		private LinearLayout ll_share;
		private LinearLayout ll_comment;
		private TextView tv_good;
		private TextView tv_comment;
		
	}

}
