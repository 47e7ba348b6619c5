/*
 * Inflates one layout, confirms that six child views with fixed IDs exist in it, and only then
 * makes that inflated tree the activity's content view. The lookups are nested, so each one runs
 * only if every earlier one succeeded, and a shared variable carries the ID of the view being
 * checked into the failure path after the nest.
 */
package com.melvoza.greasy.ui.watch.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.melvoza.greasy.BaseActivity;
import com.scwang.smart.refresh.header.ClassicsHeader;

public final class WatchMotionActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every required view must be present; otherwise the ID of the first missing one is reported.
        View inflate = getLayoutInflater().inflate(2131558516, null, false);
        // Each step stores the next ID before looking it up, so a null result leaves missingId
        // naming that view; if the RecyclerView lookup fails, the throw reports 2131363085.
        int missingId = 2131362043;
        if ((ClassicsHeader) ViewBindings.findChildViewById(inflate, 2131362043) != null) {
            missingId = 2131362402;
            if ((AppCompatImageView) ViewBindings.findChildViewById(inflate, 2131362402) != null) {
                missingId = 2131362429;
                if ((AppCompatImageView) ViewBindings.findChildViewById(inflate, 2131362429) != null) {
                    missingId = 2131363085;
                    if ((RecyclerView) ViewBindings.findChildViewById(inflate, 2131363085) != null) {
                        missingId = 2131363350;
                        if ((LinearLayoutCompat) ViewBindings.findChildViewById(inflate, 2131363350) != null) {
                            missingId = 2131363666;
                            if ((AppCompatTextView) ViewBindings.findChildViewById(inflate, 2131363666) != null) {
                                // The root must be a ConstraintLayout or this cast throws;
                                // returning here skips the failure path below.
                                setContentView((ConstraintLayout) inflate);
                                return;
                            }
                        }
                    }
                }
            }
        }

        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
