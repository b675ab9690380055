// Stand-in for the Baidu location SDK (not served): only the members this app calls; the fix comes from a setting.
package com.baidu.location;

/**
 * Mode, coordinate type, scan span and direction do not change the set fix; the address and
 * the nearby places are given only when asked for.
 */
public class LocationClientOption {
    boolean needAddress;
    boolean needPoiList;

    public enum LocationMode {
        Hight_Accuracy
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    /**
     * Baidu SDK: 0 gives one fix, 1000 ms or more repeats at that span.
     */
    public void setScanSpan(int scanSpan) {
    }

    public void setIsNeedAddress(boolean isNeed) {
        needAddress = isNeed;
    }

    public void setNeedDeviceDirect(boolean isNeed) {
    }

    public void setIsNeedLocationPoiList(boolean isNeed) {
        needPoiList = isNeed;
    }
}
