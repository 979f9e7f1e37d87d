package com.evmetix.szsports.activity.games;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import network.HttpReqHelper;
import network.ServiceCodes;

import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.adapter.ActivitySummaryAdapter;
import com.evmetix.szsports.entities.Resp6001204;
import com.evmetix.szsports.entities.Resp8001003;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Paged list of activities of one type; pageNo is shared with the refresh listeners and the
 * response callback, which decide from it whether to replace or append.
 */
public class CompetitionListActivity extends BaseActivity implements View.OnClickListener {

    TextView emptyView;

    PullToRefreshView refreshView;
    private ListView listView;

    ActivitySummaryAdapter adapter;
    List<Resp8001003> items = new ArrayList<Resp8001003>();

    /**
     * Read from the "activity_type" extra, 1 when absent; also the key for the header title
     * lookup.
     */
    private int activityType;
    private int pageSize = 10;
    /**
     * 1-based page number; 1 means the next response replaces the list instead of appending.
     */
    int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competition_list);
        QSportsApplication.addActivity(this);

        initViews();

        // Must be read before the title lookup and before initList, since loadData sends it with
        // the request.
        activityType = getIntent().getIntExtra("activity_type", 1);
        // Looks up the "活动类型" map by the type as a string, e.g. 2 gives key "2"; an unknown type
        // leaves no entry and getItem then throws.
        String title = ((Resp6001204) ((Map) QSportsApplication.getInstance().getSportsMap().get("活动类型"))
                .get(activityType + "")).getItem();
        showHeaderText(title);

        // initList must come after initViews, since it binds the adapter to listView and fires the
        // first request.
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

        // The adapter shares the items list, so the callback mutates items and then calls
        // notifyDataSetChanged.
        adapter = new ActivitySummaryAdapter(this, items);
        listView.setAdapter(adapter);

        loadData();

        listView.setOnItemClickListener(new CompetitionListActivity$1(this));
    }

    /**
     * Package-visible so the refresh listeners can call it; it sends the current pageNo, so
     * callers set pageNo first.
     */
    final void loadData() {

        //公共请求参数
        Map<String, Object> map = new HashMap<String, Object>();
        map.putAll(CommonUtils
                .buildRequestParams(ServiceCodes.serviceCode61));
        map.put("title", "");
        map.put("region_code", QSportsApplication.getInstance().getCurrentRegion().getRegion_code());
        map.put("sports_type", "0");
        map.put("isfree", "0");
        map.put("activity_status", "0");
        map.put("activity_type", activityType);
        map.put("audit_flag", 3);
        map.put("ishot", 0);

        // With pageSize 10, pageNo 3 asks for the third block of ten.
        map.put("pageno", pageNo);
        map.put("pagecount", pageSize);

        //转换成json格式后发送请求
        HttpReqHelper.request(this, CommonUtils.toJsonObject(map), ServiceCodes.serviceCode61,
                new CompetitionListActivity$2(this));
    }

    private void initRefresh() {
        refreshView.setOnHeaderRefreshListener(new CompetitionListActivity$3(this));

        refreshView.setOnFooterRefreshListener(new CompetitionListActivity$4(this));
    }

    @Override
    public void onClick(View v) {

    }

}
