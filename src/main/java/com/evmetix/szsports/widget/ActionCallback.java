/*
 * Two-method callback that lets a caller react separately to an accept outcome and a cancel
 * outcome.
 */
package com.evmetix.szsports.widget;

public interface ActionCallback {
	public void onAccept();
	public void onCancel();
	
}
