/*
 * City node in a region tree: it keeps its name and its list of counties, and answers the
 * BaseRegion name and sub-region calls with those two fields, so generic region code can walk down
 * from a city without knowing its type.
 */
package com.cysalio.bean.address;

import java.util.List;

public class City extends BaseRegion {
    private String cityName;
    private List<County> areaDtoList;

    public City() {
    }


    public City(String cityId, String cityName) {
        this.cityName = cityName;
        // The id is held by BaseRegion and set only through its setter.
        setId(cityId);
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public List<County> getAreaDtoList() {
        return areaDtoList;
    }

    public void setAreaDtoList(List<County> areaDtoList) {
        this.areaDtoList = areaDtoList;
    }

    @Override
    public String getRegionName() {
        return cityName;
    }

    @Override
    public List<? extends BaseRegion> getSubRegion() {
        return areaDtoList;
    }
}
