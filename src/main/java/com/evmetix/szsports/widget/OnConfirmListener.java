/*
 * Single no-argument callback, onConfirm, used to signal a confirm event.
 */
package com.evmetix.szsports.widget;

public interface OnConfirmListener
{
	public void onConfirm();
}
