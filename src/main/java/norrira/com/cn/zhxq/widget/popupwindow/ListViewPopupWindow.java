package norrira.com.cn.zhxq.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * 下拉列表选择框：列表内容由 AddAdapter 提供，点选由 ItemClick 处理
 */
public class ListViewPopupWindow {

	public interface AddAdapter {
		void addAdapter(ListView listview);
	}

	public interface ItemClick {
		void setOnItemClick(AdapterView<?> a, View v, int position, long id);
	}

	private final ListView listView;
	private PopupWindow popupWindow;

	public ListViewPopupWindow(Context context) {
		listView = new ListView(context);
	}

	public void setAddAdapter(AddAdapter addAdapter) {
		addAdapter.addAdapter(listView);
	}

	public void setItemClick(final ItemClick itemClick) {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {
				itemClick.setOnItemClick(a, v, position, id);
			}
		});
	}

	public void showAsDropDown(View anchor, int xoff, int yoff, int width, int height) {
		if (popupWindow == null) {
			popupWindow = new PopupWindow(listView, width, height);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setBackgroundDrawable(new ColorDrawable(0xffffffff));
		}
		popupWindow.showAsDropDown(anchor, xoff, yoff);
	}

	public void dimissPopupwindow() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}
}
