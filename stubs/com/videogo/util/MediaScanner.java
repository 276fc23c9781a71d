/*
 * Stand-in for the EZVIZ (videogo) SDK, which cannot be had here: hands a new picture or recording to the media scanner.
 */
package com.videogo.util;

import android.content.Context;
import android.media.MediaScannerConnection;

public class MediaScanner {
	private final Context context;

	public MediaScanner(Context context) {
		this.context = context;
	}

	public void scanFile(String path, String type) {
		MediaScannerConnection.scanFile(context, new String[] { path }, null, null);
	}
}
