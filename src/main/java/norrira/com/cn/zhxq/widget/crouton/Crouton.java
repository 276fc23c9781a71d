package norrira.com.cn.zhxq.widget.crouton;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 界面内的提示条：显示在指定的 ViewGroup 中，到时自动消失
 */
public class Crouton {

	private final Activity activity;
	private final String text;
	private final Style style;
	private final int viewGroupResId;
	private Configuration configuration = Configuration.DEFAULT;

	private Crouton(Activity activity, String text, Style style, int viewGroupResId) {
		this.activity = activity;
		this.text = text;
		this.style = style;
		this.viewGroupResId = viewGroupResId;
	}

	public static Crouton makeText(Activity activity, String text, Style style, int viewGroupResId) {
		return new Crouton(activity, text, style, viewGroupResId);
	}

	public Crouton setConfiguration(Configuration configuration) {
		this.configuration = configuration;
		return this;
	}

	public void show() {
		final ViewGroup group = (ViewGroup) activity.findViewById(viewGroupResId);
		if (group == null) {
			return;
		}
		final TextView view = new TextView(activity);
		view.setText(text);
		view.setGravity(Gravity.CENTER);
		view.setBackgroundColor(style.backgroundColor);
		group.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		group.postDelayed(new Runnable() {
			@Override
			public void run() {
				group.removeView(view);
			}
		}, configuration.durationInMilliseconds);
	}
}
