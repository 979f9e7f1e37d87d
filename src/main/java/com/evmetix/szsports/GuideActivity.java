/*
 * First-launch guide that builds one full-screen image page per drawable and hands them to a
 * ViewPager through GuidePagerAdapter and GuidePageChangeListener, both of which receive this
 * activity. The start button opens MainActivity and finishes the guide, so Back does not return
 * here.
 */
package com.evmetix.szsports;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次启动的引导页：三页左右翻动，最后一页显示“立即体验”，点击进入主界面
 */
public class GuideActivity extends BaseActivity {

	List<View> pageViews = new ArrayList<View>();
	View startButton;

	private static final int[] PAGE_IMAGES = { R.drawable.guide_page_1, R.drawable.guide_page_2,
			R.drawable.guide_page_3 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);

		// The page count follows PAGE_IMAGES, so adding a drawable there adds a page.
		for (int i = 0; i < PAGE_IMAGES.length; i++) {
			ImageView page = new ImageView(this);
			page.setScaleType(ImageView.ScaleType.CENTER_CROP);
			page.setImageResource(PAGE_IMAGES[i]);
			pageViews.add(page);
		}

		startButton = findViewById(R.id.guide_start);
		// The button starts hidden, and nothing in this class shows it again; only the page-change
		// listener, which receives this activity, is left to reveal it.
		startButton.setVisibility(View.GONE);
		startButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(GuideActivity.this, MainActivity.class));
				finish();
			}
		});

		ViewPager viewPager = (ViewPager) findViewById(R.id.guide_pager);
		viewPager.setAdapter(new GuidePagerAdapter(this));
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
	}
}
