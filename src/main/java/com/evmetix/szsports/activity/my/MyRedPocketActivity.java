package com.evmetix.szsports.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.R;
import com.evmetix.szsports.adapter.RedPocketAdapter;
import com.evmetix.szsports.entities.RedPocket7201503;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.SportsApi;
import com.evmetix.szsports.widget.PullToRefreshView;
import com.evmetix.szsports.widget.QListView;

import java.util.ArrayList;
import java.util.List;

public class MyRedPocketActivity extends BaseActivity
{
    PullToRefreshView refreshView;

    List<RedPocket7201503> redPockets = new ArrayList<RedPocket7201503>();

    RedPocketAdapter adapter;

    TextView countText, totalText, emptyText;

    RelativeLayout summaryLayout;

    private QListView listView;

    private TextView footerText;

    /**
     * Pages start at 1; page 1 replaces the list and later pages are appended in the query
     * callback.
     */
    int pageIndex = 1; // 当前页数

    private int pageSize = 10; // 每页大小

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_red_pocket);

        initViews();

        bindListeners();

        loadRedPockets();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The list is made non-focusable on each resume.
        listView.setFocusable(false);
    }

    private void initViews()
    {
        setTitleText("我的红包");
        refreshView = (PullToRefreshView) findViewById(R.id.refresh_view);
        countText = (TextView) findViewById(R.id.count_text);
        totalText = (TextView) findViewById(R.id.total_text);
        listView = (QListView) findViewById(R.id.list_view);
        summaryLayout = (RelativeLayout) findViewById(R.id.summary_layout);
        emptyText = (TextView) findViewById(R.id.empty_text);

        adapter = new RedPocketAdapter(this, redPockets);
        listView.setAdapter(adapter);
        // The summary starts hidden; the query callback shows it once rows arrive.
        summaryLayout.setVisibility(View.GONE);
        emptyText.setVisibility(View.GONE);

        footerText = (TextView) findViewById(R.id.footer_text);
    }

    private void bindListeners()
    {
        refreshView.setOnHeaderRefreshListener(new MyRedPocketActivity$1(this));

        refreshView.setOnFooterRefreshListener(new MyRedPocketActivity$2(this));
    }

    final void loadRedPockets()
    {
        ProgressDialogUtil.showProgress(this, "正在查询", true);

        // The type "11" and empty second argument select the red-pocket records; the callback also
        // depends on pageIndex.
        SportsApi.queryAssetRecords(this, "11", "", pageIndex, pageSize, new MyRedPocketActivity$3(this));
    }
}
