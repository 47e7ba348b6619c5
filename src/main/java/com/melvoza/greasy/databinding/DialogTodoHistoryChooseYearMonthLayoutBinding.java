/*
 * Holds typed references to the cancel and OK text views and the two WheelView instances of the
 * dialog_todo_history_choose_year_month_layout layout, under a LinearLayout root. inflate produces
 * the tree and passes its root to bind. bind checks every id through find before calling the
 * constructor, so a built binding always has all four children set.
 */
package com.melvoza.greasy.databinding;

import com.melvoza.greasy.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.ui.widget.wheelview.WheelView;

public final class DialogTodoHistoryChooseYearMonthLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvBtnCancel;

  @NonNull
  public final AppCompatTextView tvBtnOk;

  @NonNull
  public final WheelView wheelView;

  @NonNull
  public final WheelView secondWheelView;

  public DialogTodoHistoryChooseYearMonthLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvBtnCancel, @NonNull AppCompatTextView tvBtnOk,
      @NonNull WheelView wheelView, @NonNull WheelView secondWheelView) {
    this.rootView = rootView;
    this.tvBtnCancel = tvBtnCancel;
    this.tvBtnOk = tvBtnOk;
    this.wheelView = wheelView;
    this.secondWheelView = secondWheelView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
  @NonNull
  public static DialogTodoHistoryChooseYearMonthLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTodoHistoryChooseYearMonthLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself, which bind requires; the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_todo_history_choose_year_month_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      // getResourceName turns the integer id into its full resource name for the message.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static DialogTodoHistoryChooseYearMonthLayoutBinding bind(@NonNull View rootView) {
    // wheelView and secondWheelView share a type, so swapping their ids here would still compile
    // and bind each field to the other wheel.
    return new DialogTodoHistoryChooseYearMonthLayoutBinding((LinearLayout) rootView, find(rootView, R.id.tvBtnCancel), find(rootView, R.id.tvBtnOk), find(rootView, R.id.wheelView), find(rootView, R.id.secondWheelView));
  }
}
