/*
 * Supplies a ViewPager with one page per image URL in the list, each page showing the photo plus
 * left and right arrows that step to the neighbouring page. A page's photo comes from a file in an
 * SD card cache directory when it already exists; otherwise the file is downloaded to that path
 * first and then shown through FinalBitmap, with the URL itself used as a fallback. The arrows are
 * hidden on the first and last pages.
 */
package norrira.com.cn.zhxq.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.util.ContextUtil;
import norrira.com.cn.zhxq.util.LogMgr;

import java.io.File;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class JjafAlarmPhotoAdapter extends PagerAdapter {
	private Context ctx;
	private List<String> list;
	private FinalBitmap fb;
    private LayoutInflater mInflater;
	private DisplayMetrics dm;

	public JjafAlarmPhotoAdapter(Context ctx, List<String> list) {
		super();
		this.ctx = ctx;
		this.list = list;
		fb = FinalBitmap.create(ctx);	// 初始化FinalBitmap模块
		mInflater = LayoutInflater.from(ctx);
		dm = new DisplayMetrics();
	}

	
	/**
	 * A new Holder is built for every page, so the download callback that captures it always fills
	 * the image view of the page that started the download.
	 */
	public class Holder {
		ImageView iv_image;
		ImageView iv_left;
		ImageView iv_right;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		ViewPager pViewPager = ((ViewPager) container);
		// The object is the inflated view returned by instantiateItem, which is why it can be cast
		// to View and removed directly.
		pViewPager.removeView((View) object);
	}

	@Override
	public Object instantiateItem(final View view, final int position) {
		final Holder holder = new Holder();
		// Inflated with no parent because the view is attached later, at index 0 of the pager.
		View imageView = mInflater.inflate(R.layout.zhxq_jjaf_alarm_photo_item, null);
		holder.iv_image = (ImageView) imageView.findViewById(R.id.iv_image);
		holder.iv_left = (ImageView) imageView.findViewById(R.id.iv_left);
		holder.iv_right = (ImageView) imageView.findViewById(R.id.iv_right);
		
		//首尾图片隐藏对应方向的箭头
		if (isFrist(position)) {
			holder.iv_left.setVisibility(View.GONE);
		}else {
			holder.iv_left.setVisibility(View.VISIBLE);
		}
		
		if (isLast(position)) {
			holder.iv_right.setVisibility(View.GONE);
		}else {
			holder.iv_right.setVisibility(View.VISIBLE);
		}
		
		final String imgUrl = list.get(position);
		
		//加载网络图片
		String imgName = ContextUtil.getImgName(imgUrl);
		/*
		 * 判断SDCard上有没有图片缓存，有则直接载入，没有则下载
		 */
		String path  = ContextUtil.initSDCardDir(ctx, 4)+imgName;
		dm = ctx.getResources().getDisplayMetrics();
		// The cache path is the cache directory plus the name derived from the URL, so a page
		// shown a second time skips the download.
		if (ContextUtil.isExist(path)) {
			LogMgr.showLog("path-------------------->"+path);
			fb.display(holder.iv_image, path);
		}else {
			FinalHttp finalHttp = new FinalHttp();
			
			finalHttp.download(imgUrl, path

					,new AjaxCallBack<File>() {
				@Override
				public void onSuccess(File f) {
					super.onSuccess(f);
					LogMgr.showLog("f.getAbsolutePath()-------------------->"+f.getAbsolutePath());
					if (f != null && f.exists()) {
						/*
						 * 没报错则表示完整下载了图片
						 */
						try {
							// Decoding is only a check that the file is a readable image; the
							// bitmap is recycled at once because FinalBitmap loads its own copy.
							Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
							if (bitmap != null) {
								bitmap.recycle();
							}
							//表示完整下载了图片这里直接display显示
							fb.display(holder.iv_image, f.getAbsolutePath());
						} 
						catch (OutOfMemoryError e) {
							// If the local file cannot be decoded, FinalBitmap is given the URL
							// instead.
							fb.display(holder.iv_image, imgUrl);
						}catch(Exception e2){
							fb.display(holder.iv_image, imgUrl);
						}
						
					}else {
						//没有下载完整图片
						LogMgr.showLog("f.imgUrl-------------------->"+imgUrl);
						fb.display(holder.iv_image, imgUrl);
					}
				}
			});
			
		}
		
		//点击首尾箭头手动切换页面
		holder.iv_left.setOnClickListener(new View.OnClickListener() {
			
			// Going back never targets position -1, because this arrow is hidden on page 0.
			@Override
			public void onClick(View v) {
				((ViewPager) view).setCurrentItem(position - 1);
			}
		});
		
		holder.iv_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((ViewPager) view).setCurrentItem(position + 1);
			}
		});
		
		//设置ImageView添加到ViewPager中
		((ViewPager) view).addView(imageView, 0);
		return imageView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Works because instantiateItem returns the page view itself as the key object.
		return view.equals(object);
	}

	private boolean isFrist(int position) {
		return position == 0;
	}

	private boolean isLast(int position) {
		// With three URLs, only position 2 gives 2 + 1 == 3; an empty list never reaches this
		// check because the pager asks for no pages.
		return position + 1 == list.size();
	}

}
