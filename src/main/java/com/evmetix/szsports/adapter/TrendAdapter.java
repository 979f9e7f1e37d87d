package com.evmetix.szsports.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.activity.login.LoginOldActivity;
import com.evmetix.szsports.entities.Resp7101802;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.DisplayOptionsFactory;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.RequestHelper;
import com.evmetix.szsports.util.UiUtils;
import com.evmetix.szsports.widget.RoundAvatarDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for trend rows. Each item has a local like delta in agreeDeltas, indexed by the
 * same position as items.
 */
public class TrendAdapter extends BaseAdapter
  implements View.OnClickListener
{
  Context context;
  private boolean highlighted = false;
  /**
   * Fixed at 1000 zero entries, so binding any row at position 1000 or beyond throws
   * IndexOutOfBoundsException.
   */
  List<Integer> agreeDeltas = new ArrayList();
  List<Resp7101802> items = new ArrayList();
  protected int pageSize = 30;
  private boolean showDelete = false;

  public TrendAdapter(Context context, List<Resp7101802> items, boolean showDelete)
  {
    this.context = context;
    this.items = items;
    for (int i = 0; i < 1000; i++)
      this.agreeDeltas.add(Integer.valueOf(0));
    this.showDelete = showDelete;
  }

  /**
   * Refills the deltas with 1000 zeros; call it whenever items is replaced so stale likes don't
   * carry over to new rows.
   */
  public void resetAgreeDeltas()
  {
    this.agreeDeltas.clear();
    for (int i = 0; i < 1000; i++)
      this.agreeDeltas.add(Integer.valueOf(0));
  }

  public int getCount()
  {
    return this.items.size();
  }

  public Object getItem(int position)
  {
    return this.items.get(position);
  }

  public long getItemId(int position)
  {
    return position;
  }

  public void setHighlighted(boolean highlighted)
  {
    this.highlighted = highlighted;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    Resp7101802 trend = items.get(position);
    // Assumes agreeDeltas covers this position, see the 1000-entry limit.
    Integer agreeDelta = agreeDeltas.get(position);
    View rowView;
    TrendViewHolder holder;
    // Recycled rows keep their holder in the view tag; only new rows are inflated and looked up.
    if (convertView == null) {
      rowView = LayoutInflater.from(context).inflate(R.layout.trend_item, null);
      holder = new TrendViewHolder();
      holder.nameView = (TextView) rowView.findViewById(R.id.name);
      holder.avatar = (ImageView) rowView.findViewById(R.id.avatar);
      holder.agreeCountView = (TextView) rowView.findViewById(R.id.agree_num);
      holder.imageContainer = (LinearLayout) rowView.findViewById(R.id.images_container);
      holder.contentView = (TextView) rowView.findViewById(R.id.content);
      holder.dateView = (TextView) rowView.findViewById(R.id.date);
      holder.commentCountView = (TextView) rowView.findViewById(R.id.comment_num);
      holder.deleteButton = (ImageView) rowView.findViewById(R.id.iv_trend_delete);
      rowView.setTag(holder);
    } else {
      rowView = convertView;
      holder = (TrendViewHolder) rowView.getTag();
    }

    // Set on every bind because a recycled row may come from either state.
    if (showDelete) {
      holder.deleteButton.setVisibility(View.VISIBLE);
    } else {
      holder.deleteButton.setVisibility(View.GONE);
    }
    holder.dateView.setText(CommonUtils.formatRelativeTime(trend.getAdd_datetime()));
    holder.contentView.setText(trend.getContent());
    holder.nameView.setText(trend.getCust_name());
    holder.agreeCountView.setOnClickListener(this);
    // The position tag is how the shared onClick finds the tapped trend.
    holder.agreeCountView.setTag(Integer.valueOf(position));
    if ((trend.getAgree_num() == null) || (trend.getAgree_num().equals(""))) {
      // Empty agree_num counts as 0, so the shown count is just the local delta.
      holder.agreeCountView.setText(String.valueOf(agreeDelta.intValue() + 0));
    } else {
      holder.agreeCountView.setText(String.valueOf(agreeDelta.intValue() + Integer.parseInt(trend.getAgree_num())));
    }
    Drawable dc = context.getResources().getDrawable(R.drawable.comment_icon);
    dc.setBounds(0, 0, dc.getMinimumWidth(), dc.getMinimumHeight());
    holder.commentCountView.setCompoundDrawables(dc, null, null, null);
    holder.commentCountView.setCompoundDrawablePadding(UiUtils.dpToPx(context, 4.0F));
    holder.commentCountView.setVisibility(View.VISIBLE);
    // Empty, zero or negative comment counts all show "0"; a non-numeric value throws in parseInt.
    if ((trend.getComment_num() == null) || (trend.getComment_num().equals("")) || (Integer.parseInt(trend.getComment_num()) <= 0)) {
      holder.commentCountView.setText("0");
    } else {
      holder.commentCountView.setText(String.valueOf(trend.getComment_num()));
    }
    DisplayImageOptions options = DisplayOptionsFactory.getOptionsBuilder(R.drawable.avatar_default)
        .displayer(new RoundAvatarDisplayer(UiUtils.dpToPx(QSportsApplication.getInstance(), 50.0F)))
        .build();
    if ((trend.getPhotokey() != null) && (!trend.getPhotokey().equals("")))
    {
      CommonUtils.displayImageWithOptions(trend.getPhotokey(), holder.avatar, 1, options);
    }
    else
    {
      holder.avatar.setImageResource(R.drawable.avatar_default);
    }
    if ((trend.getFileurls() != null) && (!trend.getFileurls().equals("")))
    {
      holder.imageContainer.setVisibility(View.VISIBLE);
      // Image URLs are joined by "|"; the pipe is escaped because split takes a regex.
      String[] urls = trend.getFileurls().split("\\|");
      ArrayList<String> list = new ArrayList<String>();
      for (String url : urls) {
        list.add(url);
      }
      bindImages(holder, list);
    }
    else
    {
      holder.imageContainer.setVisibility(View.GONE);
    }
    Drawable d;
    // Shows the liked icon if the user liked it on this screen or the server says agreed is "1".
    if ((agreeDelta.intValue() == 0) && (!"1".equals(trend.getAgreed())))
    {
      d = context.getResources().getDrawable(R.drawable.dynamic_zz);
    }
    else
    {
      d = context.getResources().getDrawable(R.drawable.dynamic_yzz);
    }
    d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
    holder.agreeCountView.setCompoundDrawables(d, null, null, null);
    holder.agreeCountView.setCompoundDrawablePadding(UiUtils.dpToPx(context, 6.0F));
    // Listeners are set on every bind so a recycled row never keeps the previous trend.
    rowView.setOnClickListener(new TrendAdapter$1(this, trend));
    holder.avatar.setOnClickListener(new TrendAdapter$2(this, trend));
    holder.deleteButton.setOnClickListener(new TrendAdapter$3(this, trend, position));
    return rowView;
  }

  /**
   * Rebuilds the thumbnails from scratch; old ones are removed first, or recycled rows would pile
   * up images.
   */
  protected void bindImages(TrendViewHolder holder, ArrayList<String> urls)
  {
    if (urls.size() > 0) {
      holder.imageContainer.setVisibility(View.VISIBLE);
    } else {
      holder.imageContainer.setVisibility(View.GONE);
    }
    holder.imageContainer.removeAllViews();
    for (int i = 0; i < urls.size(); i++)
    {
      // three thumbnails per row
      int width = (UiUtils.getScreenWidth(context) - UiUtils.dpToPx(context, 40.0F)) / 3;
      ImageView imageView = new ImageView(context);
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, width);
      lp.setMargins(0, 0, UiUtils.dpToPx(context, 10.0F), 0);
      imageView.setLayoutParams(lp);
      imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      CommonUtils.displayImage2(urls.get(i), imageView, 1);
      holder.imageContainer.addView(imageView);
      imageView.setOnClickListener(new TrendAdapter$4(this, i, urls));
    }
  }

  @Override
  public void onClick(View view) {
    // Logged-out users are sent to the login screen instead of liking.
    if (QSportsApplication.isLoggedIn)
    {
      int position = (Integer) view.getTag();
      Resp7101802 trend = items.get(position);
      // Only sends a request when the trend isn't already liked, so one user cannot like twice
      // from this list.
      if (!"1".equals(trend.getAgreed())) {
        TextView textView = (TextView) view;
        RequestHelper.signAgreement(context, QSportsApplication.getCurrentUser().getCust_id(), "7", trend.getId(),
            CommonUtils.getCurrentDateByLength(14), null,
            new TrendAdapter$5(this, textView, trend, position));
        return;
      }
      ProgressDialogUtil.showToast(context, "您已经点过赞了！");
    }
    else {
      Intent intent = new Intent(context, LoginOldActivity.class);
      context.startActivity(intent);
    }
  }
}
