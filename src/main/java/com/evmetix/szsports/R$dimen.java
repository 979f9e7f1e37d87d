/*
 * Maps 58 dimension resource names to int IDs 0x7f090000 through 0x7f090039, one per value with no
 * gaps or repeats. The fields are constant variables, so readers compile in the literal and must
 * be rebuilt if an ID here changes. Numbers embedded in names such as distance_10 or text_size_14
 * are only part of the name; they are neither the ID nor computable from it.
 */
package com.evmetix.szsports;

public final class R$dimen {
	public static final int actionbar_hight=0x7f09000b;
	public static final int actionbar_hight_50=0x7f09000c;
	public static final int activity_horizontal_margin=0x7f090000;
	public static final int activity_vertical_margin=0x7f090001;
	public static final int btn_height=0x7f090035;
	public static final int btn_margin=0x7f090037;
	public static final int btn_text_size=0x7f090036;
	public static final int button=0x7f090032;
	public static final int cg_detail_item_height=0x7f090034;
	public static final int changguan_list_item_height=0x7f09000d;
	/**
	 * com_margin_y gets the lower ID, 0x7f090007, even though the x entry is listed first.
	 */
	public static final int com_margin_x=0x7f090008;
	public static final int com_margin_y=0x7f090007;
	public static final int common_left_margin=0x7f090039;
	public static final int common_line_height=0x7f090038;
	public static final int content_cg_detail=0x7f090009;
	public static final int crop__bar_height=0x7f090033;
	public static final int date_cg_detail=0x7f09000a;
	public static final int default_paddingleft=0x7f09001d;
	public static final int default_paddingtop=0x7f09001e;
	/**
	 * These names are sorted as text, so distance_5, distance_50, distance_6 and distance_60
	 * appear in that order, and the IDs do not track the suffix: distance_6 is 0x7f09001a while
	 * distance_60 is 0x7f090019. Stepping from one distance ID to the next does not give the next
	 * larger suffix.
	 */
	public static final int distance_10=0x7f090011;
	public static final int distance_15=0x7f090012;
	public static final int distance_17=0x7f090013;
	public static final int distance_18=0x7f090014;
	public static final int distance_2=0x7f09000e;
	public static final int distance_20=0x7f090015;
	public static final int distance_3=0x7f09000f;
	public static final int distance_30=0x7f090016;
	public static final int distance_40=0x7f090017;
	public static final int distance_5=0x7f090010;
	public static final int distance_50=0x7f090018;
	public static final int distance_6=0x7f09001a;
	public static final int distance_60=0x7f090019;
	public static final int distance_7=0x7f09001c;
	public static final int distance_70=0x7f09001b;
	public static final int expand_tab_eara_height=0x7f090006;
	public static final int expand_tab_item_height=0x7f090005;
	public static final int folder_cover_size=0x7f090025;
	public static final int image_preview_margin=0x7f090026;
	public static final int image_size=0x7f090023;
	public static final int space_size=0x7f090024;
	public static final int sport_card_detail_buy=0x7f090022;
	public static final int sport_card_detail_real_price=0x7f090021;
	public static final int sport_card_detail_title=0x7f090020;
	public static final int teacher_item_name_text_size=0x7f090002;
	public static final int teacher_item_textsize_introduction=0x7f090004;
	public static final int teacher_item_textsize_normal=0x7f090003;
	/**
	 * Unlike the distance_ group, the eleven text_size_ IDs rise by one in name order, from
	 * 0x7f090027 (text_size_10) to 0x7f090031 (text_size_21).
	 */
	public static final int text_size_10=0x7f090027;
	public static final int text_size_12=0x7f090028;
	public static final int text_size_13=0x7f090029;
	public static final int text_size_14=0x7f09002a;
	public static final int text_size_15=0x7f09002b;
	public static final int text_size_16=0x7f09002c;
	public static final int text_size_17=0x7f09002d;
	public static final int text_size_18=0x7f09002e;
	public static final int text_size_19=0x7f09002f;
	public static final int text_size_20=0x7f090030;
	public static final int text_size_21=0x7f090031;
	public static final int touxiang_size=0x7f09001f;
}
