/*
 * Shows a paged list of sports venues that the user can narrow by region, sport type, sort order
 * and a name search. onCreate reads the query state from the application and the launching intent,
 * builds three drop-down tabs and wires the search and pull-to-refresh controls. Every search, tab
 * choice or header refresh sets pageNo back to 1; a footer refresh keeps it. Each of these then
 * calls loadFilteredStadiums when otherParam is non-empty and loadStadiums otherwise. Both loaders
 * pass their reply to handleStadiumResponse. It fills the stadiums list that the adapter shows and
 * advances pageNo. The query fields are written by the listeners and read by the loaders.
 */
package com.evmetix.szsports.activity.changguan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.evmetix.szsports.adapter.StadiumAdapter;
import com.evmetix.szsports.entities.Resp6001204;
import com.evmetix.szsports.entities.Resp6002004;
import com.evmetix.szsports.entities.StadiumEntity;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.LogUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.RequestCallback;
import com.evmetix.szsports.util.SportsApi;
import com.evmetix.szsports.widget.ExpandTabView;
import com.evmetix.szsports.widget.OnFooterRefreshListener;
import com.evmetix.szsports.widget.OnHeaderRefreshListener;
import com.evmetix.szsports.widget.PullToRefreshView;
import com.evmetix.szsports.widget.SingleSelectListener;
import com.evmetix.szsports.widget.ViewSingle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class StadiumListActivity extends BaseActivity {
	
	/**
	 * Text passed in by the launching screen under "search_content"; it is null when that extra is
	 * absent.
	 */
	private String searchContent = "";
	
	private ImageView searchButton;
	EditText searchEdit;
	private TextView emptyView;
	
	
	ExpandTabView expandTabView;  
	private ArrayList<View> tabViews = new ArrayList<View>(); 
	private ArrayList<String> tabTitles = new ArrayList<String>(); 
	
	private ViewSingle regionView; 
    private ViewSingle sportTypeView;
    private ViewSingle sortView;
	
	
	PullToRefreshView refreshView ;
	

	private ListView stadiumListView;
	
    StadiumAdapter stadiumAdapter;//场馆适配器
    
    List<Resp6002004> regions = new ArrayList<Resp6002004>();//场馆区域列表
    List<StadiumEntity> stadiums = new ArrayList<StadiumEntity>();//场馆列表
    /**
     * Maps a sport-type code, held as a string, to an entry whose getItem() gives its display
     * name. Read once from the application's sports map; it may be null, and initSportTypeTab
     * allows for that.
     */
    private Map<String,Resp6001204> sportTypeMap ; //运动类型Map
    /**
     * sportTypeKeys and sportTypeNames are parallel lists: the name at index i belongs to the key
     * at index i. The sport-type listener depends on this pairing to turn a chosen name back into
     * a code.
     */
    ArrayList<String> sportTypeKeys;
    ArrayList<String> sportTypeNames;
    
    int regionCode = 0;//区域代码
    int sportType = 0;//运动类型
    private int pageCount = 10;//每页条数
    /**
     * 0 to 4, set by the sort tab. loadStadiums replaces any value outside 1..4 with 2 before
     * sending, so choosing "综合推荐" (0) sends orderby 2.
     */
    int orderBy = 0;//排序方式
    private int hotOnly = 0;//是否只查热门
    /**
     * The next page to request. handleStadiumResponse increments it after each successful reply,
     * so after page 1 arrives it holds 2, and a footer refresh asks for page 2.
     */
    int pageNo = 1;//当前页码
    
    private int largeVenues = 0; //是否大型场馆
    /**
     * Sent only by loadFilteredStadiums.
     */
    private String filterTypes = "" ; //筛选出的场馆类型
    /**
     * When non-empty, every load goes through loadFilteredStadiums. Choosing a sport type clears
     * it, and loads switch back to loadStadiums.
     */
    String otherParam ;//其它参数
    
    private String longitude ;//经度
    private String latitude ;//纬度
    
    String keyword ;//关键字
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_changguan_filter);
		QSportsApplication.addActivity(this);
		// initViews must come before initData, because initData writes to searchEdit and
		// stadiumListView.
		initViews();
		initData();
		initTabs();
		// initTabs must run first, because the listeners attach to the views it builds. If
		// sportTypeMap is null, sportTypeView is built with no entries.
		bindTabListeners();
		initRefreshListeners();
	}
	
	private void initData() {
		sportTypeMap =  QSportsApplication.getInstance().getSportsMap().get("运动类型");
		
		// Uses the current city's coordinates unless either one is the string "0". In that case
		// both come from the current region instead; for example, city longitude "0" means the
		// region's pair is used.
		if(!"0".equals(QSportsApplication.getInstance().getCurrentCity().getCityLongitude())
				&& !"0".equals(QSportsApplication.getInstance().getCurrentCity().getCityLatitude())){
			longitude = QSportsApplication.getInstance().getCurrentCity().getCityLongitude();
			latitude = QSportsApplication.getInstance().getCurrentCity().getCityLatitude();
		}else{
			longitude = QSportsApplication.getInstance().getCurrentRegion().getLongitude();
			latitude = QSportsApplication.getInstance().getCurrentRegion().getLatitude();
		}
		Intent intent = getIntent();
        searchContent = intent.getStringExtra("search_content");//首页的所有场馆的搜索框搜索内容
        if (!TextUtils.isEmpty(searchContent)) {
        	keyword = searchContent;
        	searchEdit.setText(searchContent);
        }
        
        // Absent int extras default to 0 (no sport filter, not large venues). An absent "other"
        // leaves otherParam null, which selects loadStadiums.
        sportType = intent.getIntExtra("sport_type",0);
        largeVenues = intent.getIntExtra("is_large_venues", 0);
        otherParam = intent.getStringExtra("other");
        
        // The region code must be numeric, since Integer.parseInt throws NumberFormatException
        // otherwise. An empty code keeps regionCode at 0.
        if(!TextUtils.isEmpty(QSportsApplication.getInstance().getCurrentRegion().getRegion_code())){
        	regionCode = Integer.parseInt(QSportsApplication.getInstance().getCurrentRegion().getRegion_code());
        }
        if(!TextUtils.isEmpty(otherParam)){
        	filterTypes = "4,2,1,3,9,5,7";
        	// The first load is sent before the adapter is created. This only works while the
        	// reply comes back asynchronously, after the adapter below has been set.
        	loadFilteredStadiums();
        }else{
        	loadStadiums(1);//加载场馆
        }
		// The adapter wraps the stadiums list itself, so changes handleStadiumResponse makes to
		// that list appear after notifyDataSetChanged.
		stadiumAdapter = new StadiumAdapter(this, stadiums);
		stadiumListView.setAdapter(stadiumAdapter);
	}

	/**
	 * Moves focus to the tab strip each time the screen resumes.
	 */
	public void onResume(){
		super.onResume();
		expandTabView.setFocusable(true);
		expandTabView.setFocusableInTouchMode(true);
		expandTabView.requestFocus();
	}
	
	private void initViews() {
		searchButton = (ImageView) this.findView(R.id.search_button);
		searchEdit = (EditText) this.findView(R.id.search_edit);
		expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
		refreshView = (PullToRefreshView) findViewById(R.id.pullto_refreshview);
		stadiumListView = (ListView) findViewById(R.id.stadium_listview);
		emptyView = (TextView) this.findView(R.id.empty_view);
		
		// Opens the detail screen with the tapped StadiumEntity as the "stadium" extra.
		stadiumListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				StadiumEntity stadium = (StadiumEntity) stadiumAdapter.getItem(position);
				Intent intent = new Intent(StadiumListActivity.this,StadiumDetailActivity.class);
				intent.putExtra("stadium", stadium);
				startActivity(intent);
			}
		});
		
		stadiumListView.setOnScrollListener(new AbsListView.OnScrollListener(){

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Turns the adapter's enabled flag off while the list is dragged or flung. When
				// scrolling stops it turns the flag back on and calls notifyDataSetChanged, so
				// visible rows are rebound with it on.
				switch(scrollState){
					// 当不滚动时   
	                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:   
	                	stadiumAdapter.setEnabled(true);
	                	stadiumAdapter.notifyDataSetChanged();
	                	break;   
	                // 当滚动时   
	                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:   
	                	stadiumAdapter.setEnabled(false);
	                	break;   
	                	
	                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:   
	                	stadiumAdapter.setEnabled(false);
	                	break;   
	                default:
	                	break;
				}
			}
		});	
	}
	
	/**刷新监听事件**/
	private void initRefreshListeners() {
		// Pull-down reloads from page 1 through the loader that otherParam selects.
		refreshView.setOnHeaderRefreshListener(new OnHeaderRefreshListener(){

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				pageNo = 1;
				if(!TextUtils.isEmpty(otherParam)){
					loadFilteredStadiums();
				}else{
					loadStadiums(pageNo);
				}
		    	new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						refreshView.onFooterRefreshComplete();
					}
		    	}, 1000);
			}
			
		});
		// Pull-up requests pageNo as it stands, which is the page after the last one that loaded.
		refreshView.setOnFooterRefreshListener(new OnFooterRefreshListener(){

			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				LogUtils.logDebug("ChangguanListActivity",pageNo+"-----"+stadiums.size());
				if(!TextUtils.isEmpty(otherParam)){
					loadFilteredStadiums();
				}else{
					loadStadiums(pageNo);
				}
			}
			
		});
		//搜索设置点击事件
		searchEdit.setOnKeyListener(new android.view.View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
			    // Consumes every Enter event that is not ACTION_DOWN, so a press, which sends both
			    // a down and an up, runs the search once.
			    if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() != KeyEvent.ACTION_DOWN) {
			        return true;
			    }
			    if (keyCode == KeyEvent.KEYCODE_ENTER) {  
			                   InputMethodManager imm = (InputMethodManager) 
			                     getSystemService(Context.INPUT_METHOD_SERVICE); 
			                     imm.hideSoftInputFromWindow(StadiumListActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);	
								 // A new search starts again from the first page.
								 pageNo = 1;
									
								expandTabView.collapse();
								keyword = searchEdit.getText().toString();
								if(!TextUtils.isEmpty(otherParam)){
									loadFilteredStadiums();
								}else{
									loadStadiums(pageNo);
								}	   
			                   return true;  
			               }  
							return false;
			}
		});
	}
	/**初始化分类**/
    private void initTabs() {   
    	initRegionTab();//填充区域Tab
    	initSportTypeTab();//填充项目Tab
    	initSortTab();//填充排序Tab
        tabViews.clear();
        tabViews.add(regionView);
        tabViews.add(sportTypeView);
        tabViews.add(sortView);
        tabTitles.clear();
        tabTitles.add("全部区域");
        tabTitles.add("运动类型");
        tabTitles.add("系统排序");
        
        expandTabView.setTabs(tabTitles,tabViews);
        // When launched with a sport type, tab 1 shows its name. The int is looked up as a string
        // key, so 3 looks up "3".
        if(sportType != 0){
        	if(sportTypeMap != null && sportTypeMap.get(sportType+"") != null){
        		expandTabView.setTabTitle(sportTypeMap.get(sportType+"").getItem(),1);
        	}
        }
	}
    public void initRegionTab(){
    	// If the application has no sub-regions, regions stays empty and the tab offers only "不限".
    	if(QSportsApplication.getInstance().getSubRegionList() != null){
    		regions = QSportsApplication.getInstance().getSubRegionList();//获得区域列表
    	}
    	
        List<String> displayList = new ArrayList<String>();
        String[] subRegions = new String[regions.size()+1];
        // Position 0 is "不限" and position i is regions[i-1]. For example, 2 regions give 3
        // entries, which is why the region listener subtracts one.
        for (int i = 0; i < regions.size()+1; i++) {//获取区域列表
        	if(i == 0){
        		displayList.add("不限");
        	}else{
        		displayList.add(regions.get(i-1).getRegionname());
        	}
        }
        regionView = new ViewSingle(this,displayList,displayList);
    }
    public void initSportTypeTab(){
    	sportTypeKeys = new ArrayList<String>();
        sportTypeNames = new ArrayList<String>();
        if(sportTypeMap != null && sportTypeMap.keySet() != null){
	        for(String key:sportTypeMap.keySet()){
	        	sportTypeKeys.add(key);
	        }
	        // The keys are sorted as strings, so "10" comes before "2", and the names follow that
	        // order.
	        Collections.sort(sportTypeKeys);
	        for(String key:sportTypeKeys){
	        	sportTypeNames.add(sportTypeMap.get(key).getItem());
	        }
        }
        sportTypeView = new ViewSingle(this,sportTypeNames,sportTypeNames);
    }
    public void initSortTab(){
        List<String> displayList = new ArrayList<String>();
        displayList.add("综合推荐");
        displayList.add("离我最近");
        displayList.add("好评优先");
        displayList.add("价格最高");
        displayList.add("价格最低");
        sortView = new ViewSingle(this,displayList,displayList);
    }
    
    private void bindTabListeners() {
        // Position 0 restores the application's current region code. Any other position uses the
        // chosen region's code. An empty code leaves regionCode unchanged, but the list still
        // reloads.
        regionView.setOnSelectListener(new SingleSelectListener(){

			@Override
			public void onItemSelected(String value, String displayText, int position,
					int page) {
				LogUtils.logDebug("mRegionCode==", regionCode);
				if(position == 0){
					if(!TextUtils.isEmpty(QSportsApplication.getInstance().getCurrentRegion().getRegion_code())){
						regionCode = Integer.parseInt(QSportsApplication.getInstance().getCurrentRegion().getRegion_code());//默认区域
					}
				}else {
		        	if(!TextUtils.isEmpty(regions.get(position-1).getRegion_code())){
		        		regionCode = Integer.valueOf(regions.get(position-1).getRegion_code());
		        	}
		        }
				pageNo = 1;
				if(!TextUtils.isEmpty(otherParam)){
					loadFilteredStadiums();
				}else{
					loadStadiums(pageNo);
				}
				expandTabView.setTabTitle(displayText, 0);
				expandTabView.collapse();
			}
        	
        });
        sportTypeView.setOnSelectListener(new SingleSelectListener(){

			@Override
			public void onItemSelected(String value, String displayText,
					int position, int page) {
				// The position is recomputed by finding the chosen name. indexOf returns the first
				// match, so two sport types that share a name both resolve to the earlier key.
				position = sportTypeNames.indexOf(displayText);
				String key = sportTypeKeys.get(position);
				if(!TextUtils.isEmpty(key)){
		        	sportType = Integer.parseInt(key);
		        }else{
		        	sportType = 0;
		        }
				pageNo = 1;
				// The filtered loader sends no sport type, so clearing otherParam makes this and
				// later loads use loadStadiums, which does send it.
				otherParam = "";
				loadStadiums(pageNo);
				expandTabView.setTabTitle(displayText, 1);
				expandTabView.collapse();
			}
        });
        sortView.setOnSelectListener(new SingleSelectListener(){

			@Override
			public void onItemSelected(String value, String displayText,
					int position, int page) {
		        // These comparisons must match the strings in initSortTab exactly. Any other text
		        // falls through to 0.
		        if("离我最近".equals(displayText)){
		        	orderBy = 1;///排序方式:1-离我最近
		        }else if("好评优先".equals(displayText)){
		        	orderBy = 2;///排序方式:2-好评优先
		        }else if("价格最高".equals(displayText)){
		        	orderBy = 3;///排序方式:3-价格从高到低
		        }else if("价格最低".equals(displayText)){
		        	orderBy = 4;///排序方式:4-价格从低到高
		        }else{
		        	orderBy = 0;///排序方式:     综合推荐
		        	// Choosing "综合推荐" empties the visible list right away, before the reload
		        	// arrives.
		        	stadiums.clear();
		        	stadiumAdapter.notifyDataSetChanged();
		        }
				pageNo = 1;
				if(!TextUtils.isEmpty(otherParam)){
					loadFilteredStadiums();
				}else{
					loadStadiums(pageNo);
				}
				expandTabView.setTabTitle(displayText, 2);
				expandTabView.collapse();
			}
        });
        
        // Runs the same search as the Enter key, without hiding the keyboard.
        searchButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				pageNo = 1;
				expandTabView.collapse();
				keyword = searchEdit.getText().toString();
				if(!TextUtils.isEmpty(otherParam)){
					loadFilteredStadiums();
				}else{
					loadStadiums(pageNo);
				}
			}
		});
    }
	 /**请求查询场馆**/
	 final void loadStadiums(final int pageNo) {
		// The next line overwrites keyword from the edit box every time, so an earlier assignment
		// to keyword has no effect on the request.
		keyword = searchEdit.getText().toString();
		if(keyword == null){
			keyword = "";
    	}
		Map<String, Object> params = new HashMap<String, Object>();
		// Starts from the common request fields for serviceCode15, then adds the query fields.
		params.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode15));
		params.put("radius", 5500000);//搜索半径
		if(!"0".equals(longitude) && !"0".equals(latitude)){
			params.put("lng", longitude);//经度
			params.put("lat", latitude);//纬度
		}else{
			params.put("lng", longitude);//经度
			params.put("lat", latitude);//纬度
		}
		
		// This pageNo is the parameter, not the field. The success callback passes the same value
		// to handleStadiumResponse.
		params.put("pageno", pageNo);//请求服务器返回页码
		params.put("pagecount", pageCount);//服务器每页返回条数
		params.put("large_venues", largeVenues);//是否大型场馆
		
		// Clamps each field to its accepted range and stores the result back in the field, so
		// later loads reuse the corrected value.
		if(regionCode < 0){
			regionCode = 0;
		}
		if(orderBy <= 0 || orderBy > 4){
			orderBy = 2; //默认综合推荐，采取好评优先的排序方式
		}
		if(hotOnly > 1 || hotOnly < 0){
			hotOnly = 0;
		}
		
		params.put("region_code", regionCode);//区域代码
		params.put("orderby", orderBy);//排序方式
		params.put("ishot", hotOnly);//1-只查热门
		params.put("sports_type", sportType);//运动类型
		if(!TextUtils.isEmpty(keyword)){
		}
		params.put("name", keyword);//场馆名称
		
		// The map is sent as a JSON object. On error or failure a toast appears and the list keeps
		// its current rows. All three outcomes end the refresh animation.
		HttpReqHelper.request(StadiumListActivity.this, CommonUtils.toJsonObject(params), ServiceCodes.serviceCode15, new HttpCallback() {

            @Override
            public void onSuccess(String response) {
            	handleStadiumResponse(response, pageNo);//处理场馆响应
            	LogUtils.logDebug("ChangguanListActivity", "ChangguanListActivity请求成功");
            	finishRefresh(refreshView);
            }
            @Override
            public void onError(CommonEntity entity) {
            	LogUtils.logDebug("ChangguanListActivity", "ChangguanListActivity"+entity.msgText);
            	finishRefresh(refreshView);
            	ProgressDialogUtil.showToast(StadiumListActivity.this, "查询失败"+"-"+entity.msgText);
            }

            @Override
            public void onFailure(String error) {
            	LogUtils.logDebug("ChangguanListActivity", "ChangguanListActivity"+error);
            	finishRefresh(refreshView);
            	ProgressDialogUtil.showToast(StadiumListActivity.this, "查询失败!");
            }
        });
	}
	 
	 /**延时1秒后结束刷新**/
	 private void finishRefresh(final PullToRefreshView pullToRefreshView){
		 // new Handler() attaches to the calling thread's Looper, so this must be called on a
		 // thread that has one, such as the main thread. The delayed run ends both the header and
		 // the footer refresh states.
		 new Handler().postDelayed(new Runnable() {
			 @Override
			 public void run() {
				 if (pullToRefreshView != null) {
					 pullToRefreshView.onHeaderRefreshComplete();
					 pullToRefreshView.onFooterRefreshComplete();
				 }
			 }
		 }, 1000);
	 }
          
        /**
         * 处理场馆列表响应，即加载或刷新场馆
         * @param response reply text
         * @param pageIndex 请求的分页
         */	
        private void handleStadiumResponse(String response,int pageIndex){
        	// Page 1 replaces the list; any other page appends to it.
        	if(pageIndex == 1){
        		stadiums.clear();
        	}
        	// pageNo advances even when the reply has no rows. For example, an empty page 3 leaves
        	// pageNo at 4, so the next pull-up asks for page 4.
        	pageNo++;
        	JSONArray answers  = ResponseParser.parseAnswerArray(response);
					// For a null or empty array a toast appears. The empty view is shown only for
					// page 1, so an empty later page leaves earlier rows visible.
					if(answers!= null &&answers.length() > 0){
						emptyView.setVisibility(View.GONE);
						for(int j = 0;j <answers.length();j++){
							String row = null;
							try {
								// Each element is turned back into JSON text and then mapped to a
								// StadiumEntity by Gson.
								row = answers.get(j).toString();
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// If get(j) throws, row stays null. The index is within bounds, so
							// that should not happen here.
							StadiumEntity stadium = new Gson().fromJson(row, StadiumEntity.class);
							stadiums.add(stadium);
						}
					}else{
						ProgressDialogUtil.showToast(StadiumListActivity.this, "没有更多数据!");
						if(pageIndex == 1){
							emptyView.setVisibility(View.VISIBLE);
						}
						
					}
					// Runs in both branches, so a cleared page 1 with no rows also redraws as
					// empty.
					stadiumAdapter.notifyDataSetChanged();
        }
        /**查询筛选后的场馆**/
        final void loadFilteredStadiums() {
        		// Sends the coordinates, filterTypes, keyword, regionCode, page and page size.
        		// Sport type, sort order and the large-venue flag are not sent.
        		keyword = searchEdit.getText().toString();
				if(keyword == null){
					keyword = "";
				}
				// This reads the field pageNo, and the callback passes the page that was
				// requested, even if the field changes while the request is in flight.
				final int requestedPage = pageNo;
				SportsApi.searchStadiumList(StadiumListActivity.this, longitude, latitude,filterTypes, 
						keyword, regionCode, pageNo, pageCount, 
						new RequestCallback() {
							@Override
								public void onSuccess(String response) {
									handleStadiumResponse(response, requestedPage);//处理场馆响应
									LogUtils.logDebug("ChangguanListActivity", "ChangguanListActivity请求成功");
									finishRefresh(refreshView);
								}

								@Override
								public void onFailure(String error) {
									LogUtils.logDebug("ChangguanListActivity", "ChangguanListActivity"+error);
									finishRefresh(refreshView);
									ProgressDialogUtil.showToast(StadiumListActivity.this, "查询失败"+"-"+error);
								}

							@Override
							public void onError(String errorMsg) {
								LogUtils.logDebug("ChangguanListActivity", "ChangguanListActivity"+errorMsg);
								finishRefresh(refreshView);
								ProgressDialogUtil.showToast(StadiumListActivity.this, "查询失败!");
							}

						});	
		}
        
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with addActivity in onCreate.
		QSportsApplication.removeActivity(this);
	}
}
