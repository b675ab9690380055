/*
 * Holds one category read from a reply, with its sub-categories in lowGrades; selected is
 * transient, so it always starts false after parsing.
 */
package com.cysalio.bean;

import java.util.List;

/**
 * A top category of the mall with its sub-categories.
 */
public class ShopMallType {

    public long id;
    public String name;
    public List<ToyType> lowGrades;
    // RecyclerAdapter sets it through setSelected; local only.
    private transient boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
