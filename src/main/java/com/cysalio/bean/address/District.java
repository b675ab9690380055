/*
 * A leaf region level: its id is stored through setId in the constructor, and getSubRegion always
 * returns null, which ends the walk down the tree.
 */
package com.cysalio.bean.address;

import java.util.List;

public class District extends BaseRegion {
    private String townName;

    public District(String townId, String townName) {
        this.townName = townName;
        setId(townId);
    }

    @Override
    public String getRegionName() {
        return townName;
    }

    @Override
    public List<? extends BaseRegion> getSubRegion() {
        return null;
    }
}
