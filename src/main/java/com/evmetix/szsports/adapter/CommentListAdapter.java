/*
 * Binds a list of comment records to rows showing the author's avatar, name, comment time and
 * text, and opens the author's user centre when the avatar is tapped. Each row's views are looked
 * up once, kept in a CommentViewHolder2 stored as the view's tag, and rebound on every getView
 * call. The adapter keeps the list it is given, so callers change the rows by editing that list
 * and notifying the adapter.
 */
package com.evmetix.szsports.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.activity.my.MyUserCenterActivity;
import com.evmetix.szsports.entities.Resp7101403;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.DisplayOptionsFactory;
import com.evmetix.szsports.util.UiUtils;
import com.evmetix.szsports.widget.RoundedRectImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends BaseAdapter{

	Activity activity;
	/**
	 * Replaced by the constructor's argument, so getCount and getView read the caller's list, not
	 * this empty one.
	 */
	private List<Resp7101403> comments = new ArrayList<Resp7101403>();
	
	public CommentListAdapter(Activity activity, List<Resp7101403> comments) {
		this.activity = activity;
		this.comments = comments;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row inflates the layout and caches its child views in a holder; a recycled row
		// reuses the holder from its tag.
		CommentViewHolder2 holder;
		if(convertView==null){
			holder = new CommentViewHolder2(this);
			convertView = LayoutInflater.from(activity).inflate(R.layout.my_comment_item, null);
			holder.avatar = (RoundedRectImageView)convertView.findViewById(R.id.avatar);
			holder.nameView = (TextView)convertView.findViewById(R.id.comment_name_text);
			holder.timeView = (TextView)convertView.findViewById(R.id.comment_time_text);
			holder.contentView = (TextView)convertView.findViewById(R.id.comment_content_text);
			convertView.setTag(holder);
		}else{
			holder = (CommentViewHolder2)convertView.getTag();
		}
		
		// Final so the click listener below can capture the record for this position.
		final Resp7101403 resp = comments.get(position);
		// Rebuilt on each bind; the avatar is drawn with rounded corners of 50dp, converted to
		// pixels, and default_user as the default image.
		DisplayImageOptions options = DisplayOptionsFactory.createBuilder(R.drawable.default_user)
				.displayer(new RoundedBitmapDisplayer(UiUtils.dpToPx(QSportsApplication.getInstance(), 50.0F)))
				.build();
		// A null or empty photo key shows the default avatar directly, which also clears any image
		// a recycled row still shows.
		if(resp.getPhotokey()!=null && !resp.getPhotokey().equals(""))
			CommonUtils.displayImageWithOptions(resp.getPhotokey(), holder.avatar, 1, options);
		else
			holder.avatar.setImageResource(R.drawable.default_user);
		holder.nameView.setText(resp.getName());
		holder.timeView.setText(CommonUtils.formatDateTimeNoSeconds(resp.getComment_time()));
		holder.contentView.setText(resp.getContent());
		
		// Reset on every bind so a recycled row opens the user centre for its current comment,
		// passing that comment's cust_id.
		holder.avatar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, MyUserCenterActivity.class);
				intent.putExtra("cust_id", resp.getCust_id());
				activity.startActivity(intent);
			}
		});
		return convertView;
	}

}
