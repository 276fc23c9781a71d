/*
 * Stand-in for the afinal library's image loader (net.tsz.afinal.FinalBitmap), which is not on Maven Central:
 * it loads the picture with Picasso, through the server setting.
 */
package net.tsz.afinal;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import norrira.com.cn.net.ServerSetting;

public class FinalBitmap {
	/** Picasso holds targets weakly: keep them until the picture arrives. */
	private static final Set<Target> LOADING = Collections.synchronizedSet(new HashSet<Target>());
	private final Context context;

	private FinalBitmap(Context context) {
		this.context = context.getApplicationContext();
	}

	public static FinalBitmap create(Context context) {
		return new FinalBitmap(context);
	}

	public void display(final View view, String uri) {
		if (TextUtils.isEmpty(uri)) {
			return;
		}
		if (view instanceof ImageView) {
			Picasso.with(context).load(ServerSetting.resolve(uri)).into((ImageView) view);
			return;
		}
		Target target = new Target() {
			@Override
			public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
				view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
				LOADING.remove(this);
			}

			@Override
			public void onBitmapFailed(Drawable errorDrawable) {
				LOADING.remove(this);
			}

			@Override
			public void onPrepareLoad(Drawable placeHolderDrawable) {
			}
		};
		LOADING.add(target);
		Picasso.with(context).load(ServerSetting.resolve(uri)).into(target);
	}
}
