/*
 * Requests a high-accuracy location fix from the AMap client and fills the app's current-city and
 * region objects from it. The constructor starts locating, and the first non-null fix stops the
 * client. If QSportsApplication.isNotificationOn was still false, that fix sets the flag and
 * stores latitude and longitude. It then either starts a district search by city name or, with no
 * city, falls back to the selected region and broadcasts "qsport_city_change".
 * DistrictSearchCallback completes the success path by reading the package-private cityCode,
 * currentCity and regionResponse fields.
 */
package com.evmetix.szsports.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.LocationSource.OnLocationChangedListener;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.entities.CurrentCity;
import com.evmetix.szsports.entities.Resp6002003;

public class LocationHelper implements AMapLocationListener, LocationSource {
    Context context;
    String logTag = "LocationHelp";
    /**
     * Stays "定位失败" until a fix arrives, then holds coordinates, accuracy and provider as text.
     */
    public String statusMessage = "定位失败";
    private boolean located = false;
    CurrentCity currentCity = new CurrentCity();
    Resp6002003 regionResponse = new Resp6002003();
    DistrictSearch districtSearch;
    DistrictSearchQuery districtQuery;
    String cityCode;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;

    public LocationHelper(Context context) {
	LogUtils.logDebug("TAG", "LOCATIONHELP");
	this.context = context;
	// Creates and starts the client at once, so constructing a LocationHelper begins locating,
	// with this object receiving the fixes as listener.
	if (locationClient == null) {
	    locationClient = new AMapLocationClient(context);
	    locationOption = new AMapLocationClientOption();
	    locationClient.setLocationListener(this);
	    locationOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
	    locationClient.setLocationOption(locationOption);
	    locationClient.startLocation();
	}
    }

    /**
     * Stops and destroys the client, then nulls it so later calls, including deactivate, do
     * nothing.
     */
    public void stopLocating() {
	if (locationClient != null) {
	    locationClient.stopLocation();
	    locationClient.onDestroy();
	    locationClient = null;
	    locationOption = null;
	}
    }

    public void onLocationChanged(AMapLocation location) {
	if (location != null) {
	    stopLocating();
	}

	// The static isNotificationOn flag lets only the first fix fill the city data; while it stays
	// true, later fixes, even from a new helper, only stop their client.
	if (location != null && !QSportsApplication.isNotificationOn) {
	    QSportsApplication.isNotificationOn = true;
	    stopLocating();
	    double geoLat = location.getLatitude();
	    double geoLng = location.getLongitude();
	    QSportsApplication.latitude = geoLat;
	    QSportsApplication.longitude = geoLng;
	    String desc = "";
	    Bundle locBundle = location.getExtras();
	    statusMessage = "定位成功:(" + geoLat + "," + geoLng + ")" + "\n精    度    :" + location.getAccuracy() + "米" + "\n定位方式:"
		    + location.getProvider();

	    LogUtils.logDebug("shenzw", "locationmsg" + statusMessage);
	    // A null or empty city counts as a failed fix and takes the fallback branch.
	    located = !(location.getCity() == null || "".equals(location.getCity()));
	    if (located) {
		String city = location.getCity();
		String addr = location.getAddress();
		// A description string in the fix's extras replaces the plain address.
		if ((locBundle != null) && (!"".equals(locBundle.getString("desc")))) {
		    desc = locBundle.getString("desc");
		    addr = desc;
		} else if ("".equals(location.getCity())) {
		    addr = location.getProvince() + location.getCity() + location.getDistrict();
		    LogUtils.logDebug("yeqiz", "address==" + addr);
		}
		currentCity.setCityName(city);
		currentCity.setCityAddress(addr);
		// Both coordinates go through CommonUtils.formatScaledAmount and are stored as strings,
		// the same way for the city and the region object.
		currentCity.setCityLatitude(String.valueOf(CommonUtils.formatScaledAmount(location.getLatitude())));
		currentCity.setCityLongitude(String.valueOf(CommonUtils.formatScaledAmount(location.getLongitude())));

		regionResponse.setRegionname(city);
		regionResponse.setLatitude(String.valueOf(CommonUtils.formatScaledAmount(location.getLatitude())));
		regionResponse.setLongitude(String.valueOf(CommonUtils.formatScaledAmount(location.getLongitude())));
		// The city code is not known yet; it arrives asynchronously in DistrictSearchCallback,
		// which also sends the success broadcast.
		searchDistrict(location.getCity());
	    } else {
		ProgressDialogUtil.showToast(context, "定位失败");
		// Falls back to the region chosen earlier and reloads the region list for its code.
		QSportsApplication.getInstance().setCurrentRegion(QSportsApplication.getSelectedRegion());
		CommonUtils.loadRegionList(context, QSportsApplication.getSelectedRegion().getRegion_code());
		context.sendBroadcast(new Intent("qsport_city_change"));
	    }
	}
    }

    /**
     * Empty, so no listener is kept and a map using this source receives no location updates from
     * it.
     */
    public void activate(OnLocationChangedListener listener) {
    }

    public void deactivate() {
	stopLocating();
    }

    private void searchDistrict(String city) {
	districtSearch = new DistrictSearch(context);
	districtQuery = new DistrictSearchQuery(city, "country", 0); // 根据城市名称查询行政区划
	districtSearch.setQuery(districtQuery);
	districtSearch.searchDistrictAnsy();
	districtSearch.setOnDistrictSearchListener(new DistrictSearchCallback(this));
    }
}
