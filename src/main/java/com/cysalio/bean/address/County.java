/*
 * County node in a region tree: it keeps its name and its District children, and returns them
 * through the BaseRegion name and sub-region methods, so callers can walk one level lower.
 */
package com.cysalio.bean.address;

import java.util.List;

public class County extends BaseRegion {
    private List<District> townDtoList;
    private String areaName;

    public County() {
    }

    public County(String areaId, String areaName) {
        this.areaName = areaName;
        setId(areaId);
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setTownDtoList(List<District> townDtoList) {
        this.townDtoList = townDtoList;
    }

    public List<District> getTownDtoList() {
        return townDtoList;
    }

    @Override
    public String getRegionName() {
        return areaName;
    }

    @Override
    public List<? extends BaseRegion> getSubRegion() {
        // Returns the stored list itself, which stays null until the setter is called.
        return townDtoList;
    }
}
