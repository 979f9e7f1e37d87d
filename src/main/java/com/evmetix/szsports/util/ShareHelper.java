/*
 * Builds a one-click share panel for a title, text, link and image. The same link serves as title
 * link, target link and site link, with the app name as site name. Opening the returned panel is
 * left to the caller.
 */
package com.evmetix.szsports.util;

import android.app.Activity;

import com.evmetix.szsports.R;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

public class ShareHelper
{

    public static OnekeyShare buildShare(Activity activity,
            String title, String text, String url, String imageUrl)
    {
        ShareSDK.initSDK(activity);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle(title);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(url);

        // text是分享文本
        oks.setText(text);
        oks.setUrl(url);
        // comment是我对这条分享的评论
        oks.setComment("我是测试评论文本");
        // site是分享此内容的网站名称
        oks.setSite(activity.getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(url);

        // imageUrl是图片的网络路径
        oks.setImageUrl(imageUrl);

        // Per-platform text rewriting happens at share time, after the text set above, through
        // ShareTextCallback.
        oks.setShareContentCustomizeCallback(new ShareTextCallback(title, text,
                url));
        return oks;
    }
}
