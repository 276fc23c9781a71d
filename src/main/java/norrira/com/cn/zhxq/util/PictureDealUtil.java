package norrira.com.cn.zhxq.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 头像：拍照或从相册选图（requestCode 0），再裁剪（requestCode 1，结果存入媒体库，最新一张即头像）
 */
public class PictureDealUtil {

	/** 裁剪后的头像所在的媒体库（按 _id 倒序第一张） */
	public static Uri MY_AVATAR_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
	/** 待裁剪的图片 */
	public static Uri CopeURI;

	private final Activity activity;

	public PictureDealUtil(Activity activity) {
		this.activity = activity;
	}

	/** 拍照 */
	public void doTakePhoto() {
		CopeURI = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new android.content.ContentValues());
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, CopeURI);
		activity.startActivityForResult(intent, 0);
	}

	/** 从相册选择 */
	public void doPickPhotoFromGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		activity.startActivityForResult(intent, 0);
	}

	/** 裁剪成 200x200 的头像 */
	public void doCropPhoto() {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(CopeURI, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", false);
		activity.startActivityForResult(intent, 1);
	}
}
