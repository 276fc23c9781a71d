package norrira.com.cn.zhxq.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * 下拉列表弹出框：列表内容由 AddAdapter 填充，点击由 ItemClick 处理
 */
public class ListViewPopupWindow {
	private PopupWindow popupWindow;
	private ListView listView;
	private ItemClick itemClick;

	public ListViewPopupWindow(Context context) {
		listView = new ListView(context);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (itemClick != null) {
					itemClick.setOnItemClick(parent, view, position, id);
				}
			}
		});
		popupWindow = new PopupWindow(context);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setContentView(listView);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
	}

	public void setAddAdapter(AddAdapter addAdapter) {
		if (addAdapter != null) {
			addAdapter.addAdapter(listView);
		}
	}

	public void setItemClick(ItemClick itemClick) {
		this.itemClick = itemClick;
	}

	public void showAsDropDown(View anchor, int xoff, int yoff, int width, int height) {
		popupWindow.setWidth(width);
		popupWindow.setHeight(height);
		popupWindow.showAsDropDown(anchor, xoff, yoff);
	}

	public void dimissPopupwindow() {
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	public interface AddAdapter {
		void addAdapter(ListView listview);
	}

	public interface ItemClick {
		void setOnItemClick(AdapterView<?> parent, View view, int position, long id);
	}
}
