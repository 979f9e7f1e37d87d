/*
 * Recursive file helpers that sum sizes under a directory, delete a directory tree, and remove
 * image entries from the media store by path.
 */
package com.evmetix.szsports.util;

import android.content.Context;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.evmetix.szsports.QSportsApplication;

import java.io.File;

/**
 * 文件的相关操作类
 */
public class FileUtils {

	/**
	 * Description: 传入文件夹,返回文件大小
	 */
	public static long getDirectorySize(File dir) {
		// Any exception, including the one from a null listFiles result for a missing directory,
		// is caught and the size summed so far at that level is returned.
		long size = 0;
		try {
			File files[] = dir.listFiles();
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					size = size + getDirectorySize(files[i]);
				} else {
					size = size + files[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}

	/**
	 * Description: 删除文件
	 * @param isDeleteRoot
	 *            是否删除文件夹本身
	 */
	public static void deleteRecursively(String path, boolean isDeleteRoot) {

		if (TextUtils.isEmpty(path)) {
			return;
		}

		try {
			File file = new File(path);
			if (file.isDirectory()) {
				File[] files = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					deleteRecursively(files[i].getAbsolutePath(), true);
				}
			}
			// Children are deleted first so the root can go; a directory is deleted only if it
			// ends up empty, so one undeletable child keeps it in place.
			if (isDeleteRoot) {
				if (!file.isDirectory()) {
					file.delete();
				} else if (file.listFiles().length == 0) {
					file.delete();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void deleteImagesByPath(String path) {
		Context context = QSportsApplication.getInstance();
		// Matches with LIKE on a substring, so every indexed image whose data path contains path
		// anywhere is removed, not only exact matches.
		context.getContentResolver().delete(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				MediaStore.Images.ImageColumns.DATA + " like ?",
				new String[] { "%" + path + "%" });
	}
}
