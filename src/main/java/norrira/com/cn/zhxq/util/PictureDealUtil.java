package norrira.com.cn.zhxq.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 头像图片处理：拍照、从相册选择（请求码 0），裁剪后的图片写入 MY_AVATAR_URI（请求码 1）
 */
public class PictureDealUtil {

	/** 待裁剪的图片 */
	public static Uri CopeURI;
	/** 裁剪后的头像 */
	public static Uri MY_AVATAR_URI;

	private Activity activity;

	public PictureDealUtil(Activity activity) {
		this.activity = activity;
	}

	/** 拍照 */
	public void doTakePhoto() {
		CopeURI = newImageUri("photo");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, CopeURI);
		activity.startActivityForResult(intent, 0);
	}

	/** 从相册选择 */
	public void doPickPhotoFromGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, 0);
	}

	/** 裁剪图片 */
	public void doCropPhoto() {
		MY_AVATAR_URI = newImageUri("avatar");
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(CopeURI, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, MY_AVATAR_URI);
		activity.startActivityForResult(intent, 1);
	}

	private Uri newImageUri(String name) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.TITLE, name + System.currentTimeMillis());
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		return activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}
}
