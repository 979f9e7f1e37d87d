/*
 * Binds a list of Resp7101403 comments to rows showing an avatar, name, star rating, time, text, a
 * row of photo thumbnails when present, and an optional reply. getView reuses rows through a
 * CommentHolder kept in the row's tag, and it resets each view it may change because rows are
 * recycled. Taps are handed to AvatarClickListener, which reads the customer id from the avatar's
 * tag, and to PhotoClickListener, which receives the tapped index and the full photo list for a
 * preview.
 */
package com.evmetix.szsports.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evmetix.szsports.R;
import com.evmetix.szsports.entities.Resp7101403;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.UiUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 评论列表Adapter
 */
public class CommentAdapter2 extends BaseAdapter {
	/**
	 * Package-visible so the avatar and photo click listeners can start screens from it.
	 */
	Activity activity;
	private List<Resp7101403> comments = new ArrayList<Resp7101403>();
	private DisplayImageOptions avatarOptions;
	private boolean clickable = false;

	public CommentAdapter2(Activity activity, List<Resp7101403> comments) {
		this.activity = activity;
		// The caller's list reference is stored, so its current contents are what getCount and
		// getView see.
		this.comments = comments;
		// Avatars are drawn with 50dp rounded corners, and avatar_normal is handed to the builder
		// as the default image.
		this.avatarOptions = com.evmetix.szsports.util.DisplayOptionsFactory
				.createBuilder(R.drawable.avatar_normal)
				.displayer(
						new RoundedBitmapDisplayer(UiUtils.dpToPx(activity, 50)))
				.build();
	}

	public void setClickable(boolean clickable) {
		this.clickable = clickable;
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentHolder holder = null;

		if (convertView == null) {
			holder = new CommentHolder(this);
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.comment_list_item_2, null);
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.rating = (RatingBar) convertView.findViewById(R.id.rating);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.photos = (LinearLayout) convertView
					.findViewById(R.id.photos);
			holder.reply = (TextView) convertView.findViewById(R.id.reply);
			holder.replyLayout = (LinearLayout) convertView
					.findViewById(R.id.reply_fl);
			convertView.setTag(holder);
		} else {
			holder = (CommentHolder) convertView.getTag();
		}

		Resp7101403 comment = comments.get(position);

		String avatarKey = comment.getPhotokey();
		// Reset to the default image first so a recycled row does not keep the previous comment's
		// avatar; only keys ending in .jpg or .png are then loaded.
		holder.avatar.setImageResource(R.drawable.avatar_normal);
		if (!TextUtils.isEmpty(avatarKey)
				&& (avatarKey.endsWith(".jpg") || avatarKey.endsWith(".png"))) {
			// 异步下载图片
			CommonUtils.displayImageWithOptions(avatarKey, holder.avatar,
					1, avatarOptions);
		}

		holder.name.setText(comment.getName());
		// The score must be a numeric string; Float.parseFloat throws on null or non-numeric text.
		holder.rating.setRating(Float.parseFloat(comment.getScore()));
		holder.time.setText(CommonUtils.formatDateTimeNoSeconds(comment
				.getComment_time()));
		holder.content.setText(comment.getContent());

		// Hidden by default and shown again only when the comment carries photo keys.
		holder.photos.setVisibility(View.GONE);

		String fileUrl = comment.getFile_url();

		// 图片评价
		if (!TextUtils.isEmpty(fileUrl)) {
			// file_url holds photo keys separated by '|', so two keys joined by one bar yield two
			// thumbnails; the bar is escaped because split takes a regular expression.
			String[] photoKeys = fileUrl.split("\\|");
			// One list is shared by all thumbnails of this row, so the preview can page through
			// every photo starting from the tapped index.
			ArrayList photoList = new ArrayList();
			photoList.addAll(Arrays.asList(photoKeys));

			// Clears thumbnails left over from the row's previous use before adding new ones.
			holder.photos.removeAllViews();
			holder.photos.setVisibility(View.VISIBLE);

			for (int i = 0; i < photoKeys.length; i++) {
				ImageView imageView = new ImageView(activity);

				// Three squares share the screen width minus 100dp. On a 1080px screen where 100dp
				// is 300px, each square is (1080-300)/3 = 260px.
				int itemWidth = (UiUtils.getScreenWidth(activity) - UiUtils
						.dpToPx(activity, 100)) / 3;
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						itemWidth, itemWidth);
				imageView.setLayoutParams(lp);

				if (i == 1) {
					// 中间一张左右添加间隔
					lp.setMargins(UiUtils.dpToPx(activity, 5), 0,
							UiUtils.dpToPx(activity, 5), 0);
				}

				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

				// Placeholder that stays visible until the photo finishes loading.
				imageView.setImageResource(R.drawable.icon_shake_default);
				CommonUtils.displayImage2(photoKeys[i], imageView, 1);
				holder.photos.addView(imageView);

				imageView.setOnClickListener(new PhotoClickListener(this, i,
						photoList));
			}
		}
		// 评论回复
		if (TextUtils.isEmpty(comment.getReply())) {
			// Hidden explicitly because a recycled row may have shown a reply before.
			holder.replyLayout.setVisibility(View.GONE);
		} else {
			holder.replyLayout.setVisibility(View.VISIBLE);
			holder.reply.setText(comment.getReply());
		}
		// 跳转至个人详情要获取的数据
		holder.avatar.setTag(comment.getCust_id());
		// A fresh listener is set on each bind; it reads the customer id from the avatar's tag at
		// click time.
		holder.avatar.setOnClickListener(new AvatarClickListener(this));
		return convertView;
	}

}
