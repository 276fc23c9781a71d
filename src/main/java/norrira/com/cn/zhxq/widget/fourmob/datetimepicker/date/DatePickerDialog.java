package norrira.com.cn.zhxq.widget.fourmob.datetimepicker.date;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

/**
 * 日期选择对话框
 */
public class DatePickerDialog extends DialogFragment {

	public interface OnDateSetListener {
		void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day);
	}

	private OnDateSetListener listener;
	private int year;
	private int month;
	private int day;
	private boolean vibrate;
	private int minYear = 1900;
	private int maxYear = 2100;

	public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int month, int day,
			boolean vibrate) {
		DatePickerDialog d = new DatePickerDialog();
		d.listener = listener;
		d.year = year;
		d.month = month;
		d.day = day;
		d.vibrate = vibrate;
		return d;
	}

	public void setVibrate(boolean vibrate) {
		this.vibrate = vibrate;
	}

	public void setYearRange(int minYear, int maxYear) {
		this.minYear = minYear;
		this.maxYear = maxYear;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("year", year);
		outState.putInt("month", month);
		outState.putInt("day", day);
		outState.putBoolean("vibrate", vibrate);
		outState.putInt("min_year", minYear);
		outState.putInt("max_year", maxYear);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			year = savedInstanceState.getInt("year", year);
			month = savedInstanceState.getInt("month", month);
			day = savedInstanceState.getInt("day", day);
			vibrate = savedInstanceState.getBoolean("vibrate", vibrate);
			minYear = savedInstanceState.getInt("min_year", minYear);
			maxYear = savedInstanceState.getInt("max_year", maxYear);
		}
		return new android.app.DatePickerDialog(getActivity(), new android.app.DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int y, int m, int d) {
				if (listener != null && y >= minYear && y <= maxYear) {
					listener.onDateSet(DatePickerDialog.this, y, m, d);
				}
			}
		}, year, month, day);
	}
}
