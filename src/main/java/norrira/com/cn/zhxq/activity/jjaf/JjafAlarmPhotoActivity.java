/*
 * Shows the first image of one alarm record, with its timestamp reformatted for display. It reads
 * the "cuid" and "alarminfo" extras and downloads img1 to a local file named after the cuid and
 * the image's file name. The file is then decoded once, only to learn its size, and shown through
 * FinalBitmap at screen width with its aspect ratio kept. If the download or decode fails, a
 * failure image is shown instead. The left and right arrow listeners do nothing.
 */
package norrira.com.cn.zhxq.activity.jjaf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.monitor.AlarmInfo;
import norrira.com.cn.zhxq.util.ContextUtil;
import norrira.com.cn.zhxq.util.LogMgr;

import java.io.File;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class JjafAlarmPhotoActivity extends ActivityFrame {
	private LinearLayout ll_right_operation;
	private ImageView iv_photo;
	private TextView tv_time;
	private ImageView iv_left;
	private ImageView iv_right;
	private AlarmInfo alarmInfo;
	private String cuid;
	private String path;
	private String photoName;
	private FinalBitmap fb;

	private int width;
	private int height;
	private DisplayMetrics dm = new DisplayMetrics();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendTitleBody1();
		AppendMainBody(R.layout.zhxq_jjaf_alarm_photo);
		initView();
		initListener();
		initAdapter();
		initData();
	}

	private void initView() {
		ll_right_operation = (LinearLayout) findViewById(R.id.ll_right_operation);
		iv_photo = (ImageView) findViewById(R.id.iv_photo);
		tv_time = (TextView) findViewById(R.id.tv_time);
		iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_right = (ImageView) findViewById(R.id.iv_right);
	}

	private void initListener() {
		iv_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		iv_right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
	}

	private void initAdapter() {
	}

	private void initData() {
		SetTopBarTitle("告警记录");
		// cuid must be set before getPhotoName runs, because it prefixes the saved file name.
		cuid = getIntent().getStringExtra("cuid");
		alarmInfo = (AlarmInfo) getIntent().getSerializableExtra("alarminfo");
		tv_time.setText(getTime());
		fb = FinalBitmap.create(this);
		FinalHttp finalHttp = new FinalHttp();
		photoName = getPhotoName();
		path = ContextUtil.initSDCardDir(this, 4)
				+ photoName;
		LogMgr.showLog("path----------->" + path);
		LogMgr.showLog("alarmInfo.getImg1()----------->"
				+ alarmInfo.getImg1());
		finalHttp.download(alarmInfo.getImg1(), path, new AjaxCallBack<File>() {
			@Override
			public void onSuccess(File t) {
				super.onSuccess(t);
				boolean flag = false;
				Bitmap localBitmap = null;
				try {
					// Decoded only to read the width and height; the bitmap is recycled in finally
					// either way.
					localBitmap = BitmapFactory.decodeFile(path);
					width = localBitmap.getWidth();
					height = localBitmap.getHeight();
					flag = true;
				} catch (NullPointerException e) {
					LogMgr.showLog("error-----1------>" + e.toString());
				} catch (OutOfMemoryError e) {
					LogMgr.showLog("error-----2------>" + e.toString());
				}catch (Exception e) {
					LogMgr.showLog("error-----3------>" + e.toString());
				} finally {
					if (localBitmap != null) {
						localBitmap.recycle();
					}
				}
				// flag is true only when the decode produced a bitmap and both sizes were read.
				if (flag) {
					getWindowManager().getDefaultDisplay().getMetrics(dm);
					// The height keeps the aspect ratio. Example: a 1080-pixel-wide screen and a
					// 640x480 image give 1080*480/640 = 810. The long cast keeps the product from
					// overflowing int.
					fb.display(iv_photo, path, dm.widthPixels,
							(int) ((long) dm.widthPixels * height / width));
				}else{
					iv_photo.setImageResource(R.drawable.zhxq_jjaf_alarm_failed);
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogMgr.showLog("onFailure");
				iv_photo.setImageResource(R.drawable.zhxq_jjaf_alarm_failed);
			}

		});
	}

	/* 获取告警图片保存名 */
	public String getPhotoName() {
		String name = alarmInfo.getImg1().substring(
				alarmInfo.getImg1().lastIndexOf("/") + 1,
				alarmInfo.getImg1().length());
		return cuid + "_" + name;
	}

	/* 获取时间 */
	public String getTime() {
		String alarm = alarmInfo.getTime();
		if (alarmInfo.getTime().contains(".")) {
			alarm = alarmInfo.getTime().substring(0,
					alarmInfo.getTime().indexOf("."));
		}
		String date[] = alarm.substring(0, alarm.indexOf(" ")).split("-");
		String time = alarm.substring(alarm.indexOf(" ") + 1, alarm.length());
		return date[0] + "年" + date[1] + "月" + date[2] + "日" + " " + time;
	}
}
