/*
 * Bridges a TabLayout to the date-choosing dialog: moving to a different tab makes the dialog
 * refresh its wheels, while unselecting or reselecting a tab does nothing.
 */
package com.melvoza.greasy.ui.dynamic.dialog;

import com.google.android.material.tabs.TabLayout;

/**
 * 日期选择框选项卡选择监听事件。
 */
public final class DateTabSelectedListener implements TabLayout.OnTabSelectedListener {

    public final PostEventChooseDateDialog dialog;

    public DateTabSelectedListener(PostEventChooseDateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        dialog.refreshWheels();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
