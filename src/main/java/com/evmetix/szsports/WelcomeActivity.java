/*
 * Splash screen that starts push and analytics services, fades the splash image in, and when the
 * fade ends opens either the guide (first launch) or the main activity, then finishes itself. On
 * first launch it writes first_star=false to qsport_shareference before leaving. onPause and
 * onResume forward to the push and analytics session calls.
 */
package com.evmetix.szsports;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.evmetix.szsports.push.JPushManager;
import com.evmetix.szsports.util.IconResourceMap;
import com.evmetix.szsports.util.SportsApi;
import com.evmetix.szsports.util.RequestHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * 欢迎界面
 */
public class WelcomeActivity extends BaseActivity {

    private ImageView splashImage;
    private String TAG = "WelcomeActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        splashImage = (ImageView) findViewById(R.id.splash_image);

        //initialize jpush
        JPushManager.getInstance().init();

        SharedPreferences sharedPreferences = getSharedPreferences("qsport_shareference", MODE_PRIVATE);
        // When the stored ifPush flag is true, push is stopped right after init; the registration
        // below runs either way.
        boolean pushFlag = sharedPreferences.getBoolean("ifPush", false);

        if (pushFlag) {
            JPushManager.getInstance().stopPush();
        }

        // An empty city code is sent here; only the push call in UserInitReceiver passes the
        // current city's code.
        SportsApi.registerPush(WelcomeActivity.this, "", JPushManager.getInstance().getRegistrationId());

        MobclickAgent.a(true);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

        RequestHelper.queryOssConfig(this);

        // Alpha goes from 0.3 to 1.0 over 1500 ms, so the image starts partly visible; navigation
        // waits for onAnimationEnd, which makes this the splash duration.
        AlphaAnimation fadeIn = new AlphaAnimation(0.3f, 1.0f);
        fadeIn.setDuration(1500);
        splashImage.setAnimation(fadeIn);
        fadeIn.startNow();

        fadeIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                final Intent intent;

                // isFirstLaunch is read from the application, not from first_star; writing
                // first_star=false lets later launches skip the guide only if the application
                // derives isFirstLaunch from that key.
                if(QSportsApplication.isFirstLaunch) {
                    // 实例化SharedPreferences对象（第一步）
                    SharedPreferences mySharedPreferences = getSharedPreferences("qsport_shareference",
                        MODE_PRIVATE);
                    // 实例化SharedPreferences.Editor对象（第二步）
                    SharedPreferences.Editor editor = mySharedPreferences.edit();
                    // 用putBoolean的方法保存数据
                    editor.putBoolean("first_star", false);
                    // 提交当前数据
                    editor.commit();

                    intent = new Intent(WelcomeActivity.this, GuideActivity.class);
                } else {
                    intent = new Intent(WelcomeActivity.this, MainActivity.class);
                }

                startActivity(intent);
                // finish removes the splash from the back stack, so pressing Back on the next
                // screen does not return here.
                finish();
            }
        });

        IconResourceMap iconMap = new IconResourceMap(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        MobclickAgent.b(this);
    }
}
