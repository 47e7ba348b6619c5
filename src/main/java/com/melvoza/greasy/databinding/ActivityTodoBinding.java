/*
 * Gives the to-do screen typed access to thirty views of activity_todo under a FrameLayout root,
 * including calendar views from com.haibin.calendarview and two LongPressRecordView instances.
 * inflate builds the tree and passes its root to bind. bind casts the root, runs find for each id
 * in constructor order, and constructs the object only if every lookup succeeds. The constructor
 * and root field are private, so every instance comes from bind and the root is reached only
 * through getRoot.
 */
package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.melvoza.greasy.R;

/** view binding of activity_todo, written from the code that reads it. */
public final class ActivityTodoBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it as a FrameLayout.
   */
  @NonNull
  private final android.widget.FrameLayout rootLayout;

  /**
   * Named background but bound like any other view: bind fails if no AppCompatImageView carries
   * this id.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView background;

  @NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat contentLayout;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivBtnBack;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDate;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvYear;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivBtnAlarm;

  /**
   * ivAvatarOne and ivAvatarTwo are both ImageFilterView from ConstraintLayout's utils and are
   * bound by separate ids; swapping them in bind would still compile.
   */
  @NonNull
  public final androidx.constraintlayout.utils.widget.ImageFilterView ivAvatarOne;

  @NonNull
  public final androidx.constraintlayout.utils.widget.ImageFilterView ivAvatarTwo;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivRedPoint;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDiligentDays;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvCountDone;

  @NonNull
  public final androidx.cardview.widget.CardView cardView;

  /**
   * calendarLayout and calendarView come from the com.haibin.calendarview library; bind only
   * requires that views of those classes carry these ids and sets no state on them.
   */
  @NonNull
  public final com.haibin.calendarview.CalendarLayout calendarLayout;

  @NonNull
  public final com.haibin.calendarview.CalendarView calendarView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDateTitle;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvSelectedDateTime;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvLunarDate;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvWeatherText;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvWeather;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvAddress;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvLocation;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvTodo;

  @NonNull
  public final androidx.appcompat.widget.AppCompatEditText etContent;

  /**
   * Typed as FrameLayout despite the iv prefix, so callers get a container here. If this view's
   * class changes in the layout, this field and the constructor must change to match.
   */
  @NonNull
  public final android.widget.FrameLayout ivBtnAdd;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivBtnRecord;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clAudioMessage;

  /**
   * ivAudioMic and tvAudioCountDown are looked up from the root like every other view, not from
   * inside clAudioMessage, so the result does not depend on nesting.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivAudioMic;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvAudioCountDown;

  /**
   * Two fields of the same LongPressRecordView class under different ids; since the types match,
   * only the id passed to find decides which field gets which view.
   */
  @NonNull
  public final com.netease.nim.uikit.common.ui.view.LongPressRecordView voiceRecordView;

  @NonNull
  public final com.netease.nim.uikit.common.ui.view.LongPressRecordView longPressRecordView;

  /**
   * Private constructor taking thirty views after the root, in the order bind supplies them. Many
   * neighbours share AppCompatTextView, such as tvWeatherText and tvWeather, so an ordering error
   * would compile silently.
   */
  private ActivityTodoBinding(@NonNull android.widget.FrameLayout rootLayout, @NonNull androidx.appcompat.widget.AppCompatImageView background, @NonNull androidx.appcompat.widget.LinearLayoutCompat contentLayout, @NonNull androidx.appcompat.widget.AppCompatImageView ivBtnBack, @NonNull androidx.appcompat.widget.AppCompatTextView tvDate, @NonNull androidx.appcompat.widget.AppCompatTextView tvYear, @NonNull androidx.appcompat.widget.AppCompatImageView ivBtnAlarm, @NonNull androidx.constraintlayout.utils.widget.ImageFilterView ivAvatarOne, @NonNull androidx.constraintlayout.utils.widget.ImageFilterView ivAvatarTwo, @NonNull androidx.appcompat.widget.AppCompatImageView ivRedPoint, @NonNull androidx.appcompat.widget.AppCompatTextView tvDiligentDays, @NonNull androidx.appcompat.widget.AppCompatTextView tvCountDone, @NonNull androidx.cardview.widget.CardView cardView, @NonNull com.haibin.calendarview.CalendarLayout calendarLayout, @NonNull com.haibin.calendarview.CalendarView calendarView, @NonNull androidx.appcompat.widget.AppCompatTextView tvDateTitle, @NonNull androidx.appcompat.widget.AppCompatTextView tvSelectedDateTime, @NonNull androidx.appcompat.widget.AppCompatTextView tvLunarDate, @NonNull androidx.appcompat.widget.AppCompatTextView tvWeatherText, @NonNull androidx.appcompat.widget.AppCompatTextView tvWeather, @NonNull androidx.appcompat.widget.AppCompatTextView tvAddress, @NonNull androidx.appcompat.widget.AppCompatTextView tvLocation, @NonNull androidx.recyclerview.widget.RecyclerView rvTodo, @NonNull androidx.appcompat.widget.AppCompatEditText etContent, @NonNull android.widget.FrameLayout ivBtnAdd, @NonNull androidx.appcompat.widget.AppCompatImageView ivBtnRecord, @NonNull androidx.constraintlayout.widget.ConstraintLayout clAudioMessage, @NonNull androidx.appcompat.widget.AppCompatImageView ivAudioMic, @NonNull androidx.appcompat.widget.AppCompatTextView tvAudioCountDown, @NonNull com.netease.nim.uikit.common.ui.view.LongPressRecordView voiceRecordView, @NonNull com.netease.nim.uikit.common.ui.view.LongPressRecordView longPressRecordView) {
    this.rootLayout = rootLayout;
    this.background = background;
    this.contentLayout = contentLayout;
    this.ivBtnBack = ivBtnBack;
    this.tvDate = tvDate;
    this.tvYear = tvYear;
    this.ivBtnAlarm = ivBtnAlarm;
    this.ivAvatarOne = ivAvatarOne;
    this.ivAvatarTwo = ivAvatarTwo;
    this.ivRedPoint = ivRedPoint;
    this.tvDiligentDays = tvDiligentDays;
    this.tvCountDone = tvCountDone;
    this.cardView = cardView;
    this.calendarLayout = calendarLayout;
    this.calendarView = calendarView;
    this.tvDateTitle = tvDateTitle;
    this.tvSelectedDateTime = tvSelectedDateTime;
    this.tvLunarDate = tvLunarDate;
    this.tvWeatherText = tvWeatherText;
    this.tvWeather = tvWeather;
    this.tvAddress = tvAddress;
    this.tvLocation = tvLocation;
    this.rvTodo = rvTodo;
    this.etContent = etContent;
    this.ivBtnAdd = ivBtnAdd;
    this.ivBtnRecord = ivBtnRecord;
    this.clAudioMessage = clAudioMessage;
    this.ivAudioMic = ivAudioMic;
    this.tvAudioCountDown = tvAudioCountDown;
    this.voiceRecordView = voiceRecordView;
    this.longPressRecordView = longPressRecordView;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    // The covariant FrameLayout return means callers need no cast.
    return rootLayout;
  }

  @NonNull
  public static ActivityTodoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTodoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the call returns the inflated root itself; attaching is done below so bind
    // sees that root either way.
    View root = inflater.inflate(R.layout.activity_todo, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  private static <T extends View> T find(View rootView, int id) {
    // The result is cast to T, which is inferred from the constructor parameter it feeds; a view
    // of an unrelated class fails with ClassCastException at that call.
    T view = rootView.findViewById(id);
    if (view == null) {
      // Stops bind at the first missing id and names it; for example, a layout lacking tvLunarDate
      // throws here and the later lookups never run.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static ActivityTodoBinding bind(@NonNull View rootView) {
    // The root cast comes first, then lookups run left to right from background to
    // longPressRecordView; any failure leaves no binding object behind.
    return new ActivityTodoBinding((android.widget.FrameLayout) rootView, find(rootView, R.id.background), find(rootView, R.id.contentLayout), find(rootView, R.id.ivBtnBack), find(rootView, R.id.tvDate), find(rootView, R.id.tvYear), find(rootView, R.id.ivBtnAlarm), find(rootView, R.id.ivAvatarOne), find(rootView, R.id.ivAvatarTwo), find(rootView, R.id.ivRedPoint), find(rootView, R.id.tvDiligentDays), find(rootView, R.id.tvCountDone), find(rootView, R.id.cardView), find(rootView, R.id.calendarLayout), find(rootView, R.id.calendarView), find(rootView, R.id.tvDateTitle), find(rootView, R.id.tvSelectedDateTime), find(rootView, R.id.tvLunarDate), find(rootView, R.id.tvWeatherText), find(rootView, R.id.tvWeather), find(rootView, R.id.tvAddress), find(rootView, R.id.tvLocation), find(rootView, R.id.rvTodo), find(rootView, R.id.etContent), find(rootView, R.id.ivBtnAdd), find(rootView, R.id.ivBtnRecord), find(rootView, R.id.clAudioMessage), find(rootView, R.id.ivAudioMic), find(rootView, R.id.tvAudioCountDown), find(rootView, R.id.voiceRecordView), find(rootView, R.id.longPressRecordView));
  }
}
