/*
 * Shows Resp7201502 giveaway records in geton_item_giving rows and supports two kinds of
 * selection. In selectMode, a tap on a row's clickable area flips a per-position flag in
 * checkedStates and redraws the list. That flag, together with assets_state 1 to 6, chooses each
 * row's icon and overlay. With showCheckBox, a tap on a row toggles its record in selectedItems
 * and reports the whole list to the OnSelectionChangedListener. Without it, the row gets a
 * GrabClickListener, and receiveGiving posts service code 133 with the current user's cust_id and
 * the giving_id, handing the reply to a GrabCallback.
 */
package com.evmetix.szsports.adapter;

import android.app.Activity;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.activity.my.MyGameActivity;
import com.evmetix.szsports.entities.Resp7201502;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.RequestCallback;
import network.HttpReqHelper;
import network.ServiceCodes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GivingAdapter extends BaseAdapter {

	Context context;
	/**
	 * Every constructor replaces this list with the caller's, so the adapter reads the caller's
	 * list directly.
	 */
	List<Resp7201502> items = new ArrayList<Resp7201502>();
	/**
	 * Set through setListener; while it is null, selection changes go unreported.
	 */
	OnSelectionChangedListener listener;
	/**
	 * Holds the last checkbox that getView bound as checked.
	 */
	CheckBox checkedBox;
	private boolean showCheckBox;

	/**
	 * Pre-fills checkedStates with 10000 false flags, so positions 0 to 9999 can be read and
	 * toggled; a larger position has no entry.
	 */
	public GivingAdapter(Context context, List<Resp7201502> givings,boolean showCheckBox,boolean selectMode) {
		this.context = context;
		items = givings;
		this.showCheckBox=showCheckBox;
		this.selectMode=selectMode;
		for (int i = 0; i < 10000; i++) {
			checkedStates.add(false);
		}	
	}
	
	/**
	 * Leaves selectMode at its false default, so taps through this constructor never flip
	 * checkedStates.
	 */
	public GivingAdapter(Context context, List<Resp7201502> givings,boolean showCheckBox) {
		this.context = context;
		items = givings;
		this.showCheckBox=showCheckBox;
		for (int i = 0; i < 10000; i++) {
			checkedStates.add(false);
		}
	}

	/**
	 * Adopts the caller's selection list as selectedItems: rows whose record it contains start
	 * checked, and later toggles change that same list.
	 */
	public GivingAdapter(Context context, List<Resp7201502> givings,
			ArrayList<Resp7201502> selectedItem, boolean showCheckBox) {
		this(context,givings,showCheckBox);
		selectedItems = selectedItem;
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
	
	/**
	 * Field initializers run before any constructor body, so these defaults are already in place
	 * when the constructors assign to them.
	 */
	ArrayList<Resp7201502> selectedItems=new ArrayList<Resp7201502>();
	
	boolean selectMode=false;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Resp7201502 giving = items.get(position);
		GivingViewHolder holder;
		if (convertView == null) {
			holder = new GivingViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.geton_item_giving, parent, false);
			holder.title = (TextView) convertView
					.findViewById(R.id.giving_item_title);
			holder.price = (TextView) convertView
					.findViewById(R.id.giving_item_price);
			holder.priceLabel = (TextView) convertView
					.findViewById(R.id.giving_item_price_label);
			holder.statusLabel = (TextView) convertView
					.findViewById(R.id.giving_item_status);
			holder.introduction = (TextView) convertView
					.findViewById(R.id.giving_item_introduction);
			holder.statusText = (TextView) convertView
					.findViewById(R.id.giving_item_status_text);
			holder.dateRange = (TextView) convertView
					.findViewById(R.id.giving_item_dateRange);
			holder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.giving_item_layout);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.giving_item_check);
			holder.bottomLayout=(LinearLayout)convertView.findViewById(R.id.bottom_layout);
			holder.regionText=(TextView)convertView.findViewById(R.id.giving_item_regionText);
			holder.customerText=(TextView)convertView.findViewById(R.id.giving_item_customerText);
			holder.sportsTypeText=(TextView)convertView.findViewById(R.id.giving_item_sportstypeText);
			holder.clickableLayout=(RelativeLayout)convertView.findViewById(R.id.clickable_layout);
			holder.noticeText=(TextView)convertView.findViewById(R.id.giving_item_notice_text);
			holder.selectIcon=(ImageView)convertView.findViewById(R.id.select_icon);
			holder.selectedOverlay=(RelativeLayout)convertView.findViewById(R.id.selected_overlay);
			holder.statusIcon=(ImageView)convertView.findViewById(R.id.giving_item_status_icon);
			holder.divider=(View)convertView.findViewById(R.id.divider1);
			convertView.setTag(holder);
		} else {
			holder = (GivingViewHolder) (convertView.getTag());
		}

		// Reset on every bind so a recycled row does not keep the label or overlay of its previous
		// item; the switch below shows the overlay again only for checked positions.
		holder.statusLabel.setVisibility(View.GONE);
		holder.selectedOverlay.setVisibility(View.GONE);

		if (showCheckBox) {
			holder.checkBox.setVisibility(View.VISIBLE);
		} else {
			holder.checkBox.setVisibility(View.GONE);
		}

		// A null or empty assets_state counts as state 2; any other text must parse as an int, or
		// parseInt throws NumberFormatException.
		String assetsState = giving.getAssets_state();
		int statusNo = 2;
		if (assetsState != null && !"".equals(assetsState)) {
			statusNo = Integer.parseInt(assetsState);
		} else {
			statusNo = 2;
		}
		
		// Attached on every bind, so the toggle always targets the row's current position.
		holder.clickableLayout.setOnClickListener(new ToggleClickListener(position));
		
		// Hidden first; each case shows only what its state needs, and a state outside 1 to 6
		// matches no case and leaves both hidden.
		holder.statusIcon.setVisibility(View.GONE);
		holder.statusText.setVisibility(View.GONE);
		
		// States 2 to 5 use the check_two and select_two icons, and state 6 uses its own pair.
		// State 1 uses check_one and uncheck_one in selectMode and a blue pair otherwise.
		switch (statusNo) {
		case 1:
			// In selectMode, state 1 rows are drawn on a white card with the divider invisible,
			// the notice shown and the price text in gray.
			if(selectMode){
				if(checkedStates.get(position)){
					holder.selectIcon.setBackgroundResource(R.drawable.check_one);
					holder.selectedOverlay.setVisibility(View.VISIBLE);
				}else{
					holder.selectIcon.setBackgroundResource(R.drawable.uncheck_one);
					holder.selectedOverlay.setVisibility(View.GONE);
				}
				holder.itemLayout.setBackgroundResource(R.drawable.four_corners_white);
				holder.divider.setVisibility(View.INVISIBLE);
				holder.noticeText.setVisibility(View.VISIBLE);
				holder.statusText.setVisibility(View.GONE);
				holder.priceLabel.setTextColor(context.getResources().getColor(R.color.text_gray));
				holder.price.setTextColor(context.getResources().getColor(R.color.text_gray));
				// The status icon is considered only when all five counts are present; parseDouble
				// throws on text that is not a number.
				if(!TextUtils.isEmpty(giving.getHasget_number())&&!TextUtils.isEmpty(giving.getGet_number())
						&&!TextUtils.isEmpty(giving.getHassend_number())&&!TextUtils.isEmpty(giving.getGiving_number())
						&&!TextUtils.isEmpty(giving.getHasgiving_number()))
				{
					Double hasGetNumber=Double.parseDouble(giving.getHasget_number());
					Double getNumber=Double.parseDouble(giving.getGet_number());
					double givingNumber=Double.parseDouble(giving.getGiving_number());
					double hasGivingNumber=Double.parseDouble(giving.getHasgiving_number());
					// The cast requires the adapter's Context to be an Activity. The same holds
					// for the login check in GrabClickListener.
					if(CommonUtils.checkLogin((Activity) context)){
						// Example: 100 of 100 given and 1 of 2 got shows geton_check_status; 2 of
						// 2 got fails the first test and shows geton_receive_status. With 50 of
						// 100 given and 1 of 2 got, neither test holds and the notice stays
						// visible.
						if(hasGivingNumber>=givingNumber&&hasGetNumber<getNumber){
							holder.statusIcon.setVisibility(View.VISIBLE);
							holder.statusIcon.setImageResource(R.drawable.geton_check_status);
							holder.noticeText.setVisibility(View.GONE);
						}else if(hasGetNumber>=getNumber){
							holder.statusIcon.setVisibility(View.VISIBLE);
							holder.statusIcon.setImageResource(R.drawable.geton_receive_status);
							holder.noticeText.setVisibility(View.GONE);
						}
					}
				}

			}else{
				if(checkedStates.get(position)){
					holder.selectIcon.setBackgroundResource(R.drawable.check_one_blue);
					holder.selectedOverlay.setVisibility(View.VISIBLE);
				}else{
					holder.selectIcon.setBackgroundResource(R.drawable.select_one);
					holder.selectedOverlay.setVisibility(View.GONE);
				}
				holder.noticeText.setVisibility(View.GONE);
				holder.statusText.setVisibility(View.VISIBLE);
			}
			
			// Applied after both branches, so state 1 always carries the 未使用 text and colour,
			// although in selectMode that text stays hidden.
			holder.statusText.setTextColor(context.getResources().getColor(R.color.text_puce));
			holder.statusText.setText("未使用");
			break;
		case 2:
			if(checkedStates.get(position)){
				holder.selectIcon.setBackgroundResource(R.drawable.check_two);
				holder.selectedOverlay.setVisibility(View.VISIBLE);
			}else{
				holder.selectIcon.setBackgroundResource(R.drawable.select_two);
				holder.selectedOverlay.setVisibility(View.GONE);
			}
			holder.noticeText.setVisibility(View.GONE);
			break;
		case 3:
			if(checkedStates.get(position)){
				holder.selectIcon.setBackgroundResource(R.drawable.check_two);
				holder.selectedOverlay.setVisibility(View.VISIBLE);
			}else{
				holder.selectIcon.setBackgroundResource(R.drawable.select_two);
				holder.selectedOverlay.setVisibility(View.GONE);
			}
			holder.noticeText.setVisibility(View.GONE);
			holder.statusText.setVisibility(View.VISIBLE);
			holder.statusText.setText("已发完");
			break;
		case 4:
			if(checkedStates.get(position)){
				holder.selectIcon.setBackgroundResource(R.drawable.check_two);
				holder.selectedOverlay.setVisibility(View.VISIBLE);
			}else{
				holder.selectIcon.setBackgroundResource(R.drawable.select_two);
				holder.selectedOverlay.setVisibility(View.GONE);
			}
			holder.noticeText.setVisibility(View.GONE);
			// States 4 and 5 show the status icon without setting its image in this method.
			holder.statusIcon.setVisibility(View.VISIBLE);
			break;
		case 5:
			if(checkedStates.get(position)){
				holder.selectIcon.setBackgroundResource(R.drawable.check_two);
				holder.selectedOverlay.setVisibility(View.VISIBLE);
			}else{
				holder.selectIcon.setBackgroundResource(R.drawable.select_two);
				holder.selectedOverlay.setVisibility(View.GONE);
			}
			holder.noticeText.setVisibility(View.GONE);
			holder.statusIcon.setVisibility(View.VISIBLE);
			break;
		case 6:
			if(checkedStates.get(position)){
				holder.selectIcon.setBackgroundResource(R.drawable.check_three);
				holder.selectedOverlay.setVisibility(View.VISIBLE);
			}else{
				holder.selectIcon.setBackgroundResource(R.drawable.select_three);
				holder.selectedOverlay.setVisibility(View.GONE);
			}
			holder.noticeText.setVisibility(View.GONE);
			holder.statusText.setVisibility(View.VISIBLE);
			holder.statusText.setText("已使用");
			holder.statusText.setTextColor(context.getResources().getColor(R.color.text_yellow));
			break;
		}
		
		
		// This listener is overwritten below when showCheckBox is true, so the grab behaviour
		// applies only without checkboxes. The toggle sits on clickableLayout and stays either way.
		convertView.setOnClickListener(new GrabClickListener(this, position));

		holder.title.setText(giving.getActivity_title());
		// The per-unit price is shown through formatTrimmedNumber.
		holder.price.setText(CommonUtils.formatTrimmedNumber(giving
				.getOne_price()));
		holder.introduction.setText(giving.getActivity_introduce());
		// A null or empty region, customer or sports type falls back to 全国 or 不限. A sports_type of
		// 0 also means unrestricted, and any other value must parse as an int to be looked up in
		// the sports_type dictionary.
		if (giving.getUsefor_regionname() == null
				|| "".equals(giving.getUsefor_regionname())) {
			holder.regionText.setText("全国");
		} else {
			holder.regionText.setText(giving.getUsefor_regionname());
		}

		if (giving.getUsefor_custname() == null
				|| "".equals(giving.getUsefor_custname())) {
			holder.customerText.setText("不限");
		} else {
			holder.customerText.setText(giving.getUsefor_custname());
		}

		if (giving.getSports_type() == null
				|| "".equals(giving.getSports_type())
				|| "0".equals(giving.getSports_type())) {
			holder.sportsTypeText.setText("不限");
		} else {
			holder.sportsTypeText.setText(CommonUtils.getDictionaryItem(Integer.parseInt(giving.getSports_type()), "sports_type"));
		}
		
		
		// Cleared before the selectedItems check so a recycled checkbox does not carry over its
		// previous item's state.
		holder.checkBox.setChecked(false);
		holder.dateRange.setText(CommonUtils.formatDateWithSlashes(giving
				.getStart_date())
				+ "-\n"
				+ CommonUtils.formatDateWithSlashes(giving
						.getExpriation_date()));
		// contains relies on the entity's equals, so which records match depends on how
		// Resp7201502 defines equality.
		if (selectedItems.contains(giving)) {
			holder.checkBox.setChecked(true);
			checkedBox = holder.checkBox;
		}
		
		if(showCheckBox){
			convertView.setOnClickListener(new SelectClickListener(holder.checkBox, giving));
		}
		
		return convertView;
	}

	public void setListener(OnSelectionChangedListener listener) {
		this.listener = listener;
	}

	/**
	 * The four counts are handed straight to GrabCallback, which on success raises the two taken
	 * counts by one and redraws the list when either then reaches its limit.
	 */
	protected void receiveGiving(final int position, String givingId,Double hasGetNumber,double hasGivingNumber,Double getNumber,double givingNumber) {
		ProgressDialogUtil.showProgress(context,"正在领取...", true);
		Map<String, String> parameters = CommonUtils
				.buildRequestParams(ServiceCodes.serviceCode133);
		// The current user's cust_id is read without a check, so a logged-in user is required
		// here.
		parameters.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
		parameters.put("giving_id", givingId);

		HttpReqHelper.request(context,CommonUtils.toJsonObject(parameters),
				ServiceCodes.serviceCode133,new GrabCallback(this,position,hasGetNumber,hasGivingNumber,getNumber,givingNumber));

	}
	
	
	
	/**
	 * One flag per position, not per record, so the flags stay with positions if the list is
	 * reordered or items are removed.
	 */
	List<Boolean> checkedStates = new ArrayList<Boolean>();
	
	
	
	private class ToggleClickListener implements OnClickListener{
		
		int position;
		
		public ToggleClickListener(int position){
			this.position=position;
		}

		@Override
		public void onClick(View v) {
			// Outside selectMode the tap is ignored. notifyDataSetChanged makes the visible rows
			// rebind and redraw their icons from the flipped flag.
			if(selectMode){
				boolean checked = checkedStates.get(position).booleanValue();
				checkedStates.set(position, !checked);
				notifyDataSetChanged();
			}
		}
	}
	
	
	/**
	 * Attached only when showCheckBox is set; it captures this bind's checkbox and record.
	 */
	private class SelectClickListener implements OnClickListener{

		CheckBox box;
		Resp7201502 giving;
		
		public SelectClickListener(CheckBox box,Resp7201502 giving){
			this.box=box;
			this.giving=giving;
		}
		
		@Override
		public void onClick(View v) {
			// The box and the record's membership in selectedItems are flipped together. The
			// listener then receives the adapter's own list, so anything it does to that list is
			// seen here.
			boolean checked = box.isChecked();
			box.setChecked(!checked);
			if (selectedItems.contains(giving)) {
				selectedItems.remove(giving);
			} else {
				selectedItems.add(giving);
			}
			if (listener != null) {
				listener.onSelectionChanged(selectedItems);
			}
		}		
	}


}
