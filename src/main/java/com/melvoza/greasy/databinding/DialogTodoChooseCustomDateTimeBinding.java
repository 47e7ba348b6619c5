package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.ui.todo.view.TodoTimeRulerView;
import com.github.rubensousa.gravitysnaphelper.GravitySnapRecyclerView;

public final class DialogTodoChooseCustomDateTimeBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootView;

    @NonNull
    public final View dateBlock;

    @NonNull
    public final GravitySnapRecyclerView timeList;

    @NonNull
    public final View timeBlock;

    @NonNull
    public final TodoTimeRulerView timeRulerView;

    @NonNull
    public final AppCompatTextView tvTime;

    @NonNull
    public final AppCompatTextView tvDate;

    @NonNull
    public final AppCompatTextView tvBtnCancel;

    @NonNull
    public final AppCompatTextView tvBtnOk;

    /**
     * dateBlock and timeBlock are declared as View, so any view type fits there. tvTime,
     * tvDate, tvBtnCancel and tvBtnOk are four AppCompatTextView in a row. Mistakes in
     * either group compile and bind the wrong view.
     */
    public DialogTodoChooseCustomDateTimeBinding(@NonNull LinearLayoutCompat rootView,
                                                 @NonNull View dateBlock,
                                                 @NonNull GravitySnapRecyclerView timeList,
                                                 @NonNull View timeBlock,
                                                 @NonNull TodoTimeRulerView timeRulerView,
                                                 @NonNull AppCompatTextView tvTime,
                                                 @NonNull AppCompatTextView tvDate,
                                                 @NonNull AppCompatTextView tvBtnCancel,
                                                 @NonNull AppCompatTextView tvBtnOk) {
        this.rootView = rootView;
        this.dateBlock = dateBlock;
        this.timeList = timeList;
        this.timeBlock = timeBlock;
        this.timeRulerView = timeRulerView;
        this.tvTime = tvTime;
        this.tvDate = tvDate;
        this.tvBtnCancel = tvBtnCancel;
        this.tvBtnOk = tvBtnOk;
    }

    @Override
    @NonNull
    public final View getRoot() { return rootView; }

  /**
   * Inflates with no parent, so the root's layout_ attributes give no layout params and the caller
   * must attach the returned root.
   */
  @NonNull
  public static DialogTodoChooseCustomDateTimeBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches, so it returns the LinearLayoutCompat root, which is what bind
   * casts. When attachToParent is true, addView is called on parent, which must then be non-null.
   */
  @NonNull
  public static DialogTodoChooseCustomDateTimeBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.melvoza.greasy.R.layout.dialog_todo_choose_custom_date_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a non-null view or throws before the constructor runs. Type mismatches are not caught
   * here because T is erased; they surface as a ClassCastException in bind.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  /**
   * The root must be a LinearLayoutCompat. For dateBlock and timeBlock, find's type is inferred as
   * View, so any view with those ids is accepted. Lookups run left to right, so if both dateBlock
   * and tvBtnOk are missing, dateBlock is reported and tvBtnOk is never searched.
   */
  @NonNull
  public static DialogTodoChooseCustomDateTimeBinding bind(@NonNull View rootView) {
    return new DialogTodoChooseCustomDateTimeBinding((LinearLayoutCompat) rootView, find(rootView, com.melvoza.greasy.R.id.dateBlock), find(rootView, com.melvoza.greasy.R.id.timeList), find(rootView, com.melvoza.greasy.R.id.timeBlock), find(rootView, com.melvoza.greasy.R.id.timeRulerView), find(rootView, com.melvoza.greasy.R.id.tvTime), find(rootView, com.melvoza.greasy.R.id.tvDate), find(rootView, com.melvoza.greasy.R.id.tvBtnCancel), find(rootView, com.melvoza.greasy.R.id.tvBtnOk));
  }
}
