// Stand-in for ShareSDK's ShareSDK: gives the Platform of a name (Wechat.NAME, QQ.NAME,
// SinaWeibo.NAME, ...). There is nothing to set up.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    /**
     * Empty here; ShareSDK's own initSDK sets the SDK up.
     */
    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(Context context, String name) {
        return getPlatform(name);
    }

    public static Platform getPlatform(String name) {
        return name == null ? null : new Platform(name);
    }
}
