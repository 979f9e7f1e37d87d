/*
 * Binds a list of shop balance records to rows showing the shop name, the balance with a currency
 * sign and the formatted time, reusing inflated rows through ShopBalanceViewHolder.
 */
package com.evmetix.szsports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmetix.szsports.R;
import com.evmetix.szsports.entities.Resp8502104;
import com.evmetix.szsports.util.CommonUtils;

import java.util.List;

/**
 * 店铺余额 
 */
public class ShopBalanceAdapter extends BaseAdapter {
	private Context context;
	private List<Resp8502104> items;

	public ShopBalanceAdapter(Context context,List<Resp8502104> items){
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Each row's id is simply its position in the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Resp8502104 item = items.get(position);
		final ShopBalanceViewHolder holder;
		// A recycled row already carries its holder as a tag, so the view lookups run only on
		// first inflation.
		if(convertView != null){
			holder = (ShopBalanceViewHolder)convertView.getTag();
		}else{
			holder = new ShopBalanceViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.shop_balance_list_item, null);
			holder.shopNameView = (TextView)convertView.findViewById(R.id.tv_balance_shop_name);
			holder.balanceView = (TextView)convertView.findViewById(R.id.tv_balance);
			holder.timeView = (TextView)convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		}
		holder.shopNameView.setText(item.getShop_name());
		// A balance of "12.5" is shown as "余额:¥12.5"; the value is not reformatted.
		holder.balanceView.setText("余额:"+ "¥" +item.getBal());
		// The add time goes through CommonUtils.formatDateTimeWithDashes before display.
		holder.timeView.setText(CommonUtils.formatDateTimeWithDashes(item.getAddtime()));
		return convertView;
	}
}
