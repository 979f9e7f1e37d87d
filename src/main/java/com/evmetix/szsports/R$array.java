/*
 * Holds one array resource ID, 0x7f060000, as a constant that readers compile in.
 */
package com.evmetix.szsports;

public final class R$array {
	public static final int clubnum=0x7f060000;
}
