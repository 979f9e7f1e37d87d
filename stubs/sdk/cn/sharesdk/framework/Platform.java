// Stand-in for ShareSDK's Platform: a third-party platform (Wechat, QQ, SinaWeibo, ...) by name,
// and its sign-in. Sign-in is a service of the platform's maker, so no one signs in: showUser
// answers onCancel, unless a test's own call answerAccount(id, name, icon) has given an account,
// which then is valid (isValid, getDb) and is answered onComplete with {id, nickname, icon}.
// Answers are posted on the main looper.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    private static final int ACTION_USER_INFOR = 8;
    private static volatile PlatformDb account;

    /** For tests only: the account every platform signs in with; a null id removes it. */
    public static void answerAccount(String id, String name, String icon) {
        account = id == null ? null : new PlatformDb(id, name, icon);
    }

    /** What a share sends to a platform; a ShareContentCustomizeCallback may change it. */
    public static class ShareParams {
        private String text;

        public void setText(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isValid() {
        return account != null;
    }

    public PlatformDb getDb() {
        PlatformDb db = account;
        return db != null ? db : new PlatformDb(null, null, null);
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Signs in and fetches the user (account null: the signed-in user). */
    public void showUser(String account) {
        // Posted on the main looper here, so the listener runs on the UI thread; ShareSDK itself
        // calls a PlatformActionListener on a worker thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                // The account argument is ignored: every call answers with the test account,
                // whereas ShareSDK fetches the named user.
                PlatformDb db = Platform.account;
                if (db == null) {
                    listener.onCancel(Platform.this, ACTION_USER_INFOR);
                } else {
                    HashMap<String, Object> user = new HashMap<String, Object>();
                    user.put("id", db.getUserId());
                    user.put("nickname", db.getUserName());
                    user.put("icon", db.getUserIcon());
                    listener.onComplete(Platform.this, ACTION_USER_INFOR, user);
                }
            }
        });
    }

    @Override
    public String toString() {
        return name;
    }
}
