// Stand-in for the AMap search SDK's DistrictResult: the districts a DistrictSearch found.
package com.amap.api.services.district;

import java.util.ArrayList;

public class DistrictResult {
    private final ArrayList<DistrictItem> districts;

    DistrictResult(ArrayList<DistrictItem> districts) {
        this.districts = districts;
    }

    public ArrayList<DistrictItem> getDistrict() {
        return districts;
    }
}
