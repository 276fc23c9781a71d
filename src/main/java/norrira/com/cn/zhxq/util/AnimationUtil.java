package norrira.com.cn.zhxq.util;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * 动画工具
 */
public class AnimationUtil {

	/** 淡入 */
	public static void fadeInAnimation(Context context, View view) {
		AlphaAnimation animation = new AlphaAnimation(0f, 1f);
		animation.setDuration(1000);
		view.startAnimation(animation);
	}
}
