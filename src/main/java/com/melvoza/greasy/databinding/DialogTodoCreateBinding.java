package com.melvoza.greasy.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.melvoza.greasy.ui.widget.ClockView;

/**
 * Holds the views of one inflated layout. Every field is final and set once in the constructor, so
 * a binding never switches to another view tree.
 */
public final class DialogTodoCreateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView textView;

  @NonNull
  public final AppCompatCheckedTextView checkedTextView;

  @NonNull
  public final ClockView clockView;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatImageView secondImageView;

  @NonNull
  public final AppCompatImageView thirdImageView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final LinearLayoutCompat linearLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView secondRecyclerView;

  @NonNull
  public final AppCompatTextView secondTextView;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Several parameters share a type: three AppCompatImageView, two RecyclerView and two
   * AppCompatTextView. Swapped arguments still compile, so callers must pass them in exactly this
   * order.
   */
  public DialogTodoCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView textView, @NonNull AppCompatCheckedTextView checkedTextView,
      @NonNull ClockView clockView, @NonNull AppCompatEditText editText,
      @NonNull AppCompatImageView imageView, @NonNull AppCompatImageView secondImageView,
      @NonNull AppCompatImageView thirdImageView, @NonNull ImageView iconImageView,
      @NonNull LinearLayoutCompat linearLayout, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView secondRecyclerView, @NonNull AppCompatTextView secondTextView,
      @NonNull ViewPager2 viewPager) {
    // @NonNull is only an annotation; nothing here rejects a null argument.
    this.rootView = rootView;
    this.textView = textView;
    this.checkedTextView = checkedTextView;
    this.clockView = clockView;
    this.editText = editText;
    this.imageView = imageView;
    this.secondImageView = secondImageView;
    this.thirdImageView = thirdImageView;
    this.iconImageView = iconImageView;
    this.linearLayout = linearLayout;
    this.recyclerView = recyclerView;
    this.secondRecyclerView = secondRecyclerView;
    this.secondTextView = secondTextView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
