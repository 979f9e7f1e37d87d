/*
 * Shows a paged list of activities of one type and pages through them with pull-to-refresh.
 * Requests go out through loadData with the current pageNo, and GamePageCallback merges each page
 * into the shared items list that the adapter displays. A pull-down resets pageNo to 1, which
 * makes a successful response replace the list. A pull-up increments pageNo, which makes the
 * response append to the list, and a failed request rolls the increment back. The nested static
 * listener and callback classes hold the activity and change its fields (pageNo, items, adapter,
 * emptyView, refreshView) directly; tapping a row opens a detail screen for that item.
 */
package com.evmetix.szsports.activity.games;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import network.CommonEntity;
import network.HttpCallback;
import network.HttpReqHelper;
import network.ResponseParser;
import network.ServiceCodes;

import com.google.gson.Gson;
import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.adapter.ActivitySummaryAdapter;
import com.evmetix.szsports.entities.Resp8001003;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.LogUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.widget.OnFooterRefreshListener;
import com.evmetix.szsports.widget.OnHeaderRefreshListener;
import com.evmetix.szsports.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class CompetitionListActivity extends BaseActivity implements View.OnClickListener {

    TextView emptyView;

    PullToRefreshView refreshView;
    private ListView listView;

    ActivitySummaryAdapter adapter;
    /**
     * This is the adapter's backing list; the callback changes it in place and then calls
     * notifyDataSetChanged, so it must stay the same list instance passed to the adapter.
     */
    List<Resp8001003> items = new ArrayList<Resp8001003>();

    private int activityType;
    private int pageSize = 10;
    /**
     * Counts pages from 1. Pull-up raises it before requesting, pull-down sets it back to 1, and a
     * failed response lowers it again, so it always names the page last requested successfully or
     * being requested.
     */
    int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competition_list);
        QSportsApplication.addActivity(this);

        initViews();

        // Defaults to 1 when the extra is absent. It is used as the decimal string key ("2" for 2)
        // into the "活动类型" map to pick the header title, and it is sent with every request.
        activityType = getIntent().getIntExtra("activity_type", 1);
        String title = QSportsApplication.getInstance().getSportsMap().get("活动类型")
                .get(activityType + "").getItem();
        showHeaderText(title);

        // This runs after activityType is read, because initList already calls loadData, which
        // sends activityType.
        initList();
        initRefresh();
    }

    private void initViews() {
        emptyView = (TextView) findView(R.id.text_empty);

        refreshView = (PullToRefreshView) findView(R.id.pulltorefresh_view);

        listView = (ListView) findView(R.id.listview);
    }

    private void initList() {
        pageNo = 1;

        // The adapter wraps the same items list that GamePageCallback later clears and fills.
        adapter = new ActivitySummaryAdapter(this, items);
        listView.setAdapter(adapter);

        loadData();

        listView.setOnItemClickListener(new GameItemClickListener(this));
    }

    /**
     * Called by the refresh listeners too; it sends the current pageNo, so callers set pageNo
     * first.
     */
    final void loadData() {

        //公共请求参数
        Map<String, Object> params = new HashMap<String, Object>();
        // The common request fields for service code 61 come first, then the fixed filter values
        // and paging fields are added on top of them.
        params.putAll(CommonUtils
                .buildRequestParams(ServiceCodes.serviceCode61));
        params.put("title", "");
        params.put("region_code", QSportsApplication.getInstance().getCurrentRegion().getRegion_code());
        params.put("sports_type", "0");
        params.put("isfree", "0");
        params.put("activity_status", "0");
        params.put("activity_type", activityType);
        params.put("audit_flag", 3);
        params.put("ishot", 0);

        // Paging is driven entirely by pageNo and the constant pageSize of 10.
        params.put("pageno", pageNo);
        params.put("pagecount", pageSize);

        //转换成json格式后发送请求
        HttpReqHelper.request(this, CommonUtils.toJsonObject(params), ServiceCodes.serviceCode61,
                new GamePageCallback(this));
    }

    private void initRefresh() {
        refreshView.setOnHeaderRefreshListener(new PullDownRefreshListener(this));

        refreshView.setOnFooterRefreshListener(new PullUpLoadListener(this));
    }

    @Override
    public void onClick(View v) {

    }

    static class GameItemClickListener implements AdapterView.OnItemClickListener {
        final CompetitionListActivity activity;


        GameItemClickListener(CompetitionListActivity activity) {
            this.activity = activity;
        }


        @Override
        public void onItemClick(AdapterView<?> adapterView, View view,
                      int position, long id) {
            // The item is read from the adapter at the clicked position and passed to the detail
            // screen as the "game" extra.
            Resp8001003 game = (Resp8001003)activity.adapter.getItem(position);
            Intent intent = new Intent(activity, CompetitionJoinGamesDetialActivity.class);
            intent.putExtra("game", game);
            activity.startActivity(intent);
        }

    }

    /**
     * Handles the response to each loadData call, whether it came from the first load, a pull-down
     * or a pull-up.
     */
    static class GamePageCallback implements HttpCallback {
        final CompetitionListActivity activity;

        GamePageCallback(CompetitionListActivity activity) {
            this.activity = activity;
        }

        //成功回调
        @Override
        public void onSuccess(String answer)
        {
            List<Resp8001003> pageItems = new ArrayList<Resp8001003>();
            JSONArray array = ResponseParser.parseAnswerArray(answer);


            // An element that is not a JSON object is skipped (its stack trace printed), so a page
            // can hold fewer than ten items.
            for(int i=0; i<array.length(); i++){
                Resp8001003 game = new Resp8001003();
                Gson gson = new Gson();
                try{
                    game = gson.fromJson(array.getJSONObject(i).toString(),Resp8001003.class);
                    pageItems.add(game);
                }catch(JSONException e){
                    e.printStackTrace();
                }
            }

            // An empty page means nothing to show when pageNo is 1, and the end of the data when
            // pageNo is higher; in both cases the existing items are left unchanged.
            if (pageItems.size() == 0) {
                if (activity.pageNo ==1) {
                    activity.emptyView.setVisibility(View.VISIBLE);
                } else {
                    ProgressDialogUtil.showToast(activity,"没有更多数据");
                }
            } else {
                // Page 1 replaces the list and later pages append to it. For example, a pull-down
                // while three pages are shown clears all 30 rows only once the new first page has
                // arrived.
                if (activity.pageNo == 1) {
                    activity.items.clear();
                }
                activity.emptyView.setVisibility(View.GONE);
                activity.items.addAll(pageItems);
                activity.adapter.notifyDataSetChanged();
            }

            CommonUtils.refreshDelayed(activity.refreshView);
        }

        //失败回调
        @Override
        public void onError(CommonEntity commonEntity)
        {
            // Undoes the pull-up increment so the next pull-up asks for the same page again. For
            // example, a failed page 3 sets pageNo back to 2, and the next pull-up requests 3
            // again; page 1 is never lowered.
            if (activity.pageNo > 1) {
                activity.pageNo--;
            }
            CommonUtils.refreshDelayed(activity.refreshView);
            LogUtils.logDebug("devtag", commonEntity.msgText);
        }

        //失败回调
        @Override
        public void onFailure(String errMsg)
        {   if (activity.pageNo > 1) {
                activity.pageNo--;
            }
            CommonUtils
                .refreshDelayed(activity.refreshView);
            LogUtils.logDebug("devtag",errMsg);

        }
    }

    static class PullDownRefreshListener implements OnHeaderRefreshListener{
        final CompetitionListActivity activity;



        PullDownRefreshListener(CompetitionListActivity activity){
            this.activity=activity;

        }

        @Override
        public void onHeaderRefresh(PullToRefreshView pullToRefreshView) {
            // pageNo must be reset before loadData, because loadData reads it to build the
            // request.
            activity.pageNo = 1;
            activity.loadData();

            // The header's refreshing state is ended after a fixed second, whether or not the
            // response has arrived by then.
            new Handler().postDelayed(new RefreshEndTask(this), 1000);

        }
    }

    static class RefreshEndTask implements Runnable {
        final PullDownRefreshListener owner;

        RefreshEndTask(PullDownRefreshListener owner){
            this.owner=owner;

        }
        @Override
        public void run() {
            owner.activity.refreshView.onRefreshComplete();
        }

    }

    static class PullUpLoadListener implements OnFooterRefreshListener{
        final CompetitionListActivity activity;



        PullUpLoadListener(CompetitionListActivity activity){
            this.activity=activity;
        }

        @Override
        public void onFooterRefresh(PullToRefreshView view) {
            // The increment comes before loadData so the request asks for the next page; onError
            // and onFailure reverse it.
            activity.pageNo++;
            activity.loadData();

        }
    }
}
