// Stand-in for the AMap search SDK's DistrictSearch: finds a city's or district's adcode by its
// name in the stand-in's table (com.amap.api.services.core.PlaceTable) instead of asking the
// maker's servers. The result is posted on the main looper, so a listener set right after
// searchDistrictAnsy still gets it; an unknown name gives an empty list.
package com.amap.api.services.district;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceTable;

import java.util.ArrayList;

public class DistrictSearch {

    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult result);
    }

    private DistrictSearchQuery query;
    private OnDistrictSearchListener listener;

    public DistrictSearch(Context context) {
    }

    public void setQuery(DistrictSearchQuery query) {
        this.query = query;
    }

    public void setOnDistrictSearchListener(OnDistrictSearchListener listener) {
        this.listener = listener;
    }

    public void searchDistrictAnsy() {
        final ArrayList<DistrictItem> found = new ArrayList<DistrictItem>();
        Object[] place = query == null ? null : PlaceTable.byName(query.keywords);
        if (place != null) {
            found.add(new DistrictItem((String) place[0]));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDistrictSearched(new DistrictResult(found));
                }
            }
        });
    }
}
