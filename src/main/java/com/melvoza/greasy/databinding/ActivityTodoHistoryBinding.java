/*
 * Holds direct references to the five views of the activity_todo_history layout so callers reach
 * them without repeated lookups. Both inflate overloads end in bind, which resolves each child by
 * id through find and passes them to the constructor. The root must be a ConstraintLayout and
 * every child id must exist below it, or binding fails before any object is built.
 */
package com.melvoza.greasy.databinding;

import com.melvoza.greasy.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.AppCompatImageView;
import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityTodoHistoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView ivBtnBack;

  @NonNull
  public final AppCompatTextView tvTodoChooseYearMonth;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  public ActivityTodoHistoryBinding(@NonNull ConstraintLayout rootLayout, @NonNull AppCompatImageView ivBtnBack, @NonNull AppCompatTextView tvTodoChooseYearMonth, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView) {
    this.rootLayout = rootLayout;
    this.ivBtnBack = ivBtnBack;
    this.tvTodoChooseYearMonth = tvTodoChooseYearMonth;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
  @NonNull
  public static ActivityTodoHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTodoHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params from it, but attaching is left to the
    // explicit addView below; with attachToParent true a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_todo_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * T is inferred from the constructor parameter the result goes to, so a view of the wrong class
   * surfaces as a ClassCastException at the call in bind rather than here.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static ActivityTodoHistoryBinding bind(@NonNull View rootView) {
    return new ActivityTodoHistoryBinding((ConstraintLayout) rootView, find(rootView, R.id.ivBtnBack), find(rootView, R.id.tvTodoChooseYearMonth), find(rootView, R.id.refreshLayout), find(rootView, R.id.recyclerView));
  }
}
