/*
 * Binds activity_my_message. inflate builds the tree from the layout resource, and bind casts its
 * root to ConstraintLayout and looks up an image view, a RecyclerView, a text view and a
 * ViewPager2 by ID. The constructor stores the five references for getRoot and callers.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.melvoza.greasy.R;

public final class ActivityMyMessageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatImageView imageView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final AppCompatTextView textView;
    @NonNull
    public final ViewPager2 viewPager;

    public ActivityMyMessageBinding(@NonNull ConstraintLayout rootLayout, 
                                     @NonNull AppCompatImageView imageView, 
                                     @NonNull RecyclerView recyclerView, 
                                     @NonNull AppCompatTextView textView, 
                                     @NonNull ViewPager2 viewPager) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.textView = textView;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityMyMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMyMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used for the root's LayoutParams only; with attachToParent true and parent
        // null, addView below throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_my_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMyMessageBinding bind(@NonNull View rootView) {
        // findViewById results go to the constructor unchecked, so an ID absent from the tree
        // leaves null in its field, and a view of another class under an ID throws
        // ClassCastException at this call.
        return new ActivityMyMessageBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.imageView), rootView.findViewById(R.id.recyclerView),
                rootView.findViewById(R.id.textView), rootView.findViewById(R.id.viewPager));
    }
}
