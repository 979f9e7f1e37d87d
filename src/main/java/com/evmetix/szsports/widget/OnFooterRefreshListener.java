/*
 * Callback that receives the PullToRefreshView whose footer refresh was triggered.
 */
package com.evmetix.szsports.widget;

public interface OnFooterRefreshListener{
    void onFooterRefresh(PullToRefreshView view);
}
