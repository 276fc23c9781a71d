/*
 * Base fragment that runs the shared setup for its subclasses and offers common UI helpers. When
 * the view is created, it builds fresh parameter maps and the context. It then calls the three
 * abstract hooks in a fixed order: initView, setViewOper, setOtherOper. The host activity is
 * captured earlier, in onAttach, and the back button finishes it. The helpers open activities,
 * toggle a list dialog, launch an image pager, show a one-button message dialog and split
 * comma-separated text.
 */
package com.syroto.yihome.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.google.gson.Gson;
import com.syroto.yihome.activity.main.MainAct;
import com.syroto.yihome.activity.neighbour.ImagePagerActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Fragment基类
 *
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Set from getActivity() in onViewCreated, so it is null before the view exists. startAct,
     * popCarNum and imageBrower all rely on it.
     */
    protected Context context;
    /**
     * Host activity stored in onAttach; onClick finishes it when the back button is pressed.
     */
    protected Activity beginAct;
    //初始化Gson
    protected Gson gson = new Gson();

    /**
     * Recreated empty each time the view is created, which discards any earlier entries.
     */
    protected ConcurrentHashMap<String, String> mapParam;

    /**
     * Also recreated on each view creation, and holds only its single marker entry.
     */
    protected ConcurrentHashMap<String, String> mapParamNo;

    public AlertDialog myDialog3;
    
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		beginAct = activity;
	}

	@Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // The maps and the context are prepared before the hooks run, so subclasses can already
        // use them inside initView.
        mapParam = new ConcurrentHashMap<String, String>();
        context = getActivity();
        mapParamNo = new ConcurrentHashMap<String, String>();
        mapParamNo.put("mapParamNo", "mapParamNo");
        // The subclass hooks run in this fixed order, each after the fields above are set.
        initView(v);
        setViewOper();
        setOtherOper();
    }

    protected abstract void setViewOper();

    protected void startAct(Class<?> clazz) {
        Intent intent = new Intent(context, clazz);
        startActivity(intent);
    }

    protected void startAct(Class<?> clazz, int requestCode) {
        Intent intent = new Intent(context, clazz);
        startActivityForResult(intent, requestCode);
    }

    protected abstract void initView(View view);

    protected abstract void setOtherOper();

    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Only the toback id is handled; any other view that uses this fragment as its listener gets
     * no action unless a subclass overrides this method.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toback:
                // Finishes the host first, then opens MainAct through the fragment using the
                // context captured earlier.
                beginAct.finish();
                startAct(MainAct.class);
                break;
        }
    }

    public void popCarNum(AdapterView.OnItemClickListener onItemClickListener, AdapterView.OnItemLongClickListener onItemLongClickListener
            , ListAdapter listAdapter) {
        // Works as a toggle: a dialog that is showing gets dismissed, otherwise a new one is
        // built. A second call therefore closes the list instead of stacking another dialog.
        if (myDialog3 != null && myDialog3.isShowing()) {
            myDialog3.dismiss();
        } else {

            myDialog3 = new AlertDialog.Builder(context).create();
            myDialog3.show();
            // The custom layout is set on the window after show(), replacing the default alert
            // content.
            myDialog3.getWindow().setContentView(R.layout.activity_main_select_xq_dia);

            android.view.WindowManager.LayoutParams pp = myDialog3.getWindow().getAttributes();
            // The window fills the full height, keeps the width of its content and is drawn at 90%
            // opacity.
            pp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            pp.height = WindowManager.LayoutParams.MATCH_PARENT;
            pp.alpha = 0.9f;
            myDialog3.getWindow().setAttributes(pp);

            myDialog3.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
            // Clearing these flags lets the dialog window take focus and bring up the soft
            // keyboard.
            myDialog3.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            myDialog3.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            myDialog3.setCancelable(true);
            myDialog3.setCanceledOnTouchOutside(true);
            ListView car_main_xqlist = (ListView) myDialog3.getWindow().findViewById(R.id.car_list);
            // 设置点击空白区域dialog消失
            LinearLayout lin = (LinearLayout) myDialog3.getWindow().findViewById(R.id.lin);
            // Tapping the outer container closes the dialog, the same as touching outside it.
            lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myDialog3 != null && myDialog3.isShowing())
                        myDialog3.dismiss();
                }
            });
            // Null listeners are skipped, so the list is left without those handlers.
            if (onItemClickListener != null)
                car_main_xqlist.setOnItemClickListener(onItemClickListener);

            if (onItemLongClickListener != null) {
                car_main_xqlist.setOnItemLongClickListener(onItemLongClickListener);
            }

            // 设置适配
            car_main_xqlist.setAdapter(listAdapter);
        }
    }

    /**
     * position is the index to start at within urls2. Both are passed as extras under the keys
     * image_urls and image_index.
     */
    public void imageBrower(int position, ArrayList<String> urls2) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }

    /**
     * Static, so it can be called without a fragment instance; it returns the dialog already
     * shown.
     */
    public static Dialog showSheetOk(Context context, String content, String t, String ok) {
        final Dialog dlg = new Dialog(context, R.style.loadingdialog);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.homesecurity_app_alertdialog_popup2, null);
        // The very large minimum width makes the layout stretch to whatever width the dialog
        // allows.
        layout.setMinimumWidth(10000);
        TextView iv_popup_title = (TextView) layout.findViewById(R.id.iv_popup_title);
        TextView tv_content = (TextView) layout.findViewById(R.id.tv_content);
        TextView tv_ok = (TextView) layout.findViewById(R.id.tv_ok);
        // An empty title or button text keeps the layout's own default text; any other value
        // replaces it.
        if (!"".equals(t)) {
            iv_popup_title.setText(t);
        }
        if (!"".equals(ok)) {
            tv_ok.setText(ok);
        }
        tv_content.setText(content);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Applies the centered gravity to the window before the content is set.
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(layout);
        dlg.show();
        return dlg;
    }
    
    /**
     * Splits on commas, and String.split drops trailing empty pieces, so "a,b," gives [a, b] while
     * "" gives one empty string. A null str throws at the copy.
     */
    public List<String> splitString(String str) {
    	List<String> list=new ArrayList<String>();

    	String value=new String(str);
    	String[] split = value.split(",");

    	for(int i=0;i<split.length;i++){
			list.add(split[i]);
    	}
    	return list;
    	
    }
    
}
