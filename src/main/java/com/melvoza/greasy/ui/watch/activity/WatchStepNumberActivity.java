/*
 * Builds the watch step-number screen in three stages: it inflates one layout, confirms that every
 * view the screen depends on is present, and only then makes that layout the activity's content.
 * The check is one deeply nested chain of lookups inside a labeled block. Each lookup either
 * succeeds and opens the next level, or returns null and lets control fall out toward a throw.
 * Three integer variables hold the ID most recently tried at three levels of the tree: the
 * inflated root, the data section and the first extended-data row. This lets the error message
 * name the view that was absent. The class declares no fields, so every found view lives only as a
 * local during onCreate.
 */
package com.melvoza.greasy.ui.watch.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.melvoza.greasy.BaseActivity;
import com.melvoza.greasy.ui.view.SegmentedColorProgressBarView;
import com.github.mikephil.charting.charts.CombinedChart;
import com.google.android.material.tabs.TabLayout;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Declared final, so its behaviour is the single onCreate override below plus whatever it inherits
 * from BaseActivity, which the super call at the start of onCreate reaches.
 */
public final class WatchStepNumberActivity extends BaseActivity {

    /**
     * Called by the framework when the activity is created. It returns normally only after every
     * lookup in the chain has found its view and the inflated tree has been set as the content
     * view. On the first absent view it throws NullPointerException instead, so the activity never
     * shows a partly built screen. The saved-state bundle is only handed to the superclass and is
     * not read here. A lookup that finds a view of the wrong class ends in ClassCastException
     * rather than the missing-view message.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The superclass call comes first, as Android requires for onCreate. Leaving it out makes
        // the framework throw SuperNotCalledException once onCreate returns. Whatever BaseActivity
        // does in its own onCreate therefore runs before the layout is inflated and before any
        // view is looked up.
        super.onCreate(savedInstanceState);

        // Inflates the screen's layout resource with no parent and without attaching it. The
        // returned root is a detached tree that the lookups below can search before anything is
        // displayed. Because no parent is given, the root's own layout attributes are not resolved
        // against a container at this point. The root enters the window only through
        // setContentView at the end, where it is cast to ConstraintLayout, so the layout's root
        // element must be of that class.
        View inflate = getLayoutInflater().inflate(2131558520, null, false);
        // Every required view of the layout must exist before it is shown; a missing one throws with its resource name
        int id = 2131362043;
        // The labeled block gives the failure paths a common exit. A lookup that returns null
        // skips its branch. Control then unwinds outward until it meets either a throw written at
        // that nesting level or the closing brace of this block, after which the final throw runs.
        // The two explicit break statements further down jump from deep inside the nesting
        // straight to that final throw. They skip the intermediate throws, which would report the
        // wrong ID. The success path never leaves the block this way; it returns from the
        // innermost branch.
        missing:
        {
            // First top-level check. If this header is absent, no branch below is entered and
            // control drops to the final throw with id still 2131362043, so the message names this
            // header's resource. Each later top-level step reassigns id before its lookup. As a
            // result, at the moment any top-level lookup fails, id equals the ID of exactly that
            // lookup.
            ClassicsHeader clhLayout = ViewBindings.findChildViewById(inflate, id);
            if (clhLayout != null) {
                // Each assignment to id must come before its lookup, not after. The failure paths
                // read id only after the nest has collapsed, and only an assignment made before
                // the null test reflects the view that was just missing. For example, if the chart
                // is absent, id is already 2131362056 when control reaches the final throw. The
                // message then names the chart and not the header found a step earlier.
                id = 2131362056;
                // The CombinedChart is only looked up and tested for null here. No data, axes or
                // styling are applied to it in this method, so a chart present in the layout
                // passes regardless of its configuration.
                CombinedChart combinedChart = ViewBindings.findChildViewById(inflate, id);
                if (combinedChart != null) {
                    id = 2131362365;
                    // The data section is fetched as a plain View because it serves two roles. It
                    // is the parent that the next group of lookups searches, and it is later cast
                    // to ConstraintLayout as a whole once all its children are confirmed. If the
                    // section itself is missing, control falls to the final throw with id at
                    // 2131362365.
                    View csDataLayout = ViewBindings.findChildViewById(inflate, id);
                    if (csDataLayout != null) {
                        // A second variable, id2, tracks the ID tried inside the data section,
                        // separately from id. When a child lookup fails, the throw after this
                        // section's nest reads id2, while id still holds 2131362365 for the
                        // section itself. Keeping the two apart means the section-level throw and
                        // the top-level throw each read the ID that belongs to their own level of
                        // the tree.
                        int id2 = 2131362038;
                        // From here, every lookup in this group takes csDataLayout as its parent
                        // rather than the inflated root. A missing child, such as this
                        // ConstraintLayout with ID 2131362038, makes control fall through all
                        // enclosing branches of the section. It stops at the throw that reads id2
                        // and resolves the name through csDataLayout's resources.
                        ConstraintLayout csLayout = ViewBindings.findChildViewById(csDataLayout, id2);
                        if (csLayout != null) {
                            // The guideline is the only ID in the whole chain taken from a
                            // generated R class instead of a numeric literal. It comes from the
                            // imported com.netease.nim.uikit.R. The lookup therefore succeeds only
                            // if the inflated layout gives its guideline that same resource ID; a
                            // guideline declared under a different ID is reported missing with id2
                            // equal to R.id.guideline.
                            id2 = R.id.guideline;
                            Guideline guideline = ViewBindings.findChildViewById(csDataLayout, id2);
                            if (guideline != null) {
                                id2 = 2131362526;
                                // Ten circular images follow, with IDs running consecutively from
                                // 2131362526 to 2131362535, and each is required. For example, if
                                // the fourth is absent, id2 holds 2131362529 when the
                                // section-level throw runs, and the reported name is that image's
                                // resource name. The order of these lookups only decides which
                                // view is reported when several are absent, because the chain
                                // stops at the first miss and never looks at the rest.
                                CircleImageView ivDetailData1 = ViewBindings.findChildViewById(csDataLayout, id2);
                                if (ivDetailData1 != null) {
                                    id2 = 2131362527;
                                    CircleImageView ivDetailData2 = ViewBindings.findChildViewById(csDataLayout, id2);
                                    if (ivDetailData2 != null) {
                                        id2 = 2131362528;
                                        CircleImageView ivDetailData3 = ViewBindings.findChildViewById(csDataLayout, id2);
                                        if (ivDetailData3 != null) {
                                            id2 = 2131362529;
                                            CircleImageView ivDetailData4 = ViewBindings.findChildViewById(csDataLayout, id2);
                                            if (ivDetailData4 != null) {
                                                id2 = 2131362530;
                                                CircleImageView ivDetailData5 = ViewBindings.findChildViewById(csDataLayout, id2);
                                                if (ivDetailData5 != null) {
                                                    id2 = 2131362531;
                                                    CircleImageView ivDetailData6 = ViewBindings.findChildViewById(csDataLayout, id2);
                                                    if (ivDetailData6 != null) {
                                                        id2 = 2131362532;
                                                        CircleImageView ivDetailData7 = ViewBindings.findChildViewById(csDataLayout, id2);
                                                        if (ivDetailData7 != null) {
                                                            id2 = 2131362533;
                                                            CircleImageView ivDetailData8 = ViewBindings.findChildViewById(csDataLayout, id2);
                                                            if (ivDetailData8 != null) {
                                                                id2 = 2131362534;
                                                                CircleImageView ivDetailData9 = ViewBindings.findChildViewById(csDataLayout, id2);
                                                                if (ivDetailData9 != null) {
                                                                    id2 = 2131362535;
                                                                    CircleImageView ivDetailData10 = ViewBindings.findChildViewById(csDataLayout, id2);
                                                                    if (ivDetailData10 != null) {
                                                                        id2 = 2131363212;
                                                                        // The progress bar is the app's own
                                                                        // SegmentedColorProgressBarView. findChildViewById
                                                                        // is generic and its result is cast to the declared
                                                                        // type at this assignment. A view that has this ID
                                                                        // but a different class therefore fails here with
                                                                        // ClassCastException instead of reaching the
                                                                        // missing-view throw. The same holds for every typed
                                                                        // lookup in the chain.
                                                                        SegmentedColorProgressBarView stepPv = ViewBindings.findChildViewById(csDataLayout, id2);
                                                                        if (stepPv != null) {
                                                                            id2 = 2131363671;
                                                                            // Twenty-three text views follow, with IDs
                                                                            // 2131363671 through 2131363693 in steps of one. As
                                                                            // with the images, the first absent one ends the
                                                                            // chain. For instance, a missing tenth text view
                                                                            // leaves id2 at 2131363680 for the section-level
                                                                            // throw, and the thirteen after it are never looked
                                                                            // up. Adding or removing one of these views in the
                                                                            // layout means keeping this run of literals in step.
                                                                            AppCompatTextView tvData1 = ViewBindings.findChildViewById(csDataLayout, id2);
                                                                            if (tvData1 != null) {
                                                                                id2 = 2131363672;
                                                                                AppCompatTextView tvData2 = ViewBindings.findChildViewById(csDataLayout, id2);
                                                                                if (tvData2 != null) {
                                                                                    id2 = 2131363673;
                                                                                    AppCompatTextView tvData3 = ViewBindings.findChildViewById(csDataLayout, id2);
                                                                                    if (tvData3 != null) {
                                                                                        id2 = 2131363674;
                                                                                        AppCompatTextView tvData4 = ViewBindings.findChildViewById(csDataLayout, id2);
                                                                                        if (tvData4 != null) {
                                                                                            id2 = 2131363675;
                                                                                            AppCompatTextView tvData5 = ViewBindings.findChildViewById(csDataLayout, id2);
                                                                                            if (tvData5 != null) {
                                                                                                id2 = 2131363676;
                                                                                                AppCompatTextView tvData6 = ViewBindings.findChildViewById(csDataLayout, id2);
                                                                                                if (tvData6 != null) {
                                                                                                    id2 = 2131363677;
                                                                                                    AppCompatTextView tvData7 = ViewBindings.findChildViewById(csDataLayout, id2);
                                                                                                    if (tvData7 != null) {
                                                                                                        id2 = 2131363678;
                                                                                                        AppCompatTextView tvData8 = ViewBindings.findChildViewById(csDataLayout, id2);
                                                                                                        if (tvData8 != null) {
                                                                                                            id2 = 2131363679;
                                                                                                            AppCompatTextView tvData9 = ViewBindings.findChildViewById(csDataLayout, id2);
                                                                                                            if (tvData9 != null) {
                                                                                                                id2 = 2131363680;
                                                                                                                AppCompatTextView tvData10 = ViewBindings.findChildViewById(csDataLayout, id2);
                                                                                                                if (tvData10 != null) {
                                                                                                                    id2 = 2131363681;
                                                                                                                    AppCompatTextView tvData11 = ViewBindings.findChildViewById(csDataLayout, id2);
                                                                                                                    if (tvData11 != null) {
                                                                                                                        id2 = 2131363682;
                                                                                                                        AppCompatTextView tvData12 = ViewBindings.findChildViewById(csDataLayout, id2);
                                                                                                                        if (tvData12 != null) {
                                                                                                                            id2 = 2131363683;
                                                                                                                            AppCompatTextView tvData13 = ViewBindings.findChildViewById(csDataLayout, id2);
                                                                                                                            if (tvData13 != null) {
                                                                                                                                id2 = 2131363684;
                                                                                                                                AppCompatTextView tvData14 = ViewBindings.findChildViewById(csDataLayout, id2);
                                                                                                                                if (tvData14 != null) {
                                                                                                                                    id2 = 2131363685;
                                                                                                                                    AppCompatTextView tvData15 = ViewBindings.findChildViewById(csDataLayout, id2);
                                                                                                                                    if (tvData15 != null) {
                                                                                                                                        id2 = 2131363686;
                                                                                                                                        AppCompatTextView tvData16 = ViewBindings.findChildViewById(csDataLayout, id2);
                                                                                                                                        if (tvData16 != null) {
                                                                                                                                            id2 = 2131363687;
                                                                                                                                            AppCompatTextView tvData17 = ViewBindings.findChildViewById(csDataLayout, id2);
                                                                                                                                            if (tvData17 != null) {
                                                                                                                                                id2 = 2131363688;
                                                                                                                                                AppCompatTextView tvData18 = ViewBindings.findChildViewById(csDataLayout, id2);
                                                                                                                                                if (tvData18 != null) {
                                                                                                                                                    id2 = 2131363689;
                                                                                                                                                    AppCompatTextView tvData19 = ViewBindings.findChildViewById(csDataLayout, id2);
                                                                                                                                                    if (tvData19 != null) {
                                                                                                                                                        id2 = 2131363690;
                                                                                                                                                        AppCompatTextView tvData20 = ViewBindings.findChildViewById(csDataLayout, id2);
                                                                                                                                                        if (tvData20 != null) {
                                                                                                                                                            id2 = 2131363691;
                                                                                                                                                            AppCompatTextView tvData21 = ViewBindings.findChildViewById(csDataLayout, id2);
                                                                                                                                                            if (tvData21 != null) {
                                                                                                                                                                id2 = 2131363692;
                                                                                                                                                                AppCompatTextView tvData22 = ViewBindings.findChildViewById(csDataLayout, id2);
                                                                                                                                                                if (tvData22 != null) {
                                                                                                                                                                    id2 = 2131363693;
                                                                                                                                                                    // Last child of the data section, ID 2131363693.
                                                                                                                                                                    // Only when it is found does control enter the
                                                                                                                                                                    // branch that finishes the section and moves on to
                                                                                                                                                                    // the rest of the screen.
                                                                                                                                                                    AppCompatTextView tvData23 = ViewBindings.findChildViewById(csDataLayout, id2);
                                                                                                                                                                    if (tvData23 != null) {
                                                                                                                                                                        // Reached only after every check inside the data
                                                                                                                                                                        // section succeeds. The cast asserts that the
                                                                                                                                                                        // section's own root is a ConstraintLayout. If the
                                                                                                                                                                        // layout used another class there, this line throws
                                                                                                                                                                        // ClassCastException instead of any missing-view
                                                                                                                                                                        // message.
                                                                                                                                                                        ConstraintLayout csDataRoot = (ConstraintLayout) csDataLayout;
                                                                                                                                                                        // Back at the top level, id is reassigned for the
                                                                                                                                                                        // detail section, and id2 is no longer consulted. If
                                                                                                                                                                        // this section is absent, control skips the whole
                                                                                                                                                                        // detail branch and reaches the break after it. That
                                                                                                                                                                        // break exits the labeled block, so the final throw
                                                                                                                                                                        // reports 2131362366 rather than the section-level
                                                                                                                                                                        // throw reporting id2.
                                                                                                                                                                        id = 2131362366;
                                                                                                                                                                        View cslDetailLayout = ViewBindings.findChildViewById(inflate, id);
                                                                                                                                                                        if (cslDetailLayout != null) {
                                                                                                                                                                            // The detail section has a single required child, so
                                                                                                                                                                            // it is checked with an immediate throw using the
                                                                                                                                                                            // literal ID instead of another tracking variable
                                                                                                                                                                            // and another level of nesting. The message has the
                                                                                                                                                                            // same format as the other failure paths, with the
                                                                                                                                                                            // name resolved through cslDetailLayout's resources.
                                                                                                                                                                            // Because this path throws directly, it does not
                                                                                                                                                                            // depend on the value of id.
                                                                                                                                                                            RecyclerView rv = ViewBindings.findChildViewById(cslDetailLayout, 2131363086);
                                                                                                                                                                            if (rv == null) {
                                                                                                                                                                                throw new NullPointerException("Missing required view with ID: "
                                                                                                                                                                                    .concat(cslDetailLayout.getResources().getResourceName(2131363086)));
                                                                                                                                                                            }
                                                                                                                                                                            // Cast of the detail section's own root. It requires
                                                                                                                                                                            // that root to be a LinearLayoutCompat; any other
                                                                                                                                                                            // class ends onCreate here with ClassCastException
                                                                                                                                                                            // after the RecyclerView check has already passed.
                                                                                                                                                                            LinearLayoutCompat cslDetailRoot = (LinearLayoutCompat) cslDetailLayout;
                                                                                                                                                                            id = 2131362367;
                                                                                                                                                                            // The first extended-data row follows the same
                                                                                                                                                                            // pattern as the data section. It is looked up from
                                                                                                                                                                            // the inflated root and then searched for its own
                                                                                                                                                                            // children, using a third tracking variable. If the
                                                                                                                                                                            // row itself is missing, id stays 2131362367, and
                                                                                                                                                                            // the break after this branch sends control to the
                                                                                                                                                                            // final throw with that value.
                                                                                                                                                                            View llData1 = ViewBindings.findChildViewById(inflate, id);
                                                                                                                                                                            if (llData1 != null) {
                                                                                                                                                                                // id3 starts at the first child ID and is advanced
                                                                                                                                                                                // before each lookup. A miss among the row's eleven
                                                                                                                                                                                // children collapses the nest only as far as the
                                                                                                                                                                                // throw inside this branch. The missing child is
                                                                                                                                                                                // therefore reported through llData1's resources
                                                                                                                                                                                // with the value of id3, never through id. For
                                                                                                                                                                                // example, a missing second extended image leaves
                                                                                                                                                                                // id3 at 2131362572.
                                                                                                                                                                                int id3 = 2131362571;
                                                                                                                                                                                CircleImageView ivExtended1 = ViewBindings.findChildViewById(llData1, id3);
                                                                                                                                                                                if (ivExtended1 != null) {
                                                                                                                                                                                    id3 = 2131362572;
                                                                                                                                                                                    CircleImageView ivExtended2 = ViewBindings.findChildViewById(llData1, id3);
                                                                                                                                                                                    if (ivExtended2 != null) {
                                                                                                                                                                                        id3 = 2131363755;
                                                                                                                                                                                        // Nine day text views follow, with IDs 2131363755
                                                                                                                                                                                        // through 2131363763. If, say, the sixth is absent,
                                                                                                                                                                                        // id3 is 2131363760 when the row-level throw runs,
                                                                                                                                                                                        // and the seventh to ninth are not looked up.
                                                                                                                                                                                        AppCompatTextView tvDays1 = ViewBindings.findChildViewById(llData1, id3);
                                                                                                                                                                                        if (tvDays1 != null) {
                                                                                                                                                                                            id3 = 2131363756;
                                                                                                                                                                                            AppCompatTextView tvDays2 = ViewBindings.findChildViewById(llData1, id3);
                                                                                                                                                                                            if (tvDays2 != null) {
                                                                                                                                                                                                id3 = 2131363757;
                                                                                                                                                                                                AppCompatTextView tvDays3 = ViewBindings.findChildViewById(llData1, id3);
                                                                                                                                                                                                if (tvDays3 != null) {
                                                                                                                                                                                                    id3 = 2131363758;
                                                                                                                                                                                                    AppCompatTextView tvDays4 = ViewBindings.findChildViewById(llData1, id3);
                                                                                                                                                                                                    if (tvDays4 != null) {
                                                                                                                                                                                                        id3 = 2131363759;
                                                                                                                                                                                                        AppCompatTextView tvDays5 = ViewBindings.findChildViewById(llData1, id3);
                                                                                                                                                                                                        if (tvDays5 != null) {
                                                                                                                                                                                                            id3 = 2131363760;
                                                                                                                                                                                                            AppCompatTextView tvDays6 = ViewBindings.findChildViewById(llData1, id3);
                                                                                                                                                                                                            if (tvDays6 != null) {
                                                                                                                                                                                                                id3 = 2131363761;
                                                                                                                                                                                                                AppCompatTextView tvDays7 = ViewBindings.findChildViewById(llData1, id3);
                                                                                                                                                                                                                if (tvDays7 != null) {
                                                                                                                                                                                                                    id3 = 2131363762;
                                                                                                                                                                                                                    AppCompatTextView tvDays8 = ViewBindings.findChildViewById(llData1, id3);
                                                                                                                                                                                                                    if (tvDays8 != null) {
                                                                                                                                                                                                                        id3 = 2131363763;
                                                                                                                                                                                                                        AppCompatTextView tvDays9 = ViewBindings.findChildViewById(llData1, id3);
                                                                                                                                                                                                                        if (tvDays9 != null) {
                                                                                                                                                                                                                            // All row children were found, so the row's root is
                                                                                                                                                                                                                            // cast to LinearLayout. A different root class
                                                                                                                                                                                                                            // throws ClassCastException here, before any of the
                                                                                                                                                                                                                            // remaining top-level views are checked.
                                                                                                                                                                                                                            LinearLayout llData1Root = (LinearLayout) llData1;
                                                                                                                                                                                                                            // The remaining lookups return to the inflated root
                                                                                                                                                                                                                            // and to id. They sit inside the row's innermost
                                                                                                                                                                                                                            // branch, yet a miss among them does not reach the
                                                                                                                                                                                                                            // row-level throw. Control unwinds to the break
                                                                                                                                                                                                                            // placed just after their nest and on to the final
                                                                                                                                                                                                                            // throw, which reads id. For example, a missing
                                                                                                                                                                                                                            // TabLayout leaves id at 2131363247, and that is the
                                                                                                                                                                                                                            // name in the message.
                                                                                                                                                                                                                            id = 2131362402;
                                                                                                                                                                                                                            AppCompatImageView ivImage = ViewBindings.findChildViewById(inflate, id);
                                                                                                                                                                                                                            if (ivImage != null) {
                                                                                                                                                                                                                                id = 2131362514;
                                                                                                                                                                                                                                // Three round images come next, with IDs 2131362514,
                                                                                                                                                                                                                                // 2131362515 and 2131362524. Unlike the other
                                                                                                                                                                                                                                // groups, these IDs are not consecutive, so each
                                                                                                                                                                                                                                // literal has to be kept matching the layout on its
                                                                                                                                                                                                                                // own.
                                                                                                                                                                                                                                CircleImageView ivRound1 = ViewBindings.findChildViewById(inflate, id);
                                                                                                                                                                                                                                if (ivRound1 != null) {
                                                                                                                                                                                                                                    id = 2131362515;
                                                                                                                                                                                                                                    CircleImageView ivRound2 = ViewBindings.findChildViewById(inflate, id);
                                                                                                                                                                                                                                    if (ivRound2 != null) {
                                                                                                                                                                                                                                        id = 2131362524;
                                                                                                                                                                                                                                        CircleImageView ivRound3 = ViewBindings.findChildViewById(inflate, id);
                                                                                                                                                                                                                                        if (ivRound3 != null) {
                                                                                                                                                                                                                                            id = 2131362616;
                                                                                                                                                                                                                                            // This run checks container views at the top level:
                                                                                                                                                                                                                                            // a LinearLayoutCompat, a LinearLayout, a CardView,
                                                                                                                                                                                                                                            // the refresh layout, the tab layout and a
                                                                                                                                                                                                                                            // FrameLayout. Each typed assignment also enforces
                                                                                                                                                                                                                                            // the class. A container that has the right ID but
                                                                                                                                                                                                                                            // was changed to another view class in the layout
                                                                                                                                                                                                                                            // fails with ClassCastException rather than the
                                                                                                                                                                                                                                            // missing-view message.
                                                                                                                                                                                                                                            LinearLayoutCompat llData = ViewBindings.findChildViewById(inflate, id);
                                                                                                                                                                                                                                            if (llData != null) {
                                                                                                                                                                                                                                                id = 2131362690;
                                                                                                                                                                                                                                                LinearLayout llLayout = ViewBindings.findChildViewById(inflate, id);
                                                                                                                                                                                                                                                if (llLayout != null) {
                                                                                                                                                                                                                                                    id = 2131362696;
                                                                                                                                                                                                                                                    CardView llMoreLayout = ViewBindings.findChildViewById(inflate, id);
                                                                                                                                                                                                                                                    if (llMoreLayout != null) {
                                                                                                                                                                                                                                                        id = 2131363167;
                                                                                                                                                                                                                                                        // The SmartRefreshLayout is required like every
                                                                                                                                                                                                                                                        // other view. This method only confirms that it
                                                                                                                                                                                                                                                        // exists. It does not set refresh listeners, and it
                                                                                                                                                                                                                                                        // does not attach the ClassicsHeader found at the
                                                                                                                                                                                                                                                        // start; any pairing of the two has to come from the
                                                                                                                                                                                                                                                        // layout itself.
                                                                                                                                                                                                                                                        SmartRefreshLayout smlLayout = ViewBindings.findChildViewById(inflate, id);
                                                                                                                                                                                                                                                        if (smlLayout != null) {
                                                                                                                                                                                                                                                            id = 2131363247;
                                                                                                                                                                                                                                                            // The TabLayout is checked for presence only. No
                                                                                                                                                                                                                                                            // tabs are added and no selection listener is
                                                                                                                                                                                                                                                            // attached in this method, so a layout that declares
                                                                                                                                                                                                                                                            // the TabLayout with no tabs still passes this
                                                                                                                                                                                                                                                            // check.
                                                                                                                                                                                                                                                            TabLayout tl = ViewBindings.findChildViewById(inflate, id);
                                                                                                                                                                                                                                                            if (tl != null) {
                                                                                                                                                                                                                                                                id = 2131363350;
                                                                                                                                                                                                                                                                FrameLayout toolbarLy = ViewBindings.findChildViewById(inflate, id);
                                                                                                                                                                                                                                                                if (toolbarLy != null) {
                                                                                                                                                                                                                                                                    id = 2131363465;
                                                                                                                                                                                                                                                                    // Fourteen more text views close the chain, and
                                                                                                                                                                                                                                                                    // their IDs do not form one consecutive run. They
                                                                                                                                                                                                                                                                    // are 2131363465, then 2131363619 and 2131363622,
                                                                                                                                                                                                                                                                    // then 2131363624 through 2131363629, then
                                                                                                                                                                                                                                                                    // 2131363631, then 2131363656 through 2131363658,
                                                                                                                                                                                                                                                                    // ending at 2131363666. A miss anywhere in this run
                                                                                                                                                                                                                                                                    // reports through id via the break below.
                                                                                                                                                                                                                                                                    AppCompatTextView tvText1 = ViewBindings.findChildViewById(inflate, id);
                                                                                                                                                                                                                                                                    if (tvText1 != null) {
                                                                                                                                                                                                                                                                        id = 2131363619;
                                                                                                                                                                                                                                                                        AppCompatTextView tvText2 = ViewBindings.findChildViewById(inflate, id);
                                                                                                                                                                                                                                                                        if (tvText2 != null) {
                                                                                                                                                                                                                                                                            id = 2131363622;
                                                                                                                                                                                                                                                                            AppCompatTextView tvText3 = ViewBindings.findChildViewById(inflate, id);
                                                                                                                                                                                                                                                                            if (tvText3 != null) {
                                                                                                                                                                                                                                                                                id = 2131363624;
                                                                                                                                                                                                                                                                                AppCompatTextView tvText4 = ViewBindings.findChildViewById(inflate, id);
                                                                                                                                                                                                                                                                                if (tvText4 != null) {
                                                                                                                                                                                                                                                                                    id = 2131363625;
                                                                                                                                                                                                                                                                                    AppCompatTextView tvText5 = ViewBindings.findChildViewById(inflate, id);
                                                                                                                                                                                                                                                                                    if (tvText5 != null) {
                                                                                                                                                                                                                                                                                        id = 2131363626;
                                                                                                                                                                                                                                                                                        AppCompatTextView tvText6 = ViewBindings.findChildViewById(inflate, id);
                                                                                                                                                                                                                                                                                        if (tvText6 != null) {
                                                                                                                                                                                                                                                                                            id = 2131363627;
                                                                                                                                                                                                                                                                                            AppCompatTextView tvText7 = ViewBindings.findChildViewById(inflate, id);
                                                                                                                                                                                                                                                                                            if (tvText7 != null) {
                                                                                                                                                                                                                                                                                                id = 2131363628;
                                                                                                                                                                                                                                                                                                AppCompatTextView tvText8 = ViewBindings.findChildViewById(inflate, id);
                                                                                                                                                                                                                                                                                                if (tvText8 != null) {
                                                                                                                                                                                                                                                                                                    id = 2131363629;
                                                                                                                                                                                                                                                                                                    AppCompatTextView tvText9 = ViewBindings.findChildViewById(inflate, id);
                                                                                                                                                                                                                                                                                                    if (tvText9 != null) {
                                                                                                                                                                                                                                                                                                        id = 2131363631;
                                                                                                                                                                                                                                                                                                        AppCompatTextView tvText10 = ViewBindings.findChildViewById(inflate, id);
                                                                                                                                                                                                                                                                                                        if (tvText10 != null) {
                                                                                                                                                                                                                                                                                                            id = 2131363656;
                                                                                                                                                                                                                                                                                                            AppCompatTextView tvText11 = ViewBindings.findChildViewById(inflate, id);
                                                                                                                                                                                                                                                                                                            if (tvText11 != null) {
                                                                                                                                                                                                                                                                                                                id = 2131363657;
                                                                                                                                                                                                                                                                                                                AppCompatTextView tvText12 = ViewBindings.findChildViewById(inflate, id);
                                                                                                                                                                                                                                                                                                                if (tvText12 != null) {
                                                                                                                                                                                                                                                                                                                    id = 2131363658;
                                                                                                                                                                                                                                                                                                                    AppCompatTextView tvText13 = ViewBindings.findChildViewById(inflate, id);
                                                                                                                                                                                                                                                                                                                    if (tvText13 != null) {
                                                                                                                                                                                                                                                                                                                        id = 2131363666;
                                                                                                                                                                                                                                                                                                                        AppCompatTextView tvText14 = ViewBindings.findChildViewById(inflate, id);
                                                                                                                                                                                                                                                                                                                        if (tvText14 != null) {
                                                                                                                                                                                                                                                                                                                            // Only here, with every required view confirmed,
                                                                                                                                                                                                                                                                                                                            // does the inflated tree become the window's
                                                                                                                                                                                                                                                                                                                            // content. The cast requires the layout's root to be
                                                                                                                                                                                                                                                                                                                            // a ConstraintLayout. Because the lookup results are
                                                                                                                                                                                                                                                                                                                            // locals, nothing from the chain survives onCreate
                                                                                                                                                                                                                                                                                                                            // except the views inside this tree, and later code
                                                                                                                                                                                                                                                                                                                            // has to find them again to use them.
                                                                                                                                                                                                                                                                                                                            setContentView((ConstraintLayout) inflate);
                                                                                                                                                                                                                                                                                                                            // This return keeps the success path away from the
                                                                                                                                                                                                                                                                                                                            // throws after the nest. Every other way out of the
                                                                                                                                                                                                                                                                                                                            // nesting ends in an exception.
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
                                                                                                                                                                                                                            // Reached when the row and all its children were
                                                                                                                                                                                                                            // found, but one of the later top-level lookups
                                                                                                                                                                                                                            // returned null. Without this break, control would
                                                                                                                                                                                                                            // fall to the row-level throw below and report id3.
                                                                                                                                                                                                                            // id3 still holds 2131363763, the last row child,
                                                                                                                                                                                                                            // which was in fact present. Breaking out instead
                                                                                                                                                                                                                            // sends control to the final throw, where id holds
                                                                                                                                                                                                                            // the view that was actually missing.
                                                                                                                                                                                                                            break missing;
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
                                                                                                                                                                                // Row-level failure, reached only when one of the
                                                                                                                                                                                // row's children is absent. id3 holds that child's
                                                                                                                                                                                // ID, for example 2131362571 if the first extended
                                                                                                                                                                                // image is missing. Its name is looked up through
                                                                                                                                                                                // the row's resources.
                                                                                                                                                                                throw new NullPointerException("Missing required view with ID: "
                                                                                                                                                                                    .concat(llData1.getResources().getResourceName(id3)));
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                        // Reached when the detail section or the
                                                                                                                                                                        // extended-data row is absent. The break skips the
                                                                                                                                                                        // section-level throw below, which would otherwise
                                                                                                                                                                        // report id2, holding 2131363693, a data-section
                                                                                                                                                                        // view that was found. The final throw reports id
                                                                                                                                                                        // instead, which is 2131362366 for a missing detail
                                                                                                                                                                        // section or 2131362367 for a missing row.
                                                                                                                                                                        break missing;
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
                        // Section-level failure for the data section, reached only when one of its
                        // children is absent. id2 holds that child's ID; if the ConstraintLayout
                        // child is the one missing, id2 is 2131362038. The name is resolved
                        // through csDataLayout's resources.
                        throw new NullPointerException("Missing required view with ID: "
                            .concat(csDataLayout.getResources().getResourceName(id2)));
                    }
                }
            }
        }
        // Final failure exit, shared by three kinds of failure. These are the header, chart or
        // data section missing at the top of the chain; the detail section or row missing; and any
        // top-level view after the row missing. In each case id was set just before the lookup
        // that failed. getResourceName turns the ID into a package:type/entry name for the
        // message. NullPointerException is the exception type used for every missing view in this
        // method.
        throw new NullPointerException("Missing required view with ID: "
            .concat(inflate.getResources().getResourceName(id)));
    }
}
