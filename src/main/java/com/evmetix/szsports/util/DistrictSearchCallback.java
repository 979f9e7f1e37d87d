/*
 * Receives the result of LocationHelper.searchDistrict and takes the adcode of the first district
 * found. It copies that code into the helper's city and region objects, registers push for it,
 * stores the city on the application and broadcasts "location_success". A null or empty result
 * does nothing, so no success broadcast is sent.
 */
package com.evmetix.szsports.util;

import android.content.Intent;

import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch.OnDistrictSearchListener;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.push.JPushManager;

class DistrictSearchCallback implements OnDistrictSearchListener {
    final LocationHelper helper;

    DistrictSearchCallback(LocationHelper locationHelper) {
	helper = locationHelper;
    }

    public void onDistrictSearched(DistrictResult result) {
	if ((result != null) && (result.getDistrict().size() > 0)) {
	    DistrictItem districtItem = result.getDistrict().get(0);
	    helper.cityCode = districtItem.getAdcode();
	    helper.currentCity.setCityCode(helper.cityCode);
	    helper.regionResponse.setRegion_code(helper.cityCode);
	    SportsApi.registerPush(helper.context, helper.cityCode, JPushManager.getInstance().getRegistrationId());
	    QSportsApplication.getInstance().setCurrentCity(helper.currentCity);
	    helper.context.sendBroadcast(new Intent("location_success"));
	} 
    }
}
