/*
 * Wraps a LinearLayout-rooted layout with a RecyclerView and a text view as typed fields. inflate
 * produces the view tree and passes it to bind, which uses a private find helper that turns a
 * missing id into NullPointerException.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class DialogChooseCpHistoryBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView historyList;

    @NonNull
    public final AppCompatTextView tvBtnClose;

    public DialogChooseCpHistoryBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView historyList,
            @NonNull AppCompatTextView tvBtnClose) {
        this.rootView = rootView;
        this.historyList = historyList;
        this.tvBtnClose = tvBtnClose;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
  @NonNull
  public static DialogChooseCpHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseCpHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_choose_cp_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * T is inferred from where the result is used, and erasure defers the type check to that site: a
   * view of the wrong class passes here and fails with ClassCastException in bind.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static DialogChooseCpHistoryBinding bind(@NonNull View rootView) {
    // The root cast runs first, then historyList, then tvBtnClose, as Java evaluates arguments
    // left to right; the first failure stops the rest.
    return new DialogChooseCpHistoryBinding((LinearLayout) rootView, find(rootView, R.id.historyList), find(rootView, R.id.tvBtnClose));
  }
}
