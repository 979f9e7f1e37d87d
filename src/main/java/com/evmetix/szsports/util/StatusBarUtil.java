/*
 * Makes the status bar translucent on Android 4.4 and later and stretches a title bar view beneath
 * it by the status bar's height. The padding variant also pads the view's top by that height so
 * its children sit below the status bar; the margin variant only changes the height. On older
 * versions both do nothing. The context must be an Activity, and the view must already have layout
 * params.
 */
package com.evmetix.szsports.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil
{
    /**
     * 设置顶部状态栏
     * 
     * @param context
     *            上下文
     * @param view
     *            状态栏对应视图
     * @param height
     *            视图高度
     */
    public static void setTitleBarPadding(Context context, View view, int height)
    {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
        {
            Window window = ((Activity) context).getWindow();
            // 透明状态栏
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBarHeight = UiUtils.getStatusBarHeight(context);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Example: if getStatusBarHeight returns 72 and dpToPx of height returns 96, the view
            // becomes 168 pixels tall, and the 72 pixels of top padding below leave 96 for its
            // content.
            params.height = statusBarHeight + UiUtils.dpToPx(context, height);
            view.setLayoutParams(params);
            // This call also sets left, right and bottom padding to zero, replacing any earlier
            // values.
            view.setPadding(0, statusBarHeight, 0, 0);
            view.requestLayout();
        }
    }

    /**
     * 设置顶部状态栏
     * 
     * @param context
     *            上下文
     * @param view
     *            状态栏对应视图
     * @param height
     *            视图高度
     */
    public static void setTitleBarMargin(Context context, View view, int height)
    {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
        {
            Window window = ((Activity) context).getWindow();
            // 透明状态栏
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBarHeight = UiUtils.getStatusBarHeight(context);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Unlike setTitleBarPadding, the view's padding is left as it was, so only the height
            // grows.
            params.height = statusBarHeight + UiUtils.dpToPx(context, height);
            view.setLayoutParams(params);
            view.requestLayout();
        }
    }
}
