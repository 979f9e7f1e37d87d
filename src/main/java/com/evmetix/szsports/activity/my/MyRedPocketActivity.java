/*
 * Shows a paged list of the user's red packets, fetched through SportsApi.queryAssetRecords with
 * ten rows per page. Pulling the header resets pageIndex to 1 and reloads, and pulling the footer
 * raises it by one to load the next page. Both go through loadRedPockets and share
 * RedPocketsQueryCallback. The callback clears the list only for page 1, appends the parsed rows,
 * fills the summary from the first row and switches between the list and the empty message. On
 * error or failure it lowers pageIndex by one.
 */
package com.evmetix.szsports.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import network.ResponseParser;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.R;
import com.evmetix.szsports.adapter.RedPocketAdapter;
import com.evmetix.szsports.entities.RedPocket7201503;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.RequestCallback;
import com.evmetix.szsports.util.SportsApi;
import com.evmetix.szsports.widget.OnFooterRefreshListener;
import com.evmetix.szsports.widget.OnHeaderRefreshListener;
import com.evmetix.szsports.widget.PullToRefreshView;
import com.evmetix.szsports.widget.QListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class MyRedPocketActivity extends BaseActivity
{
    PullToRefreshView refreshView;

    /**
     * Shared with the adapter; the query callback changes it in place and then calls
     * notifyDataSetChanged.
     */
    List<RedPocket7201503> redPockets = new ArrayList<RedPocket7201503>();

    RedPocketAdapter adapter;

    TextView countText, totalText, emptyText;

    RelativeLayout summaryLayout;

    private QListView listView;

    private TextView footerText;

    /**
     * One-based page number, set by the refresh listeners before loadRedPockets reads it and
     * lowered again when a query fails.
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
        refreshView.setOnHeaderRefreshListener(new FirstPageRefreshListener(this));

        refreshView.setOnFooterRefreshListener(new NextPageLoadListener(this));
    }

    /**
     * Reads the current pageIndex, so callers must set it before calling; the progress dialog is
     * dismissed by every path of the callback.
     */
    final void loadRedPockets()
    {
        ProgressDialogUtil.showProgress(this, "正在查询", true);

        SportsApi.queryAssetRecords(this, "11", "", pageIndex, pageSize, new RedPocketsQueryCallback(this));
    }

    static class FirstPageRefreshListener
        implements OnHeaderRefreshListener
    {
        final MyRedPocketActivity activity;

        FirstPageRefreshListener(MyRedPocketActivity activity)
        {
            this.activity = activity;
        }

        public void onHeaderRefresh(PullToRefreshView view)
        {
            // Back to page 1, so the callback clears the old rows before adding new ones.
            this.activity.pageIndex = 1;
            this.activity.loadRedPockets();
        }
    }

    static class NextPageLoadListener
        implements OnFooterRefreshListener
    {
        final MyRedPocketActivity activity;

        NextPageLoadListener(MyRedPocketActivity activity)
        {
            this.activity = activity;
        }

        public void onFooterRefresh(PullToRefreshView view)
        {
            // After page 1, for example, a footer pull asks for page 2 and its rows are appended
            // to the list.
            this.activity.pageIndex++;
            this.activity.loadRedPockets();
        }
    }

    static class RedPocketsQueryCallback
        implements RequestCallback
    {
        final MyRedPocketActivity activity;

        RedPocketsQueryCallback(MyRedPocketActivity activity)
        {
            this.activity = activity;
        }

        public void onSuccess(String res)
        {
            // Only the first page clears the list; later pages append to it.
            if (this.activity.pageIndex == 1)
                this.activity.redPockets.clear();
            // A null or empty array adds no rows, and the checks below then run on whatever the
            // list already holds.
            JSONArray array = ResponseParser.parseAnswerArray(res);
            if ((array != null) && (array.length() > 0))
                for (int i = 0; i < array.length(); i++)
                {
                    Gson gson = new Gson();
                    try
                    {
                        // Each element is turned back into JSON text and mapped by Gson; an
                        // element that fails to parse is skipped and the loop goes on with the
                        // next.
                        this.activity.redPockets.add(gson.fromJson(array.get(i).toString(), RedPocket7201503.class));
                    }
                    catch (JsonSyntaxException e)
                    {
                        e.printStackTrace();
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            // The summary values come from the first row only, so the count and total shown are
            // whatever that row carries.
            if (this.activity.redPockets.size() > 0) {
                this.activity.countText.setText("(" + this.activity.redPockets.get(0).getRowcount() + "个红包)");
                this.activity.totalText.setText("共" + this.activity.redPockets.get(0).getTotal_assets() + "元");
                this.activity.summaryLayout.setVisibility(View.VISIBLE);
                this.activity.emptyText.setVisibility(View.GONE);
                this.activity.refreshView.setVisibility(View.VISIBLE);
            } else {
                // With no rows at all, the list area is hidden and the empty message shown in its
                // place.
                this.activity.emptyText.setVisibility(View.VISIBLE);
                this.activity.refreshView.setVisibility(View.GONE);
            }
            this.activity.adapter.notifyDataSetChanged();
            ProgressDialogUtil.dismissProgress();
            // Both refresh indicators are completed because the callback does not track whether
            // the header or the footer started the load.
            this.activity.refreshView.onHeaderRefreshComplete();
            this.activity.refreshView.onFooterRefreshComplete();
        }

        public void onError(String msg)
        {
            ProgressDialogUtil.dismissProgress();
            this.activity.summaryLayout.setVisibility(View.GONE);
            this.activity.emptyText.setVisibility(View.VISIBLE);
            this.activity.refreshView.onHeaderRefreshComplete();
            this.activity.refreshView.onFooterRefreshComplete();
            // Steps pageIndex back, so after a failed load of page 3 it returns to 2 and the next
            // footer pull asks for page 3 again.
            this.activity.pageIndex--;
            ProgressDialogUtil.showToast(this.activity, msg);
        }

        public void onFailure(String msg)
        {
            ProgressDialogUtil.dismissProgress();
            this.activity.summaryLayout.setVisibility(View.GONE);
            this.activity.emptyText.setVisibility(View.VISIBLE);
            this.activity.refreshView.onHeaderRefreshComplete();
            this.activity.refreshView.onFooterRefreshComplete();
            // Same step-back as onError, so a failed load does not skip a page on the next footer
            // pull.
            this.activity.pageIndex--;
            ProgressDialogUtil.showToast(this.activity, msg);
        }
    }
}
