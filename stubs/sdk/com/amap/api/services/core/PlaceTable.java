// Not an SDK class: the data behind the stand-ins for the AMap search SDK's DistrictSearch and
// GeocodeSearch. It lists the cities and districts that the backend stand-in serves, with their
// adcodes and plausible centre points (latitude, longitude in degrees).
package com.amap.api.services.core;

public class PlaceTable {

    public static final String PROVINCE = "广东省";

    /** adcode, name, the city it lies in, centre latitude, centre longitude. */
    public static final Object[][] PLACES = {
        { "440300", "深圳市", "深圳市", 22.543099, 114.057868 },
        { "440304", "福田区", "深圳市", 22.521541, 114.055036 },
        { "440303", "罗湖区", "深圳市", 22.548171, 114.131764 },
        { "440305", "南山区", "深圳市", 22.533013, 113.930476 },
        { "440306", "宝安区", "深圳市", 22.554986, 113.883802 },
        { "440307", "龙岗区", "深圳市", 22.719999, 114.246899 },
        { "440100", "广州市", "广州市", 23.129163, 113.264435 },
        { "440106", "天河区", "广州市", 23.124680, 113.361200 },
        { "440104", "越秀区", "广州市", 23.125624, 113.266841 },
    };

    /** Farthest a point may lie from a district's centre to count as in it, in kilometres. */
    public static final double NEAR_KM = 50;

    /** The row named name ("深圳市"), or named so without its last character ("深圳"); or null. */
    public static Object[] byName(String name) {
        for (Object[] place : PLACES) {
            String placeName = (String) place[1];
            if (placeName.equals(name) || placeName.substring(0, placeName.length() - 1).equals(name)) {
                return place;
            }
        }
        return null;
    }

    /** The district (not city) row whose centre is nearest to the point, if within NEAR_KM. */
    public static Object[] nearestDistrict(double latitude, double longitude) {
        Object[] nearest = null;
        double best = NEAR_KM;
        for (Object[] place : PLACES) {
            if (place[1].equals(place[2])) {
                continue;
            }
            double km = distanceKm(latitude, longitude, (Double) place[3], (Double) place[4]);
            if (km <= best) {
                best = km;
                nearest = place;
            }
        }
        return nearest;
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 6371.0 * 2 * Math.asin(Math.sqrt(Math.min(1, a)));
    }
}
