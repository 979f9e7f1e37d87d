/*
 * Six animation resource IDs, 0x7f040000 to 0x7f040005, each a compile-time constant that javac
 * copies into any class that reads it.
 */
package com.evmetix.szsports;

public final class R$anim {
	public static final int dialog_hidden_up_to_down_anim=0x7f040000;
	public static final int dialog_show_down_to_up_anim=0x7f040001;
	public static final int pay_course_dialog_in=0x7f040002;
	public static final int pay_course_dialog_out=0x7f040003;
	public static final int pophidden_anim=0x7f040004;
	public static final int popshow_anim=0x7f040005;
}
