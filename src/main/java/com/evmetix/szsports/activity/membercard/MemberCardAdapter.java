/*
 * Renders each entry of the owning activity's cardList as a row showing price, benefits, stock,
 * name and expiry, and wires its buy button to open the order confirmation screen. The adapter
 * keeps no list of its own: getCount, getItem and getView all read activity.cardList directly, so
 * the activity must call notifyDataSetChanged after changing that list. getView reuses rows
 * through a view holder stored as the row's tag. A buy tap checks login and stock, then passes the
 * chosen card to SportCardOrderFormConfirmActivity as a serializable extra.
 */
package com.evmetix.szsports.activity.membercard;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmetix.szsports.R;
import com.evmetix.szsports.entities.Resp8401006;
import com.evmetix.szsports.util.CommonUtils;

import java.io.Serializable;

/**
 * 运动卡列表适配器
 */
class MemberCardAdapter extends BaseAdapter {
    /**
     * Owner whose cardList backs every row; it also serves as the context for inflating rows and
     * for starting the next screen.
     */
    final MemberCardActivity activity;

    MemberCardAdapter(MemberCardActivity activity) {
	this.activity = activity;
    }

    @Override
    public int getCount() {
	return activity.cardList.size();
    }

    @Override
    public Object getItem(int position) {
	return activity.cardList.get(position);
    }

    @Override
    public long getItemId(int position) {
	// The row position doubles as the id, so ids are not stable across list changes.
	return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	MemberCardViewHolder viewHolder;
	// The first use inflates the row and caches its seven views in a holder set as the tag, so
	// recycled rows skip findViewById.
	if (convertView == null) {
	    viewHolder = new MemberCardViewHolder(activity);
	    convertView = LayoutInflater.from(activity).inflate(R.layout.adapter_membercard_item, null);
	    viewHolder.priceText = (TextView) convertView.findViewById(R.id.card_price);
	    viewHolder.benefitText = (TextView) convertView.findViewById(R.id.sports_preferential_privileges);
	    viewHolder.sellNumText = (TextView) convertView.findViewById(R.id.sellnum);
	    viewHolder.nameText = (TextView) convertView.findViewById(R.id.membercard_name);
	    viewHolder.buyView = (TextView) convertView.findViewById(R.id.buy);
	    viewHolder.expireText = (TextView) convertView.findViewById(R.id.expire_time);
	    viewHolder.validityLabel = (TextView) convertView.findViewById(R.id.yxtitle);

	    convertView.setTag(viewHolder);
	} else {
	    viewHolder = (MemberCardViewHolder) convertView.getTag();
	}
	final Resp8401006 resp = activity.cardList.get(position);
	// 价格
	viewHolder.priceText.setText("￥" + CommonUtils.formatTrimmedNumber(resp.getPrice()));
	// 会员权益
	viewHolder.benefitText.setText("优惠卡权益: " + resp.getCustomInfo());
	viewHolder.sellNumText.setText("可售: " + resp.getSell_num() + " 张");
	viewHolder.nameText.setText(resp.getMembercard_name());
	viewHolder.expireText.setText(resp.getExpire_time());
	// Reset to the default background on every bind, because a recycled row may still carry the
	// sold-out background set below.
	viewHolder.buyView.setBackgroundResource(R.drawable.card_bg_01);

	// 按卡类型显示有效期
	if (TextUtils.isEmpty(resp.getMembercard_type()) == false) {
	    switch (Integer.parseInt(resp.getMembercard_type())) {
		case 1:
		    viewHolder.validityLabel.setVisibility(View.GONE);
		    viewHolder.expireText.setVisibility(View.GONE);
		    break;
		case 2:
		case 6:
		case 7:
		case 12:
		    viewHolder.validityLabel.setVisibility(View.VISIBLE);
		    viewHolder.expireText.setVisibility(View.VISIBLE);
		    viewHolder.validityLabel.setText("有效期至:");
		    break;
		case 3:
		case 4:
		case 5:
		    viewHolder.validityLabel.setVisibility(View.VISIBLE);
		    viewHolder.expireText.setVisibility(View.VISIBLE);
		    viewHolder.validityLabel.setText("有效期:");
		    break;

		default:
		    break;
	    }
	}
	// 可售为0时
	if ("0".equals(resp.getSell_num()) || (TextUtils.isEmpty(resp.getSell_num()))) {
	    viewHolder.buyView.setBackgroundResource(R.drawable.btn_membercard_not_buy);
	}

	// The position is stored on the button so that the click handler looks up the card in cardList
	// at that position.
	viewHolder.buyView.setTag(position);
	viewHolder.buyView.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		if (CommonUtils.checkLogin(activity)) {
		    Intent intent = new Intent(activity, SportCardOrderFormConfirmActivity.class);
		    int tag = (Integer) v.getTag();
		    intent.putExtra("MEMBER_CARD_ENTITY", (Serializable) activity.cardList.get(tag));
		    // Login is checked first, and this test then repeats the sold-out rule, so tapping a
		    // sold-out row starts nothing.
		    if (!"0".equals(resp.getSell_num()) && (!TextUtils.isEmpty(resp.getSell_num()))) {
			activity.startActivity(intent);
		    }
		}
	    }
	});
	return convertView;
    }
}
