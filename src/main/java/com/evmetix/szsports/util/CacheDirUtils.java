/*
 * Returns the image cache directory, which Universal Image Loader's StorageUtils resolves from a
 * fixed relative path.
 */
package com.evmetix.szsports.util;

import android.content.Context;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

// 缓存目录辅助类
public class CacheDirUtils {

	public static File getImageCacheDir(Context context) {

		return StorageUtils.getOwnCacheDirectory(context, "sdcard/qsports/image/cache");
	}
}
