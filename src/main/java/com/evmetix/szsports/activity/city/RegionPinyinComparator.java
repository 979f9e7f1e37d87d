/*
 * Orders regions by their first-letter field, with @ first, # last and other values in string
 * order; equal fields compare as 0.
 */
package com.evmetix.szsports.activity.city;

import com.evmetix.szsports.entities.Resp6002003;

import java.util.Comparator;

public class RegionPinyinComparator implements Comparator {

    @Override
    public int compare(Object first, Object second) {
        return compareRegions((Resp6002003) first, (Resp6002003) second);
    }

    public int compareRegions(Resp6002003 region1, Resp6002003 region2) {
        if (region1.getRegion_pyf().equals(region2.getRegion_pyf())) {
            return 0;
        } else if (region1.getRegion_pyf().equals("@") || region2.getRegion_pyf().equals("#")) {
            return -1;
        } else if (region1.getRegion_pyf().equals("#") || region2.getRegion_pyf().equals("@")) {
            return 1;
        } else {
            return region1.getRegion_pyf().compareTo(region2.getRegion_pyf());
        }
    }

}
