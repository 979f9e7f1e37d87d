/*
 * Static helpers shared across screens: request maps and JSON for HttpReqHelper, number, date and
 * phone formatting, input checks, login and network checks, dialog shortcuts, dictionary and city
 * caches in SharedPreferences, image loading through ImageLoader, image picking, cropping and
 * compressing, and device queries. Dictionary data flows through QSportsApplication:
 * loadDictionaryCache fills sportsItems and the category map, which getDictionaryItem,
 * getItemsWithAll and OptionCheckBoxAdapter later read. Those lookups only find entries after it
 * has run. The only mutable state kept here is lastClickTime. Several methods are one-line aliases
 * that return exactly what their target does.
 */
package com.evmetix.szsports.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.activity.login.LoginActivity;
import com.evmetix.szsports.entities.Resp6001204;
import com.evmetix.szsports.entities.Resp6002003;
import com.evmetix.szsports.entities.Resp8601104;
import com.evmetix.szsports.widget.BackgroundImageViewAware;
import com.evmetix.szsports.widget.CommonDialog;
import com.evmetix.szsports.widget.PullToRefreshView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import me.nereo.multi_image_selector.ImagePreviewActivity;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import network.HttpReqHelper;
import network.ServiceCodes;
import network.UrlConfig;

import org.json.JSONObject;

/**
 * 公共工具：请求参数、格式化、校验、登录检查、数据字典与城市缓存、图片、设备信息
 */
public final class CommonUtils {

	/**
	 * Time of the last click that isFastClick accepted. It is shared by every caller in the
	 * process, so a tap on one screen within 500 ms of an accepted tap on another also counts as
	 * fast.
	 */
	private static long lastClickTime;

	private CommonUtils() {
	}

	// ------------------------------------------------------------------ 请求参数

	/**
	 * 公共请求参数：网关按 service_code 分发（RequestBuilder 对非600开头的服务统一发送 SERVICE_ID 123456）
	 */
	public static Map<String, String> buildRequestParams(String serviceCode) {
		// A fresh map per call, so callers can add their own keys without affecting other
		// requests; service_code is the only key set here.
		Map<String, String> params = new HashMap<String, String>();
		params.put("service_code", serviceCode);
		return params;
	}

	/**
	 * Alias of buildRequestParams with the same result.
	 */
	public static Map<String, String> createRequestParams(String serviceCode) {
		return buildRequestParams(serviceCode);
	}

	public static JSONObject toJsonObject(Map<String, ?> params) {
		// JSONObject(Map) copies the entries at this moment, so later changes to params do not
		// reach the JSON.
		return new JSONObject(params);
	}

	public static JSONObject buildRequestJson(Map<String, String> params) {
		return toJsonObject(params);
	}

	public static JSONObject wrapJsonObject(JSONObject json) {
		// Returns the same instance unchanged; wrapRequestJson delegates here.
		return json;
	}

	public static JSONObject wrapRequestJson(JSONObject json) {
		return wrapJsonObject(json);
	}

	/**
	 * 取消订单
	 */
	public static void cancelOrder(String orderId, Activity activity) {
		// Progress is shown before the asynchronous request goes out; the outcome is handled by
		// CancelOrderCallback, which is given the activity.
		ProgressDialogUtil.showProgress(activity, "正在提交取消订单申请", true);
		Map<String, String> params = buildRequestParams(ServiceCodes.serviceCode67);
		// Requires a logged-in user, because getCurrentUser() is dereferenced without a null
		// check.
		params.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
		params.put("order_id", orderId);
		HttpReqHelper.request(activity, toJsonObject(params), ServiceCodes.serviceCode67,
				new CancelOrderCallback(activity));
	}

	/**
	 * 加载城市下的城区列表
	 */
	public static void loadRegionList(Context context, String regionCode) {
		Map<String, String> params = buildRequestParams(ServiceCodes.serviceCode45);
		params.put("region_code", regionCode);
		// Returns at once without waiting; the region list arrives later in RegionCodeCallback,
		// and nothing comes back to the caller.
		HttpReqHelper.request(context, toJsonObject(params), ServiceCodes.serviceCode45,
				new RegionCodeCallback(new ArrayList()));
	}

	// ------------------------------------------------------------------ 金额、数字

	/** 金额保留两位小数，如 "85.00" */
	public static String formatMoney(double amount) {
		// Always two decimals, so 3.5 gives "3.50"; rounding follows DecimalFormat's default
		// half-even mode.
		return new DecimalFormat("0.00").format(amount);
	}

	/** 四舍五入保留两位小数 */
	public static double roundTwoDecimals(double value) {
		// Going through String.valueOf makes BigDecimal see the decimal text instead of the exact
		// binary double. For example, 2.675 becomes "2.675" and rounds half-up to 2.68, whereas
		// new BigDecimal(2.675) would round to 2.67.
		return new BigDecimal(String.valueOf(value)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/** 去掉数字末尾多余的0，如 "3.0" 为 "3"，"3.50" 为 "3.5" */
	public static String formatTrimmedNumber(String number) {
		// null and empty input are returned as they are.
		if (TextUtils.isEmpty(number)) {
			return number;
		}
		try {
			// stripTrailingZeros alone can give exponent form: "100" becomes 1E+2, and
			// toPlainString turns it back into "100". Surrounding spaces are trimmed first.
			return new BigDecimal(number.trim()).stripTrailingZeros().toPlainString();
		} catch (NumberFormatException e) {
			// Non-numeric text is returned unchanged instead of failing.
			return number;
		}
	}

	/** 元转换为分（微信支付金额） */
	public static String formatPercent(String yuan) {
		// Multiplies yuan by 100 and rounds half-up to whole fen: "12.345" gives 1234.5, then
		// "1235". Null or non-numeric input throws, as there is no guard.
		return new BigDecimal(yuan.trim()).multiply(new BigDecimal(100)).setScale(0, BigDecimal.ROUND_HALF_UP)
				.toPlainString();
	}

	/** 折扣百分比转换为折数，如 85 为 8.5 */
	public static double parseScaledAmount(String percent) {
		// Dividing by 10 always terminates, so divide without a scale cannot throw
		// ArithmeticException here; null or non-numeric input still throws.
		return new BigDecimal(percent.trim()).divide(new BigDecimal(10)).doubleValue();
	}

	/** 经纬度字符串转换为数字，空为0 */
	public static double parseAmountScaled(String value) {
		// Null or empty means 0; otherwise the trimmed text must parse as a double, or
		// NumberFormatException is thrown.
		if (TextUtils.isEmpty(value)) {
			return 0;
		}
		return Double.parseDouble(value.trim());
	}

	/** 经纬度保留6位小数 */
	public static double formatScaledAmount(double value) {
		// Rounds half-up at the sixth decimal via the decimal text, as in roundTwoDecimals, so
		// 113.1234565 becomes 113.123457.
		return new BigDecimal(String.valueOf(value)).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/** 用中文逗号替换英文逗号，避免拼接的字段错位 */
	public static String replaceCommas(String text) {
		// null becomes an empty string so the result can be concatenated directly.
		if (text == null) {
			return "";
		}
		return text.replace(",", "，");
	}

	/** 手机号中间四位隐藏，如 138****1234 */
	public static String maskPhone(String mobile) {
		// null and strings shorter than 11 characters are returned unchanged. Longer strings keep
		// their first three and last four characters.
		if (mobile == null || mobile.length() < 11) {
			return mobile;
		}
		return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
	}

	// ------------------------------------------------------------------ 日期时间

	private static String digits(String text) {
		// Keeps only digits, so separators such as '-', ':' or spaces are dropped and null becomes
		// "".
		return text == null ? "" : text.replaceAll("[^0-9]", "");
	}

	/** 把紧凑格式（yyyyMMddHHmmss 的前若干位）转换为 outPattern，无法转换时原样返回 */
	private static String reformat(String text, String inPattern, String outPattern) {
		// Reducing the input to digits lets already formatted text parse again. Only the first
		// inPattern.length() digits are used, so extra trailing digits such as seconds are
		// ignored.
		String value = digits(text);
		// Too few digits, including empty or null input, returns the original text, and null stays
		// null.
		if (value.length() < inPattern.length()) {
			return text;
		}
		try {
			Date date = new SimpleDateFormat(inPattern).parse(value.substring(0, inPattern.length()));
			return new SimpleDateFormat(outPattern).format(date);
		} catch (Exception e) {
			// Any parse failure falls back to the original text instead of throwing.
			return text;
		}
	}

	/** yyyyMMdd 转换为 yyyy年MM月dd日 */
	public static String formatChineseDateTime(String date) {
		return reformat(date, "yyyyMMdd", "yyyy年MM月dd日");
	}

	/** HHmmss 转换为 HH:mm */
	public static String formatTimeColon(String time) {
		// Delegates to formatClock, so three- and four-digit values work too, not only HHmmss.
		return formatClock(time);
	}

	/** 场次、营业时间转换为定宽的 HH:mm，如 "900" 为 "09:00" */
	public static String formatClock(String time) {
		// Digits are padded to at least four so the first four give HH and mm. "9" becomes "900",
		// then "0900", giving "09:00". "12" becomes "1200", giving "12:00". Five digits such as
		// "93000" become "093000", giving "09:30". Six or more digits use their first four.
		String value = digits(time);
		// No digits at all returns the input unchanged, and null stays null.
		if (value.length() == 0) {
			return time;
		}
		if (value.length() <= 2) {
			value = value + "00";
		}
		if (value.length() == 3) {
			value = "0" + value;
		}
		if (value.length() == 5) {
			value = "0" + value;
		}
		return value.substring(0, 2) + ":" + value.substring(2, 4);
	}

	/** yyyyMMddHHmmss 转换为 yyyy-MM-dd HH:mm */
	public static String formatDateTimeNoSeconds(String dateTime) {
		// The twelve-digit input pattern drops seconds before output.
		return reformat(dateTime, "yyyyMMddHHmm", "yyyy-MM-dd HH:mm");
	}

	/** yyyyMMddHHmmss 转换为 yyyy-MM-dd HH:mm:ss */
	public static String formatDateTimeWithDashes(String dateTime) {
		return reformat(dateTime, "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss");
	}

	/** 转换为 yyyy-MM-dd */
	public static String formatDateWithDashes(String date) {
		return reformat(date, "yyyyMMdd", "yyyy-MM-dd");
	}

	/** 转换为 yyyy.MM.dd */
	public static String formatDateWithDots(String date) {
		return reformat(date, "yyyyMMdd", "yyyy.MM.dd");
	}

	/** 转换为 yyyy/MM/dd */
	public static String formatDateWithSlashes(String date) {
		return reformat(date, "yyyyMMdd", "yyyy/MM/dd");
	}

	/** yyyyMMddHHmmss 转换为 刚刚 / N分钟前 / N小时前 / yyyy-MM-dd */
	public static String formatRelativeTime(String dateTime) {
		String value = digits(dateTime);
		// Fewer than 14 digits cannot carry a time, so only the date part is formatted.
		if (value.length() < 14) {
			return formatDateWithDashes(dateTime);
		}
		try {
			Date date = new SimpleDateFormat("yyyyMMddHHmmss").parse(value.substring(0, 14));
			// Whole minutes elapsed, truncated toward zero. A future time gives zero or a negative
			// count, so it shows 刚刚.
			long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
			if (minutes < 1) {
				return "刚刚";
			} else if (minutes < 60) {
				return minutes + "分钟前";
			} else if (minutes < 24 * 60) {
				// Hours are truncated, so 150 minutes shows 2小时前; from 1440 minutes on, the plain
				// date is shown instead.
				return minutes / 60 + "小时前";
			}
			return new SimpleDateFormat("yyyy-MM-dd").format(date);
		} catch (Exception e) {
			return dateTime;
		}
	}

	/** 毫秒时间转换为 yyyyMMddHHmmss */
	public static String formatTimestamp(long millis) {
		// Uses the device's default time zone, like the parsing elsewhere in this class.
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(millis));
	}

	/** 当前时间 yyyyMMddHHmmss 的前 length 位 */
	public static String getCurrentDateByLength(int length) {
		// length must be between 0 and 14, or substring throws; 8 gives yyyyMMdd and 12 gives
		// yyyyMMddHHmm.
		return formatTimestamp(System.currentTimeMillis()).substring(0, length);
	}

	// ------------------------------------------------------------------ 校验

	/** 手机号码 */
	public static boolean isValidMobile(String mobile) {
		// The number is trimmed and must then be exactly 11 digits: a leading 1, a second digit
		// from 3 to 9, and nine more digits.
		return mobile != null && Pattern.matches("^1[3-9]\\d{9}$", mobile.trim());
	}

	public static boolean isMobileNumber(String mobile) {
		return isValidMobile(mobile);
	}

	public static boolean isValidEmail(String email) {
		// The address is trimmed and needs a local part, an @, and a domain with at least one
		// dot-separated label after the first.
		return email != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email.trim());
	}

	/** 身份证号码：15位，或18位且校验码正确 */
	public static boolean isValidIdCard(String idCard) {
		if (idCard == null) {
			return false;
		}
		// Upper-casing lets a lowercase x check character pass.
		String id = idCard.trim().toUpperCase();
		// Fifteen-digit numbers are accepted on the pattern alone, with no checksum.
		if (Pattern.matches("^\\d{15}$", id)) {
			return true;
		}
		if (!Pattern.matches("^\\d{17}[0-9X]$", id)) {
			return false;
		}
		// Each of the first 17 digits is multiplied by its weight. The sum modulo 11 indexes
		// codes, and that character must equal the 18th; a remainder of 2, for example, requires
		// X.
		int[] weights = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
		String codes = "10X98765432";
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * weights[i];
		}
		return codes.charAt(sum % 11) == id.charAt(17);
	}

	/** 护照号码 */
	public static boolean isValidPassport(String passport) {
		// The number is trimmed and must be 5 to 17 ASCII letters or digits, with nothing else.
		return passport != null && Pattern.matches("^[a-zA-Z0-9]{5,17}$", passport.trim());
	}

	/** 500毫秒内的重复点击 */
	public static boolean isFastClick() {
		long time = System.currentTimeMillis();
		// A rejected click does not update lastClickTime, so the window runs from the last
		// accepted click. A click at 0 ms is accepted, one at 300 ms is rejected, and one at 600
		// ms is accepted again.
		if (time - lastClickTime < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * Alias of isFastClick with the same shared state.
	 */
	public static boolean isFastDoubleClick() {
		return isFastClick();
	}

	// ------------------------------------------------------------------ 网络、登录、页面

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network gives null, which counts as unavailable; isConnected also rules out a
		// network that is still connecting.
		return info != null && info.isConnected();
	}

	public static boolean checkNetworkToast(Context context) {
		if (isNetworkAvailable(context)) {
			return true;
		}
		// The toast appears only when offline; callers use the false result to stop.
		ProgressDialogUtil.showToast(context, "网络不可用，请检查网络设置");
		return false;
	}

	/**
	 * 已登录返回true；未登录时打开登录页（requestCode 200，登录成功返回 resultCode 20）
	 */
	public static boolean checkLogin(Context context) {
		// Only the isLoggedIn flag is checked. When it is false, the login screen opens as a side
		// effect and the caller should abandon its action.
		if (QSportsApplication.isLoggedIn) {
			return true;
		}
		openLogin(context);
		return false;
	}

	private static void openLogin(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		// startActivityForResult needs an Activity. From any other Context, login starts with
		// FLAG_ACTIVITY_NEW_TASK, which Android requires outside an activity, and no result comes
		// back.
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, 200);
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/** 已登录打开页面，否则打开登录页 */
	public static void startActivityIfLoggedIn(Context context, Class<?> cls) {
		// The target opens only when the user is already logged in; after logging in, the caller
		// must start it again itself.
		if (checkLogin(context)) {
			context.startActivity(new Intent(context, cls));
		}
	}

	public static void startActivityWithBundle(Context context, Bundle bundle, Class<?> cls) {
		Intent intent = new Intent(context, cls);
		// The bundle travels under the key "bundle", so the receiving screen reads it with
		// getBundleExtra("bundle").
		intent.putExtra("bundle", bundle);
		context.startActivity(intent);
	}

	public static void configWebView(Context context, WebView webView) {
		WebSettings settings = webView.getSettings();
		// JavaScript and DOM storage are on. The wide viewport with overview mode scales pages to
		// the screen width, and pinch zoom works while the on-screen zoom buttons stay hidden.
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setDisplayZoomControls(false);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		settings.setDefaultTextEncodingName("UTF-8");
	}

	public static void focusAndShowKeyboard(Activity activity, EditText editText) {
		// Focus is requested first because showSoftInput acts on the focused view; SHOW_IMPLICIT
		// leaves the system free not to show the keyboard.
		editText.requestFocus();
		InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}

	/** 稍后结束下拉刷新和上拉加载 */
	public static void refreshDelayed(PullToRefreshView view) {
		// Handler() binds to the calling thread's Looper, so this must run on a thread with one,
		// normally the main thread. RefreshRunnable runs about one second later.
		new Handler().postDelayed(new RefreshRunnable(view), 1000);
	}

	/** 第一页没有数据：结束刷新并提示 */
	public static void showEmptyView(Context context, PullToRefreshView view, String message) {
		// Both header and footer refresh are ended so neither indicator keeps spinning; an empty
		// message falls back to the no_data string.
		view.onHeaderRefreshComplete();
		view.onFooterRefreshComplete();
		ProgressDialogUtil.showToast(context,
				TextUtils.isEmpty(message) ? context.getString(R.string.no_data) : message);
	}

	/** 单按钮提示框 */
	public static void showAlertDialog(Context context, String title, String message) {
		CommonDialog dialog = new CommonDialog(context, R.style.CommonDialog);
		// The dialog has a single 知道了 button whose listener is given the dialog; showOn then
		// displays it on the given context.
		dialog.hideButtons().setTitleText(title).setMessageText(message)
				.setPositiveButton("知道了", new DismissClickListener3(dialog));
		dialog.showOn(context);
	}

	/** 有未支付的订单：是否取消该订单 */
	public static void showConfirmDialog(String orderId, Activity activity) {
		CommonDialog dialog = new CommonDialog(activity, R.style.CommonDialog);
		// The positive button hands the order id and the dialog to CancelOrderClickListener; the
		// negative button only dismisses.
		dialog.setTitleText("您有一笔未支付的订单，是否取消该订单？")
				.setPositiveButton("取消订单", new CancelOrderClickListener(orderId, activity, dialog))
				.setNegativeButton("暂不取消", new DismissClickListener(dialog));
		dialog.showOn(activity);
	}

	/** 有未完成的订单：前往我的订单处理 */
	public static void showConfirmPrompt(String orderNumber, Activity activity) {
		CommonDialog dialog = new CommonDialog(activity, R.style.CommonDialog);
		// The order number is embedded in the title; the positive button opens the order list
		// through OpenOrdersClickListener.
		dialog.setTitleText("您有未完成支付的订单(" + orderNumber + ")，请先支付或取消后再预订")
				.setPositiveButton("查看订单", new OpenOrdersClickListener(activity, dialog))
				.setNegativeButton("取消", new DismissClickListener2(dialog));
		dialog.showOn(activity);
	}

	/** 账户余额不足 */
	public static void showConfirmPrompt(Activity activity) {
		// This overload is chosen by its arguments: with only an activity it shows the balance
		// message with an empty body, unlike the order-number overload above.
		showAlertDialog(activity, "账户余额不足，请选择其他支付方式", "");
	}

	/** 订单支付方式 */
	public static void setPayMethodText(Resp8601104 order, TextView textView) {
		// paymethod must be a numeric string, or NumberFormatException is thrown. An unknown value
		// leaves the text empty.
		textView.setText(getDictionaryItem(Integer.parseInt(order.getPaymethod()), "payment_method"));
	}

	// ------------------------------------------------------------------ 数据字典、城市缓存

	/** 数据字典中分类（英文）下 ival 对应的名称，找不到为"" */
	public static String getDictionaryItem(int ival, String categoryEn) {
		// Linear scan of QSportsApplication.sportsItems in which the first item with the same
		// category_en and ival wins; categoryEn must not be null.
		for (Resp6001204 item : QSportsApplication.sportsItems) {
			if (categoryEn.equals(item.getCategory_en()) && item.getIval() == ival) {
				return item.getItem();
			}
		}
		return "";
	}

	/** 分类（英文）下的条目，按 ival 排序；withAll 时首项为"不限"(ival 0) */
	public static List<Resp6001204> getItemsWithAll(String categoryEn, boolean withAll) {
		List<Resp6001204> items = new ArrayList<Resp6001204>();
		// Filters by category_en, the English name, while loadDictionaryCache groups the map by
		// the Chinese category.
		for (Resp6001204 item : QSportsApplication.sportsItems) {
			if (categoryEn.equals(item.getCategory_en())) {
				items.add(item);
			}
		}
		// The list is sorted before 不限 is inserted, so that entry always ends up first.
		Collections.sort(items, new IvalComparator());
		if (withAll) {
			// A new placeholder object is made on every call and is never added to sportsItems.
			Resp6001204 all = new Resp6001204();
			all.setItem("不限");
			all.setIval(0);
			items.add(0, all);
		}
		return items;
	}

	public static List<String> getItemNames(List<Resp6001204> items) {
		// Same order and size as items, so a chosen index maps back to the same item.
		List<String> names = new ArrayList<String>();
		for (Resp6001204 item : items) {
			names.add(item.getItem());
		}
		return names;
	}

	private static SharedPreferences cachePreferences(Context context) {
		// One private preferences file holds both the dictionary cache and the city cache, under
		// separate keys.
		return context.getSharedPreferences("qsport_shareference", Context.MODE_PRIVATE);
	}

	/** 缓存数据字典（分类表由列表重建） */
	public static void saveDictionaryCache(Context context, List<Resp6001204> items,
			Map<String, Map<String, Resp6001204>> map) {
		// The list is stored as Gson JSON, and commit() writes synchronously on the calling
		// thread.
		cachePreferences(context).edit().putString("dictionary_cache", new Gson().toJson(items)).commit();
	}

	/** 从缓存恢复数据字典 */
	public static void loadDictionaryCache(Context context) {
		String json = cachePreferences(context).getString("dictionary_cache", null);
		// With no cached JSON, sportsItems and the sports map are left as they are.
		if (json == null) {
			return;
		}
		// The anonymous TypeToken subclass keeps the generic list type that erasure would
		// otherwise lose.
		List<Resp6001204> items = new Gson().fromJson(json, new TypeToken<List<Resp6001204>>() {
		}.getType());
		Collections.sort(items, new IvalComparator2());
		// Groups items by the Chinese category, then keys each item by its ival as a string, for
		// example 运动类型 then "3". A later item with the same category and ival replaces the earlier
		// one. OptionCheckBoxAdapter reads the 运动类型 entry of this map.
		Map<String, Map<String, Resp6001204>> map = new HashMap<String, Map<String, Resp6001204>>();
		for (Resp6001204 item : items) {
			if (!map.containsKey(item.getCategory())) {
				map.put(item.getCategory(), new HashMap<String, Resp6001204>());
			}
			map.get(item.getCategory()).put(item.getIval() + "", item);
		}
		// Both application-wide fields are replaced together, so the list and the map come from
		// the same data.
		QSportsApplication.sportsItems = items;
		QSportsApplication.getInstance().setSportsMap(map);
	}

	public static void saveCityList(Context context, List<Resp6002003> regions) {
		// Replaces any earlier cached list; it is stored as JSON via commit().
		cachePreferences(context).edit().putString("city_list_cache", new Gson().toJson(regions)).commit();
	}

	/** 缓存的城市列表，没有缓存时为空列表 */
	public static List<Resp6002003> loadCityListCache(Context context) {
		String json = cachePreferences(context).getString("city_list_cache", null);
		if (json == null) {
			// A new empty list is returned when nothing is cached, so callers can iterate without
			// a null check.
			return new ArrayList<Resp6002003>();
		}
		return new Gson().fromJson(json, new TypeToken<List<Resp6002003>>() {
		}.getType());
	}

	public static List<Resp6002003> loadCityList(Context context) {
		// Alias of loadCityListCache.
		return loadCityListCache(context);
	}

	// ------------------------------------------------------------------ 图片

	/** type 1：服务器文件key（完整地址原样使用）；type 2：本地路径 */
	private static String imageUri(String keyOrPath, int type) {
		if (TextUtils.isEmpty(keyOrPath) || keyOrPath.startsWith("http") || keyOrPath.startsWith("file://")) {
			return keyOrPath;
		}
		if (type == 2) {
			return "file://" + keyOrPath;
		}
		// Any type other than 2, not just 1, counts as a server key and is prefixed with
		// UrlConfig.ossBaseUrl.
		return UrlConfig.ossBaseUrl + keyOrPath;
	}

	private static DisplayImageOptions defaultOptions() {
		// Memory and disk caching are on, with no placeholder images.
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
	}

	public static void displayImage2(String keyOrPath, ImageView imageView, int type) {
		displayImageWithOptions(keyOrPath, imageView, type, defaultOptions());
	}

	/** 第三方头像等完整地址 */
	public static void displayImageRaw(String url, ImageView imageView, int type) {
		// type is not used, and url goes to ImageLoader as given, without the key mapping of
		// imageUri.
		ImageLoader.getInstance().displayImage(url, imageView, defaultOptions());
	}

	public static void displayImageWithOptions(String keyOrPath, ImageView imageView, int type,
			DisplayImageOptions options) {
		ImageLoader.getInstance().displayImage(imageUri(keyOrPath, type), imageView, options);
	}

	/** 横幅图片，加载中和失败时显示默认图 */
	public static void displayImageWithPlaceholder(String keyOrPath, ImageView imageView, int type) {
		// Fresh options are built on every call from DisplayOptionsFactory, with
		// eventimg_default_big as the image.
		displayImageWithOptions(keyOrPath, imageView, type,
				DisplayOptionsFactory.createBuilder(R.drawable.eventimg_default_big).build());
	}

	/** asBackground 时图片设为视图背景 */
	public static void displayImageWithFlag(String keyOrPath, ImageView imageView, int type, boolean asBackground) {
		if (asBackground) {
			// BackgroundImageViewAware lets ImageLoader set the bitmap as the view's background
			// instead of its image.
			ImageLoader.getInstance().displayImage(imageUri(keyOrPath, type),
					new BackgroundImageViewAware(imageView), defaultOptions());
		} else {
			displayImage2(keyOrPath, imageView, type);
		}
	}

	/** 选择图片，结果在 "select_result"（本地路径列表） */
	public static void openImageSelector(Activity activity, boolean showCamera, int maxCount, int selectMode,
			ArrayList<String> selected, int requestCode) {
		// Same as openImageSelectorWithTag with a null tag.
		openImageSelectorWithTag(activity, showCamera, maxCount, selectMode, selected, requestCode, null);
	}

	public static void openImageSelectorWithTag(Activity activity, boolean showCamera, int maxCount,
			int selectMode, ArrayList<String> selected, int requestCode, String tag) {
		Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
		intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, showCamera);
		intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, maxCount);
		intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, selectMode);
		intent.putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, selected);
		// The tag extra is passed through to the selector, and null is allowed.
		intent.putExtra("tag", tag);
		activity.startActivityForResult(intent, requestCode);
	}

	/** 裁剪图片，结果（requestCode 6709）的 MediaStore.EXTRA_OUTPUT 为裁剪后的文件；freeStyle 为 false 时裁成正方形 */
	public static void cropImage(boolean freeStyle, Activity activity, String path) {
		// Output goes to a new file in the app cache directory, named by the current millisecond,
		// so repeated crops do not overwrite each other.
		Uri output = Uri.fromFile(new File(activity.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg"));
		Crop crop = Crop.of(Uri.fromFile(new File(path)), output);
		if (!freeStyle) {
			crop.asSquare();
		}
		crop.start(activity);
	}

	/** 查看大图（type 1 服务器key，type 2 本地路径）；deletable 时可删除，余下的本地路径在 "select_result" */
	public static void openImagePreview(Activity activity, int position, boolean deletable, int type,
			ArrayList<String> urls, int requestCode) {
		if (deletable) {
			Intent intent = new Intent(activity, ImagePreviewActivity.class);
			intent.putExtra("position", position);
			// urls are passed as given, without the imageUri mapping.
			intent.putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, urls);
			activity.startActivityForResult(intent, requestCode);
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Only the item at position goes to a system viewer via ACTION_VIEW, its key or path
		// mapped by imageUri; position must be a valid index.
		intent.setDataAndType(Uri.parse(imageUri(urls.get(position), type)), "image/*");
		intent.putExtra("position", position);
		activity.startActivityForResult(intent, requestCode);
	}

	/** 压缩图片（长边不超过1280，JPEG 80）到缓存目录，返回压缩后的路径 */
	public static List<String> compressImages(List<String> paths) throws Exception {
		List<String> result = new ArrayList<String>();
		File dir = QSportsApplication.getInstance().getCacheDir();
		for (String path : paths) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the dimensions, without allocating pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			int sample = 1;
			// Doubles a power-of-two sample size until the long side fits. A 4000-pixel side
			// divided by 2 gives 2000, still above 1280, so the sample becomes 4 and the image is
			// decoded at about 1000 pixels.
			while (Math.max(options.outWidth, options.outHeight) / sample > 1280) {
				sample *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sample;
			Bitmap bitmap = BitmapFactory.decodeFile(path, options);
			// An undecodable file is skipped, so the returned list can be shorter than paths and
			// its indexes need not match.
			if (bitmap == null) {
				continue;
			}
			// result.size() in the name keeps files made in the same millisecond distinct.
			File file = new File(dir, "upload_" + System.currentTimeMillis() + "_" + result.size() + ".jpg");
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.close();
			// recycle frees the pixel memory before the next image is decoded.
			bitmap.recycle();
			result.add(file.getAbsolutePath());
		}
		return result;
	}

	public static void deleteFile(String path) {
		// The boolean result of delete is ignored, so a missing file goes unreported.
		new File(path).delete();
	}

	// ------------------------------------------------------------------ 设备、应用、文件

	public static String getDeviceId2() {
		// Reads Settings.Secure.ANDROID_ID through the application context.
		return Settings.Secure.getString(QSportsApplication.getContext().getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	public static String getDeviceInfo() {
		return getDeviceId2();
	}

	/** 本机第一个非回环IPv4地址 */
	public static String getLocalIpAddress() {
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			// getNetworkInterfaces can return null when the device has no interfaces, hence the
			// check.
			while (interfaces != null && interfaces.hasMoreElements()) {
				Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
				while (addresses.hasMoreElements()) {
					InetAddress address = addresses.nextElement();
					// A four-byte address is IPv4; the first non-loopback one in enumeration order
					// is returned.
					if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// null when no IPv4 address exists or the enumeration fails.
		return null;
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		try {
			// Absence is signalled only by NameNotFoundException; flag 0 asks for no extra package
			// details.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isWechatInstalled(Context context) {
		return isPackageInstalled(context, "com.tencent.mm");
	}

	/**
	 * Alias of isWechatInstalled.
	 */
	public static boolean isWeChatInstalled(Context context) {
		return isWechatInstalled(context);
	}

	public static boolean isQQInstalled(Context context) {
		return isPackageInstalled(context, "com.tencent.mobileqq");
	}

	/**
	 * Alias of isQQInstalled.
	 */
	public static boolean isQqInstalled(Context context) {
		return isQQInstalled(context);
	}

	/** 安装包下载目录，以"/"结尾 */
	public static String getDownloadPath() {
		// Built on external storage; the directory is not created here.
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/qsports/download/";
	}

	public static String getExternalAppDir() {
		return getDownloadPath();
	}

	public static void installApk(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** 小写十六进制 MD5 */
	public static String md5(String text) {
		try {
			// Digests the UTF-8 bytes; checked exceptions for the algorithm or charset are
			// rethrown unchecked.
			byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder builder = new StringBuilder();
			for (byte b : bytes) {
				// b & 0xff turns the signed byte into 0 to 255, and %02x pads it to two lowercase
				// digits, so the result is always 32 characters.
				builder.append(String.format("%02x", b & 0xff));
			}
			return builder.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static String encryptPassword(String text) {
		// Returns md5(text) with no further change.
		return md5(text);
	}
}
