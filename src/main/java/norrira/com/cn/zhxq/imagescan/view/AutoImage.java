package norrira.com.cn.zhxq.imagescan.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 大图浏览：按屏幕宽高缩放显示的图片，点击关闭所在界面
 */
public class AutoImage extends ImageView {

	private int screen_W;
	private int screen_H;
	private Activity mActivity;

	public AutoImage(Context context) {
		super(context);
	}

	public AutoImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
	}

	public void setScreen_W(int screen_W) {
		this.screen_W = screen_W;
		setMaxWidth(screen_W);
	}

	public void setScreen_H(int screen_H) {
		this.screen_H = screen_H;
		setMaxHeight(screen_H);
	}

	public void setmActivity(final Activity activity) {
		this.mActivity = activity;
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(android.view.View v) {
				activity.finish();
			}
		});
	}
}
