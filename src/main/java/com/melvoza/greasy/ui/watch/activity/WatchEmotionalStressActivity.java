/*
 * Inflates R.layout.activity_watch_emotional_stress and proves that the layout contains
 * twenty-three specific child views before showing it. The proof is a nested series of lookups
 * that share one variable, i, which is set to each ID right before that ID is searched; the first
 * miss breaks out of the series with i still naming it. Only a complete pass installs the root as
 * the content view, and no view references survive the method. The activity keeps no fields, so
 * each creation repeats the whole check.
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
 * No fields are declared; onCreate alone decides whether the screen appears.
 */
public final class WatchEmotionalStressActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Android requires every onCreate override to call its superclass; leaving this out throws
        // once onCreate returns.
        super.onCreate(savedInstanceState);

        // Passing a null parent means the root is created without a container; it is attached to
        // the window only by setContentView.
        View view = getLayoutInflater().inflate(R.layout.activity_watch_emotional_stress, null, false);
        // Seeding i with the first ID keeps it a real resource ID at every point where the chain
        // can fail.
        int i = R.id.classics_header;
        // Each lookup inspects only views below this root and returns null on no match; a match
        // whose class differs from the cast throws ClassCastException instead.
        if (((ClassicsHeader) ViewBindings.findChildViewById(view, R.id.classics_header)) != null) {
            i = R.id.iv_title_view_back;
            if (((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_title_view_back)) != null) {
                i = R.id.img_emotional_stress;
                // The stress and relax icons are both CircleImageView; if img_emotional_stress is
                // missing, img_relax is not examined at all.
                if (((CircleImageView) ViewBindings.findChildViewById(view, R.id.img_emotional_stress)) != null) {
                    i = R.id.img_relax;
                    if (((CircleImageView) ViewBindings.findChildViewById(view, R.id.img_relax)) != null) {
                        i = R.id.layout_emotional_stress_adapter_device;
                        if (((LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.layout_emotional_stress_adapter_device)) != null) {
                            i = R.id.layout_emotional_stress_device_data_all;
                            if (((LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_emotional_stress_device_data_all)) != null) {
                                i = R.id.layout_emotional_stress_device_data_all_time;
                                if (((LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_emotional_stress_device_data_all_time)) != null) {
                                    i = R.id.line_chart_emotional_stress;
                                    // Two CombinedChart views are needed, this one and the stock
                                    // chart at step 11; they are told apart only by ID.
                                    if (((CombinedChart) ViewBindings.findChildViewById(view, R.id.line_chart_emotional_stress)) != null) {
                                        i = R.id.recycler_view_emotional_stress;
                                        // A RecyclerView must exist at step 9; a layout without it
                                        // fails here with i set to
                                        // R.id.recycler_view_emotional_stress.
                                        if (((RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_view_emotional_stress)) != null) {
                                            i = R.id.refresh_layout;
                                            // refresh_layout, tabLayout and layout_content carry
                                            // the same IDs that the other watch activities check,
                                            // yet each lookup sees only this inflated tree.
                                            if (((SmartRefreshLayout) ViewBindings.findChildViewById(view, R.id.refresh_layout)) != null) {
                                                i = R.id.stock_line_chart_emotional_stress;
                                                if (((CombinedChart) ViewBindings.findChildViewById(view, R.id.stock_line_chart_emotional_stress)) != null) {
                                                    i = R.id.tabLayout;
                                                    if (((TabLayout) ViewBindings.findChildViewById(view, R.id.tabLayout)) != null) {
                                                        i = R.id.layout_content;
                                                        // If several views are missing, only the earliest in
                                                        // this order is reported; the content frame at step
                                                        // 13 outranks every text view after it.
                                                        if (((FrameLayout) ViewBindings.findChildViewById(view, R.id.layout_content)) != null) {
                                                            i = R.id.tv_ago_possible_time;
                                                            if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_ago_possible_time)) != null) {
                                                                i = R.id.tv_title_view_text;
                                                                if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_title_view_text)) != null) {
                                                                    i = R.id.tv_week_emotional_stress_average_kind;
                                                                    // Steps 16 to 23 are eight text views with
                                                                    // emotional_stress IDs; adding one means nesting
                                                                    // another if and setting i before it.
                                                                    if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_week_emotional_stress_average_kind)) != null) {
                                                                        i = R.id.tv_week_emotional_stress_average_num;
                                                                        if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_week_emotional_stress_average_num)) != null) {
                                                                            i = R.id.tv_week_emotional_stress_average_relax_state;
                                                                            if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_week_emotional_stress_average_relax_state)) != null) {
                                                                                i = R.id.tv_week_emotional_stress_average_state;
                                                                                if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_week_emotional_stress_average_state)) != null) {
                                                                                    i = R.id.tv_week_emotional_stress_average_stress_status;
                                                                                    // Worked case: with the stress-status text absent, i
                                                                                    // equals
                                                                                    // R.id.tv_week_emotional_stress_average_stress_status
                                                                                    // at step 20, and the remaining three lookups are
                                                                                    // skipped.
                                                                                    if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_week_emotional_stress_average_stress_status)) != null) {
                                                                                        i = R.id.tv_week_emotional_stress_average_time;
                                                                                        if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_week_emotional_stress_average_time)) != null) {
                                                                                            i = R.id.tv_week_emotional_stress_device_average_time;
                                                                                            if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_week_emotional_stress_device_average_time)) != null) {
                                                                                                i = R.id.tv_week_emotional_stress_device_battery;
                                                                                                // Final check, step 23; after it, all required views
                                                                                                // are known to exist.
                                                                                                if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_week_emotional_stress_device_battery)) != null) {
                                                                                                    // The root itself must be a ConstraintLayout; any
                                                                                                    // other root class fails this cast even when all
                                                                                                    // children were found.
                                                                                                    setContentView((ConstraintLayout) view);
                                                                                                    // Exiting here is what keeps a passing layout from
                                                                                                    // reaching the throw that follows the closing
                                                                                                    // braces.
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
        // Turns the numeric ID into "package:id/name", e.g.
        // "com.melvoza.greasy:id/tv_week_emotional_stress_device_battery" if that last view is
        // absent.
        String resourceName = view.getResources().getResourceName(i);
        // Uncaught in this method, the exception keeps the activity from starting on a layout
        // missing any checked view.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
