/*
 * Binds the recharge_number_pad_layout tree, whose ConstraintLayout root holds a text view and a
 * backspace image. bind checks each child in turn and fails fast, naming the first absent id.
 */
package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melvoza.greasy.R;

public final class RechargeNumberPadLayoutBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatTextView textView;

    @NonNull
    public final AppCompatImageView backspaceView;

    public RechargeNumberPadLayoutBinding(@NonNull ConstraintLayout rootLayout, @NonNull AppCompatTextView textView,
            @NonNull AppCompatImageView backspaceView) {
        this.rootLayout = rootLayout;
        this.textView = textView;
        this.backspaceView = backspaceView;
    }

    /**
     * The return type narrows ViewBinding's View to ConstraintLayout, so callers can use
     * constraint-specific methods without a cast.
     */
    @NonNull
    @Override
    public final ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static RechargeNumberPadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RechargeNumberPadLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater derive layout params for the root
        // while still returning the root itself.
        View root = inflater.inflate(R.layout.recharge_number_pad_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RechargeNumberPadLayoutBinding bind(@NonNull View rootView) {
        // findChildViewById searches only the root's descendants, so an id that matches the root
        // view itself is not found here.
        AppCompatTextView textView = ViewBindings.findChildViewById(rootView, R.id.textView);
        if (textView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.textView));
        }
        // Checked after textView, so when both are absent the exception names textView.
        AppCompatImageView backspaceView = ViewBindings.findChildViewById(rootView, R.id.backspaceView);
        if (backspaceView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.backspaceView));
        }
        // The cast requires a ConstraintLayout root; any other root class throws
        // ClassCastException after both children were found.
        return new RechargeNumberPadLayoutBinding((ConstraintLayout) rootView, textView, backspaceView);
    }
}
