/*
 * Binds a list of Resp7101802 trend records to list rows and wires the taps on each row. Each row
 * shows the author, a relative date, the text, like and comment counts, an avatar and a row of
 * image thumbnails. The adapter itself handles taps on the like count: a logged-in user who has
 * not liked sends a request, and LikeCallback then raises the stored count and marks the record
 * liked; other users see a toast or the login screen. Tapping the row, the avatar or a thumbnail
 * opens the detail, user centre or image preview screen. Deleting goes through a confirm dialog, a
 * request and DeleteCallback, which drops the item by its position and refreshes the list.
 */
package com.evmetix.szsports.adapter;

import android.app.Activity;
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
import com.evmetix.szsports.activity.my.MyTrendDetailActivity;
import com.evmetix.szsports.activity.my.MyUserCenterActivity;
import com.evmetix.szsports.entities.Resp7101802;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.DisplayOptionsFactory;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.RequestCallback;
import com.evmetix.szsports.util.RequestHelper;
import com.evmetix.szsports.util.ResultHandler;
import com.evmetix.szsports.util.SportsApi;
import com.evmetix.szsports.util.UiUtils;
import com.evmetix.szsports.widget.ConfirmDialog;
import com.evmetix.szsports.widget.RoundAvatarDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the one click listener for every row's like count view, which keeps the row
 * position in its tag.
 */
public class TrendAdapter extends BaseAdapter
  implements View.OnClickListener
{
  /**
   * Used for inflating, resources, starting screens and dialogs; several listeners cast it to
   * Activity, so those taps need an Activity context.
   */
  Context context;
  private boolean highlighted = false;
  /**
   * Holds an amount per position that is added to the stored like count when a row is shown; a
   * nonzero value also selects the liked icon. It is filled with 1000 zeros, so only positions 0
   * to 999 have an entry.
   */
  List<Integer> agreeDeltas = new ArrayList();
  /**
   * The constructor assigns the caller's list itself, not a copy, so the caller and
   * DeleteCallback's removal act on the same list.
   */
  List<Resp7101802> items = new ArrayList();
  /**
   * Request code passed to the image preview screen when a thumbnail is tapped.
   */
  protected int previewRequestCode = 30;
  /**
   * When true, every row shows its delete icon.
   */
  private boolean showDelete = false;

  /**
   * Preloads 1000 zero deltas so getView can read agreeDeltas.get(position) for any position below
   * 1000.
   */
  public TrendAdapter(Context context, List<Resp7101802> items, boolean showDelete)
  {
    this.context = context;
    this.items = items;
    for (int i = 0; i < 1000; i++)
      this.agreeDeltas.add(0);
    this.showDelete = showDelete;
  }

  /**
   * Sets every delta back to zero and keeps 1000 entries, so counts and icons again come only from
   * each record's agree_num and agreed fields.
   */
  public void resetAgreeDeltas()
  {
    this.agreeDeltas.clear();
    for (int i = 0; i < 1000; i++)
      this.agreeDeltas.add(0);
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
    // The position serves as the id, so ids change when an item before it is removed.
    return position;
  }

  public void setHighlighted(boolean highlighted)
  {
    this.highlighted = highlighted;
  }

  /**
   * Reuses convertView and its TrendViewHolder tag when one is given, otherwise inflates
   * trend_item and caches its child views. Every field is then bound again, because a recycled row
   * still shows the previous item's values.
   */
  public View getView(int position, View convertView, ViewGroup parent)
  {
    Resp7101802 trend = items.get(position);
    Integer agreeDelta = agreeDeltas.get(position);
    View rowView;
    TrendViewHolder holder;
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
      // The holder is stored on the row's tag so that recycled rows skip findViewById.
      rowView.setTag(holder);
    } else {
      rowView = convertView;
      holder = (TrendViewHolder) rowView.getTag();
    }

    if (showDelete) {
      holder.deleteButton.setVisibility(View.VISIBLE);
    } else {
      holder.deleteButton.setVisibility(View.GONE);
    }
    holder.dateView.setText(CommonUtils.formatRelativeTime(trend.getAdd_datetime()));
    holder.contentView.setText(trend.getContent());
    holder.nameView.setText(trend.getCust_name());
    // The position tag tells onClick which item was tapped; it is set again on each bind because
    // the view may be recycled for another position.
    holder.agreeCountView.setOnClickListener(this);
    holder.agreeCountView.setTag(position);
    // The shown count is agree_num plus the delta: agree_num "5" with delta 0 shows 5, and a null
    // or empty agree_num counts as 0. Any other non-numeric value makes parseInt throw.
    if ((trend.getAgree_num() == null) || (trend.getAgree_num().equals(""))) {
      holder.agreeCountView.setText(String.valueOf(agreeDelta.intValue() + 0));
    } else {
      holder.agreeCountView.setText(String.valueOf(agreeDelta.intValue() + Integer.parseInt(trend.getAgree_num())));
    }
    Drawable commentDrawable = context.getResources().getDrawable(R.drawable.comment_icon);
    commentDrawable.setBounds(0, 0, commentDrawable.getMinimumWidth(), commentDrawable.getMinimumHeight());
    holder.commentCountView.setCompoundDrawables(commentDrawable, null, null, null);
    holder.commentCountView.setCompoundDrawablePadding(UiUtils.dpToPx(context, 4.0F));
    holder.commentCountView.setVisibility(View.VISIBLE);
    // A null, empty, zero or negative count shows "0": "-2" gives "0" and "3" gives "3". A
    // non-numeric value throws from parseInt.
    if ((trend.getComment_num() == null) || (trend.getComment_num().equals("")) || (Integer.parseInt(trend.getComment_num()) <= 0)) {
      holder.commentCountView.setText("0");
    } else {
      holder.commentCountView.setText(String.valueOf(trend.getComment_num()));
    }
    // The avatar loads as a round image through a 50dp displayer, with avatar_default as
    // placeholder. With no photokey the default image is set directly, so a recycled row drops the
    // earlier avatar.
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
      // fileurls is separated by pipes, escaped here because split takes a regex: "a.jpg|b.jpg"
      // yields two thumbnails.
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
    Drawable agreeDrawable;
    // The unliked icon appears only when the delta is zero and agreed is not "1"; either a delta
    // or agreed "1" gives the liked icon.
    if ((agreeDelta.intValue() == 0) && (!"1".equals(trend.getAgreed())))
    {
      agreeDrawable = context.getResources().getDrawable(R.drawable.dynamic_zz);
    }
    else
    {
      agreeDrawable = context.getResources().getDrawable(R.drawable.dynamic_yzz);
    }
    agreeDrawable.setBounds(0, 0, agreeDrawable.getMinimumWidth(), agreeDrawable.getMinimumHeight());
    holder.agreeCountView.setCompoundDrawables(agreeDrawable, null, null, null);
    holder.agreeCountView.setCompoundDrawablePadding(UiUtils.dpToPx(context, 6.0F));
    // Listeners are built anew on each bind, so they hold this row's current trend and position
    // rather than those of the item a recycled view showed before.
    rowView.setOnClickListener(new RowClickListener(this, trend));
    holder.avatar.setOnClickListener(new AvatarClickListener(this, trend));
    holder.deleteButton.setOnClickListener(new DeleteClickListener(this, trend, position));
    return rowView;
  }

  /**
   * Clears the container, then adds one square, center-cropped ImageView per URL. Each has a 10dp
   * right margin and a tap listener that carries its index into the same list.
   */
  protected void bindImages(TrendViewHolder holder, ArrayList<String> urls)
  {
    if (urls.size() > 0) {
      holder.imageContainer.setVisibility(View.VISIBLE);
    } else {
      holder.imageContainer.setVisibility(View.GONE);
    }
    holder.imageContainer.removeAllViews();
    // Each side is (screen width - 40dp) / 3: on a 1080px screen at 3px per dp, (1080 - 120) / 3 =
    // 320px.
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
      // The index and the full list let the preview open at the tapped image.
      imageView.setOnClickListener(new ThumbnailClickListener(this, i, urls));
    }
  }

  @Override
  public void onClick(View view) {
    // Liking needs a login; without one, the login screen opens instead.
    if (QSportsApplication.isLoggedIn)
    {
      // The position comes from the tag set in getView.
      int position = (Integer) view.getTag();
      Resp7101802 trend = items.get(position);
      if (!"1".equals(trend.getAgreed())) {
        TextView textView = (TextView) view;
        // The request carries the user id, the fixed type "7", the trend id and a 14-character
        // current date string. LikeCallback updates this view and the record when the request
        // answers.
        RequestHelper.signAgreement(context, QSportsApplication.getCurrentUser().getCust_id(), "7", trend.getId(),
            CommonUtils.getCurrentDateByLength(14), null,
            new LikeCallback(this, textView, trend, position));
        // Returning here skips the "already liked" toast below.
        return;
      }
      ProgressDialogUtil.showToast(context, "您已经点过赞了！");
    }
    else {
      Intent intent = new Intent(context, LoginOldActivity.class);
      context.startActivity(intent);
    }
  }

  /**
   * Opens the detail screen with the whole record as the "item" extra, so Resp7101802 must be
   * storable in an Intent.
   */
  static class RowClickListener
    implements View.OnClickListener
  {
    final TrendAdapter adapter;
    private final Resp7101802 trend;

    RowClickListener(TrendAdapter adapter, Resp7101802 trend)
    {
      this.adapter = adapter;
      this.trend = trend;
    }

    @Override
    public void onClick(View view)
    {
      Intent intent = new Intent(this.adapter.context, MyTrendDetailActivity.class);
      intent.putExtra("item", this.trend);
      this.adapter.context.startActivity(intent);
    }
  }

  /**
   * Opens the user centre for the trend's author, passing its cust_id.
   */
  static class AvatarClickListener
    implements View.OnClickListener
  {
    final TrendAdapter adapter;
    private final Resp7101802 trend;

    AvatarClickListener(TrendAdapter adapter, Resp7101802 trend)
    {
      this.adapter = adapter;
      this.trend = trend;
    }

    @Override
    public void onClick(View view)
    {
      Intent intent = new Intent(this.adapter.context, MyUserCenterActivity.class);
      intent.putExtra("cust_id", this.trend.getCust_id());
      this.adapter.context.startActivity(intent);
    }
  }

  /**
   * Shows a confirm dialog whose right button goes to DeleteConfirmListener with this trend and
   * position, and whose left button goes to DeleteCancelListener.
   */
  static class DeleteClickListener
    implements View.OnClickListener
  {
    final TrendAdapter adapter;
    private final Resp7101802 trend;
    private final int position;

    DeleteClickListener(TrendAdapter adapter, Resp7101802 trend, int position)
    {
      this.adapter = adapter;
      this.trend = trend;
      this.position = position;
    }

    @Override
    public void onClick(View view)
    {
      ConfirmDialog confirmDialog = new ConfirmDialog(this.adapter.context, "", "确认删除该条动态？", "取消", "确定");
      confirmDialog.setRightListener(new DeleteConfirmListener(this, confirmDialog, this.trend, this.position));
      confirmDialog.setLeftListener(new DeleteCancelListener(this, confirmDialog));
      // The dialog is not shown once the Activity is finishing.
      if ((this.adapter.context != null) && (!((Activity)this.adapter.context).isFinishing()) && (confirmDialog != null))
        confirmDialog.show();
    }
  }

  /**
   * Closes the dialog, shows a progress indicator, then sends the request for the trend id with a
   * DeleteCallback.
   */
  static class DeleteConfirmListener
    implements View.OnClickListener
  {
    final DeleteClickListener parent;
    private final ConfirmDialog dialog;
    private final int position;
    private final Resp7101802 trend;

    DeleteConfirmListener(DeleteClickListener parent, ConfirmDialog dialog, Resp7101802 trend, int position)
    {
      this.parent = parent;
      this.dialog = dialog;
      this.trend = trend;
      this.position = position;
    }

    @Override
    public void onClick(View view)
    {
      this.dialog.dismiss();
      // Progress stays up until one of the three callbacks in DeleteCallback dismisses it.
      ProgressDialogUtil.showProgress(this.parent.adapter.context, "正在删除", true);
      SportsApi.queryDetail(this.parent.adapter.context, this.trend.getId(), new DeleteCallback(this, this.position));
    }
  }

  /**
   * Each outcome first dismisses the progress indicator. Only success changes data: it removes the
   * item at the position captured when the row was bound, then refreshes the list.
   */
  static class DeleteCallback
    implements RequestCallback
  {
    final DeleteConfirmListener parent;
    private final int position;

    DeleteCallback(DeleteConfirmListener parent, int position)
    {
      this.parent = parent;
      this.position = position;
    }

    @Override
    public void onSuccess(String result)
    {
      ProgressDialogUtil.dismissProgress();
      ProgressDialogUtil.showTip(this.parent.parent.adapter.context, "删除成功！");
      // The removal moves later items down one place; notifyDataSetChanged binds them again, so
      // their tags and listeners get the new positions.
      this.parent.parent.adapter.items.remove(this.position);
      this.parent.parent.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String message)
    {
      ProgressDialogUtil.dismissProgress();
      // A failure adds the returned message to the tip, while an error shows only the bare failure
      // text.
      ProgressDialogUtil.showTip(this.parent.parent.adapter.context, "删除失败！" + message);
    }

    @Override
    public void onError(String message)
    {
      ProgressDialogUtil.dismissProgress();
      ProgressDialogUtil.showTip(this.parent.parent.adapter.context, "删除失败！");
    }
  }

  /**
   * Only dismisses the dialog; no request is sent.
   */
  static class DeleteCancelListener
    implements View.OnClickListener
  {
    final DeleteClickListener parent;
    private final ConfirmDialog dialog;

    DeleteCancelListener(DeleteClickListener parent, ConfirmDialog dialog)
    {
      this.parent = parent;
      this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
      this.dialog.dismiss();
    }
  }

  /**
   * Opens the preview at the tapped index with the URL list and the adapter's request code; the
   * context is cast to Activity for this.
   */
  static class ThumbnailClickListener
    implements View.OnClickListener
  {
    final TrendAdapter adapter;
    private final ArrayList urls;
    private final int position;

    ThumbnailClickListener(TrendAdapter adapter, int position, ArrayList urls)
    {
      this.adapter = adapter;
      this.position = position;
      this.urls = urls;
    }

    @Override
    public void onClick(View view)
    {
      CommonUtils.openImagePreview((Activity)this.adapter.context, this.position, false, 1, this.urls, this.adapter.previewRequestCode);
    }
  }

  /**
   * Updates the tapped count view in place without binding the list again. Failure and error show
   * a toast with the message and leave the record unchanged.
   */
  static class LikeCallback
    implements ResultHandler
  {
    final TrendAdapter adapter;
    private final TextView textView;
    private final Resp7101802 trend;
    private final int position;

    LikeCallback(TrendAdapter adapter, TextView textView, Resp7101802 trend, int position)
    {
      this.adapter = adapter;
      this.textView = textView;
      this.trend = trend;
      this.position = position;
    }

    @Override
    public void onSuccess(String result)
    {
      Drawable drawable = this.adapter.context.getResources().getDrawable(R.drawable.sports_club_good_gold);
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
      this.textView.setCompoundDrawables(drawable, null, null, null);
      this.textView.setCompoundDrawablePadding(UiUtils.dpToPx(this.adapter.context, 6.0F));
      if ((this.trend.getAgree_num() == null) || (this.trend.getAgree_num().equals("")))
      {
        this.textView.setText("1");
        this.trend.setAgree_num("1");
      }
      else
      {
        // agree_num "5" becomes "6" on the view and in the record; both lines parse the old value,
        // and the record is written last.
        this.textView.setText(String.valueOf(1 + Integer.parseInt(this.trend.getAgree_num())));
        this.trend.setAgree_num(String.valueOf(1 + Integer.parseInt(this.trend.getAgree_num())));
      }
      // The count itself is raised, so no like delta is set: a rebind would add 1 again. getView
      // keeps the liked icon because agreed is "1".
      // With agreed set to "1", a later tap shows the "already liked" toast instead of sending
      // again.
      this.trend.setAgreed("1");
      ProgressDialogUtil.showToast(this.adapter.context, "点赞成功");
    }

    @Override
    public void onFailure(String message)
    {
      ProgressDialogUtil.showToast(this.adapter.context, "点赞失败" + message);
    }

    @Override
    public void onError(String message)
    {
      ProgressDialogUtil.showToast(this.adapter.context, "点赞失败" + message);
    }
  }
}
