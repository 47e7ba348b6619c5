/*
 * Binds the activity_post_event_choose_location layout. Its FrameLayout root holds an
 * auto-complete text field, an image button, a WebView, two RecyclerViews and two text buttons.
 * Both inflate overloads end in bind, which casts the root and fetches the seven children by id.
 * The constructor stores each one in a public final field, and getRoot returns rootLayout.
 */
package com.melvoza.greasy.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import com.melvoza.greasy.R;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ActivityPostEventChooseLocationBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final AppCompatAutoCompleteTextView etSearchText;
    @NonNull
    public final AppCompatImageView ivBtnClear;
    @NonNull
    public final WebView mapWebView;
    @NonNull
    public final RecyclerView firstRecyclerView;
    @NonNull
    public final RecyclerView secondRecyclerView;
    @NonNull
    public final AppCompatTextView tvBtnCancel;
    @NonNull
    public final AppCompatTextView tvBtnOk;

    /**
     * firstRecyclerView and secondRecyclerView share a type, as do tvBtnCancel and tvBtnOk, so
     * only position keeps each pair apart. bind passes them in the matching order.
     */
    public ActivityPostEventChooseLocationBinding(
            @NonNull FrameLayout rootLayout,
            @NonNull AppCompatAutoCompleteTextView etSearchText,
            @NonNull AppCompatImageView ivBtnClear,
            @NonNull WebView mapWebView,
            @NonNull RecyclerView firstRecyclerView,
            @NonNull RecyclerView secondRecyclerView,
            @NonNull AppCompatTextView tvBtnCancel,
            @NonNull AppCompatTextView tvBtnOk
    ) {
        this.rootLayout = rootLayout;
        this.etSearchText = etSearchText;
        this.ivBtnClear = ivBtnClear;
        this.mapWebView = mapWebView;
        this.firstRecyclerView = firstRecyclerView;
        this.secondRecyclerView = secondRecyclerView;
        this.tvBtnCancel = tvBtnCancel;
        this.tvBtnOk = tvBtnOk;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

  @NonNull
  public static ActivityPostEventChooseLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params declared on the root in XML are not applied to the returned
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostEventChooseLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so inflate returns the new FrameLayout rather than parent.
    View root = inflater.inflate(R.layout.activity_post_event_choose_location, parent, false);
    // Attaching requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostEventChooseLocationBinding bind(@NonNull View rootView) {
    // A root that is not a FrameLayout fails the cast. The remaining ids are resolved beneath that
    // root, and any id that is absent gives null.
    return new ActivityPostEventChooseLocationBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.etSearchText),
        rootView.findViewById(R.id.ivBtnClear),
        rootView.findViewById(R.id.mapWebView),
        rootView.findViewById(R.id.firstRecyclerView),
        rootView.findViewById(R.id.secondRecyclerView),
        rootView.findViewById(R.id.tvBtnCancel),
        rootView.findViewById(R.id.tvBtnOk));
  }
}
