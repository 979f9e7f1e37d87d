package com.evmetix.szsports.adapter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.evmetix.szsports.entities.Resp7101802;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.ResultHandler;
import com.evmetix.szsports.util.UiUtils;

/**
 * Result of a like request; updates the tapped TextView and the trend in place instead of
 * rebinding the row.
 */
class TrendAdapter$5
  implements ResultHandler
{
  final TrendAdapter adapter;
  private final TextView textView;
  private final Resp7101802 trend;
  private final int position;

  TrendAdapter$5(TrendAdapter adapter, TextView textView, Resp7101802 trend, int position)
  {
    this.adapter = adapter;
    this.textView = textView;
    this.trend = trend;
    this.position = position;
  }

  @Override
  public void onSuccess(String result)
  {
    // Swaps in the "already liked" icon; bounds must be set or setCompoundDrawables draws nothing.
    Drawable drawable = this.adapter.context.getResources().getDrawable(2130838048);
    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    this.textView.setCompoundDrawables(drawable, null, null, null);
    this.textView.setCompoundDrawablePadding(UiUtils.dpToPx(this.adapter.context, 6.0F));
    // A missing or empty count is treated as zero, so the first like shows "1".
    if ((this.trend.getAgree_num() == null) || (this.trend.getAgree_num().equals("")))
    {
      this.textView.setText("1");
      this.trend.setAgree_num("1");
    }
    else
    {
      // Example: agree_num "4" becomes "5" on screen and in the trend. A non-numeric count throws
      // here.
      this.textView.setText(new StringBuilder(String.valueOf(1 + Integer.parseInt(this.trend.getAgree_num()))).toString());
      this.trend.setAgree_num(new StringBuilder(String.valueOf(1 + Integer.parseInt(this.trend.getAgree_num()))).toString());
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
