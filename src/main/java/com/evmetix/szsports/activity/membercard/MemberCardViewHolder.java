/*
 * Holds the views of one membership card row so MemberCardAdapter can refill a recycled row
 * without looking them up again.
 */
package com.evmetix.szsports.activity.membercard;

import android.widget.TextView;

class MemberCardViewHolder {
    final MemberCardActivity activity;

    MemberCardViewHolder(MemberCardActivity activity) {
	this.activity = activity;
    }

    TextView priceText;
    TextView benefitText;
    TextView sellNumText;
    TextView nameText;
    TextView buyView;
    TextView expireText;
    TextView validityLabel;
}
