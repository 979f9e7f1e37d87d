/*
 * Binds a list of Resp7101103 records to followitemlayout rows, filling each row's
 * FollowViewHolder with photo, name, follow date, sex badge and age. Rows are recycled through the
 * holder kept in the view's tag, so each bind has to overwrite every field it uses. When hideCheck
 * is false the row's radio button is visible. Clicking it tells the OnItemSelectedListener the
 * row's position, asks RequestHelper.deleteLover to remove that record's cust_id, and reports the
 * outcome as a toast. The adapter keeps the caller's list reference and reads it on every call.
 */
package com.evmetix.szsports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.entities.Resp7101103;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.DisplayOptionsFactory;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.ResultHandler;
import com.evmetix.szsports.util.RequestHelper;
import com.evmetix.szsports.util.UiUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class FollowAdapter extends BaseAdapter {

	Context context;

	private List<Resp7101103> items;

	/**
	 * Also gates the delete request: with a null listener, a click on the radio button does
	 * nothing.
	 */
	OnItemSelectedListener listener;

	/**
	 * Only the constructor sets this; its true initializer is always replaced.
	 */
	private boolean hideCheck = true;

	public FollowAdapter(Context context, List<Resp7101103> lovers,
			OnItemSelectedListener listener, boolean hideCheck) {
		this.context = context;
		this.items = lovers;
		this.listener = listener;
		this.hideCheck = hideCheck;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * Every row reports id 0, so ids cannot tell rows apart.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Resp7101103 seeker = items.get(position);
		FollowViewHolder holder;
		// A new row is inflated against parent without being attached, so its XML layout params
		// apply; the holder caches the lookups by id for later reuse.
		if (convertView == null) {
			holder = new FollowViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.followitemlayout, parent, false);
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			holder.photoImage = (ImageView) convertView.findViewById(R.id.user);
			holder.sexIcon = (ImageView) convertView.findViewById(R.id.sex_icon);
			holder.ageText = (TextView) convertView.findViewById(R.id.age);
			holder.followDateText = (TextView) convertView.findViewById(R.id.follow_date);
			holder.sexBackground = (LinearLayout) convertView.findViewById(R.id.sex_background);
			holder.followCheck = (RadioButton) convertView.findViewById(R.id.follow_check);
			convertView.setTag(holder);
		} else {
			holder = (FollowViewHolder) (convertView.getTag());
		}
		
		// seeker is null-checked here but dereferenced unconditionally below. A null or empty
		// photokey shows the default image.
		if (seeker != null && seeker.getPhotokey() != null && !seeker.getPhotokey().equals("")) {
			// The photo is drawn with corners rounded by 50 dp converted to pixels, with
			// user_default_big as the placeholder; the options are rebuilt on every bind.
			DisplayImageOptions options = DisplayOptionsFactory
					.createBuilder(R.drawable.user_default_big)
					.displayer(
							new RoundedBitmapDisplayer(UiUtils.dpToPx(
									QSportsApplication.getInstance(), 50.0F))).build();
			CommonUtils.displayImageWithOptions(seeker.getPhotokey(),
					holder.photoImage, 1,options);
		} else {
			// Setting the default image here clears any photo a recycled row still shows from its
			// previous item.
			holder.photoImage.setImageResource(R.drawable.user_default_big);
		}

		holder.nameText.setText(seeker.getName());
		if (hideCheck) {
			holder.followCheck.setVisibility(View.GONE);
		} else {
			holder.followCheck.setVisibility(View.VISIBLE);
		}
		// The follow time goes through formatDateWithDots and follows the fixed 关注日期 label.
		holder.followDateText.setText("关注日期："
				+ CommonUtils.formatDateWithDots(seeker.getFollow_time()));
		// Sex "2" (女) selects the female icon with the blue background. Every other value, "1" (男)
		// and null included, shows the male icon with gray.
		if ("2".equals(seeker.getSex())) {
			holder.sexIcon.setImageResource(R.drawable.female);
			holder.sexBackground.setBackgroundResource(R.drawable.ellipse_blue);
		} else {
			holder.sexIcon.setImageResource(R.drawable.male);
			holder.sexBackground.setBackgroundResource(R.drawable.ellipse_gray);
		}
		holder.ageText.setText(seeker.getAge());
		// A new listener is attached on every bind, so a recycled row's button acts on the
		// position and record the row currently shows.
		holder.followCheck.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener hears of the click before the delete request is sent, and nothing
				// from the request's result is passed back to it.
				if (listener != null) {
					listener.onItemSelected(position);
					RequestHelper.deleteLover(context, seeker.getCust_id(),
							new ResultHandler() {

								@Override
								public void onSuccess(String data) {

									// The callbacks only show toasts: the fixed success text, or
									// the message text that onFailure and onError receive.
									ProgressDialogUtil.showToast(context,
											"取消关注成功！");

								}

								@Override
								public void onFailure(String errorReturn) {
									ProgressDialogUtil.showToast(context,
											errorReturn);
								}

								@Override
								public void onError(String error) {
									ProgressDialogUtil.showToast(context, error);
								}
							});
				}
			}
		});
		return convertView;
	}

}
