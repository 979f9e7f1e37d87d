// Stand-in for ShareSDK's PlatformActionListener: how a platform reports a share or a sign-in
// (done, failed or cancelled).
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
