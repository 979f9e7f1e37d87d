/*
 * Reads the cropped image's address from a crop result, preferring the EXTRA_OUTPUT extra and
 * falling back to the intent's data; it returns null when neither is set.
 */
package com.evmetix.szsports.widget.ImageCut;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 图片裁剪结果
 */
public class ImageCropBuilder {

	/**
	 * 裁剪完成后返回的Intent中保存的图片地址（MediaStore.EXTRA_OUTPUT，没有时取data）
	 */
	public static Uri getCropResultUri(Intent result) {
		Uri uri = result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		return uri != null ? uri : result.getData();
	}
}
