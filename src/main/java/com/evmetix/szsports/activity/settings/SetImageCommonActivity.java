/*
 * Shows one image chosen by the launching intent. The imageType extra selects the drawable, and
 * the title extra becomes the title text.
 */
package com.evmetix.szsports.activity.settings;

import android.os.Bundle;
import android.widget.ImageView;

import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.R;

/**
 * 公用图片显示页面,根据 imageType 显示对应的大图。
 */

public class SetImageCommonActivity extends BaseActivity {
    private int imageType;
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_set_setimagecommon);
        // A missing extra reads as 0, which, like any value other than 1, takes the travel_p
        // branch.
        imageType = getIntent().getIntExtra("imageType", 0);
        setTitleText(getIntent().getStringExtra("title"));
        imageView = (ImageView) findViewById(R.id.imageview);
        if (imageType == 1) {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.wtmdch_p));
        } else {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.travel_p));
        }
    }

}
