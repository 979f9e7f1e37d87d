/*
 * Caches the icon and label views of one sports-type grid cell.
 */
package com.evmetix.szsports.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SportsTypeHolder {
	ImageView icon;
	TextView label;
	final SportsTypeAdapter adapter;

	SportsTypeHolder(SportsTypeAdapter adapter) {
		this.adapter = adapter;
	}
}
