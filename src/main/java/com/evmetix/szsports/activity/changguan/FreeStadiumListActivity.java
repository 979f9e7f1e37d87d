/*
 * Shows a paged, filterable list of stadiums and opens a stadium's detail screen when a row is
 * tapped. init builds the views and the three filter tabs (region, sport type, sort), attaches
 * listeners, then loads page 1. Pulling down, searching, pressing Enter or choosing a filter
 * resets pageNo to 1 and calls loadStadiums, while pulling up advances pageNo. loadStadiums sends
 * the shared filter fields (regionCode, sportType, orderBy, search text) with the page number. Its
 * callback replaces or extends the stadiums list that the adapter displays, and on failure it
 * steps pageNo back.
 */
package com.evmetix.szsports.activity.changguan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.adapter.StadiumAdapter;
import com.evmetix.szsports.entities.Resp6001204;
import com.evmetix.szsports.entities.Resp6002004;
import com.evmetix.szsports.entities.StadiumEntity;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.widget.ExpandTabView;
import com.evmetix.szsports.widget.OnFooterRefreshListener;
import com.evmetix.szsports.widget.OnHeaderRefreshListener;
import com.evmetix.szsports.widget.PullToRefreshView;
import com.evmetix.szsports.widget.SingleSelectListener;
import com.evmetix.szsports.widget.ViewSingle;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import network.CommonEntity;
import network.HttpCallback;
import network.HttpReqHelper;
import network.ResponseParser;
import network.ServiceCodes;

import org.json.JSONArray;

/**
 * 场馆列表页
 */
public class FreeStadiumListActivity extends BaseActivity {
	
	private PullToRefreshView pullToRefreshView;
	private ListView listView;
	private ViewSingle regionView, sportTypeView, sortView;
	TextView emptyView;
	private EditText searchEdit;
	private TextView searchButton;
	ExpandTabView expandTabView;
	
	ArrayList<String> sportTypeKeys, sportTypeNames;
	
	StadiumAdapter adapter;

	/**
	 * The adapter keeps this same list instance, and loadStadiums changes it in place before
	 * calling notifyDataSetChanged, so the field must not be reassigned.
	 */
	List<StadiumEntity> stadiums = new ArrayList<StadiumEntity>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stadium_list);
		init();
	}

	/**
	 * bindViews must run before initFilters because initFilters hands the tabs to expandTabView.
	 * initFilters must run before bindListeners because the listeners attach to the ViewSingle
	 * instances that initFilters creates.
	 */
	private void init() {
		bindViews();
		initFilters();
		bindListeners();	
		// regionCode starts as the current region's code when that code is not empty. It must be
		// set before the first loadStadiums call, which sends it as region_code.
		if(!TextUtils.isEmpty(QSportsApplication.getInstance().getCurrentRegion().getRegion_code()))
		regionCode = Integer.parseInt(QSportsApplication.getInstance().getCurrentRegion().getRegion_code());
		adapter = new StadiumAdapter(this, stadiums);
		listView.setAdapter(adapter);
		loadStadiums(FreeStadiumListActivity.this, pageNo);
	}
	
	private void bindListeners() {
		pullToRefreshView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				pageNo = 1;
				loadStadiums(FreeStadiumListActivity.this, pageNo);
			}
		});
		
		pullToRefreshView.setOnFooterRefreshListener(new OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				// If this page's request fails, the error callbacks step pageNo back, so the next
				// pull retries the same page; for example, a failed load of page 3 leaves pageNo
				// at 2.
				pageNo += 1;
				loadStadiums(FreeStadiumListActivity.this, pageNo);				
			}
		});
		
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pageNo = 1;
				loadStadiums(FreeStadiumListActivity.this, pageNo);
			}
		});
		
		searchEdit.setOnKeyListener(new View.OnKeyListener() { 
            public boolean onKey(View v, int keyCode, KeyEvent event) { 
                // Enter hides the keyboard, closes any open filter popup and reloads from page 1.
                // Returning true consumes the key, while other keys return false so the edit box
                // still handles them.
                if (keyCode == KeyEvent.KEYCODE_ENTER) { 
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					pageNo = 1;
					expandTabView.closePopup();
					loadStadiums(FreeStadiumListActivity.this, pageNo);
                    return true;
                } 
                return false; 
            } 
        });
		
		 listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				StadiumEntity stadium = (StadiumEntity) adapter.getItem(position);
				Intent intent = new Intent(FreeStadiumListActivity.this, StadiumDetailActivity.class);
				intent.putExtra("stadium", stadium);
				startActivity(intent);
			}
		 });

		 regionView.setOnSelectListener(new SingleSelectListener() {
			@Override
			public void onItemSelected(String value, String selectedName, int pos, int page) {
				// Position 0 is the "不限" entry that initRegionFilter puts first, so later
				// positions are offset by one into regions; for example, pos 2 reads
				// regions.get(1). An empty region code leaves regionCode unchanged.
				if (pos == 0) {//不限，即全部区域
					if(!TextUtils.isEmpty(QSportsApplication.getInstance().getCurrentRegion().getRegion_code())){
					FreeStadiumListActivity.this.regionCode = Integer
							.parseInt(QSportsApplication.getInstance().getCurrentRegion().getRegion_code());
					}
				} else {//区或县
					if(!TextUtils.isEmpty(regions.get(pos-1).getRegion_code())){
					FreeStadiumListActivity.this.regionCode = Integer
							.valueOf(regions.get(pos-1).getRegion_code());
					}
				}
				pageNo = 1;
				loadStadiums(FreeStadiumListActivity.this, pageNo);
				expandTabView.setTabTitle(selectedName, 0);
				expandTabView.closePopup();
			}
		});
		
		sportTypeView.setOnSelectListener(new SingleSelectListener() {
			@Override
			public void onItemSelected(String value, String selectedName, int pos, int page) {
				// The name is mapped back to its key by index, which relies on sportTypeNames and
				// sportTypeKeys being filled in the same order in initSportTypeFilter. If two
				// types share a name, indexOf returns the first one.
				int index = sportTypeNames.indexOf(selectedName);  
				String key = sportTypeKeys.get(index);//item找到对应key
				if (!TextUtils.isEmpty(key)) {
					sportType = Integer.parseInt(key);
				} else {
					sportType = 0;//0表示全部项目
				}
				pageNo = 1;
				loadStadiums(FreeStadiumListActivity.this, pageNo);
				expandTabView.setTabTitle(selectedName, 1);
				expandTabView.closePopup();
			}
		});
		
		sortView.setOnSelectListener(new SingleSelectListener() {
			@Override
			public void onItemSelected(String value, String selectedName, int pos, int page) {
				// The sort code is chosen from the label text rather than its position, so these
				// strings must match the ones added in initSortFilter. "综合推荐" and any unmatched
				// label give 0.
				if ("离我最近".equals(selectedName)) {
					orderBy = 1;
				} else if ("好评优先".equals(selectedName)) {
					orderBy = 2;
				} else if ("价格最高".equals(selectedName)) {
					orderBy = 3;
				} else if ("价格最低".equals(selectedName)) {
					orderBy = 4;
				} else {
					orderBy = 0;
				}
				pageNo = 1;
				loadStadiums(FreeStadiumListActivity.this, pageNo);
				expandTabView.setTabTitle(selectedName, 2);
				expandTabView.closePopup();
			}
		});
	} 
	
	private void bindViews() {
		pullToRefreshView = (PullToRefreshView) findView(R.id.pull_to_refresh_view);
		listView = (ListView) findView(R.id.stadium_list);
		emptyView = (TextView) findView(R.id.empty_view);
		searchEdit = (EditText) findView(R.id.stadium_keyword_edit);
		searchButton = (TextView) findView(R.id.btn_stadium_search);
		expandTabView = (ExpandTabView) findView(R.id.stadium_expandtab_view);
	}
	
	/**
	 * Both lists are indexed alike: index 0 is region, 1 is sport type and 2 is sort. These are
	 * the same indexes the select listeners pass to setTabTitle.
	 */
	private ArrayList<View> tabViews = new ArrayList<View>();  
	private ArrayList<String> tabTitles = new ArrayList<String>(); 
	private void initFilters() {
		initRegionFilter();
		initSportTypeFilter();
		initSortFilter();
		
		tabViews.clear();
		tabViews.add(regionView);
		tabViews.add(sportTypeView);
		tabViews.add(sortView);
		
		tabTitles.clear();
		tabTitles.add("全部区域");
		tabTitles.add("运动类型");
		tabTitles.add("系统排序");
		expandTabView.setTabs(tabTitles, tabViews);
	}
	
	List<Resp6002004> regions = new ArrayList<Resp6002004>();
	@SuppressWarnings("unused")
	public void initRegionFilter() {
		// Without a sub-region list, regions stays empty and the region filter offers only "不限".
		if(QSportsApplication.getInstance().getSubRegionList() != null) {
			regions = QSportsApplication.getInstance().getSubRegionList();
		}
		List<String> items = new ArrayList<String>();
		String[] values = new String[regions.size()+1];
		for(int i=0; i<regions.size()+1; i++) {
			if(i==0)
				items.add("不限");
			else
			items.add(regions.get(i-1).getRegionname());
		}
		regionView = new ViewSingle(this, items, items);
	}
	
	public void initSportTypeFilter() {
		@SuppressWarnings("unchecked")
		Map<String, Resp6001204> sportTypes = QSportsApplication.getInstance().getSportsMap().get("运动类型");
		
		sportTypeKeys = new ArrayList<String>();
		sportTypeNames = new ArrayList<String>();
		
		// sportTypeView is always created; when the sport-type map is missing it has no items.
		if(sportTypes != null && sportTypes.keySet() != null){
			for(String key: sportTypes.keySet())		
			sportTypeKeys.add(key);
			
		// Keys are sorted as strings, so "10" comes before "2". Names are then appended in that
		// sorted order, which keeps name i paired with key i.
		Collections.sort(sportTypeKeys);
			for(String key: sportTypeKeys){
				sportTypeNames.add(sportTypes.get(key).getItem());
		}
		}
		sportTypeView = new ViewSingle(this, sportTypeNames, sportTypeNames);
	}
	
	public void initSortFilter() {
		List<String> items = new ArrayList<String>();
		items.add("综合推荐");
		items.add("离我最近");
		items.add("好评优先");
		items.add("价格最高");
		items.add("价格最低");
		sortView = new ViewSingle(this, items, items);
	}
	
	/**
	 * These filter fields are shared between the select listeners and loadStadiums. regionCode
	 * stays 0 when the current region has no code.
	 */
	int regionCode;
	private String searchText = "";
	int sportType = 0;
	int orderBy = 0;
	int pageNo = 1;
	private void loadStadiums(Context context, final int page) {
		// The text is read again on every load, so paging uses whatever is in the edit box now,
		// even if it was typed after the last search.
		searchText = searchEdit.getText().toString();
		ProgressDialogUtil.showProgress(context, "努力加载中，请稍后...", true);
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode18));
		params.put("radius", 5500000);
		// The city's coordinates are used unless either one is the string "0"; in that case the
		// current region's coordinates are sent instead.
		if("0".equals(QSportsApplication.getInstance().getCurrentCity().getCityLongitude()) || "0".equals(QSportsApplication.getInstance().getCurrentCity().getCityLatitude())) {
			params.put("lng", QSportsApplication.getInstance().getCurrentRegion().getLongitude());
			params.put("lat", QSportsApplication.getInstance().getCurrentRegion().getLatitude());
		}else{
			params.put("lng", QSportsApplication.getInstance().getCurrentCity().getCityLongitude());
			params.put("lat", QSportsApplication.getInstance().getCurrentCity().getCityLatitude());
		}
		// textname is sent only when the box is non-empty, so an empty search sends no keyword
		// filter.
		if (!TextUtils.isEmpty(searchText)) {
			params.put("textname", searchText);
		}
		params.put("pageno", page);
		// The page size is fixed at 20 rows, so a footer refresh requests rows 21–40 as page 2.
		params.put("pagecount", 20);
		params.put("region_code", regionCode);
		params.put("sports_type", sportType);//默认为所有项目
		params.put("orderby", orderBy);//默认为综合排序
		HttpReqHelper.request(context, CommonUtils.toJsonObject(params), ServiceCodes.serviceCode18, new HttpCallback() {
			@Override
			public void onSuccess(String content) {
				// Page 1 replaces the list and later pages append to it. Because the list is
				// cleared only here, the old rows stay on screen until the new response arrives.
				if(page == 1)
					stadiums.clear();
				
				ProgressDialogUtil.dismissProgress();
				
				JSONArray answer = ResponseParser.parseAnswerArray(content);
				Gson gson = new Gson();
				Type listType = new TypeToken<List<StadiumEntity>>(){}.getType();				
				// On an empty answer for page 1, the already cleared list shows the empty view. On
				// an empty later page, a toast is shown and the existing rows are kept.
				if(answer != null && answer.length() > 0) {
					emptyView.setVisibility(View.GONE);
					List<StadiumEntity> result = gson.fromJson(answer.toString(), listType);
					stadiums.addAll(result);
				} else {
					if(page == 1) {
						emptyView.setVisibility(View.VISIBLE);
					} else {
						ProgressDialogUtil.showToast(FreeStadiumListActivity.this, "没有更多数据!");
					}
				}
				adapter.notifyDataSetChanged();
				stopRefresh();
			}

			@Override
			public void onError(CommonEntity entity) {
				stopRefresh();
				ProgressDialogUtil.dismissProgress();
				ProgressDialogUtil.showToast(FreeStadiumListActivity.this, "请求失败-" + entity.msgText);
				// pageNo is stepped back only if it still equals this request's page. That way a
				// reset to 1 by a newer trigger made while this request was pending is not
				// overwritten.
				if (page > 1 && pageNo == page) pageNo = page - 1;
			}

			@Override
			public void onFailure(String error) {
				stopRefresh();
				ProgressDialogUtil.dismissProgress();
				ProgressDialogUtil.showToast(FreeStadiumListActivity.this, "请求错误!");
				if (page > 1 && pageNo == page) pageNo = page - 1;
			}
		});
	}

	/**
	 * Both header and footer states are finished because either gesture may have started the load.
	 * Loads started by search or a filter also end here.
	 */
	final void stopRefresh() {
		if(pullToRefreshView != null) {
			pullToRefreshView.finishHeaderRefresh();
			pullToRefreshView.finishFooterRefresh();
		}
	}
}
