/*
 * Binds a list of Resp7101404 comments into item_comment_list rows, showing a type label, content,
 * time and score for each. Rows reuse a CommentViewHolder kept in the view's tag, and every bound
 * row's click layout carries its list position as a tag. onClick turns that position back into an
 * item and sends a detail request keyed by the item's objid, and StadiumDetailCallback handles the
 * reply through this adapter's context and tag.
 */
package com.evmetix.szsports.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmetix.szsports.R;
import com.evmetix.szsports.entities.Resp7101404;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;

import network.HttpReqHelper;
import network.ServiceCodes;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists comments on various object types. onClick requests stadium details for the comment's
 * object, but nothing here sets it as a listener, so tapping the click layout does nothing.
 */
public class CommentAdapter extends BaseAdapter implements OnClickListener {

	/**
	 * Replaced by the constructor's list, which is kept by reference, so the caller's later
	 * changes show after notifyDataSetChanged.
	 */
	private List<Resp7101404> items = new ArrayList<Resp7101404>();
	/**
	 * Package-visible so StadiumDetailCallback can use it to start the detail screen and show the
	 * toast dialog.
	 */
	Context context;
	private CommentViewHolder viewHolder;
	/**
	 * The simple class name, read by StadiumDetailCallback as its log tag and message prefix.
	 */
	protected String tag = this.getClass().getSimpleName();

	public CommentAdapter (Context context, List<Resp7101404> items) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder is left pointing at the last bound row. onClick reads the clicked view's tag.
		this.viewHolder = null;
		// With an empty list nothing is bound and the view is returned as it was passed in.
		if (items.size() != 0) {
			Resp7101404 resp = items.get(position);
			// A row is inflated only when no recycled view is offered; otherwise the holder saved
			// in its tag is reused.
			if (convertView == null) {
				viewHolder = new CommentViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_comment_list, parent, false);

				viewHolder.typeText = (TextView) convertView
						.findViewById(R.id.text_type);
				viewHolder.clickLayout = (RelativeLayout) convertView
						.findViewById(R.id.layout_click);
				viewHolder.contentText = (TextView) convertView
						.findViewById(R.id.text_content);
				viewHolder.timeText = (TextView) convertView
						.findViewById(R.id.text_time);
				viewHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingbar_marker);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (CommentViewHolder) convertView.getTag();
			}

			// objtype is parsed as an integer, so a non-numeric value makes parseInt throw; only
			// type 1 shows the rating bar, and values other than 1, 3, 4, 5 and 7 leave the label
			// and bar as they were.
			if (!TextUtils.isEmpty(resp.getObjtype())) {

				switch (Integer.parseInt(resp.getObjtype())) {
				case 1:
					viewHolder.typeText.setText("场馆");
					viewHolder.ratingBar.setVisibility(View.VISIBLE);
					break;
				case 3:
					viewHolder.typeText.setText("赛事活动");
					viewHolder.ratingBar.setVisibility(View.GONE);
					break;
				case 4:
					viewHolder.typeText.setText("运动圈");
					viewHolder.ratingBar.setVisibility(View.GONE);
					break;
				case 5:
					viewHolder.typeText.setText("战队");
					viewHolder.ratingBar.setVisibility(View.GONE);
					break;
				case 7:
					viewHolder.typeText.setText("个人动态");
					viewHolder.ratingBar.setVisibility(View.GONE);
					break;
				}
			}
			// Stored as a boxed Integer so onClick can cast the tag straight back to a list index.
			viewHolder.clickLayout.setTag(position);
			viewHolder.contentText.setText(resp.getContent());
			viewHolder.timeText.setText(CommonUtils.formatDateTimeNoSeconds
					(resp.getComment_time()));
            // The score string is parsed on every bind, even for types whose rating bar is hidden.
            viewHolder.ratingBar.setRating(Float.parseFloat(resp.getScore()));
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// The position is taken from the tapped click layout's tag.
		int position = (Integer) v.getTag();
		Resp7101404 resp = items.get(position);
		requestStadiumDetail(resp.getObjid());
	}

	private void requestStadiumDetail (String objID) {
		// The dialog is opened before sending, and every StadiumDetailCallback outcome dismisses
		// it.
		ProgressDialogUtil.showProgress(context, "正在查询场馆详情", true);
		Map <String, String> map = new HashMap <String, String>();
		// The base parameters for service code 21 are copied first, so the id put next replaces
		// any id key they already hold.
		map.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode21));
		map.put("id", objID);
		JSONObject jsonObject = CommonUtils.toJsonObject(map);
		HttpReqHelper.request(context, jsonObject, ServiceCodes.serviceCode21,
				new StadiumDetailCallback(this));
	}
}
