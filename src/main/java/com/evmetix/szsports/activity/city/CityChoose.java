/*
 * Lets the user pick a region from a searchable, letter-indexed list, or choose the located
 * current city, or the last chosen region. On start it shows the cached region list, then requests
 * a fresh list from the server; a non-empty reply replaces the list, is saved to the cache and is
 * shown through the handler. Every choice goes through confirmSelection, which stores the region
 * in the application, broadcasts a city-change action and closes the screen. If the screen closes
 * on first launch without a choice, onDestroy still sends that broadcast.
 */
package com.evmetix.szsports.activity.city;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.adapter.RegionAdapter;
import com.evmetix.szsports.entities.Resp6002003;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.LogUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;

import network.CommonEntity;
import network.HttpCallback;
import network.HttpReqHelper;
import network.ResponseParser;
import network.ServiceCodes;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityChoose extends Activity {
    ListView listView;
    private Button currentCityButton;
    private Button historyCityButton;
    @SuppressWarnings("unused")
    private LinearLayout headerLayout;
    private TextView headerTitle;
    private View headerView;
    private ClearEditText searchEdit;
    private SideBar sideBar;
    private TextView letterHint;

    /* 汉字转换成拼音的类 */
    private PinyinConverter pinyinConverter;
    /* 根据拼音来排列ListView里面的数据类 */
    @SuppressWarnings("rawtypes")
    private RegionPinyinComparator regionComparator = new RegionPinyinComparator();

    /**
     * Stays true until confirmSelection runs; onDestroy reads it to decide whether the
     * first-launch broadcast still has to be sent.
     */
    private boolean pendingCityChange = true;

    /**
     * Backing list shared by the adapter, the search filter and the server refresh; the refresh
     * clears and refills it in place.
     */
    List<Resp6002003> regions = new ArrayList<Resp6002003>();

    RegionAdapter adapter;

    Resp6002003 selectedRegion;

    String tag = "CityChoose";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.city_choose);
        pinyinConverter = new PinyinConverter();
        bindViews();
        TextView titleBar = (TextView) findViewById(R.id.text_title_bar);
        titleBar.setText("切换城市");
        setupList();
        bindListeners();

        // The header buttons take the located city's name and the last stored region's name, but
        // only when those exist.
        if (QSportsApplication.getInstance().getCurrentCity().getCityName() != null)
            currentCityButton.setText(QSportsApplication.getInstance().getCurrentCity().getCityName());
        if (QSportsApplication.getSelectedRegion() != null)
            historyCityButton.setText(QSportsApplication.getSelectedRegion().getRegionname());

    }

    private void setupList() {
        // The cache is shown at once so the list is not empty while the request runs; the request
        // is made either way.
        if (CommonUtils.loadCityListCache(this) != null && CommonUtils.loadCityListCache(this).size() > 0) {
            regions = CommonUtils.loadCityListCache(this);
            adapter = new RegionAdapter(this, regions);
            listView.setAdapter(adapter);
        }
        requestRegions();
    }

    private void bindViews() {
        listView = (ListView) findViewById(R.id.region_list);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        letterHint = (TextView) findViewById(R.id.region_dialog);
        searchEdit = (ClearEditText) findViewById(R.id.filter_edit);

        // The header is inflated against the list but not attached, then added as a list header,
        // so it occupies list position 0.
        headerView = LayoutInflater.from(this).inflate(R.layout.city_list_header, listView, false);
        currentCityButton = (Button) headerView.findViewById(R.id.btn_current);
        headerTitle = (TextView) headerView.findViewById(R.id.title_layout_catalog);
        headerLayout = (LinearLayout) headerView.findViewById(R.id.title_layout);
        historyCityButton = (Button) headerView.findViewById(R.id.btn_history);
        listView.addHeaderView(headerView);
    }

    private void requestRegions() {

        Map<String, Object> params = new HashMap<String, Object>();

        params.put("region_name", "");
        HttpReqHelper.request(this, CommonUtils.toJsonObject(params), ServiceCodes.serviceCode38, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // Each array element is mapped to a region with Gson; an element that cannot be
                // read as a JSON object is logged and skipped, so the result can be shorter than
                // the array.
                JSONArray regionListArray = ResponseParser.parseAnswerArray(response);
                List<Resp6002003> list = new ArrayList<Resp6002003>();
                for (int i = 0; i < regionListArray.length(); i++) {
                    Resp6002003 region = new Resp6002003();
                    Gson gson = new Gson();
                    try {
                        region = gson.fromJson(regionListArray.getJSONObject(i).toString(),
                                Resp6002003.class);
                        list.add(region);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // An empty reply leaves both the shown list and the cache unchanged.
                if (list != null && list.size() > 0) {
                    regions.clear();
                    regions.addAll(list);
                    handler.sendEmptyMessage(1);
                    CommonUtils.saveCityList(CityChoose.this, list);
                }
            }

            @Override
            public void onFailure(String errMsg) {
                LogUtils.logDebug(tag, errMsg);
            }

            @Override
            public void onError(CommonEntity error) {
                LogUtils.logDebug(tag, error.msgText);
            }
        });
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // A new adapter is built on the refreshed list, which also drops any filtered
                    // view the search box had applied to the old adapter.
                    adapter = new RegionAdapter(CityChoose.this, regions);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    break;

                default:
                    break;
            }
        }

    };

    private void bindListeners() {
        sideBar.setTextView(letterHint);
        sideBar.setOnTouchingLetterChangedListener(new OnLetterChangedListener() {

            @Override
            public void onLetterChanged(String letter) {
                // Letter touches made before any adapter exists are ignored.
                if (letter == null || adapter == null) {
                    return;
                }
                // The section position counts data rows only, so the header count is added to
                // reach the real list row; a result of -1 is skipped.
                int position = adapter.getPositionForSection(letter.charAt(0));
                if (position != -1) {
                    listView.setSelection(position + listView.getHeaderViewsCount());
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header, so data rows start at 1 and the adapter index is
                // position minus one; tapping position 3 selects adapter item 2.
                if (position >= 1) {
                    selectedRegion = (Resp6002003) adapter.getItem(position - 1);
                    confirmSelection();
                }
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterRegions(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        currentCityButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The located city is turned into a region and is accepted only if the stored city
                // list contains an equal entry; otherwise a toast reports it as not yet available.
                if (QSportsApplication.getInstance().getCurrentCity().getCityCode() != null) {
                    Resp6002003 currentRegion = new Resp6002003();
                    currentRegion.setRegion_code(QSportsApplication.getInstance().getCurrentCity().getCityCode());
                    currentRegion.setRegionname(QSportsApplication.getInstance().getCurrentCity().getCityName());
                    currentRegion.setLatitude(QSportsApplication.getInstance().getCurrentCity().getCityLatitude() + "");
                    currentRegion.setLongitude(QSportsApplication.getInstance().getCurrentCity()
                            .getCityLongitude() + "");

                    List<Resp6002003> cachedRegions = CommonUtils.loadCityList(CityChoose.this);
                    if (cachedRegions.contains(currentRegion)) {
                        selectedRegion = currentRegion;
                        confirmSelection();
                    } else {
                        ProgressDialogUtil.showToast(CityChoose.this, "当前区域[" + currentRegion.getRegionname() + "]功能暂未开放!");
                    }

                } else
                    ProgressDialogUtil.showToast(CityChoose.this, "获取不到当前位置，请确认网络通畅再重试。");
            }
        });

        historyCityButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (QSportsApplication.getSelectedRegion() != null) {
                    selectedRegion = QSportsApplication.getSelectedRegion();
                    confirmSelection();
                } else {
                    ProgressDialogUtil.showToast(CityChoose.this, "暂时没有历史城市记录");
                }
            }
        });
    }

    final void filterRegions(String keyword) {
        List<Resp6002003> matches = new ArrayList<Resp6002003>();
        if (TextUtils.isEmpty(keyword)) {
            // Here matches becomes the regions list itself, so the sort below reorders the shared
            // list in place.
            matches = regions;
        } else {
            matches.clear();
            for (Resp6002003 region : regions) {
                String name = region.getRegionname();
                // A region matches when its name contains the keyword or its pinyin starts with
                // it; typing sh keeps every name whose pinyin begins with sh.
                if (name.indexOf(keyword.toString()) != -1
                        || pinyinConverter.toPinyin(name).startsWith(keyword.toString())) {
                    matches.add(region);
                }
            }
        }

        // Results are ordered by the first-letter field, with @ first and # last.
        Collections.sort(matches, regionComparator);
        if (adapter != null)
            adapter.setRegions(matches);
    }

    final void confirmSelection() {
        // The region is stored before the broadcast, so it is already set when the broadcast goes
        // out; pendingCityChange is cleared before finish, so onDestroy does not broadcast a
        // second time.
        QSportsApplication.isNetworkReady = true;
        QSportsApplication.getInstance().setCurrentRegion(selectedRegion);

        Intent intent = new Intent("qsport_city_change");
        sendBroadcast(intent);
        pendingCityChange=false;
        QSportsApplication.isFirstLaunch=false;
        finish();
    }

    /**
     * Both button handlers only close the screen, and onDestroy then decides whether to broadcast.
     */
    public void BtnBakOnClick(View v)
    {
    	finish();
    }
    
    public void BtnRegOnClick(View v)
    {
    	finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing without a choice on first launch still sends one city-change broadcast, and
        // clearing the first-launch flag keeps it from being sent again.
        if (pendingCityChange && QSportsApplication.isFirstLaunch) {
            QSportsApplication.isFirstLaunch = false;
            Intent intent = new Intent("qsport_city_change");
            sendBroadcast(intent);
        }

    }
}
