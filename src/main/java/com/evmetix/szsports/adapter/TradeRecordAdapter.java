/*
 * Lists Resp7201008 transaction records in trade_record_item rows with amount, digest name, ending
 * balance and transaction time. The amount's first character picks its colour. An amount starting
 * with a minus sign is blue and shown as given; any other amount is orange with a plus sign added.
 */
package com.evmetix.szsports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmetix.szsports.R;
import com.evmetix.szsports.entities.Resp7201008;
import com.evmetix.szsports.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class TradeRecordAdapter extends BaseAdapter {
	
	/**
	 * The constructor replaces this empty list with its argument, so the adapter reads the
	 * caller's list directly.
	 */
	private List<Resp7201008> records=new ArrayList<Resp7201008>();
	private Context context;
	
	public TradeRecordAdapter(Context context,List<Resp7201008> records){
		this.records=records;
		this.context=context;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Resp7201008 record=records.get(position);
		TradeRecordViewHolder holder;
		if(convertView!=null){
			holder=(TradeRecordViewHolder) convertView.getTag();
		}else{
			holder=new TradeRecordViewHolder();
			// Inflated without a parent, so the root's XML layout_ attributes are not applied.
			convertView=LayoutInflater.from(context).inflate(R.layout.trade_record_item, null);
			holder.amountText=(TextView)convertView.findViewById(R.id.amount);
			holder.digestNameText=(TextView)convertView.findViewById(R.id.digest_name);
			holder.balanceText=(TextView)convertView.findViewById(R.id.balance);
			holder.dateText=(TextView)convertView.findViewById(R.id.date);
			convertView.setTag(holder);
		}
		// This raw text remains only when the amount is null or empty; otherwise the sign check
		// below replaces it.
		holder.amountText.setText(record.getTrade_amt());
		holder.digestNameText.setText(record.getDigest_name());
		// The ending balance follows a fixed 余额 label and a space.
		holder.balanceText.setText("余额 "+record.getEnd_bal());
		holder.dateText.setText(CommonUtils.formatDateTimeWithDashes(record.getTrans_datetime()));
		// Example: -12.50 starts with a minus and is shown in blue as -12.50, while 30 is shown in
		// orange as +30. The empty check comes first because substring(0, 1) throws on an empty
		// string.
		if(record.getTrade_amt()!=null&&!record.getTrade_amt().equals("")){
			if(record.getTrade_amt().substring(0, 1).equals("-")){
				holder.amountText.setTextColor(context.getResources().getColor(R.color.trade_blue));
				holder.amountText.setText(record.getTrade_amt());
			}else{
				holder.amountText.setTextColor(context.getResources().getColor(R.color.trade_orange));
				holder.amountText.setText("+"+record.getTrade_amt());
			}
		}
		return convertView;
	}

}
