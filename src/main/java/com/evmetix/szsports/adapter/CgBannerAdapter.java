/*
 * Circular banner pager: n banners produce n+2 pages, where page 0 shows the last banner and page
 * n+1 shows the first, so swiping past either end lands on a copy of the banner at the other end.
 * Each page is a new ImageView that is added in instantiateItem and removed in destroyItem. A tap
 * opens a page chosen by the banner's adv_type.
 */
package com.evmetix.szsports.adapter;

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

import java.util.List;

/**
 * 场馆首页的循环广告：第0页是最后一张的副本，第n+1页是第一张的副本，所以页数为 n+2。
 * 点击按 adv_type 打开对应页面，与赛事页广告相同。
 */
public class CgBannerAdapter extends PagerAdapter {

	private Context context;
	private List<Resp6001004> banners;

	public CgBannerAdapter(Context context, List<Resp6001004> banners) {
		this.context = context;
		this.banners = banners;
	}

	@Override
	public int getCount() {
		// An empty list yields 0 pages, so instantiateItem never runs with n = 0, where n - 1
		// would be -1.
		return banners.isEmpty() ? 0 : banners.size() + 2;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The object returned for a page is the view itself.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		int n = banners.size();
		// With n = 3, positions map 0→2, 1→0, 2→1, 3→2 and 4→0.
		final Resp6001004 banner = banners.get(position == 0 ? n - 1 : (position == n + 1 ? 0 : position - 1));
		ImageView bannerImg = new ImageView(context);
		bannerImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
		CommonUtils.displayImageWithPlaceholder(banner.getPhoto_key(), bannerImg, 1);
		bannerImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openBanner(banner);
			}
		});
		container.addView(bannerImg);
		return bannerImg;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	// 1普通网页 2新闻 5球馆详情 6赛事活动（报名）7领券中心 8礼券 12赛事资讯
	private void openBanner(Resp6001004 banner) {
		if (TextUtils.isEmpty(banner.getAdv_type())) {
			return;
		}
		Intent intent = null;
		switch (Integer.parseInt(banner.getAdv_type())) {
		case 1:
			intent = new Intent(context, CompetitionNewsWebviewActivity.class);
			intent.putExtra("url", banner.getAdv_link());
			intent.putExtra("title", banner.getAdv_title());
			// Type 1 opens a plain web page with isFromCompetition false; type 2 sets it true and
			// adds secentype 2 and the time; type 12 sets neither flag.
			intent.putExtra("isFromCompetition", false);
			break;
		case 2:
			intent = new Intent(context, CompetitionNewsWebviewActivity.class);
			intent.putExtra("url", banner.getAdv_link());
			intent.putExtra("title", banner.getAdv_title());
			intent.putExtra("isFromCompetition", true);
			intent.putExtra("secentype", 2);
			intent.putExtra("time", banner.getAdd_datetime());
			break;
		case 5:
			intent = new Intent(context, StadiumDetailActivity.class);
			intent.putExtra("id", banner.getObjid());
			break;
		case 6:
			intent = new Intent(context, CompetitionJoinGamesDetialActivity.class);
			intent.putExtra("id", banner.getObjid());
			break;
		case 7:
			// The intent is built only when checkLogin returns true; the cast requires the context
			// to be an Activity.
			if (CommonUtils.checkLogin((Activity) context)) {
				intent = new Intent(context, UnclaimedCouponActivity.class);
			}
			break;
		case 8:
			if (CommonUtils.checkLogin((Activity) context)) {
				intent = new Intent(context, GiftPacksActivity.class);
			}
			break;
		case 12:
			intent = new Intent(context, CompetitionNewsWebviewActivity.class);
			intent.putExtra("url", banner.getAdv_link());
			intent.putExtra("title", banner.getAdv_title());
			break;
		// Unlisted types leave intent null, so the tap does nothing.
		default:
			break;
		}
		if (intent != null) {
			context.startActivity(intent);
		}
	}
}
