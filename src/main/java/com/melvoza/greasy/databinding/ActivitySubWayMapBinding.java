/*
 * Binds the activity_sub_way_map layout, a LinearLayoutCompat root holding one WebView. inflate
 * hands the new tree to bind, which resolves the WebView through find, so a missing id throws at
 * binding time. The constructor stores both references, and getRoot returns the root.
 */
package com.melvoza.greasy.databinding;

import com.melvoza.greasy.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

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

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
  @NonNull
  public static ActivitySubWayMapBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, root layout params from XML are ignored and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubWayMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the result; attaching happens below only on request and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_sub_way_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * At the single call site, T is inferred as WebView from the constructor parameter, and the
   * erased cast happens there. A view with this id that is not a WebView therefore throws
   * ClassCastException inside bind.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      // getResourceName gives the id's package:type/name form, so the message identifies which
      // view is missing.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static ActivitySubWayMapBinding bind(@NonNull View rootView) {
    // Only the child goes through find. The root is cast directly and throws ClassCastException if
    // it is not a LinearLayoutCompat.
    return new ActivitySubWayMapBinding((LinearLayoutCompat) rootView, find(rootView, R.id.mapWebView));
  }
}
