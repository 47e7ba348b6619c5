/*
 * Binds the session message history layout. inflate builds
 * R.layout.activity_cp_session_message_history, bind requires a RecyclerView and a text view under
 * the ConstraintLayout root, and the constructor stores them.
 */
package com.melvoza.greasy.databinding;

import com.melvoza.greasy.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ActivityCpSessionMessageHistoryBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatTextView emptyText;

    /**
     * The three arguments have distinct types, so the compiler catches a misordered call.
     */
    public ActivityCpSessionMessageHistoryBinding(@NonNull ConstraintLayout rootLayout, @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView emptyText) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
  @NonNull
  public static ActivityCpSessionMessageHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the root to parent only when attachToParent is true, which then
   * requires a non-null parent.
   */
  @NonNull
  public static ActivityCpSessionMessageHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_cp_session_message_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns the view for id or throws NullPointerException naming the id's resource. An absent
   * child therefore stops bind instead of leaving a null field.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  /**
   * recyclerView is looked up before emptyText, so if both are absent the error names
   * recyclerView.
   */
  @NonNull
  public static ActivityCpSessionMessageHistoryBinding bind(@NonNull View rootView) {
    return new ActivityCpSessionMessageHistoryBinding((ConstraintLayout) rootView, find(rootView, R.id.recyclerView), find(rootView, R.id.emptyText));
  }
}
