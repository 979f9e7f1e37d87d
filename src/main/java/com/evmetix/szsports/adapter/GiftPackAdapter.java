/*
 * Binds a list of gift pack records into rows of the gift_item layout and handles taps on each
 * row's grab button. getView fills a GiftViewHolder with the cover, the remaining and grabbed
 * counts, tags split from assetsinfo, the activity period and the total value. It then copies the
 * row's counts into the adapter-wide fields totalCount and hasGetCount, and sets checked, which
 * also picks the button image. onClick reads the row position from the button's tag and requires a
 * logged-in user. It then either sends a claim through SportsApi.queryGiftPack or opens
 * MyCouponActivity when nothing is left to grab; a successful claim advances the shared counters
 * and redraws the list.
 */
package com.evmetix.szsports.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmetix.szsports.R;
import com.evmetix.szsports.activity.my.MyCouponActivity;
import com.evmetix.szsports.entities.GiftPacks7201515;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.DisplayOptionsFactory;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.RequestCallback;
import com.evmetix.szsports.util.SportsApi;
import com.evmetix.szsports.widget.QGridLayout;
import com.evmetix.szsports.widget.RoundedRectImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GiftPackAdapter extends BaseAdapter implements OnClickListener {
	private Context context;

	/**
	 * The constructor replaces this empty list with the caller's list reference, so getCount and
	 * getItem read the caller's list and see its changes after notifyDataSetChanged.
	 */
	List<GiftPacks7201515> packs = new ArrayList<GiftPacks7201515>();
	/**
	 * Set from each row as getView binds it, so it holds the id of the row drawn last.
	 */
	private String giftId;
	/**
	 * Shared by all rows: getView sets these from the pack being bound, and the claim success
	 * callback reads and advances them, so they reflect whichever row was touched last.
	 */
	private Double totalCount;
	private Double hasGetCount;

	/**
	 * True when the last bound row still had packs to grab and shows qianggb; the claim success
	 * callback changes the counters only while this is true.
	 */
	private boolean checked;

	/**
	 * The context must be an Activity, because onClick casts it to one for the login check.
	 */
	public GiftPackAdapter(Context context, List<GiftPacks7201515> packs) {
		this.context = context;
		this.packs = packs;
	}

	@Override
	public int getCount() {
		return packs.size();
	}

	@Override
	public Object getItem(int position) {
		return packs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GiftViewHolder holder;
		// Views are inflated and looked up only for a new row; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			holder = new GiftViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.gift_item, null);
			holder.cover = (RoundedRectImageView) convertView
					.findViewById(R.id.cover);
			holder.titleText = (TextView) convertView.findViewById(R.id.title);
			holder.priceText = (TextView) convertView
					.findViewById(R.id.packprice);
			holder.tagsLayout = (QGridLayout) convertView
					.findViewById(R.id.taglayout);
			holder.actionButton = (ImageView) convertView
					.findViewById(R.id.action_image);
			holder.timeText = (TextView) convertView.findViewById(R.id.time);
			holder.progressText = (TextView) convertView
					.findViewById(R.id.det_progress);
			holder.countText = (TextView) convertView.findViewById(R.id.aldcount);
			convertView.setTag(holder);
		} else {
			holder = (GiftViewHolder) convertView.getTag();
		}
		GiftPacks7201515 pack = packs.get(position);
		
		// Sets the plain blue_glory colour first, so a recycled row never keeps the previous pack's
		// cover while the remote image loads.
		holder.cover.setImageResource(R.color.blue_glory);

		String remainingText="";
		
		// Remaining is sent minus given, clamped at zero: sent "10" and given "3" give 7.0, which
		// goes through formatTrimmedNumber before "/10"; given "12" gives 0. The block runs only
		// when both fields are non-empty, and parseDouble throws NumberFormatException on
		// non-numeric text.
		if (TextUtils.isEmpty(pack.getHassend_number())==false &&TextUtils.isEmpty(pack.getHasgiving_number())==false) {
			double sentCount = Double.parseDouble(pack.getHassend_number());
			double givenCount=Double.parseDouble(pack.getHasgiving_number());
			double lessCount = sentCount-givenCount > 0 ? sentCount-givenCount : 0;
			remainingText=CommonUtils.formatTrimmedNumber(lessCount+ "")+"/"+pack.getHassend_number();
			holder.progressText.setText(remainingText);
		}
		
		// Shown as the formatted grabbed count over the raw get_number text, such as grabbed "2"
		// over "5".
		String hasGetText = CommonUtils.formatTrimmedNumber(pack.getHasget_number());
		holder.countText.setText(hasGetText+"/"+pack.getGet_number());
		
		/*
		 * 如果没有返回图片，则用本地图片做默认显示
		 */
		if (TextUtils.isEmpty(pack.getPhotokey())==false) {
			// The remote cover loads only when photokey is non-empty, with defalt_image_portrait
			// passed to the options builder.
			DisplayImageOptions options = DisplayOptionsFactory
			.create(R.drawable.defalt_image_portrait)
			.build();
			CommonUtils.displayImageWithOptions(pack.getPhotokey(), holder.cover,1,options);
		}

		/**
		 * 当项目有返回的项目类型数据时，则截取后展示在界面上
		 */

		String assetsinfo = pack.getAssetsinfo();
		if (TextUtils.isEmpty(assetsinfo) == false) {

			// split takes a regex, so the pipe is escaped: "a|b|c" yields three tags, and
			// String.split drops trailing empty strings.
			String[] tagStrings = assetsinfo.split("\\|");
			List<String> tags = new ArrayList<String>();
			// The tags are copied into a resizable ArrayList rather than passing the fixed-size
			// Arrays.asList view.
			tags.addAll(Arrays.asList(tagStrings));
				holder.tagsLayout.setTags(tags);
		}
		
		giftId=pack.getId();
		

		// When the field is empty, the value is kept from an earlier row. If no row has set it
		// yet, the Double is null and the row shows the already-grabbed image.
		if(TextUtils.isEmpty(pack.getGet_number())==false) {
			totalCount=Double.parseDouble(pack.getGet_number());
		}
		
		if (TextUtils.isEmpty(pack.getHasget_number())==false) {
			hasGetCount=Double.parseDouble(pack.getHasget_number());
		}
		
		// With get_number "5" and hasget_number "3", 5 > 3 shows qianggb and sets checked true;
		// "5" and "5" shows yiqing and sets checked false.
		if (totalCount != null && hasGetCount != null && totalCount > hasGetCount){
			holder.actionButton.setBackgroundResource(R.drawable.qianggb);
			checked=true;
		}
				
		else {
			holder.actionButton.setBackgroundResource(R.drawable.yiqing);
			checked=false;
		}
		
		// The adapter itself is the listener, and the tag carries the position that onClick reads
		// back.
		holder.actionButton.setOnClickListener(this);
		holder.actionButton.setTag(position);

		String startTime = CommonUtils.formatDateTimeNoSeconds(pack.getGet_starttime());
		String endTime = CommonUtils.formatDateTimeNoSeconds(pack.getGet_endtime());
		
		
		holder.timeText.setText("活动时间:" + startTime + "~" + endTime);

		holder.priceText.setText("总价值:" + CommonUtils.formatTrimmedNumber(pack.getOne_price()) + "元");
		holder.titleText.setText(pack.getActivity_title());

		return convertView;
	}
	
	
		
		@Override
		public void onClick(View view) {
			// The Integer tag was set by getView on the same button.
			final int position = (Integer) view.getTag();
			boolean isLogon = CommonUtils.checkLogin((Activity) context);
			if (isLogon == false) {
				return;
			}

			// If any of the three counts is empty, the tap is dropped with no message.
			if (TextUtils.isEmpty(packs.get(position).getHasget_number())) {
				return;
			}
			if (TextUtils.isEmpty(packs.get(position).getGet_number())) {
				return;
			}
			if (TextUtils.isEmpty(packs.get(position).getHasgiving_number())) {
				return;
			}
			Double hasGetNumber = Double.parseDouble(packs.get(position).getHasget_number());
			final double hasGivingNumber=Double.parseDouble(packs.get(position).getHasgiving_number());
			Double totalNumber = Double.parseDouble(packs.get(position).getGet_number());
			// 抢礼的逻辑判断
			if (hasGetNumber < totalNumber) {

				// Each of the three callbacks dismisses this dialog.
				ProgressDialogUtil.showProgress(context, "正在领取...", true);
				SportsApi.queryGiftPack(context, packs.get(position).getId(),new RequestCallback() {
					@Override
					public void onSuccess(String content) {

						ProgressDialogUtil.dismissProgress();
						ProgressDialogUtil.showTip(context, "领取已启动，请耐心等待短信确认");
						// These are the adapter-wide fields from the last bind, not the tapped
						// pack's own fields.
						if (checked==true) {
							// Both casts truncate: totalCount 10 and giving 3 give a limit of 7.
							// hasGetCount 6 becomes 7, while hasGetCount 7 clears checked; getView
							// reassigns hasGetCount from the bound pack when hasget_number is
							// non-empty.
							int limit = (int) (totalCount.intValue()-hasGivingNumber);
							if (hasGetCount < limit) {
								hasGetCount ++;
							}
							
							else {
								checked=false;
							notifyDataSetChanged();
							}

							notifyDataSetChanged();
						}
					}

					@Override
					public void onFailure(String msg) {
						ProgressDialogUtil.dismissProgress();

						ProgressDialogUtil.showTip(context, msg);

					}

					@Override
					public void onError(String error) {
						ProgressDialogUtil.dismissProgress();

						ProgressDialogUtil.showTip(context, error);
					}
				});
			} else {
				// Reached when the grabbed count is not below the total.
				Intent intent = new Intent(context, MyCouponActivity.class);
				context.startActivity(intent);
				
			}
		}
	}
