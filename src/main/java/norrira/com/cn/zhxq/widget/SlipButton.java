package norrira.com.cn.zhxq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

/**
 * 滑动开关：点击切换开/关，通过 OnChangedListener 通知当前状态
 */
public class SlipButton extends ToggleButton {

	private OnChangedListener listener;

	public SlipButton(Context context) {
		this(context, null);
	}

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (listener != null) {
					listener.OnChanged(isChecked);
				}
			}
		});
	}

	/** 设置开关状态（不通知监听） */
	public void setCheck(boolean isChecked) {
		OnChangedListener l = listener;
		listener = null;
		setChecked(isChecked);
		listener = l;
	}

	public void SetOnChangedListener(OnChangedListener l) {
		listener = l;
	}

	public interface OnChangedListener {
		void OnChanged(boolean CheckState);
	}
}
