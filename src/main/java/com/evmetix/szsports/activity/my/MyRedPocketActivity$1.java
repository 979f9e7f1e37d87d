package com.evmetix.szsports.activity.my;

import com.evmetix.szsports.widget.OnHeaderRefreshListener;
import com.evmetix.szsports.widget.PullToRefreshView;

class MyRedPocketActivity$1
  implements OnHeaderRefreshListener
{
  final MyRedPocketActivity activity;

  MyRedPocketActivity$1(MyRedPocketActivity activity)
  {
    this.activity = activity;
  }

  public void onHeaderRefresh(PullToRefreshView view)
  {
    // Going back to page 1 makes the callback clear the list before adding results.
    this.activity.pageIndex = 1;
    this.activity.loadRedPockets();
  }
}
