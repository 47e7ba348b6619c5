package com.melvoza.greasy.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.ui.widget.wheelview.WheelView;

/**
 * Both wheels are WheelView and both labels are AppCompatTextView, so only argument position tells
 * each pair apart.
 */
public final class DialogTodoHistoryChooseYearMonthLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView textView;

  @NonNull
  public final AppCompatTextView secondTextView;

  @NonNull
  public final WheelView wheelView;

  @NonNull
  public final WheelView secondWheelView;

  public DialogTodoHistoryChooseYearMonthLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView textView, @NonNull AppCompatTextView secondTextView,
      @NonNull WheelView wheelView, @NonNull WheelView secondWheelView) {
    // Fields are final and assigned only here, without null checks.
    this.rootView = rootView;
    this.textView = textView;
    this.secondTextView = secondTextView;
    this.wheelView = wheelView;
    this.secondWheelView = secondWheelView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
