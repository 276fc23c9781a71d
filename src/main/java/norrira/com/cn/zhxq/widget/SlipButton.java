package norrira.com.cn.zhxq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

/**
 * 滑动开关
 */
public class SlipButton extends ToggleButton {

	public interface OnChangedListener {
		void OnChanged(boolean checkState);
	}

	public SlipButton(Context context) {
		super(context);
	}

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCheck(boolean check) {
		setChecked(check);
	}

	public void SetOnChangedListener(final OnChangedListener listener) {
		setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				listener.OnChanged(isChecked);
			}
		});
	}
}
