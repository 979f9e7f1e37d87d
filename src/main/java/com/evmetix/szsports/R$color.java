/*
 * Maps 252 color resource names to int IDs that all begin 0x7f0800, running from 0x7f080000 to
 * 0x7f0800fb. Fields are listed in name order, so neighbouring entries often carry far-apart IDs,
 * and the listing order says nothing about ID order. Each field is a constant variable, so javac
 * copies its literal into every class that reads it, and editing a value here without recompiling
 * those readers leaves them holding the old number. The ints are resource IDs rather than color
 * values, so passing one where an ARGB color is expected still compiles but gives a wrong color.
 */
package com.evmetix.szsports;

public final class R$color {
	/**
	 * Uppercase names sort before lowercase ones, which is why the seven capitalized entries come
	 * first even though their IDs, 0x7f080036 to 0x7f08003c, sit in the middle of the range.
	 */
	public static final int AppBackgroundColor=0x7f080036;
	public static final int BgColor=0x7f08003c;
	public static final int TextColorBlack=0x7f080037;
	public static final int TextColorBlue=0x7f080039;
	public static final int TextColorGray=0x7f08003a;
	public static final int TextColorRed=0x7f08003b;
	public static final int TextColorWhite=0x7f080038;
	public static final int action_bar_blue_color=0x7f0800a0;
	public static final int ag_order_orange=0x7f08006a;
	public static final int appoint_orange=0x7f0800d0;
	public static final int award_detail_issue_color=0x7f080029;
	public static final int back=0x7f080004;
	public static final int back_game_title=0x7f080005;
	public static final int background=0x7f080011;
	public static final int baodi_progress=0x7f080030;
	public static final int base_bg=0x7f080009;
	public static final int bcolor=0x7f08000d;
	/**
	 * The six bg_comment_ entries fill 0x7f080076 to 0x7f08007b, starting with orange at
	 * 0x7f080076 rather than with blue, which is listed first.
	 */
	public static final int bg_comment_blue=0x7f080078;
	public static final int bg_comment_cyan=0x7f08007a;
	public static final int bg_comment_green=0x7f080077;
	public static final int bg_comment_orange=0x7f080076;
	public static final int bg_comment_purple=0x7f08007b;
	public static final int bg_comment_red=0x7f080079;
	public static final int bg_orange=0x7f080089;
	public static final int black=0x7f080019;
	/**
	 * The digits in this name are only part of the identifier; the value is the ID 0x7f080001 and
	 * has no relation to them.
	 */
	public static final int black_666666=0x7f080001;
	/**
	 * From 0x7f0800e7 to 0x7f0800fb the IDs rise by one in the same order as the names, unlike the
	 * lower IDs; the 21 entries in that block, this one and the clickable_ group among them, are
	 * spread through the listing.
	 */
	public static final int black_blue_text=0x7f0800e7;
	public static final int black_qsports=0x7f08001a;
	public static final int black_white_text=0x7f0800e8;
	public static final int blue=0x7f08001d;
	public static final int blue_common=0x7f080040;
	public static final int blue_glory=0x7f08003f;
	public static final int blue_glory_light=0x7f080041;
	public static final int blue_price_text=0x7f080088;
	public static final int btn_default_color_light=0x7f080050;
	public static final int btn_focused_color_yellow=0x7f08004e;
	public static final int btn_pressed_color_light=0x7f08004f;
	public static final int btn_pruchase_orange_light=0x7f080087;
	public static final int btn_purchase_orange=0x7f080086;
	public static final int caption=0x7f080031;
	public static final int cg_detail_gray_bg=0x7f080066;
	/**
	 * The fourteen cg_frag_ entries fill 0x7f08008e to 0x7f08009b, and the four cg_list_ entries
	 * follow at 0x7f08009c to 0x7f08009f, though within each group the listed order differs from
	 * the ID order.
	 */
	public static final int cg_frag_text_black=0x7f080096;
	public static final int cg_frag_text_blue=0x7f080094;
	public static final int cg_frag_text_coffe=0x7f080090;
	public static final int cg_frag_text_famale=0x7f080098;
	public static final int cg_frag_text_gray=0x7f080095;
	public static final int cg_frag_text_green=0x7f080093;
	public static final int cg_frag_text_male=0x7f080097;
	public static final int cg_frag_text_orange=0x7f08008e;
	public static final int cg_frag_text_pei=0x7f080099;
	public static final int cg_frag_text_purple=0x7f08008f;
	public static final int cg_frag_text_red=0x7f080092;
	public static final int cg_frag_text_teach=0x7f08009a;
	public static final int cg_frag_text_yellow=0x7f080091;
	public static final int cg_frag_title_bar_search=0x7f08009b;
	public static final int cg_list_text_blue=0x7f08009c;
	public static final int cg_list_text_coupon=0x7f08009f;
	public static final int cg_list_text_free=0x7f08009d;
	public static final int cg_list_text_hui=0x7f08009e;
	/**
	 * The ten cg_order_ entries take 0x7f08007c to 0x7f080085 with no gaps, and the two calender
	 * entries listed first hold the two highest IDs of the group.
	 */
	public static final int cg_order_calender_back_color=0x7f080084;
	public static final int cg_order_calender_front_color=0x7f080085;
	public static final int cg_order_member_price_blue=0x7f080081;
	public static final int cg_order_member_price_blue_light=0x7f080082;
	public static final int cg_order_ordered_gray_bg=0x7f08007c;
	public static final int cg_order_ordered_gray_text=0x7f08007d;
	public static final int cg_order_selected_green_bg=0x7f08007f;
	public static final int cg_order_table_line=0x7f08007e;
	public static final int cg_order_un_member_price_green=0x7f080083;
	public static final int cg_order_un_order_bg=0x7f080080;
	/**
	 * The ten cg_service_ IDs run from 0x7f08006b (text_blue) to 0x7f080074 (bg_cabinet), so their
	 * numeric order does not match the order of the names.
	 */
	public static final int cg_service_bg_air_condition=0x7f080071;
	public static final int cg_service_bg_cabinet=0x7f080074;
	public static final int cg_service_bg_goods=0x7f08006e;
	public static final int cg_service_bg_park=0x7f08006f;
	public static final int cg_service_bg_rent=0x7f080072;
	public static final int cg_service_bg_rest=0x7f080070;
	public static final int cg_service_bg_shower=0x7f080073;
	public static final int cg_service_bg_wifi=0x7f08006d;
	public static final int cg_service_text_blue=0x7f08006b;
	public static final int cg_service_text_gray=0x7f08006c;
	public static final int cg_sport_type_checked=0x7f080067;
	public static final int cg_sport_type_unchecked=0x7f080068;
	public static final int cg_under_line_blue=0x7f080069;
	public static final int choose_color=0x7f08008a;
	public static final int choose_eara_item_press_color=0x7f080056;
	public static final int class_teacher_bg=0x7f0800e5;
	public static final int class_teacher_red=0x7f0800e6;
	public static final int clickable_coupon=0x7f0800e9;
	public static final int clickable_deep_black=0x7f0800ea;
	public static final int clickable_gray=0x7f0800eb;
	public static final int clickable_light_gray=0x7f0800ec;
	public static final int clickable_light_red=0x7f0800ed;
	public static final int clickable_orange=0x7f0800ee;
	public static final int clickable_red=0x7f0800ef;
	public static final int clickable_yellow=0x7f0800f0;
	public static final int club_blue_nodeep=0x7f0800bc;
	/**
	 * The four coach_type_ IDs are consecutive, 0x7f0800a1 to 0x7f0800a4, but in the order
	 * fitness, billiards, swimming, badminton, so a sport's color cannot be found by its position
	 * in this listing.
	 */
	public static final int coach_type_badminton=0x7f0800a4;
	public static final int coach_type_billiards=0x7f0800a2;
	public static final int coach_type_fitness=0x7f0800a1;
	public static final int coach_type_swimming=0x7f0800a3;
	public static final int column_border=0x7f08002d;
	public static final int competition_fee_type_textcolor=0x7f0800f1;
	public static final int competition_join_fee_fee=0x7f0800bb;
	public static final int competition_join_fee_name=0x7f0800ba;
	public static final int coupon_content_1=0x7f0800cd;
	public static final int coupon_fee_1=0x7f0800ce;
	public static final int coupon_title_1=0x7f0800cc;
	public static final int coupon_title_2=0x7f0800cf;
	/**
	 * The crop__ group holds 0x7f0800bd to 0x7f0800c0, and crop__selector_pressed has the lower
	 * ID, 0x7f0800bf, even though focused is listed first.
	 */
	public static final int crop__button_bar=0x7f0800bd;
	public static final int crop__button_text=0x7f0800be;
	public static final int crop__selector_focused=0x7f0800c0;
	public static final int crop__selector_pressed=0x7f0800bf;
	public static final int custom_small_orange_btn_color=0x7f0800f2;
	public static final int dark_blue=0x7f080026;
	public static final int darkgrey=0x7f0800c6;
	public static final int deep_black=0x7f08004c;
	public static final int deep_gray=0x7f080043;
	public static final int deep_yellow=0x7f08004b;
	public static final int default_text_color=0x7f0800f3;
	public static final int dialog_bg=0x7f08002e;
	public static final int dialog_divider=0x7f08002f;
	public static final int end_price_color=0x7f08008d;
	/**
	 * The nine eplayer_ entries take 0x7f08005a to 0x7f080062, and any reference must spell the
	 * field exactly as declared or it will not compile.
	 */
	public static final int eplayer_chooseed_color=0x7f08005b;
	public static final int eplayer_default_color=0x7f08005c;
	public static final int eplayer_filter_line=0x7f08005a;
	public static final int eplayer_list_item_bg_v38_boder_color=0x7f08005e;
	public static final int eplayer_listview_divider=0x7f08005d;
	public static final int eplayer_scollercalendar_bgweek_choose=0x7f080061;
	public static final int eplayer_scollercalendar_bgweek_default=0x7f08005f;
	public static final int eplayer_scollercalendar_date_choose=0x7f080062;
	public static final int eplayer_scollercalendar_date_default=0x7f080060;
	public static final int fav_orange=0x7f080015;
	public static final int filter_btn_clickable_deep_black=0x7f0800f4;
	public static final int filter_divider=0x7f080047;
	public static final int folder_text_color=0x7f0800f5;
	public static final int font_blue=0x7f080023;
	public static final int font_blue2=0x7f080024;
	public static final int font_red=0x7f080022;
	public static final int fragment_competition_text_bg=0x7f0800f6;
	public static final int full_red=0x7f08001c;
	public static final int gray=0x7f08000e;
	public static final int gray_333=0x7f080035;
	public static final int gray_background=0x7f080048;
	public static final int gray_bg=0x7f080025;
	public static final int gray_bg_line=0x7f080065;
	public static final int gray_wallet=0x7f08000f;
	public static final int green=0x7f08001e;
	public static final int green_light=0x7f0800e3;
	public static final int green_qsports=0x7f080018;
	/**
	 * grey (0x7f0800c5) and gray (0x7f08000e) are separate resources, as are lightgrey and
	 * light_gray; using the wrong spelling compiles and silently selects the other ID.
	 */
	public static final int grey=0x7f0800c5;
	public static final int guest_team=0x7f08003e;
	public static final int health_examination_appoint_text=0x7f0800f7;
	public static final int hint_half=0x7f080042;
	public static final int home_team=0x7f08003d;
	public static final int indicator_tab_club_text=0x7f0800f8;
	public static final int indicator_tab_text=0x7f0800f9;
	public static final int issue_color=0x7f080028;
	public static final int item_click_bottom=0x7f08004a;
	public static final int item_click_top=0x7f080049;
	public static final int item_context_gray=0x7f0800a6;
	public static final int item_detail_gray=0x7f0800a7;
	public static final int item_title_text_black=0x7f0800a5;
	public static final int light_blue=0x7f080027;
	public static final int light_gray=0x7f080044;
	public static final int lightgrey=0x7f0800c8;
	public static final int lightransparent=0x7f0800ca;
	public static final int luckgame_ison=0x7f0800e0;
	public static final int luckgame_willstart=0x7f0800df;
	/**
	 * This differs from main_bottom_text_color below only by its suffix yet has its own ID,
	 * 0x7f0800fa; mixing the two up compiles and picks the other resource.
	 */
	public static final int main_bottom_text=0x7f0800fa;
	/**
	 * This is the lowest color ID, 0x7f080000, though it appears far down the listing, so any walk
	 * upward from this base visits entries in a different order than listed.
	 */
	public static final int main_bottom_text_color=0x7f080000;
	public static final int member_card_yellow=0x7f0800c4;
	public static final int msg_coupon=0x7f0800d5;
	public static final int msg_red=0x7f0800d4;
	public static final int msg_sys=0x7f0800d6;
	public static final int my_fans_textcolor=0x7f0800e2;
	public static final int navpage=0x7f0800cb;
	public static final int new_base_bg=0x7f08000b;
	/**
	 * Despite the name, the value is the nonzero ID 0x7f080057, so a check for 0 meaning "no
	 * color" will never match it.
	 */
	public static final int no_color=0x7f080057;
	public static final int orange=0x7f08004d;
	public static final int orange_qsports=0x7f080002;
	public static final int popup_main_background=0x7f080055;
	public static final int possible_result_points=0x7f0800d3;
	public static final int prize_item_header_bg=0x7f080032;
	public static final int rate=0x7f080034;
	public static final int recharge_textview_bg=0x7f0800fb;
	public static final int red=0x7f08001b;
	public static final int red_msg=0x7f080003;
	public static final int redpocket_black=0x7f0800a8;
	public static final int refresh=0x7f0800d9;
	public static final int reg_line=0x7f08000a;
	public static final int remainfee_in=0x7f0800c1;
	public static final int remainfee_in2=0x7f0800c2;
	public static final int remainfee_out=0x7f0800c3;
	public static final int result_view=0x7f0800d1;
	public static final int rounded_container_border=0x7f080012;
	public static final int row_bg_even=0x7f08002b;
	public static final int row_bg_header=0x7f08002c;
	public static final int row_bg_odd=0x7f08002a;
	public static final int scolor=0x7f08000c;
	public static final int scrash_card_color=0x7f0800d7;
	public static final int scrash_card_divider_color=0x7f0800d8;
	public static final int selectlistcolor=0x7f080010;
	public static final int semitransparent=0x7f0800c9;
	public static final int sports_indict=0x7f080014;
	public static final int sports_main_unselecttext=0x7f080075;
	public static final int sports_myclub_orange=0x7f0800e4;
	/**
	 * The numeric suffixes 0 to 16 on the sports_type_ names do not follow their IDs:
	 * sports_type_swim_3 is 0x7f0800a9 while sports_type_football_1 is 0x7f0800ae. A color
	 * therefore cannot be found by adding a sport number to a base ID, and each number must be
	 * mapped to its named constant. The seventeen IDs fill 0x7f0800a9 to 0x7f0800b9 without gaps,
	 * and sports_type_other_0 holds the highest of them.
	 */
	public static final int sports_type_badminton_4=0x7f0800ad;
	public static final int sports_type_basketball_2=0x7f0800ac;
	public static final int sports_type_billiards_7=0x7f0800ab;
	public static final int sports_type_dance_11=0x7f0800b3;
	public static final int sports_type_fitness_9=0x7f0800aa;
	public static final int sports_type_football_1=0x7f0800ae;
	public static final int sports_type_kungfu_8=0x7f0800b0;
	public static final int sports_type_other_0=0x7f0800b9;
	public static final int sports_type_other_12=0x7f0800b4;
	public static final int sports_type_other_13=0x7f0800b5;
	public static final int sports_type_other_14=0x7f0800b6;
	public static final int sports_type_other_15=0x7f0800b7;
	public static final int sports_type_other_16=0x7f0800b8;
	public static final int sports_type_swim_3=0x7f0800a9;
	public static final int sports_type_table_tennis_6=0x7f0800b1;
	public static final int sports_type_tennis_5=0x7f0800af;
	public static final int sports_type_volleyball_10=0x7f0800b2;
	public static final int teacher_item_bg_gray=0x7f080064;
	public static final int teacher_item_gray=0x7f080063;
	public static final int team_name=0x7f080033;
	public static final int text_color_default=0x7f080052;
	public static final int text_color_g=0x7f080058;
	public static final int text_color_pressed=0x7f080051;
	public static final int title_bar=0x7f080059;
	public static final int title_pressed_color=0x7f080053;
	public static final int toasterro=0x7f0800c7;
	public static final int translucent_background=0x7f080054;
	public static final int transparent=0x7f080045;
	public static final int transparent2=0x7f080046;
	public static final int un_choose_color=0x7f08008b;
	public static final int unchooseable_color=0x7f08008c;
	public static final int viewfinder_mask=0x7f0800d2;
	public static final int vote_bg_blue_color=0x7f0800dd;
	public static final int vote_bg_gray_color=0x7f0800de;
	public static final int vote_pic_bg=0x7f0800e1;
	public static final int vote_red_color=0x7f0800db;
	public static final int vote_text_blue_color=0x7f0800dc;
	/**
	 * The three warband_progress IDs are consecutive, 0x7f080006 to 0x7f080008, and follow the
	 * listing order.
	 */
	public static final int warband_progress=0x7f080006;
	public static final int warband_progress_bd=0x7f080007;
	public static final int warband_progress_bg=0x7f080008;
	public static final int white=0x7f080013;
	/**
	 * white_30 sorts before white_half in the listing but has the higher ID, 0x7f080017 against
	 * 0x7f080016.
	 */
	public static final int white_30=0x7f080017;
	public static final int white_half=0x7f080016;
	public static final int willing_start=0x7f0800da;
	public static final int yellow=0x7f08001f;
	public static final int yellow_qsports=0x7f080020;
	public static final int yellow_remainfee=0x7f080021;
}
