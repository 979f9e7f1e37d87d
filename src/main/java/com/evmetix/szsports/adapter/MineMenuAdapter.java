/*
 * Fills a GridView with four fixed menu cells, each pairing a label from labels with the icon at
 * the same index in iconIds. Every cell takes the height the grid's layout params held when the
 * adapter was built. A click on a cell opens the matching screen through
 * CommonUtils.startActivityIfLoggedIn.
 */
package com.evmetix.szsports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmetix.szsports.R;
import com.evmetix.szsports.activity.my.MyColActivity;
import com.evmetix.szsports.activity.my.MyCommentActivity;
import com.evmetix.szsports.activity.my.MyGameActivity;
import com.evmetix.szsports.activity.settings.SetInviteCodeActivity;
import com.evmetix.szsports.util.CommonUtils;

public class MineMenuAdapter extends BaseAdapter {

	/**
	 * labels and iconIds are read at the same index, so they must stay the same length; getCount
	 * follows labels.
	 */
	String[] labels = new String[]{"我的收藏","我的评论","我的赛事","我的推广"};
	int[] iconIds=new int[]{R.drawable.my_collection,R.drawable.my_comment,R.drawable.my_game,R.drawable.my_share};
	Context context;
	int itemHeight;
	
	public MineMenuAdapter(Context context,GridView gridView){
		this.context=context;
		// Read once, so the grid's height must be set in its layout params before the adapter is
		// built; a MATCH_PARENT or WRAP_CONTENT value passes through as its negative constant.
		this.itemHeight=gridView.getLayoutParams().height;
	}
	
	@Override
	public int getCount() {
		return labels.length;
	}

	@Override
	public Object getItem(int position) {
		return labels[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MineMenuViewHolder holder;
		if(convertView==null){
			holder=new MineMenuViewHolder();
			// Inflated without a parent, so the root's XML layout params are dropped; the next
			// line supplies full width and itemHeight instead.
			convertView=LayoutInflater.from(context).inflate(R.layout.menu_item, null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,itemHeight));
			convertView.setBackgroundResource(R.drawable.selectable_background);
			holder.icon=(ImageView)convertView.findViewById(R.id.icon);
			holder.labelText=(TextView)convertView.findViewById(R.id.label);
			holder.labelText.setTextColor(context.getResources().getColor(R.color.text_black));
			convertView.setTag(holder);			
			// The listener is added only on first inflation and captures that bind's position, so
			// a reused cell opens the screen for the position it was first built for. Positions 0
			// to 3 open the collection, comment, game and invite-code screens.
			convertView.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					switch(position){
					case 0:
						CommonUtils.startActivityIfLoggedIn(context,MyColActivity.class);
						break;
					case 1:
						CommonUtils.startActivityIfLoggedIn(context,MyCommentActivity.class);
						break;
					case 2:
						CommonUtils.startActivityIfLoggedIn(context,MyGameActivity.class);
						break;
					case 3:
						CommonUtils.startActivityIfLoggedIn(context,SetInviteCodeActivity.class);
						break;
					}
				}			
			});
		}else{
			holder=(MineMenuViewHolder) convertView.getTag();
		}
		// With four labels every position is below 10, so the label and icon are always shown and
		// set.
		if(position<10){
			holder.labelText.setVisibility(View.VISIBLE);
			holder.icon.setVisibility(View.VISIBLE);
			holder.labelText.setText(labels[position]);
			holder.icon.setImageDrawable(context.getResources().getDrawable(iconIds[position]));
		}else{
			holder.labelText.setVisibility(View.GONE);
			holder.icon.setVisibility(View.GONE);
		}
		return convertView;
	}

}
