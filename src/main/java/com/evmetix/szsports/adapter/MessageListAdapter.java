/*
 * Shows the user's messages as rows styled by message type and read flag, and runs the read and
 * coupon-claim flows from taps. A tap on a non-coupon row marks it read. An unread coupon row
 * shows a claim button that calls claimCoupon, which looks up the asset and may go on to
 * claimGift. Every path that marks a row read keeps one order: if the flag was "1", count it in
 * unreadCount and set RESULT_OK on the hosting Activity; then send markRead, set the local flag to
 * "2", and redraw. unreadCount therefore counts rows that this adapter turned from unread to read.
 */
package com.evmetix.szsports.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.entities.Coupon;
import com.evmetix.szsports.entities.Resp6001601;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.LogUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.RequestCallback;
import com.evmetix.szsports.util.SportsApi;
import com.evmetix.szsports.widget.RoundedRectImageView;

import network.CommonEntity;
import network.HttpCallback;
import network.HttpReqHelper;
import network.ResponseParser;
import network.ServiceCodes;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageListAdapter extends BaseAdapter {
	/**
	 * Overwritten by each successful asset lookup in claimCoupon.
	 */
	Coupon coupon;
	List<Resp6001601> messages = new ArrayList<Resp6001601>();
	protected String logTag = "msglistadapter";
	int unreadCount = 0;
	/**
	 * The context must be an Activity, because setResultOk casts it.
	 */
	Context context;

	public MessageListAdapter(Context context, List<Resp6001601> data) {
		this.messages = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MessageViewHolder holder;
		final Resp6001601 message = messages.get(position);
		// Logs the message object with its position as the tag.
		LogUtils.logDebug(position + "", message);
		if (convertView != null) {
			holder = (MessageViewHolder) convertView.getTag();
		} else {
			holder = new MessageViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.message_item, null);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.message_timestamp);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.message_title);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.message_intro);
			holder.cover = (RoundedRectImageView) convertView
					.findViewById(R.id.message_cover);
			holder.unreadDot = convertView.findViewById(R.id.dot);
			holder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.layout_message_item);
			holder.actionText = (TextView) convertView
					.findViewById(R.id.text_action);

			convertView.setTag(holder);
		}
		// Read back by the claim button's listener; the button is hidden by default so a recycled
		// row does not keep an earlier coupon row's button.
		holder.actionText.setTag(position);
		holder.actionText.setVisibility(View.GONE);
		// Type "2" gets the activity icon and "3" the coupon icon; any other type, null included,
		// gets the system icon, since equals on the literal is null-safe.
		if ("2".equals(message.getMessagetype())) {
			holder.cover.setImageResource(R.drawable.icon_huodong);
			holder.cover.setBackgroundResource(R.drawable.icon_hd_bg);
		} else if ("3".equals(message.getMessagetype())) {
			holder.actionText.setVisibility(View.GONE);
			// Only unread coupon messages get a claim button; the listener takes the objid from
			// this bind's message and the position from the tag.
			if ("1".equals(message.getMessageflag())) {
				holder.actionText.setText("领取");
				holder.actionText.setVisibility(View.VISIBLE);
				holder.actionText.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						int position = (Integer) v.getTag();
						claimCoupon(position, message.getObjid());
					}
				});
			}

			holder.cover.setImageResource(R.drawable.icon_youhuiquan);
			holder.cover.setBackgroundResource(R.drawable.icon_yhq_bg);
		} else {
			holder.cover.setImageResource(R.drawable.icon_xitong);
			holder.cover.setBackgroundResource(R.drawable.icon_xt_bg);
		}
		holder.titleText.setText(message.getTitle());
		holder.contentText.setText(message.getContent());
		holder.timeText.setText(CommonUtils.formatRelativeTime(message
				.getAddtime()));
		// Flag "1" means unread, which shows the dot and normal colours. Read rows get gray_bg,
		// which replaces the type background set above because it runs after it.
		if ("1".equals(message.getMessageflag())) {
			holder.unreadDot.setVisibility(View.VISIBLE);
			holder.titleText.setTextColor(context.getResources().getColor(R.color.qk_local_title));
			holder.contentText.setTextColor(context.getResources().getColor(R.color.qk_local_subtitle));
		} else {
			holder.unreadDot.setVisibility(View.GONE);
			holder.titleText.setTextColor(context.getResources().getColor(R.color.qk_local_title_readed));
			holder.contentText.setTextColor(context.getResources().getColor(R.color.qk_local_title_readed));
			holder.cover.setBackgroundResource(R.drawable.gray_bg);
		}

		holder.itemLayout.setTag(position);

		// Coupon rows get no item click handler; they are marked read only through the claim flow.
		// A listener left from an earlier non-coupon bind of a recycled row is cleared.
		if (!"3".equals(message.getMessagetype())) {
			holder.itemLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// A tap that isFastClick reports as too quick is dropped.
					if (!CommonUtils.isFastClick()) {
						Integer position = (Integer) v.getTag();
						// The row is counted only while its flag is still "1", so later taps on
						// the same row do not raise unreadCount again.
						if ("1".equals(messages.get(position).getMessageflag())) {
							unreadCount++;
							setResultOk();
						}
						// The local flag flips right after the request is sent, without waiting
						// for a reply, so the row redraws as read at once.
						markRead(position);
						messages.get(position).setMessageflag("2");
						notifyDataSetChanged();
					}
				}
			});
		} else {
			holder.itemLayout.setOnClickListener(null);
		}

		return convertView;
	}

	// 标记已读
	protected void markRead(final int position) {

		Resp6001601 message = messages.get(position);
		// Sends serviceCode91 with the message id; the callbacks only log and dismiss the progress
		// dialog, and the caller has already updated the row.
		String serviceCode = ServiceCodes.serviceCode91;
		Map<String, String> params = CommonUtils.buildRequestParams(serviceCode);
		params.put("id", message.getId());
		HttpReqHelper.request(context, CommonUtils.toJsonObject(params),
				serviceCode, new HttpCallback() {
					@Override
					public void onSuccess(String content) {
						JSONArray respArray = ResponseParser
								.parseAnswerArray(content);
						if (respArray != null && respArray.length() > 0) {
							LogUtils.logDebug(logTag, logTag + "请求成功");
						}
						ProgressDialogUtil.dismissProgress();
					}

					@Override
					public void onError(CommonEntity error) {
						LogUtils.logDebug(logTag, logTag + error.msgText);
						ProgressDialogUtil.dismissProgress();

					}

					@Override
					public void onFailure(String msg) {
						LogUtils.logDebug(logTag, logTag + msg);
						ProgressDialogUtil.dismissProgress();
					}
				});

	}

	/**
	 * Throws ClassCastException if the context is not an Activity.
	 */
	public void setResultOk() {
		((Activity) context).setResult(Activity.RESULT_OK);
	}

	public void claimCoupon(final int position, final String id) {
		// The position is used again inside the callbacks, so it must still index the same message
		// when the reply arrives.
		SportsApi.queryAssetDetail(context, id, new RequestCallback() {

			@Override
			public void onSuccess(String content) {
				LogUtils.logDebug("couponlog", content);
				JSONArray respArray = ResponseParser.parseAnswerArray(content);
				// A null or empty answer means nothing is left to claim, so the user is told and
				// the row is marked read.
				if (respArray == null || respArray.length() == 0) {
					ProgressDialogUtil.showTip(
							QSportsApplication.getInstance(), "该券已领取or已过期了哟!");
					if ("1".equals(messages.get(position).getMessageflag())) {
						unreadCount++;
						setResultOk();
					}
					markRead(position);
					messages.get(position).setMessageflag("2");
					notifyDataSetChanged();
				} else {
					coupon = new Coupon();
					Gson gson = new Gson();
					try {
						// Only the first element of the answer is parsed into a Coupon.
						String item = respArray.getJSONObject(0).toString();
						coupon = gson.fromJson(item, Coupon.class);
						// gettype "2" continues to claimGift with the coupon id; any other type is
						// treated as already claimed, so the row is marked read and the user is
						// told.
						if ("2".equals(coupon.getAssets_gettype())) {
							claimGift(position, coupon.getId());
						} else {
							if ("1".equals(messages.get(position)
									.getMessageflag())) {
								unreadCount++;
								setResultOk();
							}
							markRead(position);
							messages.get(position).setMessageflag("2");
							notifyDataSetChanged();
							ProgressDialogUtil.showTip(
									QSportsApplication.getInstance(), "该优惠券已领取!");
						}
					} catch (JSONException e) {
						// On a parse error the stack trace is printed and the row stays unread.
						e.printStackTrace();
					}
				}

			}

			@Override
			public void onFailure(String msg) {
				ProgressDialogUtil.showTip(context, msg);
				if ("1".equals(messages.get(position).getMessageflag())) {
					unreadCount++;
					setResultOk();
				}
				markRead(position);
				messages.get(position).setMessageflag("2");
				notifyDataSetChanged();
			}

			@Override
			public void onError(String error) {
				ProgressDialogUtil.showTip(context, error);
			}
		});
	}

	protected void claimGift(final int position, String givingId) {

		// Sends serviceCode133 with the current user's cust_id and the giving id, so
		// getCurrentUser must return a user here.
		String serviceCode = ServiceCodes.serviceCode133;
		Map<String, String> params = CommonUtils.buildRequestParams(serviceCode);

		params.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
		params.put("giving_id", givingId);

		HttpReqHelper.request(context, CommonUtils.toJsonObject(params),
				serviceCode, new HttpCallback() {
					@Override
					public void onSuccess(String content) {
						ProgressDialogUtil.dismissProgress();
						ProgressDialogUtil.showTip(context, "领取成功！");
						if ("1".equals(messages.get(position).getMessageflag())) {
							unreadCount++;
							setResultOk();
						}
						markRead(position);
						messages.get(position).setMessageflag("2");
						notifyDataSetChanged();
					}

					@Override
					public void onError(CommonEntity error) {
						ProgressDialogUtil.dismissProgress();
						ProgressDialogUtil.showTip(context, "领完啦，下次早点来哦！");
						if ("1".equals(messages.get(position).getMessageflag())) {
							unreadCount++;
							setResultOk();
						}
						markRead(position);
						messages.get(position).setMessageflag("2");
						notifyDataSetChanged();
					}

					@Override
					public void onFailure(String msg) {
						ProgressDialogUtil.dismissProgress();

						ProgressDialogUtil.showTip(context, "领完啦，下次早点来哦！");
					}
				});
	}
}
