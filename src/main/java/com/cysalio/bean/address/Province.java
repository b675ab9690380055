/*
 * A top region level whose name and id are set in the constructor. getSubRegion returns
 * cityDtoList, which nothing here assigns, so it stays null unless a reflective parser fills it.
 */
package com.cysalio.bean.address;

import java.util.List;

public class Province extends BaseRegion {
    private String provinceName;
    private List<City> cityDtoList;

    public Province(String provinceId, String provinceName) {
        this.provinceName = provinceName;
        setId(provinceId);
    }

    @Override
    public String getRegionName() {
        return provinceName;
    }

    @Override
    public List<? extends BaseRegion> getSubRegion() {
        return cityDtoList;
    }
}
