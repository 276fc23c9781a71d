package norrira.com.cn.zhxq.imagescan.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 查看大图用的图片控件：按屏幕可用宽高居中缩放显示
 */
public class AutoImage extends ImageView {
	private Activity mActivity;
	private int screen_W;
	private int screen_H;

	public AutoImage(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_CENTER);
	}

	public AutoImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
	}

	public void setmActivity(Activity activity) {
		mActivity = activity;
	}

	public void setScreen_W(int screen_W) {
		this.screen_W = screen_W;
		setMaxWidth(screen_W);
	}

	public void setScreen_H(int screen_H) {
		this.screen_H = screen_H;
		setMaxHeight(screen_H);
	}
}
