/*
 * Binds R.layout.dialog_post_event_choose_date_layout: a RadiusCardView root with a TabLayout, two
 * text views and three WheelView. The inflate overloads load the layout and pass its root to bind.
 * bind looks up each child with findViewById and passes the results to the constructor unchecked,
 * so an absent id arrives there as null. Nothing else is computed; the fields are fixed for the
 * life of the binding.
 */
package com.melvoza.greasy.databinding;

import android.view.View;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import com.melvoza.greasy.R;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.ui.widget.RadiusCardView;
import com.melvoza.greasy.ui.widget.wheelview.WheelView;
import com.google.android.material.tabs.TabLayout;

public final class DialogPostEventChooseDateLayoutBinding implements ViewBinding {
    @NonNull
    public final RadiusCardView rootView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final AppCompatTextView tvBtnCancel;

    @NonNull
    public final AppCompatTextView tvBtnOk;

    @NonNull
    public final WheelView yearWheel;

    @NonNull
    public final WheelView monthWheel;

    @NonNull
    public final WheelView dayWheel;

    /**
     * yearWheel, monthWheel and dayWheel are three WheelView in a row, and tvBtnCancel and
     * tvBtnOk are two AppCompatTextView in a row. Within each group a swapped argument
     * compiles, so the order here must match the field meanings.
     */
    public DialogPostEventChooseDateLayoutBinding(@NonNull RadiusCardView rootView,
                                                  @NonNull TabLayout tabLayout,
                                                  @NonNull AppCompatTextView tvBtnCancel,
                                                  @NonNull AppCompatTextView tvBtnOk,
                                                  @NonNull WheelView yearWheel,
                                                  @NonNull WheelView monthWheel,
                                                  @NonNull WheelView dayWheel) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.tvBtnCancel = tvBtnCancel;
        this.tvBtnOk = tvBtnOk;
        this.yearWheel = yearWheel;
        this.monthWheel = monthWheel;
        this.dayWheel = dayWheel;
    }

    @Override
    @NonNull
    public final View getRoot() { return rootView; }

  /**
   * No parent is given, so the root's layout_ attributes yield no layout params and the card comes
   * back detached.
   */
  @NonNull
  public static DialogPostEventChooseDateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   * Inflation never attaches, so inflate returns the card root, which is what bind casts.
   */
  @NonNull
  public static DialogPostEventChooseDateLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_post_event_choose_date_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The six findViewById calls must stay in the constructor's order. The three wheel lookups, and
   * the two button lookups, each return a type that fits any slot of their group, so a reordering
   * is not caught by the compiler. The root must be a RadiusCardView for the cast to succeed.
   */
  @NonNull
  public static DialogPostEventChooseDateLayoutBinding bind(@NonNull View rootView) {
    return new DialogPostEventChooseDateLayoutBinding((RadiusCardView) rootView,
        rootView.findViewById(R.id.tabLayout),
        rootView.findViewById(R.id.tvBtnCancel),
        rootView.findViewById(R.id.tvBtnOk),
        rootView.findViewById(R.id.yearWheel),
        rootView.findViewById(R.id.monthWheel),
        rootView.findViewById(R.id.dayWheel));
  }
}
