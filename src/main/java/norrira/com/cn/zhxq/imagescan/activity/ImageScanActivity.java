package norrira.com.cn.zhxq.imagescan.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.FileInfoBean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 选择图片：按文件夹列出手机里的图片，进入文件夹后勾选，结果（filelist、isys）原样返回给调用者
 */
public class ImageScanActivity extends ActivityFrame {
	private static final int CHILD_REQUEST = 1;
	private LinkedHashMap<String, ArrayList<String>> folders = new LinkedHashMap<String, ArrayList<String>>();
	private List<String> names = new ArrayList<String>();
	private List<FileInfoBean> filelist = new ArrayList<FileInfoBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.image_scan);
		AppendTitleBody1();
		SetTopBarTitle("相册");
		if (getIntent().getSerializableExtra("filelist") != null) {
			filelist = (List<FileInfoBean>) getIntent().getSerializableExtra("filelist");
		}
		scanImages();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.zhxq_tzzx_item, R.id.tv_name);
		for (String name : names) {
			adapter.add(new File(name).getName() + "（" + folders.get(name).size() + "）");
		}
		ListView listview = (ListView) findViewById(R.id.listview);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ImageScanActivity.this, ImageScanChildActivity.class);
				intent.putStringArrayListExtra("data", folders.get(names.get(position)));
				intent.putExtra("folder_name", new File(names.get(position)).getName());
				intent.putExtra("filelist", (Serializable) filelist);
				startActivityForResult(intent, CHILD_REQUEST);
			}
		});
	}

	/** 按所在文件夹归类手机中的图片 */
	private void scanImages() {
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		if (cursor == null) {
			return;
		}
		while (cursor.moveToNext()) {
			String path = cursor.getString(0);
			String folder = new File(path).getParent();
			if (!folders.containsKey(folder)) {
				folders.put(folder, new ArrayList<String>());
				names.add(folder);
			}
			folders.get(folder).add(path);
		}
		cursor.close();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CHILD_REQUEST && resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		} else if (data != null && data.getSerializableExtra("filelist") != null) {
			filelist = (List<FileInfoBean>) data.getSerializableExtra("filelist");
		}
	}
}
