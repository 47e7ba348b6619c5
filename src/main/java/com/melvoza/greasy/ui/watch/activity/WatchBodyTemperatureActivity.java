/*
 * Inflates R.layout.activity_watch_body_temperature and confirms that twenty-three views exist
 * under the root before making that root the content view. The checks form one nested chain in
 * which i is reassigned just ahead of each lookup, so the first null result leaves i naming the
 * missing view and skips every later check. Found views are not stored, and the activity has no
 * fields; a passing layout is simply displayed, while a failing one raises a NullPointerException
 * carrying the resource name.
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
 * Everything the activity does is in onCreate; the saved Bundle is used only by the superclass
 * call.
 */
public final class WatchBodyTemperatureActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The super call comes first because Android demands it in every onCreate override and
        // throws if it is missing.
        super.onCreate(savedInstanceState);

        // The layout is inflated detached, with no parent and no attachment, so nothing is on
        // screen until the chain succeeds.
        View view = getLayoutInflater().inflate(R.layout.activity_watch_body_temperature, null, false);
        // i starts equal to the first ID tested, so it is a valid resource ID even if the very
        // first lookup fails.
        int i = R.id.classics_header;
        // A null result means no view under the root has this ID; a view with this ID but of a
        // different class instead makes the cast throw ClassCastException.
        if (((ClassicsHeader) ViewBindings.findChildViewById(view, R.id.classics_header)) != null) {
            i = R.id.iv_title_view_back;
            if (((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_title_view_back)) != null) {
                i = R.id.img_body_temperature_data;
                // The two image views use body_temperature-specific IDs, while the header, back
                // button and title use IDs that other screens' checks also look for; each lookup
                // only sees this inflated tree.
                if (((CircleImageView) ViewBindings.findChildViewById(view, R.id.img_body_temperature_data)) != null) {
                    i = R.id.img_body_temperature_other;
                    if (((CircleImageView) ViewBindings.findChildViewById(view, R.id.img_body_temperature_other)) != null) {
                        i = R.id.layout_body_temperature_adapter_device;
                        if (((LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.layout_body_temperature_adapter_device)) != null) {
                            i = R.id.layout_body_temperature_device_data_all;
                            if (((LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_body_temperature_device_data_all)) != null) {
                                i = R.id.layout_body_temperature_device_data_all_time;
                                if (((LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_body_temperature_device_data_all_time)) != null) {
                                    i = R.id.line_chart_body_temperature;
                                    // Step 8 of 23 finds the main chart; the second CombinedChart
                                    // at step 11 has a different ID, so both must exist for the
                                    // screen to open.
                                    if (((CombinedChart) ViewBindings.findChildViewById(view, R.id.line_chart_body_temperature)) != null) {
                                        i = R.id.recycler_view_body_temperature;
                                        // A RecyclerView is required here, which the heart-rate
                                        // activity does not check for; dropping it from this
                                        // layout fails at step 9.
                                        if (((RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_view_body_temperature)) != null) {
                                            i = R.id.refresh_layout;
                                            if (((SmartRefreshLayout) ViewBindings.findChildViewById(view, R.id.refresh_layout)) != null) {
                                                i = R.id.stock_line_chart_body_temperature;
                                                if (((CombinedChart) ViewBindings.findChildViewById(view, R.id.stock_line_chart_body_temperature)) != null) {
                                                    i = R.id.tabLayout;
                                                    // If the tab bar is missing, i is R.id.tabLayout,
                                                    // and the reported name ends in id/tabLayout, the
                                                    // mixed-case ID exactly as written.
                                                    if (((TabLayout) ViewBindings.findChildViewById(view, R.id.tabLayout)) != null) {
                                                        i = R.id.layout_content;
                                                        // The content frame is checked after the tab bar;
                                                        // moving a check changes only which missing view is
                                                        // named when several are absent, not whether the
                                                        // screen opens.
                                                        if (((FrameLayout) ViewBindings.findChildViewById(view, R.id.layout_content)) != null) {
                                                            i = R.id.tv_ago_possible_time;
                                                            if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_ago_possible_time)) != null) {
                                                                i = R.id.tv_title_view_text;
                                                                if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_title_view_text)) != null) {
                                                                    i = R.id.tv_week_body_temperature_average_kind;
                                                                    if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_week_body_temperature_average_kind)) != null) {
                                                                        i = R.id.tv_week_body_temperature_average_state;
                                                                        if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_week_body_temperature_average_state)) != null) {
                                                                            i = R.id.tv_week_body_temperature_average_temp;
                                                                            // Step 18: if only the average temperature text is
                                                                            // absent, the chain stops here with i set to its ID,
                                                                            // and steps 19 to 23 never run.
                                                                            if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_week_body_temperature_average_temp)) != null) {
                                                                                i = R.id.tv_week_body_temperature_average_time;
                                                                                if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_week_body_temperature_average_time)) != null) {
                                                                                    i = R.id.tv_week_body_temperature_device_average_time;
                                                                                    if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_week_body_temperature_device_average_time)) != null) {
                                                                                        i = R.id.tv_week_body_temperature_device_battery;
                                                                                        if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_week_body_temperature_device_battery)) != null) {
                                                                                            i = R.id.tv_week_body_temperature_distance;
                                                                                            if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_week_body_temperature_distance)) != null) {
                                                                                                i = R.id.tv_week_body_temperature_distance_kill;
                                                                                                // Last of the 23 checks; passing it means every
                                                                                                // required view was found.
                                                                                                if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_week_body_temperature_distance_kill)) != null) {
                                                                                                    // The inflated root must itself be a
                                                                                                    // ConstraintLayout, or this cast throws
                                                                                                    // ClassCastException even though every child check
                                                                                                    // passed.
                                                                                                    setContentView((ConstraintLayout) view);
                                                                                                    // The return keeps control away from the throw
                                                                                                    // below, which is where every failed check ends up
                                                                                                    // once its nested blocks close.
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
        // For example, a missing stock chart yields
        // "com.melvoza.greasy:id/stock_line_chart_body_temperature".
        String resourceName = view.getResources().getResourceName(i);
        // The exception leaves onCreate uncaught, so the activity never shows a screen whose
        // layout lacks a checked view.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
