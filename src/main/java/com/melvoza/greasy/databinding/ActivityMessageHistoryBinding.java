/*
 * Holds the root LinearLayoutCompat and one image view of a screen, both supplied by whoever calls
 * the constructor; getRoot hands back the layout as the ViewBinding root.
 */
package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class ActivityMessageHistoryBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat linearLayout;
    @NonNull
    public final AppCompatImageView imageView;

    /**
     * Stores both references as given; nothing checks that they belong to the same tree.
     */
    public ActivityMessageHistoryBinding(@NonNull LinearLayoutCompat linearLayout, 
                                          @NonNull AppCompatImageView imageView) {
        this.linearLayout = linearLayout;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return linearLayout;
    }

}
