/*
 * Builds a screen from the activity_watchsleep layout, which holds sleep chart, progress bar, tab
 * and text views. onCreate inflates the layout without a parent and then confirms, in a fixed
 * nested order, that 47 child ids resolve inside it. Each found view is cast to its expected
 * widget class. Only when every lookup succeeds is the root installed as the content view. The
 * first id that yields null stops the chain, and onCreate ends with a NullPointerException naming
 * that id's resource. No fields are kept, so all state lives in locals of the one onCreate call.
 */
package com.melvoza.greasy.ui.watch.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.melvoza.greasy.BaseActivity;
import com.melvoza.greasy.R;
import com.melvoza.greasy.ui.view.SegmentedColorProgressBarView;
import com.melvoza.greasy.ui.view.SleepChartView;
import com.github.mikephil.charting.charts.CombinedChart;
import com.google.android.material.tabs.TabLayout;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Declared final, so no subclass can override onCreate or change this inflation sequence. The
 * class holds no fields, so each time the activity is recreated, the full inflate-and-check pass
 * runs again from scratch.
 */
public final class WatchSleepActivity extends BaseActivity {
    /**
     * The bundle is only passed on to the superclass and is never read here, so this method does
     * nothing itself with any saved instance state.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        // Calls the superclass first, as the Activity lifecycle requires; the framework raises an
        // error if an onCreate override never reaches the base implementation. Doing it before
        // setContentView lets whatever the superclass sets up happen before the content view is
        // installed.
        super.onCreate(bundle);
        // Inflates with a null parent and attachToRoot false, so the tree stays detached until
        // setContentView adds it. The inflater comes from the activity, so its theme applies to
        // the inflated widgets. The result is typed only as View; the cast at setContentView
        // relies on the layout's root being a ConstraintLayout.
        View inflate = getLayoutInflater().inflate(R.layout.activity_watchsleep, null, false);
        // Verify every required child view exists, remembering the id being checked for the error message
        int i = R.id.application_iv_back;
        // findChildViewById returns null at once if the root is not a ViewGroup. Otherwise it
        // searches each direct child's subtree in order and returns the first match. The root
        // itself is therefore never matched, and an id used twice yields the earliest one. Casting
        // null never fails, but a non-null view of another class makes this cast throw
        // ClassCastException instead of the missing-view error.
        if (((ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.application_iv_back)) != null) {
            i = R.id.apsw_header;
            // Every level follows the same pattern: i is updated on the line before the lookup, so
            // when a lookup returns null, i already names the failing id. Worked case: if
            // apsw_header is absent, application_iv_back passes, i becomes apsw_header, this test
            // is false, and control drops past all the closing braces to the exception carrying
            // that id.
            if (((ClassicsHeader) ViewBindings.findChildViewById(inflate, R.id.apsw_header)) != null) {
                i = R.id.apsw_scv;
                // A cast accepts subclasses, so a layout that supplies a class derived from
                // SleepChartView under this id still passes.
                if (((SleepChartView) ViewBindings.findChildViewById(inflate, R.id.apsw_scv)) != null) {
                    i = R.id.apsw_tv_back;
                    // apsw_tv_back must be an AppCompatImageView or a subclass of it. A plain
                    // ImageView is a superclass of AppCompatImageView, not an instance of it, so
                    // one found here would make the cast throw.
                    if (((AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.apsw_tv_back)) != null) {
                        i = R.id.ass_civ_apsw_deep;
                        // The two CircleImageView checks come from the imported uikit library.
                        // Only their presence and class are verified; nothing in this method binds
                        // data or listeners to them.
                        if (((CircleImageView) ViewBindings.findChildViewById(inflate, R.id.ass_civ_apsw_deep)) != null) {
                            i = R.id.ass_civ_apsw_light;
                            if (((CircleImageView) ViewBindings.findChildViewById(inflate, R.id.ass_civ_apsw_light)) != null) {
                                i = R.id.ass_ll_apsw_deep;
                                // The deep and light LinearLayoutCompat rows are checked in that
                                // order. Reordering the nested blocks changes which id is reported
                                // when several views are missing, because only the first failure
                                // in this sequence is ever named.
                                if (((LinearLayoutCompat) ViewBindings.findChildViewById(inflate, R.id.ass_ll_apsw_deep)) != null) {
                                    i = R.id.ass_ll_apsw_light;
                                    if (((LinearLayoutCompat) ViewBindings.findChildViewById(inflate, R.id.ass_ll_apsw_light)) != null) {
                                        i = R.id.ass_ll_sleep_quality;
                                        // ass_ll_sleep_quality is cast to
                                        // SegmentedColorProgressBarView, not to a layout class.
                                        // The cast, not the id name, decides what class the layout
                                        // must supply under this id.
                                        if (((SegmentedColorProgressBarView) ViewBindings.findChildViewById(inflate, R.id.ass_ll_sleep_quality)) != null) {
                                            i = R.id.ass_rl_all_app;
                                            // The SmartRefreshLayout check searches from the root
                                            // independently of the ClassicsHeader check above.
                                            // Neither result depends on where the other view sits
                                            // in the tree.
                                            if (((SmartRefreshLayout) ViewBindings.findChildViewById(inflate, R.id.ass_rl_all_app)) != null) {
                                                i = R.id.ass_swith;
                                                // ass_swith must be a SwitchCompat or a subclass.
                                                // android.widget.Switch and SwitchCompat both extend
                                                // CompoundButton without one extending the other, so
                                                // a Switch here would fail the cast.
                                                if (((SwitchCompat) ViewBindings.findChildViewById(inflate, R.id.ass_swith)) != null) {
                                                    i = R.id.ass_tv_apsw_feature;
                                                    // This is the second SegmentedColorProgressBarView,
                                                    // checked the same way as ass_ll_sleep_quality. Both
                                                    // ids must exist, and each must be of that class.
                                                    if (((SegmentedColorProgressBarView) ViewBindings.findChildViewById(inflate, R.id.ass_tv_apsw_feature)) != null) {
                                                        i = R.id.ass_tv_date;
                                                        // ass_tv_date is checked as a Material TabLayout
                                                        // even though tv appears in its name.
                                                        if (((TabLayout) ViewBindings.findChildViewById(inflate, R.id.ass_tv_date)) != null) {
                                                            i = R.id.aswd_ll_head;
                                                            // aswd_ll_head must be a FrameLayout or any subclass
                                                            // of it.
                                                            if (((FrameLayout) ViewBindings.findChildViewById(inflate, R.id.aswd_ll_head)) != null) {
                                                                i = R.id.aswd_tv_change_date;
                                                                // From here most lookups expect AppCompatTextView. A
                                                                // view declared as a plain TextView only passes if
                                                                // the inflater substituted an AppCompatTextView for
                                                                // it; otherwise the cast throws.
                                                                if (((AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.aswd_tv_change_date)) != null) {
                                                                    i = R.id.aswd_tv_date;
                                                                    if (((AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.aswd_tv_date)) != null) {
                                                                        i = R.id.aswd_tv_month_date_sleep_content;
                                                                        // The month, second month, seven and thirty groups
                                                                        // each check a content, a label and a unit id in
                                                                        // that order, twelve lookups in all. When a group is
                                                                        // incomplete, the message names the first of its
                                                                        // three ids that is absent, not the group as a
                                                                        // whole.
                                                                        if (((AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.aswd_tv_month_date_sleep_content)) != null) {
                                                                            i = R.id.aswd_tv_month_date_sleep_label;
                                                                            if (((AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.aswd_tv_month_date_sleep_label)) != null) {
                                                                                i = R.id.aswd_tv_month_date_sleep_unit;
                                                                                if (((AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.aswd_tv_month_date_sleep_unit)) != null) {
                                                                                    i = R.id.aswd_tv_second_month_date_sleep_content;
                                                                                    // The second month group repeats the month group's
                                                                                    // content, label and unit order. If both groups lack
                                                                                    // their content view, only
                                                                                    // aswd_tv_month_date_sleep_content is reported.
                                                                                    if (((AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.aswd_tv_second_month_date_sleep_content)) != null) {
                                                                                        i = R.id.aswd_tv_second_month_date_sleep_label;
                                                                                        if (((AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.aswd_tv_second_month_date_sleep_label)) != null) {
                                                                                            i = R.id.aswd_tv_second_month_date_sleep_unit;
                                                                                            if (((AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.aswd_tv_second_month_date_sleep_unit)) != null) {
                                                                                                i = R.id.aswd_tv_seven_sleep_content;
                                                                                                // The seven group comes after both month groups. A
                                                                                                // missing seven view is reported only when every
                                                                                                // month view before it resolved.
                                                                                                if (((AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.aswd_tv_seven_sleep_content)) != null) {
                                                                                                    i = R.id.aswd_tv_seven_sleep_label;
                                                                                                    if (((AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.aswd_tv_seven_sleep_label)) != null) {
                                                                                                        i = R.id.aswd_tv_seven_sleep_unit;
                                                                                                        if (((AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.aswd_tv_seven_sleep_unit)) != null) {
                                                                                                            i = R.id.aswd_tv_thirty_sleep_content;
                                                                                                            // The thirty group closes the run of three-part
                                                                                                            // groups before the today ids begin.
                                                                                                            if (((AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.aswd_tv_thirty_sleep_content)) != null) {
                                                                                                                i = R.id.aswd_tv_thirty_sleep_label;
                                                                                                                if (((AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.aswd_tv_thirty_sleep_label)) != null) {
                                                                                                                    i = R.id.aswd_tv_thirty_sleep_unit;
                                                                                                                    if (((AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.aswd_tv_thirty_sleep_unit)) != null) {
                                                                                                                        i = R.id.aswd_tv_today;
                                                                                                                        // Five today ids follow, checked as today,
                                                                                                                        // today_left, today_leval, today_right and
                                                                                                                        // today_unit. The spellings are the layout's own,
                                                                                                                        // and each must match the resource exactly.
                                                                                                                        if (((AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.aswd_tv_today)) != null) {
                                                                                                                            i = R.id.aswd_tv_today_left;
                                                                                                                            if (((AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.aswd_tv_today_left)) != null) {
                                                                                                                                i = R.id.aswd_tv_today_leval;
                                                                                                                                if (((AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.aswd_tv_today_leval)) != null) {
                                                                                                                                    i = R.id.aswd_tv_today_right;
                                                                                                                                    if (((AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.aswd_tv_today_right)) != null) {
                                                                                                                                        i = R.id.aswd_tv_today_unit;
                                                                                                                                        if (((AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.aswd_tv_today_unit)) != null) {
                                                                                                                                            i = R.id.aswd_tv_year_and_month;
                                                                                                                                            // aswd_tv_year_and_month is the last aswd id before
                                                                                                                                            // the unprefixed ids such as deep and light.
                                                                                                                                            if (((AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.aswd_tv_year_and_month)) != null) {
                                                                                                                                                i = R.id.deep;
                                                                                                                                                // The deep, light and relaxation groups each check a
                                                                                                                                                // label, a time and a rate view, nine lookups in
                                                                                                                                                // all. guanlian, lagin_time and lagout_time sit
                                                                                                                                                // between the deep and light groups.
                                                                                                                                                if (((AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.deep)) != null) {
                                                                                                                                                    i = R.id.deep_time;
                                                                                                                                                    if (((AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.deep_time)) != null) {
                                                                                                                                                        i = R.id.deep_time_rate;
                                                                                                                                                        if (((AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.deep_time_rate)) != null) {
                                                                                                                                                            i = R.id.guanlian;
                                                                                                                                                            // guanlian is required like every other id here. A
                                                                                                                                                            // layout without it never reaches setContentView.
                                                                                                                                                            if (((AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.guanlian)) != null) {
                                                                                                                                                                i = R.id.lagin_time;
                                                                                                                                                                if (((AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.lagin_time)) != null) {
                                                                                                                                                                    i = R.id.lagout_time;
                                                                                                                                                                    if (((AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.lagout_time)) != null) {
                                                                                                                                                                        i = R.id.light;
                                                                                                                                                                        // The light group mirrors the deep group's order:
                                                                                                                                                                        // label, then time, then rate.
                                                                                                                                                                        if (((AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.light)) != null) {
                                                                                                                                                                            i = R.id.light_time;
                                                                                                                                                                            if (((AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.light_time)) != null) {
                                                                                                                                                                                i = R.id.light_time_rate;
                                                                                                                                                                                if (((AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.light_time_rate)) != null) {
                                                                                                                                                                                    i = R.id.relaxation;
                                                                                                                                                                                    // The relaxation group finishes the text view
                                                                                                                                                                                    // checks. Its rate view is the last
                                                                                                                                                                                    // AppCompatTextView examined.
                                                                                                                                                                                    if (((AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.relaxation)) != null) {
                                                                                                                                                                                        i = R.id.relaxation_time;
                                                                                                                                                                                        if (((AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.relaxation_time)) != null) {
                                                                                                                                                                                            i = R.id.relaxation_time_rate;
                                                                                                                                                                                            if (((AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.relaxation_time_rate)) != null) {
                                                                                                                                                                                                i = R.id.sleep_linegraph;
                                                                                                                                                                                                // The CombinedChart from the imported charting
                                                                                                                                                                                                // library is checked last. Execution reaches
                                                                                                                                                                                                // setContentView only when this id and all 46
                                                                                                                                                                                                // earlier ids resolve.
                                                                                                                                                                                                if (((CombinedChart) ViewBindings.findChildViewById(inflate, R.id.sleep_linegraph)) != null) {
                                                                                                                                                                                                    // Casts the root to ConstraintLayout before
                                                                                                                                                                                                    // installing it. If the layout's root is another
                                                                                                                                                                                                    // class, this throws ClassCastException even though
                                                                                                                                                                                                    // every child check passed. The already inflated
                                                                                                                                                                                                    // tree is installed as it is, so the layout is not
                                                                                                                                                                                                    // inflated a second time.
                                                                                                                                                                                                    setContentView((ConstraintLayout) inflate);
                                                                                                                                                                                                    // This return keeps a successful setup from falling
                                                                                                                                                                                                    // through to the throw below; every other path out
                                                                                                                                                                                                    // of the nested ifs ends at that throw.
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
        // i holds the id of the first lookup that returned null, since each found view leaves i to
        // be overwritten by the next assignment. getResourceName returns the package:type/entry
        // form, so a missing apsw_scv gives a name ending in id/apsw_scv.
        String resourceName = inflate.getResources().getResourceName(i);
        // The exception propagates out of onCreate, so the activity fails to start rather than run
        // with a partial layout. concat appends the resource name to the fixed prefix, giving for
        // example a message ending in id/apsw_scv.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
