/*
 * Maps a CardView-rooted dialog layout onto seven typed child fields: four text views, two
 * LinearLayoutCompat containers and a second CardView. Both inflate overloads end in bind, which
 * looks up every child with findChildViewById, throws NullPointerException naming the first id it
 * cannot find, and only then casts the root. A binding that is returned therefore has no null
 * child fields.
 */
package com.melvoza.greasy.databinding;

import android.view.View;
import com.melvoza.greasy.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes two button containers, linear and buttonPanel, plus secondCard, which is
 * a CardView separate from the root card.
 */
public final class DialogCustomLayoutBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    @NonNull
    public final AppCompatTextView btnNegative;

    @NonNull
    public final AppCompatTextView btnPositive;

    @NonNull
    public final LinearLayoutCompat linear;

    @NonNull
    public final CardView secondCard;

    @NonNull
    public final LinearLayoutCompat buttonPanel;

    @NonNull
    public final AppCompatTextView cancelText;

    @NonNull
    public final AppCompatTextView confirmText;

    /**
     * Four parameters are AppCompatTextView and two are LinearLayoutCompat, so swapping any pair
     * of the same type still compiles but binds the wrong views.
     */
    public DialogCustomLayoutBinding(@NonNull CardView rootView, @NonNull AppCompatTextView btnNegative,
            @NonNull AppCompatTextView btnPositive, @NonNull LinearLayoutCompat linear,
            @NonNull CardView secondCard, @NonNull LinearLayoutCompat buttonPanel,
            @NonNull AppCompatTextView cancelText, @NonNull AppCompatTextView confirmText) {
        this.rootView = rootView;
        this.btnNegative = btnNegative;
        this.btnPositive = btnPositive;
        this.linear = linear;
        this.secondCard = secondCard;
        this.buttonPanel = buttonPanel;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCustomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root without generated layout params and unattached, so the
        // caller must add getRoot to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCustomLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attach false makes inflate return the layout root, not parent, which is what bind must
        // search and cast.
        View root = inflater.inflate(R.layout.dialog_custom_layout, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCustomLayoutBinding bind(@NonNull View rootView) {
        // findChildViewById looks only below the root, checking each child subtree in order, and
        // never matches the root itself; a root that is not a ViewGroup yields null here, so this
        // first check throws.
        AppCompatTextView btnNegative = ViewBindings.findChildViewById(rootView, R.id.btnNegative);
        if (btnNegative == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btnNegative));
        }
        AppCompatTextView btnPositive = ViewBindings.findChildViewById(rootView, R.id.btnPositive);
        if (btnPositive == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btnPositive));
        }
        LinearLayoutCompat linear = ViewBindings.findChildViewById(rootView, R.id.linear);
        if (linear == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.linear));
        }
        CardView secondCard = ViewBindings.findChildViewById(rootView, R.id.secondCard);
        if (secondCard == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.secondCard));
        }
        LinearLayoutCompat buttonPanel = ViewBindings.findChildViewById(rootView, R.id.buttonPanel);
        if (buttonPanel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.buttonPanel));
        }
        // Lookups follow constructor order: if linear and cancelText were both missing, the
        // exception would name linear and stop there.
        AppCompatTextView cancelText = ViewBindings.findChildViewById(rootView, R.id.cancelText);
        if (cancelText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cancelText));
        }
        AppCompatTextView confirmText = ViewBindings.findChildViewById(rootView, R.id.confirmText);
        if (confirmText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.confirmText));
        }
        // The root cast comes last, so a wrong root class surfaces as ClassCastException only once
        // every child has been found.
        return new DialogCustomLayoutBinding((CardView) rootView, btnNegative, btnPositive, linear, secondCard, buttonPanel, cancelText, confirmText);
    }
}
