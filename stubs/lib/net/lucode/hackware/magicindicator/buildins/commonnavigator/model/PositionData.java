// Stand-in for MagicIndicator (not served): only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/** Where a title sits in the navigator: its bounds and the bounds of its content (without padding). */
public class PositionData {
    public int mLeft, mTop, mRight, mBottom, mContentLeft, mContentRight;
}
