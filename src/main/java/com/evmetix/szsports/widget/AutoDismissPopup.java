/*
 * Shows a text message in a popup near the bottom of the activity window and closes it after a set
 * delay. show() displays an inner PopupWindow built from the toast layout, then starts a thread
 * that sleeps delayMillis and posts message 0 to ToastMessageHandler, which calls dismiss() on the
 * handler's thread. Call setMessage and setDelay before show(); with the default delay of 0 the
 * popup closes almost at once.
 */
package com.evmetix.szsports.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmetix.szsports.R;

/**
 * 弹出消息，在延迟一段时间后自动关闭
 * 
 */
public class AutoDismissPopup extends PopupWindow implements Runnable {

	/**
	 * Built on the constructing thread's Looper, so the popup must be created on a thread that has
	 * one, normally the UI thread, for the dismiss to run there.
	 */
	private Handler handler = new ToastMessageHandler(this);

	private PopupWindow popup;

	private Context context;

	private TextView messageView;

	private int delayMillis;

	public AutoDismissPopup(Context context) {
		super(context);
		this.context = context;
		initPopup();
	}

	private void initPopup() {
		// The context is cast to Activity here and in show(), so it must be an Activity.
		LayoutInflater inflater = ((Activity) context)
				.getLayoutInflater();
		View layout = inflater.inflate(R.layout.layout_toast_messages, null);
		popup = new PopupWindow(layout, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		messageView = (TextView) layout.findViewById(R.id.toast_message);

		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setAnimationStyle(R.style.message_popup_window_anim_style);
		// Not touchable, so taps fall through to the window underneath.
		popup.setTouchable(false);
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setOutsideTouchable(true);
	}

	@Override
	public void run() {
		// An interrupt is printed and the loop starts the full wait again; only a completed sleep
		// sends the dismiss message.
		while (true) {
			try {
				Thread.sleep(this.delayMillis);
				sendMessage(0);
				break;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 在线程中利用handler予以更新
	 * 
	 * @param what
	 */
	private void sendMessage(int what) {
		Message msg = new Message();
		msg.what = what;
		handler.sendMessage(msg);
	}

	/**
	 * 设置显示的消息
	 * 
	 * @param message
	 */
	public void setMessage(CharSequence message) {
		messageView.setText(message);
	}

	/**
	 * 设置延迟消除，单位是毫秒
	 * 
	 * @param delayMillis
	 */
	public void setDelay(int delayMillis) {
		this.delayMillis = delayMillis;
	}

	public void show() {
		try {
			if (context != null && !((Activity) context).isFinishing()) {
				this.popup.update();
				// Anchored to the decor view at the bottom, raised 300 pixels from the bottom
				// edge.
				this.popup.showAtLocation(((Activity) context).getWindow()
						.getDecorView(), Gravity.BOTTOM, 0, 300);
				new Thread(this).start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void dismiss()
	{
		try {
			if(popup != null && popup.isShowing())
			{
				popup.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
