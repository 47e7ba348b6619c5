/*
 * Inflates R.layout.activity_watch_bind, confirms that four child views exist beneath its root,
 * and only then installs that root as the screen's content. The variable i is set to each ID just
 * before that ID is looked up, so when a lookup returns null the method reports that view's
 * resource name in a NullPointerException instead of showing the screen.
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
import com.melvoza.greasy.R;

public final class WatchBindActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With a null parent the root is built detached; setContentView attaches it later, and the
        // root must be a ConstraintLayout or that cast throws ClassCastException.
        View view = getLayoutInflater().inflate(R.layout.activity_watch_bind, null, false);
        int i = R.id.iv_title_view_back;
        if (((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_title_view_back)) != null) {
            i = R.id.layout_adapter_device;
            if (((LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.layout_adapter_device)) != null) {
                i = R.id.layout_content;
                if (((FrameLayout) ViewBindings.findChildViewById(view, R.id.layout_content)) != null) {
                    i = R.id.tv_title_view_text;
                    if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_title_view_text)) != null) {
                        setContentView((ConstraintLayout) view);
                        return;
                    }
                }
            }
        }
        // getResourceName gives "package:type/entry", for example
        // "com.melvoza.greasy:id/layout_content" when that view is absent.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
