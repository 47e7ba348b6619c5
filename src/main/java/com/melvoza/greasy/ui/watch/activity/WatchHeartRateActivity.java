/*
 * Inflates R.layout.activity_watch_heart_rate, whose required IDs cover both heart-rate and
 * breathing-rate text views, and checks that all twenty-nine exist before showing it. The checks
 * form a single nested chain: i is set to an ID, that ID is looked up under the root, and a null
 * result drops out of every enclosing block to the failure path. When all twenty-nine are found,
 * the root becomes the content view and onCreate returns; otherwise the first missing ID is turned
 * into a resource name and thrown in a NullPointerException. No view references or other state are
 * kept between steps or after the method.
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
import androidx.viewbinding.ViewBindings;

import com.melvoza.greasy.BaseActivity;
import com.melvoza.greasy.R;
import com.melvoza.greasy.ui.view.SegmentedColorProgressBarView;
import com.github.mikephil.charting.charts.CombinedChart;
import com.google.android.material.tabs.TabLayout;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Declares no fields, so nothing outlives onCreate besides the installed view hierarchy.
 */
public final class WatchHeartRateActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The superclass call is required by Android for onCreate; without it the framework throws
        // when this method returns.
        super.onCreate(savedInstanceState);

        // The root is inflated with no parent, so it stays off screen until setContentView
        // attaches it after the last check.
        View view = getLayoutInflater().inflate(R.layout.activity_watch_heart_rate, null, false);
        // i begins as the first ID looked up, so a failure at step 1 still names a valid resource.
        int i = R.id.classics_header;
        // findChildViewById searches beneath the root and gives null when nothing has the ID; a
        // view with the ID but another class throws ClassCastException at the cast rather than
        // reaching this comparison.
        if (((ClassicsHeader) ViewBindings.findChildViewById(view, R.id.classics_header)) != null) {
            i = R.id.data_progress_bar;
            // Step 2 requires the project's SegmentedColorProgressBarView; a layout that puts a
            // different view class under data_progress_bar fails at the cast, not with the
            // missing-view message.
            if (((SegmentedColorProgressBarView) ViewBindings.findChildViewById(view, R.id.data_progress_bar)) != null) {
                i = R.id.iv_title_view_back;
                if (((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_title_view_back)) != null) {
                    i = R.id.img_breathing_rate;
                    // The breathing-rate and heart-rate icons are both CircleImageView and must
                    // both exist; the first absent one ends the chain.
                    if (((CircleImageView) ViewBindings.findChildViewById(view, R.id.img_breathing_rate)) != null) {
                        i = R.id.img_heart_rate;
                        if (((CircleImageView) ViewBindings.findChildViewById(view, R.id.img_heart_rate)) != null) {
                            i = R.id.layout_heart_rate_adapter_device;
                            if (((LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.layout_heart_rate_adapter_device)) != null) {
                                i = R.id.layout_heart_rate_device_data_all;
                                if (((LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_heart_rate_device_data_all)) != null) {
                                    i = R.id.layout_heart_rate_device_data_all_time;
                                    if (((LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_heart_rate_device_data_all_time)) != null) {
                                        i = R.id.line_chart_heart_rate;
                                        // Unlike the other three chart activities, this chain
                                        // checks no RecyclerView, so the line chart at step 9 is
                                        // followed directly by the refresh layout at step 10.
                                        if (((CombinedChart) ViewBindings.findChildViewById(view, R.id.line_chart_heart_rate)) != null) {
                                            i = R.id.refresh_layout;
                                            if (((SmartRefreshLayout) ViewBindings.findChildViewById(view, R.id.refresh_layout)) != null) {
                                                i = R.id.stock_line_chart_heart_rate;
                                                // Both charts must be present; if only this one is
                                                // missing, i is R.id.stock_line_chart_heart_rate at
                                                // step 11, and steps 12 to 29 are skipped.
                                                if (((CombinedChart) ViewBindings.findChildViewById(view, R.id.stock_line_chart_heart_rate)) != null) {
                                                    i = R.id.tabLayout;
                                                    // tabLayout, refresh_layout and layout_content are
                                                    // the same IDs that the other watch activities
                                                    // check; each lookup here is limited to this
                                                    // inflated tree.
                                                    if (((TabLayout) ViewBindings.findChildViewById(view, R.id.tabLayout)) != null) {
                                                        i = R.id.layout_content;
                                                        if (((FrameLayout) ViewBindings.findChildViewById(view, R.id.layout_content)) != null) {
                                                            i = R.id.tv_ago_possible_time;
                                                            // Steps 14 through 20 cover the shared time label
                                                            // and six breathing-rate text views, all checked
                                                            // before the title text at step 21.
                                                            if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_ago_possible_time)) != null) {
                                                                i = R.id.tv_breathing_rate_ago_possible_time;
                                                                if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_breathing_rate_ago_possible_time)) != null) {
                                                                    i = R.id.tv_breathing_rate_week_average_state;
                                                                    if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_breathing_rate_week_average_state)) != null) {
                                                                        i = R.id.tv_breathing_rate_week_average_time;
                                                                        if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_breathing_rate_week_average_time)) != null) {
                                                                            i = R.id.tv_breathing_rate_week_average_times;
                                                                            // times and time are separate IDs; a layout that has
                                                                            // tv_breathing_rate_week_average_time but not
                                                                            // tv_breathing_rate_week_average_times still fails,
                                                                            // at step 18.
                                                                            if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_breathing_rate_week_average_times)) != null) {
                                                                                i = R.id.tv_breathing_rate_week_device_average_time;
                                                                                if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_breathing_rate_week_device_average_time)) != null) {
                                                                                    i = R.id.tv_breathing_rate_week_device_battery;
                                                                                    if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_breathing_rate_week_device_battery)) != null) {
                                                                                        i = R.id.tv_title_view_text;
                                                                                        // The title text comes at step 21 here, later than
                                                                                        // in the other activities, where it is step 15; the
                                                                                        // order only affects which view is named when
                                                                                        // several are missing.
                                                                                        if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_title_view_text)) != null) {
                                                                                            i = R.id.tv_week_average_beat;
                                                                                            if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_week_average_beat)) != null) {
                                                                                                i = R.id.tv_week_average_heart_rate;
                                                                                                if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_week_average_heart_rate)) != null) {
                                                                                                    i = R.id.tv_week_average_heart_rate_breathing_rate;
                                                                                                    // Step 24 of 29; a layout missing only this view
                                                                                                    // fails with i equal to
                                                                                                    // R.id.tv_week_average_heart_rate_breathing_rate,
                                                                                                    // leaving the last five heart-rate texts unchecked.
                                                                                                    if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_week_average_heart_rate_breathing_rate)) != null) {
                                                                                                        i = R.id.tv_week_heart_rate_ago_possible_time;
                                                                                                        if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_week_heart_rate_ago_possible_time)) != null) {
                                                                                                            i = R.id.tv_week_heart_rate_average_state;
                                                                                                            if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_week_heart_rate_average_state)) != null) {
                                                                                                                i = R.id.tv_week_heart_rate_average_time;
                                                                                                                if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_week_heart_rate_average_time)) != null) {
                                                                                                                    i = R.id.tv_week_heart_rate_average_times;
                                                                                                                    // The breathing-rate block has the same split: the
                                                                                                                    // plural times view at step 28 is checked apart from
                                                                                                                    // the time view at step 27.
                                                                                                                    if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_week_heart_rate_average_times)) != null) {
                                                                                                                        i = R.id.tv_week_heart_rate_device_average_time;
                                                                                                                        // Step 29, the last check; passing it means every
                                                                                                                        // required view exists.
                                                                                                                        if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_week_heart_rate_device_average_time)) != null) {
                                                                                                                            // The root must itself be a ConstraintLayout, or
                                                                                                                            // this cast throws ClassCastException even after all
                                                                                                                            // twenty-nine children were found.
                                                                                                                            setContentView((ConstraintLayout) view);
                                                                                                                            // This return is the only exit that avoids the throw
                                                                                                                            // below; every failed check falls through to it as
                                                                                                                            // the nested blocks close.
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
                            }
                        }
                    }
                }
            }
        }
        // Gives a readable name, for example
        // "com.melvoza.greasy:id/tv_week_heart_rate_device_average_time" for the final check.
        String resourceName = view.getResources().getResourceName(i);
        // Nothing catches this in onCreate, so a layout lacking any checked view stops the
        // activity instead of showing part of the screen.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
