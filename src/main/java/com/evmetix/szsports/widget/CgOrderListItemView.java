/*
 * Compound view for one venue order list row: a header with name and value, a help code text, a
 * status, four rows of counts with labels, and a member row. Callers fill it through setNames and
 * setCodeText, then setThreeTexts or setCounts, or setMemberCgNum for members. Visibility changes
 * here only hide or reveal one way, and nothing in the class switches a hidden row or count back,
 * so an instance keeps the state left by earlier calls.
 */
package com.evmetix.szsports.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmetix.szsports.R;

public class CgOrderListItemView extends LinearLayout {
    /**
     * Public, so callers can reach the two header texts directly as well as through setNames.
     */
    public TextView nameView;
    public TextView valueView;
    private TextView codeView;
    private TextView statusView;
    private TextView firstCountView;
    private TextView secondCountView;
    private TextView thirdTextView;
    private TextView firstLabelView;
    private TextView secondLabelView;
    private TextView thirdLabelView;
    private ImageView firstIconView;
    private ImageView secondIconView;
    private ImageView thirdIconView;

    private TextView statusLabelView;

    private LinearLayout headerLayout;
    private LinearLayout firstRow;
    private LinearLayout secondRow;
    private LinearLayout thirdRow;
    private LinearLayout fourthRow;
    private LinearLayout memberRow;
    private LinearLayout footerLayout;
    /**
     * The 3xx count view, distinct from thirdTextView: setCounts and setMemberCgNum write here,
     * setThreeTexts does not.
     */
    private TextView thirdCountView;
    private Context context;
    private TextView footerTextView;

    /**
     * The one- and two-argument constructors delegate here, so inflation and lookups run exactly
     * once.
     */
    public CgOrderListItemView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews(context, attrs);
    }

    public CgOrderListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CgOrderListItemView(Context context) {
        this(context, null);
    }

    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated into this view itself, so the ids below are found among its children and every
        // field is set before any setter can run.
        inflater.inflate(R.layout.cg_order_list_item, this);

        headerLayout = (LinearLayout) findViewById(R.id.order_list_cg_item_header);
        nameView = (TextView) findViewById(R.id.order_list_cg_item_name);
        valueView = (TextView) findViewById(R.id.order_list_cg_item_value);
        codeView = (TextView) findViewById(R.id.order_list_cg_item_code_help);

        statusView = (TextView) findViewById(R.id.order_list_cg_item_status);
        firstCountView = (TextView) findViewById(R.id.order_list_cg_item_1_cg_count);
        secondCountView = (TextView) findViewById(R.id.order_list_cg_item_2_cg_count);
        thirdTextView = (TextView) findViewById(R.id.order_list_cg_item_3_cg_count);
        statusLabelView = (TextView) findViewById(R.id.order_list_cg_item_status_label);

        // rows
        firstRow = (LinearLayout) findViewById(R.id.order_list_cg_item_1jj_row);
        secondRow = (LinearLayout) findViewById(R.id.order_list_cg_item_2kg_row);
        thirdRow = (LinearLayout) findViewById(R.id.order_list_cg_item_3cg_row);
        fourthRow = (LinearLayout) findViewById(R.id.order_list_cg_item_4xx_row);
        memberRow = (LinearLayout) findViewById(R.id.order_list_cg_item_member_row);
        thirdCountView = (TextView) findViewById(R.id.order_list_cg_item_3xx_cg_count);
        footerTextView = (TextView) findViewById(R.id.order_list_cg_item_footer);
        footerLayout = (LinearLayout) findViewById(R.id.order_list_cg_item_footer_layout);

        // label
        firstLabelView = (TextView) findViewById(R.id.order_list_cg_item_1jj_label);
        secondLabelView = (TextView) findViewById(R.id.order_list_cg_item_2kg_label);
        thirdLabelView = (TextView) findViewById(R.id.order_list_cg_item_3xx_label);

        // icons
        firstIconView = (ImageView) findViewById(R.id.order_list_cg_item_1jj_icon);
        secondIconView = (ImageView) findViewById(R.id.order_list_cg_item_2kg_icon);
        thirdIconView = (ImageView) findViewById(R.id.order_list_cg_item_3xx_icon);
    }

    public void setNames(String name, String value) {
        nameView.setText(name);
        valueView.setText(value);
    }

    public void setCodeText(String show, String code) {
        codeView.setText(show);
    }
    
    /**
     * Hides the member row and writes into the first and second counts and thirdTextView, leaving
     * thirdCountView as it was. No other row's visibility is touched.
     */
    public void setThreeTexts(String first, String second, String third) {
        memberRow.setVisibility(View.GONE);
        firstCountView.setText(first);
        secondCountView.setText(second);
        thirdTextView.setText(third);
    }

    /**
     * Counts are shown as decimal text, e.g. 5 becomes "5". A count of zero hides that slot's
     * number and label and shows its icon; a non-zero count does not bring them back.
     */
    public void setCounts(int first, int second, int third) {
        firstCountView.setText(first+"");
        secondCountView.setText(second+"");
        thirdCountView.setText(third+"");
        
        if (first == 0) {
            showFirstIcon();
        }
        if (second == 0) {
            showSecondIcon();
        }
        if (third == 0) {
            showThirdIcon();
        }
    }

    /**
     * 会员显示
     */
    public void setMemberCgNum(String cgNum) {
        // Only the first row keeps its visibility; rows two to four are hidden, the member row is
        // shown, and cgNum goes into thirdCountView, the same view setCounts uses for its third
        // value.
        secondRow.setVisibility(View.GONE);
        thirdRow.setVisibility(View.GONE);
        fourthRow.setVisibility(View.GONE);
        memberRow.setVisibility(View.VISIBLE);
        thirdCountView.setText(cgNum);
    }

    /**
     * Each showXIcon swaps one slot from number-and-label to icon, and can be called directly as
     * well as from setCounts.
     */
    public void showFirstIcon() {
        firstIconView.setVisibility(View.VISIBLE);
        firstCountView.setVisibility(View.GONE);
        firstLabelView.setVisibility(View.GONE);

    }

    public void showSecondIcon() {
        secondIconView.setVisibility(View.VISIBLE);
        secondCountView.setVisibility(View.GONE);
        secondLabelView.setVisibility(View.GONE);
    }

    public void showThirdIcon() {
        thirdIconView.setVisibility(View.VISIBLE);
        thirdCountView.setVisibility(View.GONE);
        thirdLabelView.setVisibility(View.GONE);
    }

   
}
