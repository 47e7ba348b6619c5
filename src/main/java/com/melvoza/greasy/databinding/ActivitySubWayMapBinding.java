package com.melvoza.greasy.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * Binding that holds only a LinearLayoutCompat root and a map WebView.
 */
public final class ActivitySubWayMapBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootLayout;
    @NonNull
    public final WebView mapWebView;

    public ActivitySubWayMapBinding(
            @NonNull LinearLayoutCompat rootLayout,
            @NonNull WebView mapWebView
    ) {
        this.rootLayout = rootLayout;
        this.mapWebView = mapWebView;
    }

    /**
     * Returns the rootLayout passed in, not the WebView.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
