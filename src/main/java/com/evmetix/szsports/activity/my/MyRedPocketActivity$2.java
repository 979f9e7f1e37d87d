package com.evmetix.szsports.activity.my;

import com.evmetix.szsports.widget.OnFooterRefreshListener;
import com.evmetix.szsports.widget.PullToRefreshView;

class MyRedPocketActivity$2
  implements OnFooterRefreshListener
{
  final MyRedPocketActivity activity;

  MyRedPocketActivity$2(MyRedPocketActivity activity)
  {
    this.activity = activity;
  }

  public void onFooterRefresh(PullToRefreshView view)
  {
    MyRedPocketActivity redPocketActivity = this.activity;
    // The page advances before loading; the error callbacks step it back so a failed page can be
    // retried.
    redPocketActivity.pageIndex = (1 + redPocketActivity.pageIndex);
    this.activity.loadRedPockets();
  }
}
