// Stand-in for ShareSDK's ShareContentCustomizeCallback: lets the app change what is shared to a
// given platform just before it goes.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
