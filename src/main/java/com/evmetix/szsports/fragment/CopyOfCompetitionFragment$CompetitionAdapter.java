/*
 * Backs the banner ViewPager with one ImageView per advert, all built up front. The constructor
 * loads each advert's image and attaches a click handler, and the pager callbacks only add and
 * remove those stored views by position. A click reads the advert's type as an integer and opens a
 * web page, news page, game detail, stadium detail, coupon list or gift pack screen, passing the
 * advert's link, title, time or object id as extras. The coupon and gift screens open only when
 * CommonUtils.checkLogin returns true.
 */
package com.evmetix.szsports.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evmetix.szsports.UnclaimedCouponActivity;
import com.evmetix.szsports.activity.GiftPacksActivity;
import com.evmetix.szsports.activity.changguan.StadiumDetailActivity;
import com.evmetix.szsports.activity.games.CompetitionJoinGamesDetialActivity;
import com.evmetix.szsports.activity.games.CompetitionNewsWebviewActivity;
import com.evmetix.szsports.entities.Resp6001004;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
	 * 自定义PagerAdapter，展示广告banner
	 * 
	 * 
	 */
	class CompetitionAdapter extends PagerAdapter {
		/**
		 * Kept in step with adverts: index i holds the view built for adverts.get(i), which lets
		 * instantiateItem and destroyItem look up views by pager position.
		 */
		private List<ImageView> imageViews;
		private List<Resp6001004> adverts;
		/**
		 * One LayoutParams instance shared by every banner ImageView; its height is 125 dp
		 * converted to pixels.
		 */
		android.view.ViewGroup.LayoutParams params;
		Context context;

		public CompetitionAdapter(Context context, List<Resp6001004> adverts) {
			this.imageViews = new ArrayList<ImageView>();
			this.adverts = new ArrayList<Resp6001004>();
			this.imageViews = new ArrayList<ImageView>();
			this.adverts = adverts;
			this.context = context;
			params = new android.view.ViewGroup.LayoutParams(
					UiUtils.getScreenHeight(context), UiUtils.dpToPx(context,
							125));
			// Each advert's fields are copied into final locals so the anonymous click listener
			// can capture them, which means a click acts on the values present at construction.
			for (int i = 0; i < adverts.size(); i++) {
				final ImageView imageView = new ImageView(
						context);
				imageView.setLayoutParams(params);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

				CommonUtils.displayImageWithPlaceholder(adverts.get(i)
						.getPhoto_key(), imageView,
						1);
				final String advLink = adverts.get(i).getAdv_link();
				final String advTitle = adverts.get(i).getAdv_title();
				final String advType = adverts.get(i).getAdv_type();
				final String objId = adverts.get(i).getObjid();
				final String addTime = adverts.get(i).getAdd_datetime();
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!TextUtils.isEmpty(advType)) {

							// The type string must parse as an integer. Values with no case, such
							// as 9, 10 or 11, which loadAdverts lets into the banner list, do
							// nothing when clicked. Example: "5" opens StadiumDetailActivity with
							// the advert's objid as "id".
							switch (Integer.parseInt(advType)) {
							case 1:
								Intent webIntent = new Intent(context,
										CompetitionNewsWebviewActivity.class);
								webIntent.putExtra("url", advLink);
								webIntent.putExtra("title", advTitle);
								webIntent.putExtra("isFromCompetition", false);
								context.startActivity(webIntent);
								break;
							// Like case 1 this opens the web view with url and title, but it sets
							// isFromCompetition true and adds secentype 2 and the advert's add
							// time. Case 12 sends only url and title.
							case 2:
								Intent newsIntent = new Intent(context,
										CompetitionNewsWebviewActivity.class);
								newsIntent.putExtra("url", advLink);
								newsIntent.putExtra("title", advTitle);
								newsIntent.putExtra("isFromCompetition", true);
								newsIntent.putExtra("secentype", 2);
								newsIntent.putExtra("time", addTime);
								context.startActivity(newsIntent);
								break;
							case 6:
								Intent gameIntent = new Intent();
								gameIntent.putExtra("id", objId);
								gameIntent.setClass(context,
										CompetitionJoinGamesDetialActivity.class);
								context.startActivity(gameIntent);
								break;
							case 5:
								Intent stadiumIntent = new Intent(context,
										StadiumDetailActivity.class);
								stadiumIntent.putExtra("id", objId);
								context.startActivity(stadiumIntent);
								break;
							case 7:
								// The cast requires the adapter's context to be an Activity;
								// showBanners passes getActivity().
								if (CommonUtils.checkLogin((Activity) context)) {
									Intent couponIntent = new Intent();
									couponIntent.setClass(context,
											UnclaimedCouponActivity.class);
									context.startActivity(couponIntent);
								}
								break;
							case 8:
								if (CommonUtils.checkLogin((Activity) context)) {
									Intent giftIntent = new Intent(context,
											GiftPacksActivity.class);
									context.startActivity(giftIntent);
								}
								break;
							case 12:
								Intent infoIntent = new Intent(context,
										CompetitionNewsWebviewActivity.class);
								infoIntent.putExtra("url", advLink);
								infoIntent.putExtra("title", advTitle);
								context.startActivity(infoIntent);
								break;
							}

						}
					}
				});
				imageViews.add(imageView);
			}
		}

		@Override
		public int getCount() {
			// Matches the number of views built, since the constructor makes exactly one per
			// advert.
			return adverts.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself as the page key, so an identity comparison
			// is enough to match a page to its view.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The view is only detached from the pager, so a page that comes back reuses the same
			// ImageView and the image already loaded into it.
			container.removeView(imageViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(imageViews.get(position));
			return imageViews.get(position);
		}
	}
