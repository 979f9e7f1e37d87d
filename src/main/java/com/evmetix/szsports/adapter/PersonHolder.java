/*
 * Caches the name, phone and call-button views of one participant row.
 */
package com.evmetix.szsports.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class PersonHolder {
	TextView name;
	TextView phone;
	ImageView callButton;
}
