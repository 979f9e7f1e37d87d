package com.evmetix.szsports.adapter;

import android.content.Intent;
import android.view.View;

import com.evmetix.szsports.activity.my.MyTrendDetailActivity;
import com.evmetix.szsports.entities.Resp7101802;

/**
 * Row tap handler: opens the detail screen for the trend captured when the row was bound.
 */
class TrendAdapter$1
  implements View.OnClickListener
{
  final TrendAdapter adapter;
  private final Resp7101802 trend;

  TrendAdapter$1(TrendAdapter adapter, Resp7101802 trend)
  {
    this.adapter = adapter;
    this.trend = trend;
  }

  @Override
  public void onClick(View view)
  {
    Intent intent = new Intent(this.adapter.context, MyTrendDetailActivity.class);
    // The whole trend object travels under the "item" key, so the detail screen needs no extra
    // lookup.
    intent.putExtra("item", this.trend);
    this.adapter.context.startActivity(intent);
  }
}
