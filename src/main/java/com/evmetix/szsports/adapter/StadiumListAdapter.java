/*
 * Binds Resp7101303 stadium records into item_stadium_list rows with a name, address, photo,
 * distance and sport label, plus an optional check icon for picking stadiums. The check state is
 * stored by position in checkedStates and mirrored as stadium ids in selectedIds. onClick toggles
 * both when an icon is tapped, and getView brings selectedIds back in line with checkedStates on
 * every bind. getSelectedIds joins the picked ids for callers, and clearSelection resets the state
 * and drops those ids from the application's venue map.
 */
package com.evmetix.szsports.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.entities.Resp7101303;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.DisplayOptionsFactory;
import com.evmetix.szsports.util.IconResourceMap;
import com.evmetix.szsports.util.UiUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class StadiumListAdapter extends BaseAdapter implements OnClickListener {

	/**
	 * Replaced by the constructor's list, which is kept by reference.
	 */
	private List<Resp7101303> items = new ArrayList<Resp7101303>();
	private Context context;
	/**
	 * Stays false unless the three-argument constructor sets it; it decides whether rows show the
	 * check layout.
	 */
	private boolean selectable;
	/**
	 * Ids of checked stadiums, in the order they were checked.
	 */
	private List<String> selectedIds = new ArrayList<String>();
	/**
	 * Points at the holder of the row bound most recently; getView attaches the icon listener
	 * through it.
	 */
	private StadiumViewHolder viewHolder;
	/**
	 * One flag per list position, filled with 500 false values, so it covers positions 0 to 499.
	 */
	private List<Boolean> checkedStates = new ArrayList<Boolean>();

	public StadiumListAdapter(Context context, List<Resp7101303> items) {
		this.context = context;
		this.items = items;
		// Filled in advance so that get and set by position work without growing the list.
		for (int i = 0; i < 500; i ++) {
			checkedStates.add(false);
		}
	}

	/**
	 * Same as the two-argument constructor, but also sets whether rows show the check layout.
	 */
	public StadiumListAdapter(Context context, List<Resp7101303> items,
			boolean selectable) {
		this.context = context;
		this.items = items;
		this.selectable = selectable;
		for (int i = 0; i < 500; i ++) {
			checkedStates.add(false);
		}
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
		return position;
	}

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        this.viewHolder = null;
        if (items.size() != 0) {
            Resp7101303 resp = items.get(position);
            // The flag is read by position before the row is bound.
            Boolean checked = checkedStates.get(position);
            if (convertView == null) {
                viewHolder = new StadiumViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_stadium_list, parent, false);
                viewHolder.nameText = (TextView) convertView
                        .findViewById(R.id.text_name);

                viewHolder.addressText = (TextView) convertView
                        .findViewById(R.id.text_address);
                viewHolder.checkIcon = (ImageView) convertView
                        .findViewById(R.id.image_check);
                viewHolder.typeLabel = (TextView) convertView
                        .findViewById(R.id.label_type_stadium);
                viewHolder.checkLayout = (RelativeLayout) convertView
                        .findViewById(R.id.layout_select);
                viewHolder.photo = (ImageView) convertView.findViewById(R.id.image_photo);
                viewHolder.distanceText = (TextView) convertView
                        .findViewById(R.id.text_distance);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (StadiumViewHolder) convertView.getTag();
            }

            viewHolder.nameText.setText(resp.getshop_name());
            viewHolder.addressText.setText(resp.getshop_address());

            // A non-empty photo key loads the image with options built around ic_user and a 2 dp
            // rounded displayer; otherwise ic_user is set directly.
            if (resp.getPhotokey() != null && !resp.getPhotokey().equals("")) {
                DisplayImageOptions options = DisplayOptionsFactory.createBuilder(R.drawable.ic_user).displayer(new RoundedBitmapDisplayer(UiUtils.dpToPx(QSportsApplication.getInstance(), 2.0F))).build();
                CommonUtils.displayImageWithOptions(resp.getPhotokey(), viewHolder.photo, 1, options);
            } else {
                viewHolder.photo.setImageResource(R.drawable.ic_user);
            }

            if (selectable) {
                viewHolder.checkLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.checkLayout.setVisibility(View.GONE);
            }

            // The distance is in whole meters: 850 shows "850m", and 1530 becomes 1.53 before
            // formatOneDecimal and the "km" suffix; a non-integer value makes parseInt throw.
            if (resp.getDistance() != null && !resp.getDistance().equals("")) {
                int meters = Integer.parseInt(resp.getDistance());
                if (meters < 1000) {
                    viewHolder.distanceText.setText(meters + "m");
                } else if (meters >= 1000) {
                    double kilometers = meters / 1000.0;
                    String kilometersText = UiUtils.formatOneDecimal(kilometers);
                    viewHolder.distanceText.setText(kilometersText + "km");
                }
            }

            // This runs on every bind, so a checked row's id is added only when it is not already
            // in selectedIds.
            if (checked) {
                if (!selectedIds.contains(resp.getId())) {
                    selectedIds.add(resp.getId());
                }
                viewHolder.checkIcon.setImageResource(R.drawable.ic_check_selected);
            } else {
                selectedIds.remove(resp.getId());
                viewHolder.checkIcon.setImageResource(R.drawable.ic_check_offlined);
            }
            // The position tag lets onClick find both the item and its flag.
            viewHolder.checkIcon.setTag(position);

            // A cateids value longer than one character gets the "综合" label and icon 0; a
            // single-character value is parsed as one sport type.
            if (resp.getCateids() != null && resp.getCateids().length() > 1){//多种运动类型

                viewHolder.typeLabel.setVisibility(View.VISIBLE);
                viewHolder.typeLabel.setText("综合");
                UiUtils.createRoundedDrawableWithRadius(viewHolder.typeLabel ,
                        context, IconResourceMap.getIconResId(0), 2);
            } else if (!TextUtils.isEmpty(resp.getCateids())) {
                viewHolder.typeLabel.setVisibility(View.VISIBLE);
                // The label text comes from the sports_type dictionary; an empty lookup leaves the
                // text unchanged, but the icon is still set.
                String dictValue = CommonUtils.getDictionaryItem(Integer.parseInt(resp.getCateids()), "sports_type");
                if (!TextUtils.isEmpty(dictValue) && dictValue.length() > 0) {
                    viewHolder.typeLabel.setText(dictValue);
                }
                UiUtils.createRoundedDrawableWithRadius(viewHolder.typeLabel ,
                        context, IconResourceMap.getIconResId(Integer.parseInt(resp.getCateids())), 2);
            } else {
                viewHolder.typeLabel.setVisibility(View.GONE);
            }
        }
        // The adapter itself handles taps on the icon.
        viewHolder.checkIcon.setOnClickListener(this);
        return convertView;
    }

	/**
	 * Joins the ids with commas and no trailing comma: ["7","9"] gives "7,9", and no selection
	 * gives an empty string.
	 */
	public String getSelectedIds() {
		String result = "";
		for (int i = 0; i < selectedIds.size(); i ++) {
			result += selectedIds.get(i);
			if (i != (selectedIds.size() - 1)) {
				result += ",";
			}
		}
		return result;
	}

	public void clearSelection () {
		for (int i = 0; i < selectedIds.size(); i ++) {
			// Ids are removed from the venue map before selectedIds is cleared, because the loop
			// needs them.
			QSportsApplication.getInstance ().getVenueMap().remove(selectedIds.get(i));
		}
		// Refilled with 500 false values so later get and set by position still work; no redraw is
		// requested, so icons update when their rows are next bound.
		checkedStates.clear();
		for (int i = 0; i < 500; i ++) {
			checkedStates.add(false);
		}
		selectedIds.clear();
	}

	@Override
	public void onClick(View v) {
		// The icon's tag holds the row position that getView set.
		int position = (Integer) v.getTag();
		Resp7101303 resp = items.get(position);

		// Flips the stored flag and changes the icon directly, without redrawing the list;
		// selectedIds follows the new flag.
		boolean checked = checkedStates.get(position);
		boolean result = !checked;
		checkedStates.set(position, result);
		if (result) {
			selectedIds.add(resp.getId());
			((ImageView) v).setImageResource(R.drawable.ic_check_selected);
		} else {
			selectedIds.remove(resp.getId());
			((ImageView) v).setImageResource(R.drawable.ic_check_offlined);
		}
	}
}
