/*
 * Lists RedPocket7201503 records in red_pocket_item rows, showing the agent name, the available
 * amount with a 元 suffix and a relative time of receipt. Rows are recycled through a
 * RedPocketViewHolder kept in the view's tag, so each bind sets all three texts again.
 */
package com.evmetix.szsports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmetix.szsports.R;
import com.evmetix.szsports.entities.RedPocket7201503;
import com.evmetix.szsports.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class RedPocketAdapter extends BaseAdapter{
	
	/**
	 * The constructor replaces this empty list with its argument, so the caller's list is read
	 * directly and its changes show after notifyDataSetChanged.
	 */
	private List<RedPocket7201503> pockets=new ArrayList<RedPocket7201503>();
	private Context context;
	
	public RedPocketAdapter(Context context,List<RedPocket7201503> pockets){
		this.pockets=pockets;
		this.context=context;
	}

	@Override
	public int getCount() {
		return pockets.size();
	}

	@Override
	public Object getItem(int position) {
		return pockets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RedPocket7201503 pocket=pockets.get(position);
		RedPocketViewHolder holder;
		if(convertView!=null){
			holder=(RedPocketViewHolder) convertView.getTag();
		}else{
			holder=new RedPocketViewHolder();
			// Inflated without a parent, so the root's XML layout_ attributes are not applied.
			convertView=LayoutInflater.from(context).inflate(R.layout.red_pocket_item, null);
			holder.agentNameText=(TextView)convertView.findViewById(R.id.agent_name);
			holder.balanceText=(TextView)convertView.findViewById(R.id.total_amt);
			holder.dateText=(TextView)convertView.findViewById(R.id.get_date);
			convertView.setTag(holder);
		}
		holder.agentNameText.setText(pocket.getAgent_name());
		holder.balanceText.setText(pocket.getFundavl()+"元");
		// get_date goes through formatRelativeTime rather than a fixed date pattern.
		holder.dateText.setText(CommonUtils.formatRelativeTime(pocket.getGet_date()));
		return convertView;
	}

}
