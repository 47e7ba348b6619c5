/*
 * Binds R.layout.dialog_todo_choose_date_time: a LinearLayoutCompat root with a CalendarView,
 * three AppCompatCheckedTextView, a RecyclerView and three text views. Either inflate overload
 * loads the layout and hands its root to bind. bind resolves each child through find, which throws
 * a NullPointerException naming any missing id, and then calls the constructor, which only stores
 * the views.
 */
package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.haibin.calendarview.CalendarView;

public final class DialogTodoChooseDateTimeBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootView;

    @NonNull
    public final CalendarView calendarView;

    @NonNull
    public final AppCompatCheckedTextView cbImportant;

    @NonNull
    public final AppCompatCheckedTextView cbUrgent;

    @NonNull
    public final AppCompatCheckedTextView cbAlarm;

    @NonNull
    public final RecyclerView timeList;

    @NonNull
    public final AppCompatTextView tvBtnCancel;

    @NonNull
    public final AppCompatTextView tvBtnOk;

    @NonNull
    public final AppCompatTextView thirdText;

    /**
     * cbImportant, cbUrgent and cbAlarm share one type, and tvBtnCancel, tvBtnOk and thirdText
     * share another. Within either group any order compiles, so bind must pass the ids in exactly
     * this sequence, or each field would hold a neighbour's view.
     */
    public DialogTodoChooseDateTimeBinding(@NonNull LinearLayoutCompat rootView,
                                           @NonNull CalendarView calendarView,
                                           @NonNull AppCompatCheckedTextView cbImportant,
                                           @NonNull AppCompatCheckedTextView cbUrgent,
                                           @NonNull AppCompatCheckedTextView cbAlarm,
                                           @NonNull RecyclerView timeList,
                                           @NonNull AppCompatTextView tvBtnCancel,
                                           @NonNull AppCompatTextView tvBtnOk,
                                           @NonNull AppCompatTextView thirdText) {
        this.rootView = rootView;
        this.calendarView = calendarView;
        this.cbImportant = cbImportant;
        this.cbUrgent = cbUrgent;
        this.cbAlarm = cbAlarm;
        this.timeList = timeList;
        this.tvBtnCancel = tvBtnCancel;
        this.tvBtnOk = tvBtnOk;
        this.thirdText = thirdText;
    }

    @Override
    @NonNull
    public final View getRoot() { return rootView; }

  /**
   * Passes a null parent, so no layout params are derived for the root and it comes back
   * unattached.
   */
  @NonNull
  public static DialogTodoChooseDateTimeBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false, keeping the LinearLayoutCompat as the view bind receives.
   * Attaching is a separate addView, run only when attachToParent is true, and it needs a non-null
   * parent.
   */
  @NonNull
  public static DialogTodoChooseDateTimeBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.melvoza.greasy.R.layout.dialog_todo_choose_date_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws for the first id not found, before the constructor is reached. The view's type is
   * checked only later, at the call in bind, because of erasure.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  /**
   * The root must be a LinearLayoutCompat or the cast fails. Arguments are evaluated left to
   * right, so calendarView is looked up first; if calendarView and thirdText are both missing,
   * calendarView is the id named.
   */
  @NonNull
  public static DialogTodoChooseDateTimeBinding bind(@NonNull View rootView) {
    return new DialogTodoChooseDateTimeBinding((LinearLayoutCompat) rootView, find(rootView, com.melvoza.greasy.R.id.calendarView), find(rootView, com.melvoza.greasy.R.id.cbImportant), find(rootView, com.melvoza.greasy.R.id.cbUrgent), find(rootView, com.melvoza.greasy.R.id.cbAlarm), find(rootView, com.melvoza.greasy.R.id.timeList), find(rootView, com.melvoza.greasy.R.id.tvBtnCancel), find(rootView, com.melvoza.greasy.R.id.tvBtnOk), find(rootView, com.melvoza.greasy.R.id.thirdText));
  }
}
