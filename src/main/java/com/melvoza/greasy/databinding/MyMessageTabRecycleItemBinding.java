/*
 * Binds a tab item rooted at a ConstraintLayout, holding a title text and a redDot view. There is
 * no inflate here, so the caller must inflate the layout itself and pass the root to bind.
 */
package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.R;

public final class MyMessageTabRecycleItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatTextView tabTitle;
    @NonNull
    public final View redDot;

    public MyMessageTabRecycleItemBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull AppCompatTextView tabTitle, @NonNull View redDot) {
        this.rootLayout = rootLayout;
        this.tabTitle = tabTitle;
        this.redDot = redDot;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static MyMessageTabRecycleItemBinding bind(@NonNull View rootView) {
        // redDot is typed as plain View, so any view class under that id binds. The root must be a
        // ConstraintLayout, or the cast throws ClassCastException.
        return new MyMessageTabRecycleItemBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.tabTitle), rootView.findViewById(R.id.redDot));
    }
}
