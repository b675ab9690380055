/*
 * Switches tab fragments inside one container. Each tab view is tied by index to a fragment class.
 * A tap marks that tab activated, creates its fragment on first use or shows it, and hides every
 * other created fragment in one transaction. Fragments are tagged with "_" plus the tab view's id,
 * so instances the FragmentManager kept across a recreation are found in the constructor and shown
 * rather than added again. Tabs at indexes 2 to 4 need a login, and tab 2 only reports the tap to
 * the listener. selectTab runs the same path as a real tap.
 */
package com.cysalio.module.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cysalio.utils.APPUtils;

public class FragmentTabHelper implements View.OnClickListener {
    private final int containerId;
    private FragmentManager fragmentManager;
    private Class<?>[] fragmentClasses; // 用来替代fragment，指定切换fragment类型的
    private String[] tags;
    Fragment[] fragments;
    View[] tabViews;
    private Context context;
    private int currentIndex;
    private OnTabClickListener tabClickListener;
    private View selectedTab;

    /**
     * 控制Tab以及Fragment的显示隐藏
     *
     * @param fragmentHost   Host: FragmentActivity|Fragment
     * @param containerId    添加Fragment子模块的容器id
     * @param fragmentClass  每个Tab对应的Fragment类型
     * @param tabViews       Tab视图
     */
    public FragmentTabHelper(Object fragmentHost, int containerId, Class<?>[] fragmentClass, View[] tabViews) {
        this.containerId = containerId;
        // Tabs and fragment classes pair by index, so their counts must match; a mismatch throws
        // at construction.
        if (tabViews.length != fragmentClass.length) {
            throw new RuntimeException("FragmentHost");
        }
        // An activity host uses its support FragmentManager; a fragment host uses its child
        // FragmentManager, so the tabs live inside that fragment. Any other host throws.
        if (fragmentHost instanceof FragmentActivity) {
            context = (Context) fragmentHost;
            fragmentManager = ((FragmentActivity) fragmentHost).getSupportFragmentManager();
        } else if (fragmentHost instanceof Fragment) {
            Fragment fragment = (Fragment) fragmentHost;
            context = fragment.getContext();
            fragmentManager = fragment.getChildFragmentManager();
        } else {
            throw new RuntimeException("FragmentHost");
        }
        tags = new String[tabViews.length];
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setOnClickListener(this);
            // Example: a tab view with id 42 gets tag "_42"; onClick compares "_" plus the clicked
            // view's id against these tags.
            tags[i] = "_" + tabViews[i].getId();//用来做tag
        }
        fragments = new Fragment[tabViews.length];
        this.tabViews = tabViews;
        this.fragmentClasses = fragmentClass;
        for (int i = 0; i < tags.length; i++) {
            // Picks up fragments the manager still holds under these tags; any not found stay null
            // and are created on first selection.
            fragments[i] = fragmentManager.findFragmentByTag(tags[i]);
        }
    }

    //首页自动刷新
    public void autoRefreshHome() {
        // Needs tab 0 to be created or restored first, since fragments[0] stays null until then,
        // and its fragment must be a HomeFragmentNew.
        if (fragments != null) {
            ((HomeFragmentNew) fragments[0]).autoRefresh();
        }
    }

    //发布笔记后自动刷新
    public void refreshAfterPublish() {
        if (fragments != null) {
            ((HomeFragmentNew) fragments[0]).publishSuccessRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        // Tabs 2, 3 and 4 require a logged-in user; tags[2] to tags[4] are read directly, so at
        // least five tabs are expected.
        if (TextUtils.equals("_" + v.getId(), tags[2]) || TextUtils.equals("_" + v.getId(), tags[3]) || TextUtils.equals("_" + v.getId(), tags[4])) {
            boolean checkLogin = APPUtils.checkLogin(context);
            if (!checkLogin) {
                // Without a login no tab switches; only currentIndex is set to 2 before returning.
                currentIndex = 2;
                return;
            }
            // When logged in, tab 2 only notifies the listener and never shows a fragment or
            // changes the activated tab.
            if (TextUtils.equals("_" + v.getId(), tags[2])) {
                if (tabClickListener != null) {
                    tabClickListener.onTabClick(2);
                }
                return;
            }
        }
        // The previously selected tab is deactivated before the matching tab is activated below.
        if (selectedTab != null) {
            selectedTab.setActivated(false);
        }
        int i = 0;
        for (i = 0; i < tabViews.length; i++) {
            // Tabs are matched by view id, so if two tabs shared an id the first would win.
            if (v.getId() != tabViews[i].getId()) continue;
            if (tabClickListener != null) {
                tabClickListener.onTabClick(i);
            }
            selectedTab = v;
            currentIndex = i;
            selectedTab.setActivated(true);
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // Created on first selection with no arguments and added under its tag, so a later
            // restore can find it by that tag.
            if (fragments[i] == null) {
                // 当实例不存在，则通过反射创建该实例，并添加到fragmentManager管理中
                fragments[i] = Fragment.instantiate(context, fragmentClasses[i].getName(), null);
                ft.add(containerId, fragments[i], tags[i]);
            } else {
                // fragment存在FragmentManager中，显示
                ft.show(fragments[i]);
            }
            // 隐藏其他的fragment
            for (Fragment frag : fragments) {
                // Only the selected fragment stays visible; tabs never opened are still null and
                // skipped.
                if (frag != null && frag != fragments[i]) {
                    ft.hide(frag);
                }
            }
            // commitAllowingStateLoss lets the switch run even after the host saved its state, but
            // this change may then be lost on restore.
            ft.commitAllowingStateLoss();
            break;
        }
    }

    /**
     * 切换到指定Tab
     *
     * @param index 索引
     */
    public void selectTab(int index) {
        // Out-of-range indexes are ignored; valid ones go through onClick, login check included.
        if (index < 0 || index >= tabViews.length) return;
        onClick(tabViews[index]);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.tabClickListener = onTabClickListener;
    }

    public int getTabCount() {
        return tabViews.length;
    }

    /**
     * Called with the tapped tab's index before the fragment transaction is built.
     */
    interface OnTabClickListener {
        void onTabClick(int index);
    }
}
