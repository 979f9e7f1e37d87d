/*
 * Caches the name and section-header views of one region row.
 */
package com.evmetix.szsports.adapter;

import android.widget.TextView;

final class RegionHolder {
	TextView regionName;
	TextView header;
}
