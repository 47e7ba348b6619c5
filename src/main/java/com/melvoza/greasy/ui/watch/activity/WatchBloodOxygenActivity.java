/*
 * Inflates R.layout.activity_watch_blood_oxygen, checks twenty-three child views below its root
 * one after another, and sets the root as content only when every check passes. Each step first
 * writes the next ID into i and then looks it up, so the checks run in a fixed order and stop at
 * the first miss. No view reference is kept, and the activity holds no fields; the found views
 * serve only to prove that the layout matches this code. A failure ends in a NullPointerException
 * naming the missing ID.
 */
package com.melvoza.greasy.ui.watch.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.melvoza.greasy.BaseActivity;
import com.melvoza.greasy.R;
import com.github.mikephil.charting.charts.CombinedChart;
import com.google.android.material.tabs.TabLayout;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds no state of its own; everything happens inside onCreate, and the restored Bundle is only
 * handed to the superclass.
 */
public final class WatchBloodOxygenActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Android requires the super call in onCreate; skipping it makes the framework throw once
        // the method returns.
        super.onCreate(savedInstanceState);

        // Inflating with no parent leaves the root detached, so the only way it reaches the window
        // is the setContentView call at the end of the chain.
        View view = getLayoutInflater().inflate(R.layout.activity_watch_blood_oxygen, null, false);
        // Starting i at the first ID checked means even an immediate miss has a real resource ID
        // to name.
        int i = R.id.classics_header;
        // findChildViewById searches the views below the root and returns null when none carries
        // the ID; the cast is applied to that result, so a view with the right ID but another
        // class throws ClassCastException before this null check.
        if (((ClassicsHeader) ViewBindings.findChildViewById(view, R.id.classics_header)) != null) {
            i = R.id.iv_title_view_back;
            if (((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_title_view_back)) != null) {
                i = R.id.img_data;
                // If img_data was absent the chain already stopped at the previous step and
                // img_other is never looked up, so only the first missing view is ever reported.
                if (((CircleImageView) ViewBindings.findChildViewById(view, R.id.img_data)) != null) {
                    i = R.id.img_other;
                    if (((CircleImageView) ViewBindings.findChildViewById(view, R.id.img_other)) != null) {
                        i = R.id.layout_blood_oxygen_adapter_device;
                        if (((LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.layout_blood_oxygen_adapter_device)) != null) {
                            i = R.id.layout_device_data_all;
                            if (((LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_device_data_all)) != null) {
                                i = R.id.layout_device_data_all_time;
                                if (((LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_device_data_all_time)) != null) {
                                    i = R.id.line_chart;
                                    // Two CombinedChart views are required, line_chart here and
                                    // stock_line_chart at step 11; each is found by its own ID, so
                                    // renaming either in the layout fails only its own step.
                                    if (((CombinedChart) ViewBindings.findChildViewById(view, R.id.line_chart)) != null) {
                                        i = R.id.recycler_view;
                                        if (((RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_view)) != null) {
                                            i = R.id.refresh_layout;
                                            if (((SmartRefreshLayout) ViewBindings.findChildViewById(view, R.id.refresh_layout)) != null) {
                                                i = R.id.stock_line_chart;
                                                if (((CombinedChart) ViewBindings.findChildViewById(view, R.id.stock_line_chart)) != null) {
                                                    i = R.id.tabLayout;
                                                    if (((TabLayout) ViewBindings.findChildViewById(view, R.id.tabLayout)) != null) {
                                                        i = R.id.layout_content;
                                                        // New checks can go anywhere in the chain; the order
                                                        // only decides which of several missing views gets
                                                        // named.
                                                        if (((FrameLayout) ViewBindings.findChildViewById(view, R.id.layout_content)) != null) {
                                                            i = R.id.tv_ago_possible_time;
                                                            if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_ago_possible_time)) != null) {
                                                                i = R.id.tv_title_view_text;
                                                                if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_title_view_text)) != null) {
                                                                    i = R.id.tv_week_average_kind;
                                                                    if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_week_average_kind)) != null) {
                                                                        i = R.id.tv_week_average_state;
                                                                        if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_week_average_state)) != null) {
                                                                            i = R.id.tv_week_average_time;
                                                                            if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_week_average_time)) != null) {
                                                                                i = R.id.tv_week_blood_oxygen;
                                                                                // tv_week_blood_oxygen is step 19 of 23; if it alone
                                                                                // is absent, i ends as R.id.tv_week_blood_oxygen and
                                                                                // the remaining four text views are never checked.
                                                                                if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_week_blood_oxygen)) != null) {
                                                                                    i = R.id.tv_week_device_average_time;
                                                                                    if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_week_device_average_time)) != null) {
                                                                                        i = R.id.tv_week_device_battery;
                                                                                        if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_week_device_battery)) != null) {
                                                                                            i = R.id.tv_week_distance;
                                                                                            if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_week_distance)) != null) {
                                                                                                i = R.id.tv_week_distance_kill;
                                                                                                if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_week_distance_kill)) != null) {
                                                                                                    // Reached only when all 23 lookups found a view; the
                                                                                                    // cast needs the inflated root to be a
                                                                                                    // ConstraintLayout, otherwise ClassCastException is
                                                                                                    // thrown here.
                                                                                                    setContentView((ConstraintLayout) view);
                                                                                                    // Returning here skips the failure path below, which
                                                                                                    // every missed check falls through to as its nested
                                                                                                    // blocks close.
                                                                                                    return;
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Resolves the failing ID to a name such as "com.melvoza.greasy:id/tv_week_distance_kill",
        // so the crash message shows which view is absent.
        String resourceName = view.getResources().getResourceName(i);
        // Nothing in onCreate catches this, so a layout that lacks any checked view stops the
        // activity from starting rather than showing a partial screen.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
