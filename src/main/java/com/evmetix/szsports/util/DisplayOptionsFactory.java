/*
 * Builds image-loader display options that show one default image while loading, for an empty
 * address and on failure, with memory and disk caching. All three methods return a fresh, unbuilt
 * builder.
 */
package com.evmetix.szsports.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 图片显示参数：加载中、地址为空、加载失败时显示同一默认图，内存和磁盘缓存
 */
public class DisplayOptionsFactory {

	public static DisplayImageOptions.Builder createBuilder(int defaultImage) {
		return new DisplayImageOptions.Builder().showImageOnLoading(defaultImage).showImageForEmptyUri(defaultImage)
				.showImageOnFail(defaultImage).cacheInMemory(true).cacheOnDisk(true);
	}

	public static DisplayImageOptions.Builder getOptionsBuilder(int defaultImage) {
		return createBuilder(defaultImage);
	}

	public static DisplayImageOptions.Builder create(int defaultImage) {
		return createBuilder(defaultImage);
	}
}
