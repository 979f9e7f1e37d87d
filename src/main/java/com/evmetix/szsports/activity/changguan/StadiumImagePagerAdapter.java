/*
 * Builds one full-width, 150dp-tall image view for each banner entry of the detail screen and
 * serves those views as ViewPager pages. The views are created once in the constructor and
 * appended to the activity's bannerViews list. getCount, instantiateItem and destroyItem all index
 * that list by position, so the list has to be filled before the pager asks for pages. Tapping a
 * page opens a preview of the activity's banner URLs, starting at that page's index.
 */
package com.evmetix.szsports.activity.changguan;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.UiUtils;

class StadiumImagePagerAdapter extends PagerAdapter {

    final StadiumDetailActivity activity;

    public StadiumImagePagerAdapter(final StadiumDetailActivity activity) {
        this.activity = activity;
        for (int i = 0; i < activity.bannerList.size(); i++) {
            final ImageView img = new ImageView(activity);
            img.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(
                    activity.getApplicationContext(), 150.0F)));
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            CommonUtils.displayImageWithPlaceholder(activity.bannerList.get(i).getYun_name().trim(), img, 1);
            activity.bannerViews.add(img);
            // The banner index is stored as the tag, so the click listener can recover which
            // banner was tapped.
            img.setTag(i);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int curImageIndex = (Integer) v.getTag();
                    CommonUtils.openImagePreview(activity, curImageIndex, false, 1,
                            activity.bannerUrls, 0);
                }
            });
        }
    }

    @Override
    public int getCount() {
        return activity.bannerViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(activity.bannerViews.get(position));
    }

    /**
     * Each page object is the view itself, which is why isViewFromObject compares the two by
     * identity.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(activity.bannerViews.get(position));
        return activity.bannerViews.get(position);
    }
}
