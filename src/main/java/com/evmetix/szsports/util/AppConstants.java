/*
 * Shared constants for the app: a listing tag, one Calendar and four date formatters with fixed
 * patterns, a no-free-slot message, category labels, and two index-aligned arrays that pair each
 * sport name with its code.
 */
package com.evmetix.szsports.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 用于存储应用常量定义的接口类 所有常量都采用Java的public static final修饰，或省略public static final
 * 建议不包含方法的定义
 * 
 * 按照功能类别对常量进行归类
 */
public interface AppConstants {

	public static final Object listItemTag = "cgorderlistitem";

	/**
	 * 和时间有关的辅助类,主要是各种SimpleDateFormat对象
	 */
	public static final Calendar calendar = Calendar.getInstance();
	public static final SimpleDateFormat compactDateFormat = new SimpleDateFormat(
			"yyyyMMdd");
	public static final SimpleDateFormat shortDateFormat = new SimpleDateFormat(
			"yyMMdd");
	public static final SimpleDateFormat monthDayFormat = new SimpleDateFormat(
			"MM-dd");
	public static final SimpleDateFormat dashedDateFormat = new SimpleDateFormat(
			"yy-MM-dd");

	public static final CharSequence noSlotMessage = "已无空闲场次,下次记得早点哦!";

	/**
	 * 分类名称
	 */
	public static final String[] mainCategories = new String[] { "场馆", "赛事",
			"圈子", "活动", "其它" };

	/**
	 * 运动类型分类 如果修改顺序，请相应更改sportsTypeCodes
	 * 
	 */
	public static final String[] sportsTypes = new String[] { "足球", "排球",
			"舞蹈", "瑜伽", "高尔夫球", "骑马", "篮球", "游泳", "羽毛球", "网球", "乒乓球", "台球",
			"武术", "健身" };

	/**
	 * Entry i is the code for sportsTypes[i], so the codes are not in numeric order. Index 0 "足球"
	 * maps to "1", index 1 "排球" to "10", and index 6 "篮球" to "2". Both arrays hold 14 entries.
	 */
	public static final String[] sportsTypeCodes = new String[] { "1", "10",
			"11", "12", "13", "14", "2", "3", "4", "5", "6", "7", "8", "9" };

}
