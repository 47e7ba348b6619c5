package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.ui.widget.RadiusCardView;

public final class DialogMemorialShareToBinding implements ViewBinding {
    @NonNull
    public final RadiusCardView rootView;

    public DialogMemorialShareToBinding(@NonNull RadiusCardView rootView,
                                        @NonNull RecyclerView firstList,
                                        @NonNull RecyclerView secondList,
                                        @NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
    }

    /**
     * Returns the RadiusCardView passed first to the constructor. It is the only field this
     * binding holds.
     */
    @Override
    @NonNull
    public final View getRoot() { return rootView; }

}
