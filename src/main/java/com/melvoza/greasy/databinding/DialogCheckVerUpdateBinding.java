/*
 * Maps a dialog layout onto typed fields: a FrameLayout root, three text views and a CardView.
 * Both inflate overloads route through bind, which requires each of the four children and throws
 * NullPointerException naming the first absent id. A binding that is returned therefore holds no
 * null child fields.
 */
package com.melvoza.greasy.databinding;

import android.view.View;
import com.melvoza.greasy.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * The root is a FrameLayout, while cardView is a separate CardView held beside it, not the
 * root.
 */
public final class DialogCheckVerUpdateBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppCompatTextView btnCancel;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final AppCompatTextView contentText;

    @NonNull
    public final AppCompatTextView confirmText;

    /**
     * btnCancel, contentText and confirmText share a type; a swapped order compiles and binds the
     * wrong views.
     */
    public DialogCheckVerUpdateBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView btnCancel,
            @NonNull CardView cardView, @NonNull AppCompatTextView contentText,
            @NonNull AppCompatTextView confirmText) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.cardView = cardView;
        this.contentText = contentText;
        this.confirmText = confirmText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCheckVerUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCheckVerUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the code below so the inflater returns the layout root, which bind
        // needs to search and cast.
        View root = inflater.inflate(R.layout.dialog_check_ver_update, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must be non-null, or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCheckVerUpdateBinding bind(@NonNull View rootView) {
        // Lookups run in constructor order, so with btnCancel and cardView present but contentText
        // and confirmText both absent, the message names contentText; getResourceName renders the
        // id in package:type/name form.
        AppCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, R.id.btnCancel);
        if (btnCancel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btnCancel));
        }
        CardView cardView = ViewBindings.findChildViewById(rootView, R.id.cardView);
        if (cardView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cardView));
        }
        AppCompatTextView contentText = ViewBindings.findChildViewById(rootView, R.id.contentText);
        if (contentText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.contentText));
        }
        AppCompatTextView confirmText = ViewBindings.findChildViewById(rootView, R.id.confirmText);
        if (confirmText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.confirmText));
        }
        // The root is cast only after all four lookups succeed, so a missing child is reported
        // before a wrong root class could throw ClassCastException.
        return new DialogCheckVerUpdateBinding((FrameLayout) rootView, btnCancel, cardView, contentText, confirmText);
    }
}
