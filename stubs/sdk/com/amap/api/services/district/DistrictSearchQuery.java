// Stand-in for the AMap search SDK's DistrictSearchQuery: the name to look up, its level and the
// page wanted (the stand-in answers every level and page with the named place).
package com.amap.api.services.district;

public class DistrictSearchQuery {
    final String keywords;
    final String keywordsLevel;
    final int pageNum;

    public DistrictSearchQuery(String keywords, String keywordsLevel, int pageNum) {
        this.keywords = keywords;
        this.keywordsLevel = keywordsLevel;
        this.pageNum = pageNum;
    }
}
