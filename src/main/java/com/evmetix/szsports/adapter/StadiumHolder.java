/*
 * Caches the views of one stadium row so StadiumAdapter can rebind recycled rows without looking
 * them up again.
 */
package com.evmetix.szsports.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

public class StadiumHolder {
	TextView name;
	ImageView photo;
	TextView address;
	TextView distance;
	TextView category;
	ImageView badge;
	RatingBar ratingBar;

}
