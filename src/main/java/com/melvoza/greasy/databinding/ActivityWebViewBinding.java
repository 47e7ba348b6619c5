/*
 * Binds the activity_web_view layout: a back button and title, a ProgressBar and WebView for page
 * loading, and a clNoNetwork panel with a btnReload view. bind resolves all six children under a
 * ConstraintLayout root, and the inflate overloads differ only in how the root is created and
 * attached. Holding the binding keeps the WebView reachable for as long as the binding itself is
 * referenced.
 */
package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.R;

/**
 * Binding for the in-app browser (WebViewActivity).
 */
public final class ActivityWebViewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatImageView ivBtnBack;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final WebView webView;
    /**
     * This is a ConstraintLayout inside the root, separate from rootLayout; both share a type, so
     * the constructor order decides which is which.
     */
    @NonNull
    public final ConstraintLayout clNoNetwork;
    @NonNull
    public final AppCompatTextView btnReload;

    public ActivityWebViewBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull AppCompatImageView ivBtnBack, @NonNull AppCompatTextView titleText,
            @NonNull ProgressBar progressBar, @NonNull WebView webView,
            @NonNull ConstraintLayout clNoNetwork, @NonNull AppCompatTextView btnReload) {
        this.rootLayout = rootLayout;
        this.ivBtnBack = ivBtnBack;
        this.titleText = titleText;
        this.progressBar = progressBar;
        this.webView = webView;
        this.clNoNetwork = clNoNetwork;
        this.btnReload = btnReload;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always uses false so that the returned View is the layout root bind expects,
        // not the parent.
        View root = inflater.inflate(R.layout.activity_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWebViewBinding bind(@NonNull View rootView) {
        // After the root cast, the arguments are evaluated left to right, and each lookup is typed
        // by its constructor parameter.
        return new ActivityWebViewBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.ivBtnBack), rootView.findViewById(R.id.titleText),
                rootView.findViewById(R.id.progressBar), rootView.findViewById(R.id.webView),
                rootView.findViewById(R.id.clNoNetwork), rootView.findViewById(R.id.btnReload));
    }
}
