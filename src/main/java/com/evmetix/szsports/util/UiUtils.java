/*
 * UI helpers covering dp-to-pixel conversion, rounded and pressed-state backgrounds, screen and
 * status bar sizes, date parsing, weekday names and decimal formatting.
 */
package com.evmetix.szsports.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.evmetix.szsports.QSportsApplication;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

// 辅助类,各种ui方面的组件操作
public class UiUtils {

	/**
	 * dp值换算
	 * 
	 * @param context
	 *            上下文
	 * @param dipValue
	 *            dp
	 * @return int 返回转换结果
	 */
	public static int dpToPx(Context context, float dipValue) {
		// Uses the application's display metrics and ignores the context argument; adding 0.5
		// rounds to nearest, e.g. 6 dp at density 2.0 gives (int) 12.5 = 12.
		DisplayMetrics metrics = QSportsApplication.getInstance().getResources().getDisplayMetrics();
		return (int) (dipValue * metrics.density + 0.5f);
	}
	
	// 创建圆角背景
	public static Drawable createRoundedDrawable(View view, Context context, int colorId) {
		GradientDrawable drawable = new GradientDrawable();
		// Fixed 6 dp corner radius; createRoundedDrawableWithRadius takes it as a parameter
		// instead.
		int corners = UiUtils.dpToPx(context, 6);
		drawable.setCornerRadius(corners);
		drawable.setColor(context.getResources().getColor(colorId));
		// A null view only skips setting the background, which createPressableBackground uses to
		// build its two states.
		if (view != null)
			view.setBackgroundDrawable(drawable);
		return drawable;
	}

	// 创建圆角背景
	public static Drawable createRoundedDrawableWithRadius(View view, Context context, int colorId, int corners) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setCornerRadius(UiUtils.dpToPx(context, corners));
		drawable.setColor(context.getResources().getColor(colorId));
		if (view != null)
			view.setBackgroundDrawable(drawable);
		return drawable;
	}

	// 创建圆角背景
	public static StateListDrawable createPressableBackground(Context context, View view, int colorId1, int colorId2) {
		StateListDrawable drawable = new StateListDrawable();
		// StateListDrawable picks the first matching state, so the empty default set must come
		// after the pressed one or it would always match.
		drawable.addState(new int[] { android.R.attr.state_pressed }, createRoundedDrawable(null, context, colorId1));
		drawable.addState(new int[] {}, createRoundedDrawable(null, context, colorId2));
		if (view != null)
			view.setBackgroundDrawable(drawable);
		return drawable;
	}

	/**
	 * 获取屏幕高度
	 */
	public static int getScreenHeight(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService((Context.WINDOW_SERVICE));
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.heightPixels;
	}

	/**
	 * 获取屏幕宽度
	 */
	public static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService((Context.WINDOW_SERVICE));
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}

	/**
	 * 获取statusBar高度
	 */
	public static int getStatusBarHeight(Context context) {
		int statusBarHeight = 0;
		// Looks up the framework dimension by name; if it is not found the id is 0 and the method
		// returns 0.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
		}
		return statusBarHeight;
	}

	/**
	 * date解析
	 */
	public static ArrayList<Date> parseDates(List<String> dates) {
		ArrayList<Date> parsedDates = new ArrayList<Date>();
		// Expects yyyyMMdd strings; unparsable entries are printed and skipped, so the result can
		// be shorter than the input.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		for (int i = 0; i < dates.size(); i++) {
			try {
				parsedDates.add(sdf.parse(dates.get(i)));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return parsedDates;
	}

	/**
	 * java.util.calendar获取星期
	 */
	public static String getWeekdayName(Date date) {
		String[] weekDays = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
		Calendar cal = Calendar.getInstance();
		// A null date uses the current day.
		if (date != null) {
			cal.setTime(date);
		}
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes weekDays
		// directly.
		int dayIndex = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (dayIndex < 0)
			dayIndex = 0;
		return weekDays[dayIndex];
	}

	/**
	 * 四舍五入两位小数点
	 */
	public static String roundToTwoDecimals(Double input) {
		// new BigDecimal(double) keeps the exact binary value, so 2.675 is stored as slightly less
		// and rounds to 2.67. The double-to-string step drops trailing zeros, e.g. 1.50 becomes
		// "1.5".
		BigDecimal b = new BigDecimal(input);
		double result = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		return result + "";
	}

	/**
	 * 保留一位小数
	 */
	public static String formatOneDecimal(Double distance) {
		// Gives exactly one decimal and at least one integer digit, rounding half-even by default,
		// e.g. 0.04 gives "0.0" and 3.16 gives "3.2".
		DecimalFormat df = new DecimalFormat("#0.0");
		return df.format(distance);
	}
}
