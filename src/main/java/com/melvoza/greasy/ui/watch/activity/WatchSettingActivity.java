/*
 * Inflates a layout with no parent, checks seven child views by ID in a fixed order, and installs
 * the tree as the content view only when all of them are found. Any failed lookup falls out of the
 * nested ifs to a single throw that names the first absent view, using the ID recorded just before
 * that lookup.
 */
package com.melvoza.greasy.ui.watch.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.melvoza.greasy.BaseActivity;

public final class WatchSettingActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every required view must be present; otherwise the ID of the first missing one is reported.
        View inflate = getLayoutInflater().inflate(2131558518, null, false);
        int missingId = 2131362402;
        if ((AppCompatImageView)ViewBindings.findChildViewById(inflate, 2131362402) != null) {
            missingId = 2131362680;
            if ((LinearLayoutCompat)ViewBindings.findChildViewById(inflate, 2131362680) != null) {
                missingId = 2131362681;
                if ((LinearLayoutCompat)ViewBindings.findChildViewById(inflate, 2131362681) != null) {
                    missingId = 2131362682;
                    if ((LinearLayoutCompat)ViewBindings.findChildViewById(inflate, 2131362682) != null) {
                        missingId = 2131363350;
                        // The cast still runs, so a view with this ID that is not a FrameLayout
                        // raises ClassCastException instead of the missing-view error.
                        if ((FrameLayout)ViewBindings.findChildViewById(inflate, 2131363350) != null) {
                            missingId = 2131363441;
                            if ((AppCompatTextView)ViewBindings.findChildViewById(inflate, 2131363441) != null) {
                                missingId = 2131363666;
                                if ((AppCompatTextView)ViewBindings.findChildViewById(inflate, 2131363666) != null) {
                                    this.setContentView((ConstraintLayout)inflate);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName turns the numeric ID into its package:type/entry name so the message is
        // readable.
        String resourceName = inflate.getResources().getResourceName(missingId);
        // The exception leaves onCreate, so the activity cannot start with an incomplete layout.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
