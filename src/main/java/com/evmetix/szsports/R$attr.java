/*
 * Sixteen custom attribute IDs, written in decimal: 2130771968 equals 0x7f010000, so they run from
 * 0x7f010000 (src) to 0x7f01000f (text) with no value repeated.
 */
package com.evmetix.szsports;

public final class R$attr {
	public static final int border_inside_color=2130771972;
	public static final int border_outside_color=2130771973;
	public static final int border_thickness=2130771971;
	public static final int cropImageStyle=2130771979;
	public static final int delay=2130771969;
	public static final int dividerWidth=2130771974;
	public static final int highlightColor=2130771980;
	public static final int radius_left_down=2130771976;
	/**
	 * Fields are sorted by name, not value, so radius_left_up (2130771975) has a lower ID than
	 * radius_left_down (2130771976), which is listed first.
	 */
	public static final int radius_left_up=2130771975;
	public static final int radius_right_down=2130771978;
	public static final int radius_right_up=2130771977;
	public static final int showHandles=2130771982;
	public static final int showThirds=2130771981;
	public static final int src=2130771968;
	public static final int stop=2130771970;
	public static final int text=2130771983;
}
