/*
 * Wraps one inflated layout whose root is itself the text view, so the binding's only field and
 * its root are the same object. The inflate overloads build the view tree and pass it to bind,
 * which casts the root and stores it. bind can also wrap a view inflated elsewhere.
 */
package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.R;

/**
 * ViewBinding of the content of a chat-history row whose kind the app does not know: one text view.
 */
public final class CpSessionMessageHistoryItemUnknownBinding implements ViewBinding {
    @NonNull
    public final AppCompatTextView rootView;

    public CpSessionMessageHistoryItemUnknownBinding(@NonNull AppCompatTextView rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CpSessionMessageHistoryItemUnknownBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CpSessionMessageHistoryItemUnknownBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false stops the inflater from attaching, so it returns the layout root, while a
        // non-null parent still supplies its layout params.
        View root = inflater.inflate(R.layout.cp_session_message_history_item_unknown, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CpSessionMessageHistoryItemUnknownBinding bind(@NonNull View rootView) {
        // A root that is not an AppCompatTextView throws ClassCastException here.
        return new CpSessionMessageHistoryItemUnknownBinding((AppCompatTextView) rootView);
    }
}
