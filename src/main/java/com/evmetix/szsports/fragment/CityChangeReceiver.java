/*
 * Keeps a ChangGuanFragmentNew in step with the chosen city. On the "qsport_city_change" action,
 * when a current region is set and the network flag is up, it shows the region name. It then runs
 * the owner's banner, sports grid, filter, stadium and region reloads in a fixed order through its
 * package-visible members.
 */
package com.evmetix.szsports.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.util.LogUtils;

class CityChangeReceiver extends BroadcastReceiver {
	
	final ChangGuanFragmentNew owner;
	
	CityChangeReceiver(ChangGuanFragmentNew owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("qsport_city_change".equals(intent.getAction())) {
			// Both conditions gate every step below, because the region supplies both the name and
			// the region code passed to loadRegions.
			if(QSportsApplication.getInstance().getCurrentRegion()!=null&&QSportsApplication.isNetworkReady){
				LogUtils.logDebug("alexm", "change city = "+QSportsApplication.getInstance().getCurrentRegion().getRegionname()+QSportsApplication.getInstance().getCurrentRegion().getRegion_code());
				owner.cityNameText.setText(QSportsApplication.getInstance().getCurrentRegion().getRegionname());
				owner.loadBanners();
				// The flag is cleared before refreshSportsGrid runs, so the grid is rebuilt with
				// it false.
				owner.sportsCollapsed = false;
				owner.refreshSportsGrid();
				// resetFilters runs before loadStadiums, so whatever it resets is already in place
				// when the current pageNo is requested.
				owner.resetFilters();
				owner.loadStadiums(owner.pageNo);
				owner.loadRegions(context, QSportsApplication.getInstance().getCurrentRegion().getRegion_code());
			}
		} else if ("location_success".equals(intent.getAction())) {

		}
	}
   
}
