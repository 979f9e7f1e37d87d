/*
 * Runs a keyword search over three content types (stadiums, competitions, news) and lets the user
 * pick the type, re-run saved searches and open a result. A search from the Enter key, the search
 * button or a history label sets keyword, shows the result area and calls reloadResults.
 * reloadResults attaches the adapter for searchType and starts that type's request with pageNo.
 * Each callback clears its list on page 1, appends the rows and notifies the adapter, then
 * onRequestSuccess or onRequestFailed dismisses the progress dialog and ends the pull-to-refresh.
 * Search history is kept per user in SearchHistoryDao and mirrored in historyKeywords for the
 * label view.
 */
package com.evmetix.szsports.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.activity.changguan.StadiumDetailActivity;
import com.evmetix.szsports.activity.games.CompetitionJoinGamesDetialActivity;
import com.evmetix.szsports.activity.games.CompetitionNewsWebviewActivity;
import com.evmetix.szsports.adapter.CountdownActivityAdapter;
import com.evmetix.szsports.adapter.NewsAdapter;
import com.evmetix.szsports.adapter.StadiumAdapter;
import com.evmetix.szsports.entities.Resp6002804;
import com.evmetix.szsports.entities.Resp8001003;
import com.evmetix.szsports.entities.SearchHistoryEntity;
import com.evmetix.szsports.entities.StadiumEntity;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.LogUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.RequestCallback;
import com.evmetix.szsports.util.SportsApi;
import com.evmetix.szsports.util.RequestHelper;
import com.evmetix.szsports.util.StadiumCallback;
import com.evmetix.szsports.util.UiUtils;
import com.evmetix.szsports.widget.CommonDialog;
import com.evmetix.szsports.widget.LabelTextView;
import com.evmetix.szsports.widget.OnFooterRefreshListener;
import com.evmetix.szsports.widget.OnHeaderRefreshListener;
import com.evmetix.szsports.widget.OnTextSubmitListener;
import com.evmetix.szsports.widget.PullToRefreshView;

import network.ResponseParser;
import network.HttpCallback;
import network.CommonEntity;
import network.HttpReqHelper;
import network.ServiceCodes;
import storage.SearchHistoryDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 搜索
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

    protected static final String TAG = null;

    private ImageView searchButton;
    EditText searchInput;
    RelativeLayout clearButtonLayout;

    private View maskView;
    TextView typeLabel;
    private ListView typeListView;
    TextView emptyTextView;
    RelativeLayout historyLayout;

    private ListView resultListView;
    PullToRefreshView refreshView;
    StadiumAdapter stadiumAdapter;
    CountdownActivityAdapter competitionAdapter;
    NewsAdapter newsAdapter;

    ArrayList<String> categories = new ArrayList<String>();

    LabelTextView historyLabels;
    private TextView clearHistoryButton;
    private ArrayList<SearchHistoryEntity> historyEntities = new ArrayList<SearchHistoryEntity>();
    LinkedList<String> historyKeywords = new LinkedList<String>();
    SearchHistoryDao historyStore;

    /**
     * Key under which history rows are stored and read; initData replaces a null mobile number
     * with a fixed fallback so lookups always have a key.
     */
    String mobile = "";

    /**
     * Index into categories: 0 is stadiums, 1 is competitions, 2 is news. reloadResults and
     * clearResults switch on it, so values outside 0..2 load nothing; the result click handler
     * uses shownType.
     */
    int searchType = 0;
    // Type whose adapter is currently set on the result list.
    int shownType = 0;
    /**
     * True while the type dropdown and its mask are visible; only setDropdownVisible changes it.
     */
    boolean dropdownShown = false;
    /**
     * 1-based page for the next request: set to 1 on a type change or header refresh, incremented
     * on footer refresh, and stepped back by onRequestFailed.
     */
    int pageNo = 1;
    /**
     * Text of the current search, read by the three load methods when they build their requests.
     */
    String keyword = "";

    /**
     * Backing list for stadiumAdapter; the load callback mutates it in place and then notifies the
     * adapter.
     */
    List<StadiumEntity> stadiums = new ArrayList<StadiumEntity>();

    // 比赛
    List<Resp8001003> competitions = new ArrayList<Resp8001003>();
    // 新闻资讯
    List<Resp6002804> news = new ArrayList<Resp6002804>();
    // 来判断是监听删除或者是新增字符串
    int previousLength = 0;
    int currentLength = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run before initViews, because initViews reads categories, searchType and
        // historyKeywords; listeners are attached only once the views have been found.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initData();
        initViews();
        setListeners();

        showLoadingView(R.id.container, 50);
    }

    /**
     * Fills the category names, reads the starting type from the intent extra "type" (default 0),
     * and loads this user's saved searches into historyEntities and historyKeywords.
     */
    private void initData() {
        categories.add("场馆");
        categories.add("赛事");
        categories.add("资讯");

        Intent intent = getIntent();
        if (null != intent) {
            searchType = intent.getIntExtra("type", 0);
        }

        mobile = QSportsApplication.getCurrentUser().getMobile();
        if (null == mobile) {
            mobile = "sportsmen";
        }
        historyStore = new SearchHistoryDao(QSportsApplication.getInstance());
        // Each stored entity contributes its search text to historyKeywords, in the order
        // getHistory returns them.
        historyEntities.addAll(historyStore.getHistory(mobile));
        int length = historyEntities.size();
        if (length > 0) {
            for (int i = 0; i < length; i++) {
                historyKeywords.add(historyEntities.get(i).getSearch_content());
            }
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        historyLabels = (LabelTextView) findView(R.id.labels);
        searchButton = (ImageView) findView(R.id.button_search);

        clearHistoryButton = (TextView) findView(R.id.button_clear_history);
        searchInput = (EditText) findView(R.id.input_search);
        typeListView = (ListView) findView(R.id.list_view_type);
        typeLabel = (TextView) findView(R.id.tv_search_type);
        resultListView = (ListView) findView(R.id.list_view);
        refreshView = (PullToRefreshView) findView(R.id.pull_refresh_view);
        historyLayout = (RelativeLayout) findView(R.id.ll_history);
        emptyTextView = (TextView) findView(R.id.tv_empty);
        maskView = findView(R.id.vw_take_photo_dialog_mask);
        clearButtonLayout = (RelativeLayout) findView(R.id.rl_clear);

        // The category adapter reads this activity's categories list directly, so categories must
        // already be filled at this point.
        SearchCategoryAdapter categoryAdapter = new SearchCategoryAdapter(this);
        typeListView.setAdapter(categoryAdapter);

        // Each adapter wraps the same list object that its load callback later clears and appends
        // to.
        stadiumAdapter = new StadiumAdapter(this, stadiums);

        competitionAdapter = new CountdownActivityAdapter(this, competitions);
        // 资讯
        newsAdapter = new NewsAdapter(this, news);

        int space = UiUtils.dpToPx(this, 10);
        // Horizontal and vertical spacing between history labels are both 10 dp, converted to
        // pixels.
        historyLabels.setItemSpacing(space, space);
        historyLabels.setItemPadding(15, 15);
        historyLabels.setLabels(historyKeywords);

        // Only type 1 changes the label here; types 0 and 2 keep whatever text the layout gives
        // it.
        if (searchType == 1) {
            typeLabel.setText("赛事");
        }
        // With no saved searches, the empty text view takes the place of the history labels.
        if (historyEntities.size() == 0) {
            emptyTextView.setVisibility(View.VISIBLE);
            emptyTextView.setText("还没有搜索记录哦!");
        }
        // 弹出键盘
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CommonUtils.focusAndShowKeyboard(SearchActivity.this, searchInput);
            }
        }, 200);
    }

    /**
     * Wires every control. Searches run from the Enter key, the search button or a history label;
     * pull refresh pages through results; clearing the input returns the screen to the history
     * view.
     */
    private void setListeners() {
        clearHistoryButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        typeLabel.setOnClickListener(this);
        historyLabels.setOnClickListener(this);
        searchInput.setOnClickListener(this);
        maskView.setOnClickListener(this);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Reads the field's text rather than the callback's argument, before the edit is
                // applied.
                String inputText = searchInput.getText().toString();
                if (!TextUtils.isEmpty(inputText)) {

                    // Updated only while the text is non-empty, so after the field is emptied it
                    // still holds the last non-empty length.
                    previousLength = inputText.length();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputText = searchInput.getText().toString();
                if (!TextUtils.isEmpty(inputText)) {
                    currentLength = inputText.length();
                    clearButtonLayout.setVisibility(View.VISIBLE);
                } else {
                    currentLength = 0;
                    clearButtonLayout.setVisibility(View.GONE);
                }
                // The reset fires only when an edit takes the text to empty. Example: deleting the
                // last character of "a" gives previousLength 1 and currentLength 0, so the history
                // view returns and the current type's results are cleared.
                if (previousLength > currentLength && currentLength == 0) {
                    historyLayout.setVisibility(View.VISIBLE);
                    refreshView.setVisibility(View.GONE);
                    clearResults();
                }
            }
        });
        // 历史搜索
        historyLabels.setOnItemClickListener(new OnTextSubmitListener() {
            @Override
            public void onTextSubmitted(String text) {
                // Re-runs a saved search under the type that is currently selected, not the type
                // the search was saved with.
                keyword = text;
                historyLayout.setVisibility(View.GONE);
                refreshView.setVisibility(View.VISIBLE);
                searchInput.setText(text);
                searchInput.setSelection(text.length());
                reloadResults();
            }
        });
        typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a type only records it and resets paging; results load on the next
                // search, while shownType keeps result clicks matched to the list that is still on
                // screen.
                pageNo = 1;
                searchType = position;
                setDropdownVisible(false);
                typeLabel.setText(categories.get(position));
            }
        });
        refreshView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // A pull on the header restarts at page 1, so the callback replaces the list
                // instead of appending to it.
                pageNo = 1;
                reloadResults();
            }
        });
        refreshView.setOnFooterRefreshListener(new OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // A pull on the footer asks for the next page; if that request fails,
                // onRequestFailed steps pageNo back so the next pull asks for the same page again.
                pageNo++;
                reloadResults();
            }
        });
        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index straight into the list for the type whose adapter is shown.
                switch (shownType) {
                    case 0:
                        Intent intent = new Intent(SearchActivity.this, StadiumDetailActivity.class);
                        intent.putExtra("stadium", stadiums.get(position));
                        startActivity(intent);
                        break;
                    case 1:
                        Intent gameIntent = new Intent(SearchActivity.this, CompetitionJoinGamesDetialActivity.class);
                        gameIntent.putExtra("game", competitions.get(position));
                        startActivity(gameIntent);
                        break;
                    case 2:
                        Intent newsIntent = new Intent(SearchActivity.this, CompetitionNewsWebviewActivity.class);
                        Resp6002804 newsItem = news.get(position);
                        // A news row opens its link in the web view, together with its title, id
                        // and formatted add time.
                        newsIntent.putExtra("url", newsItem.getNews_link());

                        newsIntent.putExtra("isFromCompetition", true);
                        newsIntent.putExtra("title", newsItem.getNews_title());
                        newsIntent.putExtra("id", newsItem.getId());
                        String time = CommonUtils.formatDateTimeWithDashes(newsItem.getAdd_datetime());
                        newsIntent.putExtra("time", time);
                        startActivity(newsIntent);
                        break;

                }
            }
        });
        // 清空搜索
        clearButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field runs the TextWatcher, which shows history again and clears
                // results when the field held text before.
                searchInput.setText("");
                keyword = "";
            }
        });
        // 监听回车搜索
        searchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                // Handles any Enter key event: it hides the keyboard, searches when the field is
                // non-empty, and always consumes the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    // 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    if (!TextUtils.isEmpty(searchInput.getText())) {
                        ProgressDialogUtil.showProgress(SearchActivity.this,
                                "正在搜索", true);
                        keyword = searchInput.getText().toString();
                        historyLayout.setVisibility(View.GONE);
                        refreshView.setVisibility(View.VISIBLE);
                        // 搜索框赋值，再赋光标的位置
                        searchInput.setText(keyword);
                        searchInput.setSelection(keyword.length());
                        // A trimmed keyword is saved only when the store does not already hold it
                        // for this user; it is stored with the current searchType and appended to
                        // the labels.
                        if (!historyStore.hasHistory(mobile, keyword.trim())
                                && !TextUtils.isEmpty(keyword)) {
                            historyStore.addHistory(mobile,
                                    searchType + "", keyword.trim());
                            historyKeywords.add(keyword.trim());
                            // 刷新历史搜索
                            historyLabels.setLabels(historyKeywords);
                        }
                        // The progress dialog shown above is dismissed by onRequestSuccess or
                        // onRequestFailed.
                        reloadResults();
                    } else {
                        ProgressDialogUtil.showToast(SearchActivity.this,
                                "请输入关键字");
                    }
                    handled = true;
                }
                return handled;
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Any click other than on the type label first closes an open dropdown; clicks on the mask
        // have no case below and are handled only by this step.
        if (dropdownShown && R.id.tv_search_type != id) {
            setDropdownVisible(false);
        }
        switch (id) {
            case R.id.button_clear_history: {
                // Deleting all history needs confirmation; the negative button only dismisses the
                // dialog.
                final CommonDialog commonDialog = new CommonDialog(SearchActivity.this,
                        R.style.postDialog);
                View.OnClickListener leftListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commonDialog.dismiss();
                    }
                };
                View.OnClickListener rightListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clears the store, the in-memory keywords and the label views, then shows
                        // the empty text.
                        historyStore.deleteHistory(mobile);
                        historyKeywords.clear();
                        historyLabels.removeAllViews();
                        emptyTextView.setVisibility(View.VISIBLE);
                        emptyTextView.setText("还没有搜索记录哦!");
                        commonDialog.dismiss();
                    }
                };
                commonDialog.setMessageText("确认删除全部记录?")
                        .setNegativeButton("取消", leftListener)
                        .setPositiveButton("确定", rightListener);
                commonDialog.showOn(this);
            }
            break;
            case R.id.button_search:
                // Same flow as the Enter key, except that no "searching" dialog is shown here;
                // reloadResults shows its own loading dialog.
                keyword = searchInput.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    ProgressDialogUtil.showToast(this, "请输入搜索内容!");
                } else {
                    if (!historyStore.hasHistory(mobile, keyword.trim())
                            && !TextUtils.isEmpty(keyword)) {
                        historyStore.addHistory(mobile, searchType + "",
                                keyword.trim());
                        historyKeywords.add(keyword.trim());
                        // 刷新历史搜索
                        historyLabels.setLabels(historyKeywords);
                    }
                    historyLayout.setVisibility(View.GONE);
                    refreshView.setVisibility(View.VISIBLE);
                    reloadResults();
                }
                break;
            case R.id.tv_search_type:
                // The type label toggles the dropdown; the check at the top of onClick skips this
                // label, so it does not close the dropdown before the toggle.
                if (dropdownShown) {
                    setDropdownVisible(false);
                } else {
                    setDropdownVisible(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reload search results.
     */
    final void reloadResults() {
        // Attaches the adapter for searchType, sets its divider and starts that type's request.
        // Rows arrive asynchronously in the shared lists.
        emptyTextView.setVisibility(View.GONE);
        ProgressDialogUtil.showProgress(this, "努力加载中,请稍后...", true);

        BaseAdapter currentAdapter = null;
        // Default divider is 1 px in the bottom bar colour; competitions override it with a 10 dp
        // gray gap.
        Drawable dividerDrawable = new ColorDrawable(getResources().getColor(R.color.bottom_bg_color));
        int dividerHeight = 1;
        switch (searchType) {
            case 0: {
                currentAdapter = stadiumAdapter;
                loadStadiums();
            }
            break;
            case 1: {
                currentAdapter = competitionAdapter;
                dividerDrawable = new ColorDrawable(getResources().getColor(R.color.gray_da4));
                dividerHeight = UiUtils.dpToPx(this, 10);
                loadCompetitions();
            }
            break;
            case 2: {
                currentAdapter = newsAdapter;
                loadNews();
            }
            break;
            default:
                break;
        }

        // Records which type's adapter is now on screen so result clicks index the matching list.
        shownType = searchType;
        resultListView.setAdapter(currentAdapter);
        resultListView.setDivider(dividerDrawable);
        resultListView.setDividerHeight(dividerHeight);
    }

    /**
     * Clear search results.
     */
    final void clearResults() {
        // Clears only the list for the currently selected type; the other types' lists keep their
        // rows.
        emptyTextView.setVisibility(View.GONE);
        switch (searchType) {
            case 0:
                stadiums.clear();
                stadiumAdapter.notifyDataSetChanged();
                break;
            case 1:
                competitions.clear();
                competitionAdapter.notifyDataSetChanged();
                break;
            case 2:
                news.clear();
                newsAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    private void loadStadiums() {
        // Page size 20. The callback clears on the page that was requested, even if pageNo changes
        // while the request is in flight.
        final int requestedPage = pageNo;
        // Page size is 20. The callback clears on the page that was requested, even if pageNo
        // changes while the request is in flight.
        RequestHelper.searchStadiums(this, keyword, pageNo, 20, new StadiumCallback() {

            @Override
            public void onStadiumsLoaded(List<StadiumEntity> stadiums) {
                // Progress and refresh state are settled before the list changes, whether or not
                // rows arrived.
                onRequestSuccess(stadiums.toString());

                if (requestedPage == 1) {
                    SearchActivity.this.stadiums.clear();
                }
                if (stadiums.size() > 0) {
                    SearchActivity.this.stadiums.addAll(stadiums);
                } else {
                    // An empty page shows the empty text on page 1 and a "no more data" toast on
                    // later pages, as decided by showNoData.
                    showNoData();

                }
                stadiumAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String message) {
                onRequestFailed(message);
            }
        });
    }

    /**
     * Fetches up to 20 competition rows for keyword and pageNo through SportsApi.searchNews,
     * parses them as Resp8001003 and appends them; page 1 replaces the list.
     */
    public void loadCompetitions() {
        final int requestedPage = pageNo;
        SportsApi.searchNews(this, keyword, pageNo, 20, new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                onRequestSuccess(result);
                if (requestedPage == 1) {
                    competitions.clear();
                }
                Resp8001003 entity;
                List<Resp8001003> data = new ArrayList<Resp8001003>();
                // The answer array is converted one element at a time; an element that fails
                // getJSONObject is skipped, and the rest are still added.
                JSONArray jsonArray = ResponseParser.parseAnswerArray(result);
                int length = jsonArray.length();
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        entity = new Resp8001003();
                        Gson gson = new Gson();
                        try {
                            entity = gson.fromJson(
                                    jsonArray.getJSONObject(i).toString(),
                                    Resp8001003.class);
                            data.add(entity);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    competitions.addAll(data);
                }else {
                    showNoData();
                }
                competitionAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String result) {
                onRequestFailed(result);
            }

            @Override
            public void onError(String message) {
                onRequestFailed(message);
            }
        });
    }

    private void loadNews() {
        // Builds the service-83 request: base parameters, news_title set to keyword, the current
        // region code, pageno, status "1" and a page count of 20.
        Map<String, Object> params = new HashMap<String, Object>();
        params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode83));
        params.put("news_title", keyword);
        params.put("region_code", QSportsApplication.getInstance().getCurrentRegion().getRegion_code());
        params.put("pageno", pageNo);
        final int requestedPage = pageNo;
        params.put("status", "1");
        params.put("pagecount", 20);
        // Parsing mirrors loadCompetitions, with Resp6002804 rows going into news.
        HttpReqHelper.request(this, CommonUtils.toJsonObject(params), ServiceCodes.serviceCode83, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                onRequestSuccess(result);
                if (requestedPage == 1) {
                    news.clear();
                }
                List<Resp6002804> data = new ArrayList<>();
                Resp6002804 entity;
                JSONArray jsonArray = ResponseParser.parseAnswerArray(result);
                int length = jsonArray.length();
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        entity = new Resp6002804();
                        Gson gson = new Gson();
                        try {
                            entity = gson.fromJson(
                                    jsonArray.getJSONObject(i).toString(),
                                    Resp6002804.class);
                            data.add(entity);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    news.addAll(data);
                } else {
                    showNoData();
                }
                newsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(CommonEntity entity) {
                // Service-level errors pass their msgText on to the shared failure handler.
                onRequestFailed(entity.msgText);
            }

            @Override
            public void onFailure(String message) {
                onRequestFailed(message);
            }
        });
    }

    /**
     * Shows or hides the type list and the mask together and keeps dropdownShown in step with
     * them.
     */
    private void setDropdownVisible(boolean visible) {
        if (visible) {
            typeListView.setVisibility(View.VISIBLE);
            maskView.setVisibility(View.VISIBLE);
            dropdownShown = true;
        } else {
            typeListView.setVisibility(View.GONE);
            maskView.setVisibility(View.GONE);
            dropdownShown = false;
        }
    }

    /**
     * Decides from the current pageNo whether an empty page means no results at all (inline text)
     * or the end of paging (toast).
     */
    final void showNoData() {
        if (pageNo == 1) {
            emptyTextView.setVisibility(View.VISIBLE);
            emptyTextView.setText("没有查询到数据哦!");
        } else {
            ProgressDialogUtil.showToast(SearchActivity.this, "没有更多数据");
        }
    }

    /**
     * Handle request succeeded.
     *
     * @param result result of the request.
     */
    final void onRequestSuccess(String result) {
        // Shared by every success path: it logs, dismisses the progress dialog and ends the
        // pull-to-refresh through CommonUtils.refreshDelayed.
        LogUtils.logDebug(TAG, TAG + result);
        ProgressDialogUtil.dismissProgress();
        CommonUtils.refreshDelayed(refreshView);
    }

    /**
     * Handle request failed.
     *
     * @param message error message.
     */
    final void onRequestFailed(String message) {
        LogUtils.logDebug(TAG, TAG + message);
        ProgressDialogUtil.dismissProgress();
        CommonUtils.refreshDelayed(refreshView);
        // Undoes the footer increment so paging does not skip a page. Example: a failed request
        // for page 3 sets pageNo back to 2, and the next footer pull asks for 3 again; page 1 is
        // never lowered.
        if (pageNo > 1) {
            pageNo--;
        }
    }
}
