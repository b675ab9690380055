/*
 * Declares the callbacks a navigator receives for page selection, scroll progress and state, and
 * attach, detach and reset events.
 */
package net.lucode.hackware.magicindicator.navigator;

public interface PageChangeListener {
    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onAttach();

    void onDetach();

    public void onReset();
}
