package com.evmetix.szsports.adapter;

import android.content.Intent;
import android.view.View;

import com.evmetix.szsports.activity.my.MyUserCenterActivity;
import com.evmetix.szsports.entities.Resp7101802;

/**
 * Avatar tap handler: opens the user centre of the trend's author.
 */
class TrendAdapter$2
  implements View.OnClickListener
{
  final TrendAdapter adapter;
  private final Resp7101802 trend;

  TrendAdapter$2(TrendAdapter adapter, Resp7101802 trend)
  {
    this.adapter = adapter;
    this.trend = trend;
  }

  @Override
  public void onClick(View view)
  {
    Intent intent = new Intent(this.adapter.context, MyUserCenterActivity.class);
    // Only the author's cust_id is passed; the user centre works from that key.
    intent.putExtra("cust_id", this.trend.getCust_id());
    this.adapter.context.startActivity(intent);
  }
}
