/*
 * Reloads the assets activity's data each time a tab becomes selected. Unselect and reselect do
 * nothing, so tapping the current tab does not reload.
 */
package com.melvoza.greasy.ui.assets;

import com.google.android.material.tabs.TabLayout;

public final class AssetsTabListener implements TabLayout.OnTabSelectedListener {
    public final MyAssetsTypeActivity activity;

    public AssetsTabListener(MyAssetsTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int defaultTab = MyAssetsTypeActivity.defaultTab;
        this.activity.loadData();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
