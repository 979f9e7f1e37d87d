/*
 * Holds process-wide state, partly in static fields and partly on the single Application instance:
 * the signed-in user, launch and status flags, the last location, the data dictionary, favourite
 * venues, the region and its districts, and upload parameters. onCreate stores the instance first,
 * because getSelectedRegion and getContext read it. It then reads the first-launch flag, restores
 * the region and configures the image loader. Screens in a flow register with addActivity so that
 * finishAllActivities can close them together. Region changes are saved as JSON, so the next start
 * restores them.
 */
package com.evmetix.szsports;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.evmetix.szsports.entities.CurrentCity;
import com.evmetix.szsports.entities.Resp6001204;
import com.evmetix.szsports.entities.Resp6002003;
import com.evmetix.szsports.entities.Resp6002004;
import com.evmetix.szsports.entities.Resp7101303;
import com.evmetix.szsports.entities.User;
import com.evmetix.szsports.util.CacheDirUtils;
import com.evmetix.szsports.util.LocationHelper;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import network.HttpClientImageDownloader;
import network.HttpUtils;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;

/**
 * 应用全局状态：当前用户、登录标志、城市/区域、数据字典、收藏场馆、OSS参数、定位
 */
public class QSportsApplication extends Application {

	/**
	 * Set in onCreate; the static accessors return null if they are called before the Application
	 * has been created.
	 */
	private static QSportsApplication instance;

	// 当前登录用户，未登录时为空用户
	private static User currentUser;

	// 预订/支付流程中打开的页面，支付完成后统一关闭
	private static List<Activity> activities = new ArrayList<Activity>();

	// 是否已登录
	public static boolean isLoggedIn = false;
	// 是否首次启动（引导页）
	public static boolean isFirstLaunch = true;
	// 已选择区域，城市切换时刷新
	public static boolean isNetworkReady = false;
	// 首次定位结果已处理
	public static boolean isNotificationOn = false;
	public static boolean isLocationOn = false;
	public static boolean isSyncing = false;
	public static boolean isDataLoaded = false;
	public static boolean isUpdateChecked = false;

	// 最近一次定位的经纬度
	public static double latitude;
	public static double longitude;
	// 名为经纬度，实为首页广播查询所用的资产id：lastLongitude 给消费券，lastLatitude 给礼包
	public static String lastLatitude;
	public static String lastLongitude;

	// 数据字典（全部分类）
	public static List<Resp6001204> sportsItems = new ArrayList<Resp6001204>();

	// 数据字典：分类名称 -> (ival -> 条目)
	private Map<String, Map<String, Resp6001204>> sportsMap = new HashMap<String, Map<String, Resp6001204>>();
	// 收藏的场馆：收藏记录id -> 收藏记录
	private Map<String, Resp7101303> venueMap = new HashMap<String, Resp7101303>();
	// 当前服务区域（城市）
	private Resp6002003 currentRegion;
	// 定位到的城市
	private CurrentCity currentCity = new CurrentCity();
	// 当前城市的城区
	private List<Resp6002004> subRegionList = new ArrayList<Resp6002004>();

	private String ossContent;
	private String accessKeySecret;
	private String accessKeyID;

	private LocationHelper locationHelper;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// The "first_star" key defaults to true, so a fresh install reports a first launch.
		SharedPreferences preferences = getSharedPreferences("qsport_shareference", Context.MODE_PRIVATE);
		isFirstLaunch = preferences.getBoolean("first_star", true);
		// Must run after instance is assigned, because getSelectedRegion reads preferences through
		// instance.
		currentRegion = getSelectedRegion();
		initImageLoader();
	}

	private void initImageLoader() {
		// Builds a client with a pooling connection manager, so image downloads can share it
		// concurrently. It reuses the params of the client from HttpUtils so the same HTTP
		// settings apply.
		DefaultHttpClient httpClient = new DefaultHttpClient(new PoolingClientConnectionManager(),
				HttpUtils.createHttpClient().getParams());
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.imageDownloader(new HttpClientImageDownloader(this, httpClient))
				.diskCache(new UnlimitedDiskCache(CacheDirUtils.getImageCacheDir(this)))
				.build();
		// ImageLoader must be initialised before any display call; doing it here means every
		// screen finds it configured.
		ImageLoader.getInstance().init(config);
	}

	public static QSportsApplication getInstance() {
		return instance;
	}

	public static Context getContext() {
		return instance;
	}

	/**
	 * Lazily creates an empty User so callers never receive null; setCurrentUser(null) just makes
	 * the next call create a fresh one.
	 */
	public static User getCurrentUser() {
		if (currentUser == null) {
			currentUser = new User();
		}
		return currentUser;
	}

	public static User getUserInfo() {
		// Returns the same object as getCurrentUser, including the lazily created empty user.
		return getCurrentUser();
	}

	public static void setCurrentUser(User user) {
		currentUser = user;
	}

	/**
	 * 用户上次选择的区域；从未选择时为深圳
	 */
	public static Resp6002003 getSelectedRegion() {
		// Reads the JSON that setCurrentRegion writes. When nothing is stored, a new region built
		// from fixed values is returned on every call; it is not saved or cached.
		String json = instance.getSharedPreferences("qsport_shareference", Context.MODE_PRIVATE)
				.getString("selected_region", null);
		if (json != null) {
			return new Gson().fromJson(json, Resp6002003.class);
		}
		Resp6002003 region = new Resp6002003();
		region.setRegion_code("440300");
		region.setRegionname("深圳市");
		region.setLatitude("22.543099");
		region.setLongitude("114.057868");
		return region;
	}

	public static void addActivity(Activity activity) {
		// The list keeps strong references until removeActivity or finishAllActivities runs;
		// adding the same activity twice stores it twice, and remove drops only the first match.
		activities.add(activity);
	}

	public static void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public static void finishAllActivities() {
		for (Activity activity : activities) {
			// Activities that are already finishing are skipped so finish is not requested twice.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		// Clearing after the loop, not inside it, avoids changing the list while it is being
		// iterated.
		activities.clear();
	}

	public Resp6002003 getCurrentRegion() {
		return currentRegion;
	}

	public void setCurrentRegion(Resp6002003 region) {
		// Memory and preferences are updated together, so getCurrentRegion and the next launch
		// agree.
		currentRegion = region;
		// commit writes synchronously on the calling thread; its success flag is not checked.
		getSharedPreferences("qsport_shareference", Context.MODE_PRIVATE).edit()
				.putString("selected_region", new Gson().toJson(region)).commit();
	}

	public CurrentCity getCurrentCity() {
		return currentCity;
	}

	public void setCurrentCity(CurrentCity city) {
		currentCity = city;
	}

	public List<Resp6002004> getSubRegionList() {
		return subRegionList;
	}

	public void setSubRegionList(List<Resp6002004> list) {
		// Stores the caller's list itself, not a copy, so later changes by the caller show up
		// here.
		subRegionList = list;
	}

	public Map<String, Map<String, Resp6001204>> getSportsMap() {
		return sportsMap;
	}

	public void setSportsMap(Map<String, Map<String, Resp6001204>> map) {
		sportsMap = map;
	}

	public Map<String, Resp7101303> getVenueMap() {
		// Returns the live map, so callers add and remove favourites on it directly.
		return venueMap;
	}

	public void setOSSContent(String content) {
		ossContent = content;
	}

	public void setAccessKeySecret(String secret) {
		accessKeySecret = secret;
	}

	public void setAccessKeyID(String id) {
		accessKeyID = id;
	}

	/**
	 * 开始定位，定位结果由 LocationHelper 写入当前城市并广播
	 */
	public synchronized void initLocation(Context context) {
		// The old helper is stopped before it is replaced, so two helpers never report at once;
		// synchronized keeps this from interleaving with releaseLocation.
		if (locationHelper != null) {
			locationHelper.stopLocating();
		}
		locationHelper = new LocationHelper(context);
	}

	public synchronized void releaseLocation() {
		if (locationHelper != null) {
			locationHelper.stopLocating();
			// Clearing the reference makes a repeated release do nothing and lets a later
			// initLocation start fresh.
			locationHelper = null;
		}
	}
}
