/*
 * Compound view that inflates the card summary layout into itself and shows a card's title,
 * subtitle, original price, current amount and tag. The original price is drawn with a line
 * through it. setInfo fills all five texts in one call.
 */
package com.evmetix.szsports.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmetix.szsports.R;

public class CardBriefInfoView extends LinearLayout {

    private TextView titleView;
    private TextView subtitleView;
    private TextView oldPriceView;
    private TextView tagView;
    private TextView amountView;

    public CardBriefInfoView(Context context) {
        this(context, null);
    }

    public CardBriefInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so inflation runs once whichever constructor is used.
     */
    public CardBriefInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.card_brief_info, this);
        titleView = (TextView) findViewById(R.id.card_brief_title);
        subtitleView = (TextView) findViewById(R.id.card_brief_subtitle);
        oldPriceView = (TextView) findViewById(R.id.card_brief_old_price);
        tagView = (TextView) findViewById(R.id.card_brief_tag);
        amountView = (TextView) findViewById(R.id.card_brief_amount);
        // These changes act on the view's own text paint, so they hold for every later setText.
        oldPriceView.getPaint().setAntiAlias(true);// 抗锯齿
        oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中间横线

    }

    /**
     * 设置卡部分信息信息
     * 
     * @param tag
     *            标签
     */
    public void setInfo(String title, String subtitle, String oldPrice, String amount,
            String tag) {
        // Argument order matters: amount comes before tag, so swapping the last two strings puts
        // the price into the tag view.
        titleView.setText(title);
        subtitleView.setText(subtitle);
        oldPriceView.setText(oldPrice);
        amountView.setText(amount);
        tagView.setText(tag);
    }

}
