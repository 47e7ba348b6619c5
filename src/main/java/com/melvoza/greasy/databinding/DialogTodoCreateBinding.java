/*
 * Binds the views of the dialog_todo_create layout to typed final fields. inflate builds the view
 * tree from the layout, adds it to a parent when asked, and hands the root to bind. bind casts the
 * root to ConstraintLayout, looks up thirteen child views by id through find, and passes them to
 * the constructor in parameter order. find throws on any absent id, so a layout that lacks one of
 * these ids never yields a binding. getRoot returns the same root that bind received.
 */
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

public final class DialogTodoCreateBinding implements ViewBinding {
  /**
   * Root of the inflated tree, stored after the cast in bind, so getRoot hands back that exact
   * instance.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvDateTime;

  @NonNull
  public final AppCompatCheckedTextView cbAlarm;

  @NonNull
  public final ClockView clockView;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatImageView secondImageView;

  @NonNull
  public final AppCompatImageView ivBtnSend;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayoutCompat llAudioArea;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView secondRecyclerView;

  @NonNull
  public final AppCompatTextView secondTextView;

  @NonNull
  public final ViewPager2 viewPager;

  public DialogTodoCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvDateTime, @NonNull AppCompatCheckedTextView cbAlarm,
      @NonNull ClockView clockView, @NonNull AppCompatEditText editText,
      @NonNull AppCompatImageView imageView, @NonNull AppCompatImageView secondImageView,
      @NonNull AppCompatImageView ivBtnSend, @NonNull ImageView ivIcon,
      @NonNull LinearLayoutCompat llAudioArea, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView secondRecyclerView, @NonNull AppCompatTextView secondTextView,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tvDateTime = tvDateTime;
    this.cbAlarm = cbAlarm;
    this.clockView = clockView;
    this.editText = editText;
    this.imageView = imageView;
    this.secondImageView = secondImageView;
    this.ivBtnSend = ivBtnSend;
    this.ivIcon = ivIcon;
    this.llAudioArea = llAudioArea;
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

  @NonNull
  public static DialogTodoCreateBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // Passes no parent, so the layout inflates without parent layout params and stays detached;
    // the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTodoCreateBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root's layout params are generated from it. attachToRoot
    // stays false so inflate returns the layout root rather than the parent, which is what bind
    // needs; any attaching is done separately below.
    View root = inflater.inflate(com.melvoza.greasy.R.layout.dialog_todo_create, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * T is inferred from the constructor parameter at each call, so a view found under the id but of
   * another class throws ClassCastException at the call site in bind.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      // Turns a missing id into an exception naming the resource; for example, a layout without
      // ivBtnSend fails on that lookup and no binding is built.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static DialogTodoCreateBinding bind(@NonNull View rootView) {
    // Arguments are evaluated left to right in constructor order, so the first missing id in this
    // list is the one reported. The root cast throws ClassCastException if the view passed in is
    // not a ConstraintLayout.
    return new DialogTodoCreateBinding((ConstraintLayout) rootView, find(rootView, com.melvoza.greasy.R.id.tvDateTime), find(rootView, com.melvoza.greasy.R.id.cbAlarm), find(rootView, com.melvoza.greasy.R.id.clockView), find(rootView, com.melvoza.greasy.R.id.editText), find(rootView, com.melvoza.greasy.R.id.imageView), find(rootView, com.melvoza.greasy.R.id.secondImageView), find(rootView, com.melvoza.greasy.R.id.ivBtnSend), find(rootView, com.melvoza.greasy.R.id.ivIcon), find(rootView, com.melvoza.greasy.R.id.llAudioArea), find(rootView, com.melvoza.greasy.R.id.recyclerView), find(rootView, com.melvoza.greasy.R.id.secondRecyclerView), find(rootView, com.melvoza.greasy.R.id.secondTextView), find(rootView, com.melvoza.greasy.R.id.viewPager));
  }
}
