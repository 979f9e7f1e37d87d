// Stand-in for the AMap location SDK's AMapLocation: an android.location.Location (latitude,
// longitude, accuracy, provider, extras) with the place it lies in (province, city, district,
// address). A fix with no city is a failed fix.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    String province = "";
    String city = "";
    String district = "";
    String address = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }
}
