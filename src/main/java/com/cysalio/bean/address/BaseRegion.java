/*
 * Gives every region level an id, a selection flag and two abstract lookups, so one picker can
 * walk the tree without knowing which level it is on.
 */
package com.cysalio.bean.address;

import java.util.List;

/**
 * One level of the region tree (province, city, county, town) as the address picker shows it.
 */
public abstract class BaseRegion {

    private String id;
    /**
     * Starts false, and only setSelected changes it.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public abstract String getRegionName();

    /**
     * The next level down, null when there is none.
     */
    public abstract List getSubRegion();
}
