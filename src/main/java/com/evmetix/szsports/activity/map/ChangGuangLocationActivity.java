/*
 * Shows a place on an AMap map in one of two modes picked by the "map_type" extra: mode 0 marks a
 * stadium and offers navigation to it, and any other value (including a missing extra, read as -1)
 * lets the user choose a point. In choosing mode the first location fix drops a pin held at the
 * screen centre, and each finished camera move reverse-geocodes the centre. That lookup sets the
 * shown address and starts a district search that fills cityCode. The confirm button returns the
 * latest address and cityCode to the caller as RESULT_OK.
 */
package com.evmetix.szsports.activity.map;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.InfoWindowAdapter;
import com.amap.api.maps.AMap.OnCameraChangeListener;
import com.amap.api.maps.AMap.OnInfoWindowClickListener;
import com.amap.api.maps.AMap.OnMapClickListener;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.LocationSource.OnLocationChangedListener;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearch.OnDistrictSearchListener;
import com.amap.api.services.district.DistrictSearchQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.entities.StadiumEntity;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.LogUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;

import java.net.URISyntaxException;

/**
 * One object is the map's location source, info window adapter, camera listener and geocode
 * listener, so all callbacks share the fields below.
 */
public class ChangGuangLocationActivity extends BaseActivity implements
		AMapLocationListener, InfoWindowAdapter, OnCameraChangeListener,
		OnInfoWindowClickListener, OnMapClickListener,
		OnMarkerClickListener, LocationSource, OnGeocodeSearchListener {

	private MapView mapView;

	private AMap aMap;

	private TextView titleText;

	private ImageView backButton;

	// 地图类型
	private int mapType = 0;

	private AMapLocationClient mlocationClient;
	private AMapLocationClientOption mLocationOption;

	// 是否需要处理下一次定位结果
	private boolean needLocate = true;

	/**
	 * Holds the marker from the latest addCityMarker call; onCreate shows its info window in
	 * stadium mode.
	 */
	private Marker cityMarker;

	/**
	 * Stays null until the first location fix, so onCameraChangeFinish does no geocoding in
	 * stadium mode.
	 */
	private Marker pinMarker;

	/**
	 * Given by the map in activate; every non-null fix is forwarded to it so the my-location layer
	 * updates.
	 */
	private OnLocationChangedListener locationListener;

	private StadiumEntity stadium;

	private GeocodeSearch geocoderSearch;

	// 定位到的详细地址
	private TextView addressText;

	/**
	 * First set from the locator's address, then replaced by each reverse-geocode result; may
	 * still be null if confirm is pressed before either arrives.
	 */
	String address;

	private TextView confirmButton;

	// 大头针定位的地址，经纬度，国标码,和城市
	double latitude;

	/**
	 * With latitude, holds the stadium position in mode 0 or the first fix in choosing mode;
	 * panning the pin does not change them.
	 */
	double longitude;

	// 两个地址规划路径
	double originLatitude;

	double originLongitude;

	/**
	 * Filled asynchronously from the district search; it stays "" until the first result, and
	 * afterwards can lag one lookup behind address.
	 */
	String cityCode = "";

	private String cityName;

	private DistrictSearchQuery districtSearchQuery;

	private DistrictSearch districtSearch;

	private RelativeLayout searchLayout;

	/**
	 * Both modes end at animateTo(latitude, longitude); in choosing mode those fields have not yet
	 * been set by a fix at that point.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gym_location);
		initViews();
		mapView.onCreate(savedInstanceState);
		// 获取地图的基本信息，城市信息等
		geocoderSearch = new GeocodeSearch(this);
		geocoderSearch.setOnGeocodeSearchListener(this);
		Intent intent = getIntent();
		stadium = (StadiumEntity) intent.getSerializableExtra("stadium");
		mapType = intent.getIntExtra("map_type", -1);
		if (mapType == 0) {// 显示场馆位置
			latitude = CommonUtils.parseAmountScaled(stadium.getLat());
			longitude = CommonUtils.parseAmountScaled(stadium.getLng());
			originLatitude = CommonUtils.parseAmountScaled(QSportsApplication.getInstance()
					.getCurrentCity().getCityLatitude());
			originLongitude = CommonUtils.parseAmountScaled(QSportsApplication.getInstance()
					.getCurrentCity().getCityLongitude());
			// Draggable marker at the stadium; showInfoWindow makes the map call getInfoWindow,
			// which builds the name, address and navigate view.
			addCityMarker("", latitude, longitude, true, "");
			cityMarker.showInfoWindow();
			titleText.setText(getResources().getString(
					R.string.text_stadium_nav));
		} else {// 定位当前位置
			// Choosing mode shows the search bar, starts the locator and turns on the my-location
			// button and layer.
			searchLayout.setVisibility(View.VISIBLE);
			startLocation();
			setupMap(true);
			titleText.setText(getResources().getString(
					R.string.text_current_location));
		}
		animateTo(latitude, longitude);

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	private void initViews() {
		mapView = (MapView) findViewById(R.id.gym_location_mapview);
		titleText = (TextView) findViewById(R.id.title_tv_title);

		backButton = (ImageView) findViewById(R.id.imgBtnBack);

		addressText = (TextView) findViewById(R.id.text_location_map);

		confirmButton = (TextView) findViewById(R.id.confirm_location);

		searchLayout = (RelativeLayout) findViewById(R.id.rl_search_location);

		if (mapView != null) {
			aMap = mapView.getMap();
			initMap();
		}

		// Hands back whatever address and cityCode hold at the moment of the click, not a fresh
		// lookup.
		confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.putExtra("choose_address", address);
				intent.putExtra("choose_cityCode", cityCode);
				setResult(RESULT_OK, intent);
				ChangGuangLocationActivity.this.finish();
			}
		});
	}

	/**
	 * Zoom 14 is the starting level; setupMap(false) keeps the location layer off until choosing
	 * mode calls it again with true.
	 */
	private void initMap() {
		aMap.moveCamera(CameraUpdateFactory.zoomTo(14));

		// 显示地图缩放按钮
		aMap.getUiSettings().setZoomControlsEnabled(true);

		// 显示实时交通状况
		aMap.setTrafficEnabled(true);

		setupMap(false);
	}

	private void setupMap(boolean showMyLocation) {
		// 定位按钮与定位图层
		aMap.getUiSettings().setMyLocationButtonEnabled(showMyLocation);
		// Registering this object as location source makes the map call activate, which also
		// starts the locator.
		aMap.setLocationSource(this);
		aMap.setMyLocationEnabled(showMyLocation);

		aMap.setInfoWindowAdapter(this);

		aMap.setOnCameraChangeListener(this);
	}

	public void animateTo(double latitude, double longitude) {
		LatLng coord = new LatLng(latitude, longitude);
		aMap.animateCamera(CameraUpdateFactory.changeLatLng(coord));
	}

	/**
	 * Each call adds a new marker and overwrites cityMarker, so earlier markers stay on the map
	 * but lose their reference.
	 */
	public Marker addCityMarker(String title, double latitude,
			double longitude, boolean draggable, Object tag) {
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.draggable(draggable);
		markerOptions.position(new LatLng(latitude, longitude));
		markerOptions.title(title);
		markerOptions.icon(BitmapDescriptorFactory
				.fromBitmap(BitmapFactory.decodeResource(getResources(),
						R.drawable.location_default)));
		cityMarker = aMap.addMarker(markerOptions);
		cityMarker.setObject(tag);
		return cityMarker;
	}

	/**
	 * Pins the marker to screen pixels so it stays centred while the map pans; on a 1080x1920 view
	 * it sits at (540, 960).
	 */
	private void addPinMarker() {
		pinMarker = aMap.addMarker(new MarkerOptions()
				.position(new LatLng(latitude, longitude)).title("")
				.icon(BitmapDescriptorFactory
						.defaultMarker(210.0F))
				.perspective(true).draggable(true));
		pinMarker.hideInfoWindow();
		pinMarker.setPositionByPixels(mapView.getWidth() / 2,
				mapView.getHeight() / 2);
	}

	/**
	 * Both onCreate and activate may call this; the null check keeps a single client, which then
	 * reports fixes continuously until stopLocation.
	 */
	private void startLocation() {
		if (mlocationClient == null) {
			mlocationClient = new AMapLocationClient(this);
			mLocationOption = new AMapLocationClientOption();
			// 设置定位监听
			mlocationClient.setLocationListener(this);
			// 设置为高精度定位模式
			mLocationOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
			// 设置定位参数
			mlocationClient.setLocationOption(mLocationOption);
			// 启动定位
			mlocationClient.startLocation();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * Re-arming needLocate means the next fix again adds a pin and recentres the map.
	 */
	@Override
	public void activate(OnLocationChangedListener listener) {
		needLocate = true;
		locationListener = listener;
		startLocation();
	}

	/**
	 * Left empty, so the locator keeps running until onDestroy.
	 */
	@Override
	public void deactivate() {
	}

	/**
	 * 停止定位
	 */
	public void stopLocation() {
		// Clearing the field lets a later startLocation build a fresh client.
		if (mlocationClient != null) {
			mlocationClient.onDestroy();
		}
		mlocationClient = null;
	}

	/**
	 * 在activity执行onDestroy时执行mapView.onDestroy()，销毁地图
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		stopLocation();
	}

	/**
	 * 在activity执行onResume时执行mapView.onResume ()，重新绘制加载地图
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	/**
	 * 在activity执行onPause时执行mapView.onPause ()，暂停地图的绘制
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	public void onMapClick(LatLng latLng) {
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	/**
	 * With no stadium extra it returns null and builds no custom window; otherwise it inflates the
	 * name, address and navigation view for the marker.
	 */
	@Override
	public View getInfoWindow(Marker marker) {
		if (stadium == null) {
			return null;
		}
		View view = getLayoutInflater().inflate(R.layout.gym_marker_layout,
				null, false);
		TextView shopName = (TextView) view
				.findViewById(R.id.text_gym_marker_name);
		TextView shopAddress = (TextView) view
				.findViewById(R.id.text_gym_marker_address);
		ImageView navigateButton = (ImageView) view
				.findViewById(R.id.btn_gym_marker_navigation);
		shopName.setText(stadium.getShop_name());
		shopAddress.setText(stadium.getShop_address());

		navigateButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				LogUtils.logDebug("maplog", "cgNative");
				// With the AMap app installed, its navi URI is sent straight to that package with
				// the stadium coordinates.
				if (CommonUtils.isPackageInstalled(
						ChangGuangLocationActivity.this, "com.autonavi.minimap")) {
					// 已安装高德地图App时直接调起导航
					Intent intent = new Intent(
							"android.intent.action.VIEW",
							Uri
									.parse("androidamap://navi?sourceApplication=文体云"
											+ "&lat="
											+ latitude
											+ "&lon="
											+ longitude + "&dev=1&style=2"));
					intent.setPackage("com.autonavi.minimap");
					startActivity(intent);
				} else {
					// 未安装时打开网页版路线规划
					try {
						// Without the app, a web route is opened from the current city's stored
						// centre (originLatitude/originLongitude) to the stadium; a malformed URI
						// is only logged.
						Intent intent = Intent
								.getIntent("http://m.amap.com/?from="
										+ originLatitude + "," + originLongitude
										+ "(from)&to=" + latitude + ","
										+ longitude + "(to)");
						startActivity(intent);
					} catch (URISyntaxException e) {
						e.printStackTrace();
					}
				}
			}
		});
		return view;
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		if (locationListener != null && location != null) {
			locationListener.onLocationChanged(location);
		}
		// Clearing needLocate here stops later fixes from adding more pins or pulling the camera
		// back, leaving the user free to pan.
		if (location != null && needLocate) {
			address = location.getAddress();
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			addressText.setText(address);
			addPinMarker();
			needLocate = false;
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
					latitude, longitude), 18.0f));
			searchAddress(new LatLonPoint(latitude, longitude));
		}
	}

	@Override
	public void onCameraChange(CameraPosition position) {
	}

	@Override
	public void onCameraChangeFinish(CameraPosition position) {
		if (pinMarker != null) {
			pinMarker.setPosition(new LatLng(position.target.latitude,
					position.target.longitude));
			pinMarker.setPositionByPixels(mapView.getWidth() / 2,
					mapView.getHeight() / 2);
			searchAddress(new LatLonPoint(position.target.latitude,
					position.target.longitude));
		}
	}

	// 逆地理编码，根据经纬度查询地址
	public void searchAddress(LatLonPoint point) {
		// The 5 is the search radius around the point, in metres, using AMap coordinates; the
		// answer arrives in onRegeocodeSearched.
		RegeocodeQuery query = new RegeocodeQuery(point, 5, GeocodeSearch.AMAP);
		geocoderSearch.getFromLocationAsyn(query);
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
	}

	/**
	 * 选址查询
	 */
	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// Any code other than 0 is dropped silently, leaving the previous address shown.
		if (rCode == 0) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				cityName = result.getRegeocodeAddress().getCity();
				// The district search runs asynchronously, so cityCode updates after address and
				// may briefly belong to the previous place.
				searchDistrict(cityName);
				address = result.getRegeocodeAddress().getFormatAddress();
				addressText.setText(address);
			} else {
				ProgressDialogUtil.showToast(this, "该地址获取不到，请选择新的地址");
			}
		}
	}

	/**
	 * A new DistrictSearch is made per call; its listener keeps only the adcode of the first
	 * returned district.
	 */
	private void searchDistrict(String cityName) {
		districtSearch = new DistrictSearch(this);
		districtSearchQuery = new DistrictSearchQuery(cityName, "country", 0);
		districtSearch.setQuery(districtSearchQuery);
		districtSearch.searchDistrictAnsy();
		districtSearch
				.setOnDistrictSearchListener(new OnDistrictSearchListener() {

					@Override
					public void onDistrictSearched(DistrictResult result) {
						// An empty result leaves cityCode at its previous value.
						if (result != null && result.getDistrict().size() > 0) {
							DistrictItem item = result.getDistrict().get(0);
							cityCode = item.getAdcode();
						}
					}

				});
	}

}
