/*
 * Binds R.layout.dialog_post_event_money_input_layout: a RadiusCardView root with one
 * AppCompatEditText and two text views. The inflate overloads load the layout and pass its root to
 * bind. bind looks up the three children with findViewById and gives them to the constructor
 * unchecked, so an absent id reaches its field as null.
 */
package com.melvoza.greasy.databinding;

import android.view.View;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import com.melvoza.greasy.R;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.ui.widget.RadiusCardView;

/**
 * Root is a RadiusCardView. numberEdit is the only editable view this binding exposes.
 */
public final class DialogPostEventMoneyInputLayoutBinding implements ViewBinding {
    @NonNull
    public final RadiusCardView rootView;

    @NonNull
    public final AppCompatEditText numberEdit;

    @NonNull
    public final AppCompatTextView tvBtnCancel;

    @NonNull
    public final AppCompatTextView tvBtnOk;

    /**
     * tvBtnCancel and tvBtnOk share a type and are adjacent, so reversing them compiles.
     * numberEdit is the lone AppCompatEditText, so misplacing it fails to compile.
     */
    public DialogPostEventMoneyInputLayoutBinding(@NonNull RadiusCardView rootView,
                                                  @NonNull AppCompatEditText numberEdit,
                                                  @NonNull AppCompatTextView tvBtnCancel,
                                                  @NonNull AppCompatTextView tvBtnOk) {
        this.rootView = rootView;
        this.numberEdit = numberEdit;
        this.tvBtnCancel = tvBtnCancel;
        this.tvBtnOk = tvBtnOk;
    }

    @Override
    @NonNull
    public final View getRoot() { return rootView; }

  /**
   * Passes null as parent, so the root gets no parent layout params and the caller must attach it.
   */
  @NonNull
  public static DialogPostEventMoneyInputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done by addView after inflation, never by the inflater, so the card root reaches
   * bind. When attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static DialogPostEventMoneyInputLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_post_event_money_input_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RadiusCardView for the cast. The tvBtnCancel and tvBtnOk lookups could be
   * exchanged without a compile error, so their order here has to match the constructor.
   */
  @NonNull
  public static DialogPostEventMoneyInputLayoutBinding bind(@NonNull View rootView) {
    return new DialogPostEventMoneyInputLayoutBinding((RadiusCardView) rootView,
        rootView.findViewById(R.id.numberEdit),
        rootView.findViewById(R.id.tvBtnCancel),
        rootView.findViewById(R.id.tvBtnOk));
  }
}
