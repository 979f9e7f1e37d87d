/*
 * Two linked ListViews for choosing within groups: picking a left item fills the right list with
 * that item's group, and picking a right item reports it. PrimaryItemClickHandler and
 * SecondaryItemClickHandler read and write the package-private fields rightItems,
 * rightItemsByLeft, rightAdapter, selectedLeftPos, showText and selectListener directly. Only the
 * Context constructor inflates the views; the one taking an AttributeSet leaves them unset.
 */
package com.evmetix.szsports.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evmetix.szsports.R;
import com.evmetix.szsports.adapter.TextItemAdapter2;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 分组选择列表，两个连带的ListView显示
 */
public class ViewGroups extends LinearLayout implements ActionCallback {

    private ListView leftList;
    private ListView rightList;

    private TextItemAdapter2 leftAdapter;
    /**
     * Package-private so the left-pick handler can refresh it after changing rightItems.
     */
    TextItemAdapter2 rightAdapter;
	private ArrayList<String> leftItems = new ArrayList<String>();
    /**
     * The right adapter is built on this list object, so it is edited in place with clear and
     * addAll and never reassigned.
     */
    LinkedList<String> rightItems = new LinkedList<String>();

    /**
     * Groups of right items keyed by left position; size() is compared against positions and get
     * uses them as keys, so keys are expected to run from 0 to size minus one.
     */
    SparseArray<LinkedList<String>> rightItemsByLeft = new SparseArray<LinkedList<String>>();
    private int initialLeftPos = 0;
    private int initialRightPos = 0;

    // 默认值是不限
    String showText = "不限";
    // 左侧选择的位置
    int selectedLeftPos = 0;
    OnPageEventListener selectListener;

    public ViewGroups(Context context) {
        super(context);
        initViews(context);
    }

    public ViewGroups(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_list2, this, true);
        leftList = (ListView) findViewById(R.id.listView1);
        rightList = (ListView) findViewById(R.id.listView2);
        setBackgroundDrawable(getResources().getDrawable(R.drawable.dropdown_panel_selector));
        leftAdapter = new TextItemAdapter2(context, leftItems,
                R.drawable.list_item_normal,R.drawable.item_checked_bg);
        leftAdapter.setTextSize(17);
        leftAdapter.selectWithoutNotify(initialLeftPos);
        leftList.setAdapter(leftAdapter);
        leftAdapter.setOnItemPickListener(new PrimaryItemClickHandler(this));
        // A group is copied in only if one already exists for the initial left position.
        if (initialLeftPos < rightItemsByLeft.size()) {
            rightItems.addAll(rightItemsByLeft.get(initialLeftPos));
        }
        rightAdapter = new TextItemAdapter2(context, rightItems,
                R.drawable.list_item_bg_normal2,R.drawable.list_item_bg_selected2);
        rightAdapter.setTextSize(15);
        rightAdapter.selectWithoutNotify(initialRightPos);
        rightList.setAdapter(rightAdapter);
        rightAdapter.setOnItemPickListener(new SecondaryItemClickHandler(this));
        if (initialRightPos < rightItems.size()) {
            showText = rightItems.get(initialRightPos);
        }
        // Strips the default label from showText, so when there are no right items it ends as an
        // empty string.
        if (showText.contains("不限")) {
            showText = showText.replace("不限", "");
        }
        restoreSelection();
    }

    /**
     * 恢复选择的项
     */
    public void restoreSelection() {
        leftList.setSelection(initialLeftPos);
        rightList.setSelection(initialRightPos);
    }

    @Override
    public void onAccept() {
    }

    @Override
    public void onCancel() {
    }

    public String getShowText() {
        return showText;
    }

    public void setOnSelectListener(OnPageEventListener listener) {
        this.selectListener = listener;
    }

    /**
     * Appends to the list the left adapter was built on rather than replacing it, and no refresh
     * is triggered here.
     */
    public void setValue1(String[] leftValues) {
        int len = leftValues.length;
        for (int i = 0; i < len; i++) {
            leftItems.add(leftValues[i]);
        }
    }

}
