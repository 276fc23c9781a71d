/*
 * Stand-in for the EZVIZ (videogo) SDK, which cannot be had here: names the files of snapshots and recordings
 * (root/deviceId/yyyyMMddHHmmssSSS, thumbnails in a "thumbnails" folder beside them).
 */
package com.videogo.util;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GenerateFilePath {
	public static String generateFilePath(String rootPath, String cameraId, String deviceId) throws IOException {
		File dir = new File(rootPath, deviceId);
		if (!dir.exists() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}
		String name = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
		return new File(dir, name).getPath();
	}

	public static String generateThumbnailPath(String filePath) {
		File file = new File(filePath);
		File dir = new File(file.getParentFile(), "thumbnails");
		if (!dir.exists() && !dir.mkdirs()) {
			return null;
		}
		return new File(dir, file.getName()).getPath();
	}
}
