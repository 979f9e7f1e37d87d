// Stand-in for ShareSDK's OnekeyShare: the share panel. show() shares to WeChat Moments at once
// (no panel): the customize callback may change the text, the share is kept in lastShare, and the
// callback hears onComplete (posted on the main looper), so the code after a share runs.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

public class OnekeyShare {
    private static final int ACTION_SHARE = 9;

    /** The last share shown, for tests to read. */
    public static volatile OnekeyShare lastShare;

    public String title;
    public String text;
    public String url;
    public String imageUrl;
    /** The text sent to the platform, after the customize callback. */
    public String sharedText;
    /**
     * titleUrl, comment, site, siteUrl and ssoDisabled are kept but show never reads them, whereas
     * OnekeyShare passes them on to the share or the sign-in.
     */
    private String titleUrl;
    private String comment;
    private String site;
    private String siteUrl;
    private boolean ssoDisabled;
    private ShareContentCustomizeCallback customizeCallback;
    private PlatformActionListener callback;

    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        customizeCallback = callback;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        final Platform platform = ShareSDK.getPlatform("WechatMoments");
        Platform.ShareParams params = new Platform.ShareParams();
        params.setText(text);
        if (customizeCallback != null) {
            customizeCallback.onShare(platform, params);
        }
        sharedText = params.getText();
        lastShare = this;
        final PlatformActionListener listener = callback;
        // Posted on the main looper here; the real share callbacks arrive on a worker thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(platform, ACTION_SHARE, new HashMap<String, Object>());
                }
            }
        });
    }
}
