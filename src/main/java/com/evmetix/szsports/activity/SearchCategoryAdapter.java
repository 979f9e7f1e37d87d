/*
 * Supplies the rows of the search-type dropdown by reading SearchActivity.categories live, so the
 * row count and text always follow that list. Each row is a new TextView with a left icon chosen
 * by position, and row height and paddings come from dp values converted once in the constructor.
 * Item ids are the positions.
 */
package com.evmetix.szsports.activity;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmetix.szsports.R;
import com.evmetix.szsports.util.UiUtils;

public class SearchCategoryAdapter extends BaseAdapter {

    final SearchActivity activity;
    AbsListView.LayoutParams itemParams;
    int horizontalPadding, drawablePadding;

    public SearchCategoryAdapter(final SearchActivity act) {
        super();

        activity = act;

        // Rows wrap their content in width and are 35 dp tall.
        itemParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
                UiUtils.dpToPx(act, 35));
        horizontalPadding = UiUtils.dpToPx(act, 15);
        drawablePadding = UiUtils.dpToPx(act, 10);
    }

    @Override
    public int getCount() {
        return activity.categories.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Builds a fresh TextView on each call and never reuses convertView.
        TextView tv = new TextView(activity);
        tv.setText(activity.categories.get(position));
        tv.setLayoutParams(itemParams);
        tv.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER);

        Drawable icon = activity.getResources().getDrawable(R.drawable.fl_place);

        // Positions 0 to 4 each have their own icon; any other position keeps the default drawable
        // loaded just above.
        switch (position) {
            case 0: {
                icon = activity.getResources().getDrawable(R.drawable.fl_category);
            }
            break;
            case 1: {
                icon = activity.getResources().getDrawable(R.drawable.fl_competition);
            }
            break;
            case 2: {
                icon = activity.getResources().getDrawable(R.drawable.fl_news);
            }
            break;
            case 3:{
                icon=activity.getResources().getDrawable(R.drawable.category_paimai);
            }
            break;
            case 4: {
                icon = activity.getResources().getDrawable(R.drawable.fl_city);
            }
            break;
            default:
                break;
        }

        tv.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        // setCompoundDrawables draws with the bounds the drawable already has, so they are set to
        // its minimum size first; without bounds the icon would not show.
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        tv.setCompoundDrawables(icon, null, null, null);
        tv.setCompoundDrawablePadding(drawablePadding);
        return tv;
    }
}
