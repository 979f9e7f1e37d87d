/*
 * Rewrites the shared text per platform: Sina Weibo gets the title, the text and the link after a
 * label, WeChat Moments gets title and text joined by a comma, and every other platform keeps the
 * text set by ShareHelper.
 */
package com.evmetix.szsports.util;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

class ShareTextCallback implements ShareContentCustomizeCallback {
	private final String title;
	private final String text;
	private final String url;

	ShareTextCallback(String title, String text, String url) {
		this.title = title;
		this.text = text;
		this.url = url;
	}

	@Override
	public void onShare(Platform platform, ShareParams paramsToShare) {
		String name = platform.getName();
		if ("SinaWeibo".equals(name)) {
			// Title and text are joined with no separator here, e.g. "Run" and "Today" give
			// "RunToday" followed by a newline and the link.
			paramsToShare.setText(title + text + "\n地址:" + url);
		} else if ("WechatMoments".equals(name)) {
			paramsToShare.setText(title + "," + text);
		}
	}
}
