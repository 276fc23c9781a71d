/*
 * Shows the images of one folder in a grid so the user can pick some, preview them, or return them
 * to the caller. The path list, folder name and current selection ("filelist") arrive as intent
 * extras. The same filelist object is handed to the adapter, whose callback passes back its
 * position-to-checked map and drives the button states and the count badge. Back returns filelist
 * with result code 0, send returns filelist plus the isys flag with RESULT_OK, and preview passes
 * filelist to ImageScanShowerActivity.
 */
package norrira.com.cn.zhxq.imagescan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.GridView;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.FileInfoBean;
import norrira.com.cn.zhxq.imagescan.adapter.ImageScanChildAdapter;
import norrira.com.cn.zhxq.imagescan.adapter.ImageScanChildAdapter.PicNumRefreshCallBack;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

public class ImageScanChildActivity extends ActivityFrame {
	private GridView mGridView;
	private Button btn_lookpic;
	private Button btn_sendpic;
	private Button btn_sendpic_num;
	private ImageScanChildAdapter adapter;
	private List<String> list;
	private List<FileInfoBean> filelist = new ArrayList<FileInfoBean>();
	private String FolderName = "";
	private CheckBox cb_isyt;
	private TextView tv_isyt;
	/**
	 * Inverted from the checkbox: checked sets false, unchecked sets true. It stays false until
	 * the checkbox changes.
	 */
	private boolean isys = false;
	private int currentPosition;

	HashMap<String, File> filemap = new HashMap<String, File>();
	/**
	 * Maps grid positions (indexes into list) to checked state, as last reported by the adapter
	 * callback.
	 */
	private HashMap<Integer, Boolean> selectMap = new HashMap<Integer, Boolean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.image_scan_child);
		AppendTitleBody1();
		receiverIntentData();
		initView();
		initListener();
	}

	private void receiverIntentData() {
		list = getIntent().getStringArrayListExtra("data");
		FolderName = getIntent().getStringExtra("folder_name");
		SetTopBarTitle(FolderName);
		filelist = (List<FileInfoBean>) getIntent().getSerializableExtra(
				"filelist");
	}

	private void initView() {
		cb_isyt = (CheckBox) findViewById(R.id.cb_isys);
		tv_isyt = (TextView) findViewById(R.id.tv_isys);
		btn_lookpic = (Button) findViewById(R.id.btn_lookpic);
		btn_sendpic = (Button) findViewById(R.id.btn_sendpic);
		// Send starts enabled only when the caller passed in a non-empty selection.
		if (filelist.size() > 0) {
			btn_sendpic.setEnabled(true);
		} else {
			btn_sendpic.setEnabled(false);
		}
		btn_sendpic_num = (Button) findViewById(R.id.btn_sendpic_num);
		mGridView = (GridView) findViewById(R.id.child_grid);
		adapter = new ImageScanChildAdapter(this, list, mGridView,filelist);
		mGridView.setAdapter(adapter);
	}

	private void initListener() {
		findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Back still returns the current selection, so the caller keeps it, with result
				// code 0, the value of RESULT_CANCELED.
				intent.putExtra("filelist", (Serializable) filelist);
				setResult(0, intent);
				finish();
			}
		});// 返回/0
		cb_isyt.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					isys = false;
				} else {
					isys = true;
				}
			}
		});
		btn_lookpic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The list is rebuilt from selectMap only when filelist is empty, adding a bean
				// that carries just the file name for each checked position. Example: {2=true,
				// 5=false} adds one bean named list.get(2).
				if (filelist.isEmpty()) {
				Set set=selectMap.entrySet();
				Iterator iter=set.iterator();
				while (iter.hasNext()) {
					Entry<Integer, Boolean> entry=(Entry<Integer, Boolean>) iter.next();
					if (entry.getValue()) {
						FileInfoBean fileinfo=new FileInfoBean();
						fileinfo.setFilename(list.get(entry.getKey()));
						filelist.add(fileinfo);
					}
				}
				}
				if (filelist.size() > 0) {// 选择图片了
					Intent intent = new Intent(ImageScanChildActivity.this,
							ImageScanShowerActivity.class);
					intent.putExtra("filelist", (Serializable) filelist);
					startActivity(intent);
				} else {
				     showCrouton("您还没选择图片！");
				}
			}
		});
		btn_sendpic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("filelist", (Serializable) filelist);
				// isys reports the checkbox inverted, so the caller sees true when it was left
				// unchecked.
				intent.putExtra("isys", isys);
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		adapter.setPicNumRefreshCallBack(new PicNumRefreshCallBack() {

			@Override
			public void picNumRefreshCallBack(
					HashMap<Integer, Boolean> mSelectMap) {
				if (filelist.size() > 0) {
					// The map is replaced only while filelist is non-empty; when the selection
					// empties, the previous map is kept.
					selectMap = mSelectMap;
					btn_sendpic.setEnabled(true);
					btn_lookpic.setEnabled(true);
					btn_sendpic_num.setVisibility(View.VISIBLE);
					// The badge shows the size of filelist, not the number of true entries in the
					// map, and the adapter animates it on each change.
					btn_sendpic_num.setText(filelist.size()+"");
					adapter.addAnimation(btn_sendpic_num);
				} else {
					btn_sendpic.setEnabled(false);
					btn_lookpic.setEnabled(false);
					btn_sendpic_num.setVisibility(View.GONE);
				}
			}
		});
	}
}
