/*
 * Draws a horizontally scrolling time ruler of equal-width slots: a long tick and a label every
 * mIndicateInterval slots, with short ticks between them. It tracks which slot sits under a fixed
 * guide line whose left margin getAdjustLineMarginLeft supplies. While a finger drags, touch moves
 * scrollX directly; flings, spring-backs and snaps are handed to an OverScroller that
 * computeScroll steps each frame, and the ruler snaps to the nearest slot once it stops. Every
 * scroll passes through onOverScrolled, which turns the selected slot into an hour and a
 * quarter-hour for the OnScrollListener. On today's date, slots before the current quarter-hour
 * are drawn lighter, and a ruler left resting before now scrolls back to the current time.
 */
package com.melvoza.greasy.ui.todo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.annotation.Nullable;

import com.melvoza.greasy.R;

import org.joda.time.DateTime;

public class TodoTimeRulerView extends View {

    /**************************************** 构造函数及工具方法 *******************************************/

    public TodoTimeRulerView(Context context) {
        this(context, null);
    }

    public TodoTimeRulerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are read by styleable index with fallbacks, and the dimension fallbacks are raw
     * pixels. mTimeAxis stays null when no text array is given, which switches layout and drawing
     * to the numeric mode. The array is recycled before init() because init uses only the copied
     * values.
     */
    public TodoTimeRulerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TodoTimeRulerView);
        mIndicateColor = array.getColor(4, Color.BLACK);
        mTextColor = array.getColor(1, Color.GRAY);
        mTextSize = array.getDimension(0, 18f);
        mStartIndex = array.getInt(8, 0);
        // The fallback end index of 96 is 24 hours of four slots each.
        mEndIndex = array.getInt(3, 24 * 4);//96
        mIndicateInterval = array.getInt(5, 4);
        mIndicateWidth = (int) array.getDimension(7, 5f);
        mIndicatePadding = (int) array.getDimension(6, 15f);
        mTextMarginIndicate = (int) array.getDimension(10, 8f);
        mTimeAxis = array.getTextArray(2);
        mTextGravityTop = array.getBoolean(9, true);
        array.recycle();
        init();
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    /**
     * Called on every scroll step with the selected slot, its time as HH:mm, and the hour and
     * minute that text was built from.
     */
    public interface OnScrollListener {
        void onScroll(int position, String time, int hour, int minute);
    }

    /**
     * Written only by getTextMarginTop, as a side effect of computing its result.
     */
    int adjustLineBottom;

    /**
     * 获取adjust_line的marginLeft
     */
    public int getAdjustLineMarginLeft() {
        // Slot 0's left edge is startOffsets, so the result reduces to dp2px(29) - W/2 +
        // mIndicatePadding, where W is the slot width. When the ruler is snapped, this is also the
        // on-screen left edge of the selected bar, because getScrollByPosition scrolls slot p's
        // left edge to exactly the minimum scroll. With density 3, width 5 and padding 15 this
        // gives 87 - 17 + 15 = 85.
        computeIndicateLoc(mIndicateLoc, 0);
        return mIndicateLoc.left - getMinimumScroll() + mIndicatePadding;
    }

    /**
     * 计算使指定View在刻度下方区域垂直居中的marginTop，并记录到adjustLineBottom
     */
    public int getTextMarginTop(View view) {
        // Centers a view of the given height in the band between the bottom of the tick area and
        // the bottom of this view. For example, a height of 200, a tick bottom of 120 and a view
        // of 40 give (200 - 120 - 40) / 2 + 120 = 140. Both views must already be measured, or the
        // heights read as 0.
        computeIndicateLoc(mIndicateLoc, 0);
        int viewHeight = view.getMeasuredHeight();
        int bottom = mIndicateLoc.bottom;
        adjustLineBottom = (getMeasuredHeight() - mIndicateLoc.bottom - viewHeight) / 2 + bottom;
        return adjustLineBottom;
    }

    OnScrollListener mOnScrollListener;

    /**
     * The full slot width W is the bar plus padding on both sides, 5 + 15 + 15 = 35 px with the
     * fallbacks.
     */
    private int getIndicateWidthWithPadding() {
        return mIndicateWidth + mIndicatePadding + mIndicatePadding;
    }

    private boolean isGravityTop() {
        return mTextGravityTop;
    }

    //######尺子开始位置向左的偏移量，实现刻度0位于正中间
    public int getStartOffsets() {
        // Every slot rectangle is shifted right by half the measured width of the start index
        // drawn as text, and by nothing when text is off.
        if (!mIsDrawText) {
            return 0;
        }
        String text = String.valueOf(mStartIndex);
        return (int) (mTextPaint.measureText(text, 0, text.length()) / 2);
    }

    public int dp2px(int dps) {
        final float scale = getContext().getApplicationContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 29 dp at density 2.75 is
        // 79.75, which becomes 80.
        return (int) (dps * scale + 0.5);
    }

    //######获取最小滑动值，保证刻度0位于尺子正中
    public int getMinimumScroll() {
        // At this scroll value slot 0 is the selected slot, and computeSelectedPosition and
        // getScrollByPosition both measure from it. The value is negative when the 29 dp lead is
        // larger than half a slot plus the text offset: density 3, W of 35 and an offset of 5 give
        // -87 + 17 + 5 = -65.
        return -dp2px(29) + getIndicateWidthWithPadding() / 2 + getStartOffsets();
    }

    private int getMaximumScroll() {
        // The last scroll value is one inner width past the minimum; with 25 labels and interval 4
        // the inner width is 95 slots, or 3325 px at W of 35.
        return mInnerWidth + getMinimumScroll();
    }

    public void setDate(DateTime dateTime) {
        // "Today" means the same day of year and year as mDateTime, the moment the view was built,
        // while the past slot is recomputed from the current clock.
        this.isToday = dateTime.getDayOfYear() == mDateTime.getDayOfYear() && dateTime.getYear() == mDateTime.getYear();
        this.mPastTimePosition = computePastTimePosition(new DateTime());
        invalidateView();
        // Only a selection left before now on today's date is moved forward; a later selection, or
        // any other date, keeps its scroll position.
        int selectPosition = computeSelectedPosition();
        if (this.isToday && selectPosition < this.mPastTimePosition) {
            this.smoothScrollTo(new DateTime());
        }
    }

    @Override
    public int computeHorizontalScrollRange() {
        // The View framework uses this range for scrollbars and canScrollHorizontally, so it
        // matches the upper bound used by the scroller and drag code.
        return getMaximumScroll();
    }

    public int getIndicatePadding() {
        return mIndicatePadding;
    }

    public int getIndicateWidth() {
        return mIndicateWidth;
    }

    /**************************************** 全局变量 *******************************************/
    // 时间轴文本
    private CharSequence[] mTimeAxis;
    // 控件高度
    private int mHeight;
    // padding
    private int mPaddingTop;
    /**
     * Both paddings are cached in onSizeChanged and stay 0 until the first size change, so slot
     * rectangles computed earlier ignore padding.
     */
    private int mPaddingBottom;

    // 刻度起始值
    private int mStartIndex;
    // 刻度结束值
    private int mEndIndex;
    // 刻度间隔值
    private int mIndicateInterval;
    // 刻度线宽度
    private int mIndicateWidth;
    // 刻度间的间距
    private int mIndicatePadding;
    // 内部宽度
    private int mInnerWidth;

    // 刻度和刻度文字是否位于上方
    private boolean mTextGravityTop;
    // 是否绘制文本
    private boolean mIsDrawText = true;
    // 文本距刻度的距离
    private int mTextMarginIndicate;
    // 刻度绘制范围
    private Rect mIndicateLoc;
    // 刻度画笔
    private Paint mIndicatePaint;
    // 刻度线颜色
    private int mIndicateColor;
    // 文本画笔
    private Paint mTextPaint;
    // 文本颜色
    private int mTextColor;
    // 文本大小
    private float mTextSize;

    // OverScroller
    private OverScroller mOverScroller;
    // 最小velocity
    private int mMinimumFlingVelocity;
    // 最大velocity
    private int mMaximumFlingVelocity;
    // 判定滑动最小滑动距离
    private int mTouchSlop;
    // VelocityTracker
    private VelocityTracker mVelocityTracker;
    // 上一次的touch事件x坐标
    private int mDownX;
    // 标志是否正在拖动
    private boolean mIsDragged;

    // 所选日期是否为当天
    private boolean isToday;

    // 控件创建时的当前日期
    private DateTime mDateTime;

    // 小刻度比例
    private float mSmallIndicateFactor = 0.5714286f;
    // 是否自动对齐
    private boolean mIsAutoAlign = true;
    // 拖拽时的阻尼
    private float mDampingFactor = 0.7f;
    // 当前滑动距离与比较的距离(是否需要自动滚到上当前时间的位置)
    private boolean isNeedAdjustPastTime;
    // 过去时间的位置
    private int mPastTimePosition;

    /**************************************** util init *******************************************/

    private void init() {
        // 1、初始化一些参数配置，如滑动时速率配置
        initConfiguration();
        // 2、初始化画笔，包括刻度画笔、文本画笔等
        initPaint();

        // With labels, the width is mIndicateInterval slots for each label except the last two,
        // plus 3 more: 25 labels at interval 4 give 4 * 23 + 3 = 95 slots. Without labels, there
        // is one slot per step from the start index to the end index.
        if (mTimeAxis != null) {
            // 除最后一段外的刻度数，再加上3个刻度的宽度
            int without_last_hour_scale = mIndicateInterval * (mTimeAxis.length - 2);
            mInnerWidth = without_last_hour_scale *getIndicateWidthWithPadding() + 3*getIndicateWidthWithPadding();
        } else {
            mInnerWidth = (mEndIndex - mStartIndex) * getIndicateWidthWithPadding();
        }
        // This is captured once, so the isToday checks keep comparing against this day for the
        // whole life of the view.
        mDateTime = new DateTime();
    }

    //######初始化一些全局变量，主要用于滑动时的一些判断
    private void initConfiguration() {
        mOverScroller = new OverScroller(getContext());
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    private void initPaint() {
        mIndicatePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mIndicatePaint.setStyle(Paint.Style.FILL);
        mIndicatePaint.setColor(mIndicateColor);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mIndicateLoc = new Rect();
    }

    /**
     * The tracker is obtained on the first touch event and returned by recycleVelocityTracker at
     * up or cancel, so each gesture starts with a fresh tracker.
     */
    private void initVelocityTrackerIfNotExists() {
        if (mVelocityTracker == null) {
            // VelocityTracker.obtain()获取速度追踪对象, 用于追踪滑动速率
            mVelocityTracker = VelocityTracker.obtain();
        }
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * 获得当前滑动的刻度
     */
    public int computeSelectedPosition() {
        //-滑动的最小距离，是把0点放到控件中心所需要的距离，即滑动了多少距离，这个距离如果在控件正中间就返回0
        int delta = getScrollX() - getMinimumScroll();
        //中间刻度
        final int toScrollX = getIndicateWidthWithPadding() / 2 + delta;
        // Clamping keeps an over-scrolled ruler on the first or last slot instead of going
        // negative. At W of 35, a scrollX 70 px past the minimum gives 17 + 70 = 87, and 87 / 35
        // selects slot 2; the half-slot bias picks the slot whose start is nearest.
        int position = Math.max(0, Math.min(mInnerWidth, toScrollX));
        return position / getIndicateWidthWithPadding();
    }

    /**
     * 根据pastTime计算过去时间的位置
     */
    public int computePastTimePosition(DateTime time) {
        // The minute is rounded up to the next quarter, so 10:07 gives 1 and 10:45 gives 3; with
        // interval 4 these are slots 41 and 43. 10:50 rounds to 4 and lands on slot 44, the same
        // as 11:00. The trailing - 0 changes nothing.
        int pastMinuseIntervalNum = (time.getMinuteOfHour() % 15 == 0 ? (time.getMinuteOfHour() / 15) : (time.getMinuteOfHour() / 15 + 1)) - 0;
        return time.getHourOfDay() * mIndicateInterval + pastMinuseIntervalNum;
    }

    /**************************************** fling *******************************************/
    private void fling(int velocityX) {
        // The fling stays between the minimum and maximum scroll, with up to half the view width
        // of overshoot before the scroller bounces back.
        mOverScroller.fling(
                getScrollX(),
                getScrollY(),
                velocityX,
                0,
                getMinimumScroll(),
                getMaximumScroll(),
                0, 0,
                getWidth() / 2, 0
        );
        invalidateView();
    }

    private void springBack() {
        // This animates scrollX back inside the minimum-to-maximum range when it ended outside.
        // Inside the range nothing starts, and computeScroll then snaps to a slot.
        mOverScroller.springBack(
                getScrollX(),
                getScrollY(),
                getMinimumScroll(),
                getMaximumScroll(),
                0,
                0
        );
        invalidateView();
    }

    /**
     * 将准线自动校准到离他最近的刻度线位置
     * 这个方法很重要，因为尺子是滑动控件，所以每次松手时都会停在随机位置，而非刻度线位置，这就需要下面的程序去修正位置
     */
    private void adjustIndicate() {
        // Any running animation is stopped first so the snap starts from the current scrollX. At W
        // of 35, a release 17 px past a slot's start stays on that slot, while 18 px moves to the
        // next one.
        if (!mOverScroller.isFinished()) {
            mOverScroller.abortAnimation();
        }

        int position = computeSelectedPosition();
        int toX = getScrollByPosition(position);
        int deltaX = toX - getScrollX();

        // A zero delta starts nothing, which ends the computeScroll loop after a snap has landed.
        if (deltaX != 0) {
            mOverScroller.startScroll(getScrollX(), getScrollY(), deltaX, 0);
            invalidateView();
        }
    }

    /**
     * 输入指定刻度返回对应的刻度scroller值
     */
    private int getScrollByPosition(int position) {
        //这个方法获取了刻度单位时间的范围（rect）
        computeIndicateLoc(mIndicateLoc, position);
        // The startOffsets in the slot rectangle cancel out, leaving position * W +
        // getMinimumScroll(), the exact inverse of computeSelectedPosition. Slot 2 at W of 35 with
        // a minimum of -65 gives 5.
        return mIndicateLoc.left - getStartOffsets() + getMinimumScroll();
    }

    public void smoothScrollTo(int position) {
        // Valid slots run from 0 to (labels - 1) * interval, which is 96 for 25 labels at interval
        // 4, and mTimeAxis must be non-null. Any other position is ignored without scrolling.
        if (position < 0 || position > (mTimeAxis.length - 1) * mIndicateInterval) {
            // 不能滚到该处。
            return;
        }

        if (!mOverScroller.isFinished()) {
            mOverScroller.abortAnimation();
        }
        int toScrollX = getScrollByPosition(position);
        int deltaX = toScrollX - getScrollX();
        mOverScroller.startScroll(getScrollX(), getScrollY(), deltaX, 0);
        invalidateView();
    }

    public void smoothScrollTo(DateTime time) {
        // Unlike the int overload, this also refreshes isToday and the past-time slot, so the date
        // passed in becomes the ruler's day for coloring.
        this.isToday = time.getDayOfYear() == mDateTime.getDayOfYear() && time.getYear() == mDateTime.getYear();
        this.mPastTimePosition = computePastTimePosition(new DateTime());

        // This uses the same quarter-hour rounding as computePastTimePosition. The upper bound
        // here is 3 + interval * (labels - 2), which is 95 for 25 labels at interval 4 and matches
        // the inner width in slots.
        int pastMinuseIntervalNum = (time.getMinuteOfHour() % 15 == 0 ? (time.getMinuteOfHour() / 15) : (time.getMinuteOfHour() / 15 + 1)) - 0;
        int position = time.getHourOfDay() * mIndicateInterval + pastMinuseIntervalNum;
        if (position < 0 || position > 3 + mIndicateInterval * (mTimeAxis.length - 2)) {
            // 不能滚到该处。
            return;
        }

        if (!mOverScroller.isFinished()) {
            mOverScroller.abortAnimation();
        }
        int toScrollX = getScrollByPosition(position);
        int deltaX = toScrollX - getScrollX();
        mOverScroller.startScroll(getScrollX(), getScrollY(), deltaX, 0);
        invalidateView();
    }

    /**************************************** onDraw *******************************************/

    @Override
    public void onDraw(Canvas canvas) {
        int saveCount = canvas.save();
        if (mTimeAxis != null) {
            // Each slot gets the text of the label it falls under, but drawText skips slots that
            // are not multiples of the interval, so with interval 4 only slots 0, 4, 8 and so on
            // show text.
            for (int index = 0; index < (mTimeAxis.length - 1) * mIndicateInterval; index++) {
                drawIndicate(canvas, index);
                if (!mIsDrawText) {
                    continue;
                }
                String text = mTimeAxis[index / mIndicateInterval].toString();
                drawText(canvas, index, text);
            }
        } else {
            int scrollIndicateIndex = 0;
            // Without labels, each index from 0 to mEndIndex inclusive gets a slot with its number
            // as text; mStartIndex is not used here.
            for (int index = 0; index <= mEndIndex; index++) {
                drawIndicate(canvas, scrollIndicateIndex);
                if (mIsDrawText) {
                    String text = String.valueOf(index);
                    drawText(canvas, scrollIndicateIndex, text);
                }
                scrollIndicateIndex++;
            }
        }
        canvas.restoreToCount(saveCount);
    }

    /**
     * Fills outRect with the slot for the given index. Horizontally it spans index * W shifted by
     * startOffsets, so index 3 at W of 35 with an offset of 5 spans 110 to 145. Vertically it
     * takes the padded height minus a text band, the font height plus two margins, on the label
     * side.
     */
    private void computeIndicateLoc(Rect outRect, int index) {
        if (outRect == null) {
            return;
        }
        int locWidth = getIndicateWidthWithPadding();
        int left = index * locWidth;
        int right = left + locWidth;
        int top = mPaddingTop;
        int bottom = getMeasuredHeight() - mPaddingBottom;
        if (mIsDrawText) {
            int textHeight = computeTextHeight();
            if (isGravityTop()) {
                top += (textHeight + mTextMarginIndicate * 2);
            } else {
                bottom -= (textHeight + mTextMarginIndicate * 2);
            }
        }
        int startOffsets = getStartOffsets();
        outRect.set(left + startOffsets, top, right + startOffsets, bottom);
    }

    /**
     * The full line height from ascent to descent at the current text size, rounded down.
     */
    private int computeTextHeight() {
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        return (int) (fontMetrics.descent - fontMetrics.ascent);
    }

    /**
     * 根据位置参数绘制刻度
     *
     * @param canvas
     * @param position
     */
    private void drawIndicate(Canvas canvas, int position) {
        // The slot includes padding on both sides, and the drawn bar covers only the middle
        // mIndicateWidth pixels.
        computeIndicateLoc(mIndicateLoc, position);
        int left = mIndicateLoc.left + mIndicatePadding;
        int right = mIndicateLoc.right - mIndicatePadding;
        int top = mIndicateLoc.top;
        int bottom = mIndicateLoc.bottom;
        // Short ticks are 0.5714286 of the full height, for example 40 of 70 px. With text on top
        // they grow up from the bottom; otherwise they grow down from the top.
        if (position % mIndicateInterval != 0) {
            // 不是mIndicateInterval的倍数，绘制小刻度线
            float indicateHeight = (bottom - top) * mSmallIndicateFactor;
            if (isGravityTop()) {
                top = (int) (bottom - indicateHeight);
            } else {
                bottom = (int) (top + indicateHeight);
            }
        }
        // 当天：过去时间的刻度使用浅色
        if (this.isToday) {
            // The paint is shared by all slots, so on today's date each bar sets its color right
            // before drawing: light for slots before the current quarter-hour, the configured
            // color from there on.
            if (position < this.mPastTimePosition) {
                mIndicatePaint.setColor(Color.parseColor("#b4d9ff"));
            } else {
                mIndicatePaint.setColor(mIndicateColor);
            }
        }
        canvas.drawRect(left, top, right, bottom, mIndicatePaint);
    }

    private void drawText(Canvas canvas, int position, String text) {
        // Labels appear only on long ticks, the multiples of mIndicateInterval.
        if (position % mIndicateInterval != 0) {
            return;
        }
        computeIndicateLoc(mIndicateLoc, position);
        int textHeight = computeTextHeight();
        int x = (mIndicateLoc.left + mIndicateLoc.right) / 2;
        int y;
        if (isGravityTop()) {
            // Centers the text vertically at half of the tick area's top edge. Ascent is negative,
            // so subtracting half of ascent plus descent moves the baseline down.
            y = (int) (mIndicateLoc.top / 2 - (mTextPaint.ascent() + mTextPaint.descent()) / 2);
        } else {
            // Below the ticks, the text is centered in the band between the tick bottom and the
            // bottom padding line.
            y = (int) (mIndicateLoc.bottom + (getMeasuredHeight() - mPaddingBottom - mIndicateLoc.bottom) / 2 - (mTextPaint.ascent() + mTextPaint.descent()) / 2);
        }
        // 当天：过去时间的文本使用浅色
        if (this.isToday) {
            // Labels on today's date that are not in the past take mIndicateColor rather than
            // mTextColor.
            if (position < this.mPastTimePosition) {
                mTextPaint.setColor(Color.parseColor("#b4d9ff"));
            } else {
                mTextPaint.setColor(mIndicateColor);
            }
        }
        canvas.drawText(text, x, y, mTextPaint);
    }

    /**************************************** onTouchEvent *******************************************/

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Because the action is not masked, only single-pointer actions match the cases; other
        // actions still feed the velocity tracker.
        int action = event.getAction();
        initVelocityTrackerIfNotExists();
        mVelocityTracker.addMovement(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A touch that lands while the scroller is still moving counts as a drag at once.
                // This stops the fling and keeps the parent from intercepting, without waiting for
                // the slop.
                mIsDragged = !mOverScroller.isFinished();
                if (mIsDragged) {
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }

                if (!mOverScroller.isFinished()) {
                    mOverScroller.abortAnimation();
                }
                mDownX = (int) event.getX();
                break;

            case MotionEvent.ACTION_MOVE:
                int x = (int) event.getX();
                int deltaX = mDownX - x;
                // The first move past the touch slop starts the drag, and the slop is taken off
                // the distance so the content does not jump: a 30 px move with a slop of 24
                // scrolls 6 px.
                if (!mIsDragged && Math.abs(deltaX) > mTouchSlop) {
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    mIsDragged = true;

                    // 考虑到重新设置deltaX后应该需要减去mTouchSlop
                    if (deltaX > 0) {
                        deltaX -= mTouchSlop;
                    } else {
                        deltaX += mTouchSlop;
                    }
                }

                if (mIsDragged) {
                    // mDownX is reset on each step, so deltaX is the motion since the last event.
                    // It is positive when the finger moves left, which makes scrollX grow.
                    mDownX = x;
                    int oldX = getScrollX();
                    int oldY = getScrollY();
                    //当处于最大和最小滑动位置时，使用阻尼，不使用阻尼时直接滚动，并更新downX
                    int modifiedDeltaX = (oldX <= 0 || oldX >= getMaximumScroll() ? (int) (deltaX * mDampingFactor) : deltaX);
                    // When scrollX is at or below 0, or at or above the maximum, motion is damped
                    // to 70%, so 10 px becomes 7. overScrollBy lets scrollX run from -getWidth()
                    // to the maximum plus getWidth(), then hands the result to onOverScrolled.
                    boolean scrollHappened = overScrollBy(
                            modifiedDeltaX,
                            0,
                            oldX,
                            oldY,
                            getMaximumScroll(),
                            0,
                            // 允许超过最大最小值一个getWidth()
                            getWidth(),
                            0,
                            true
                    );
                    // As we just manually modified scrollX/Y, it will be ignored when we
                    // call obtain velocityTracker.getXVelocity(). So we need to clear velocityTracker
                    // to keep flinging normally when touch at edge.
                    if (scrollHappened) {
                        mVelocityTracker.clear();
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancel springs back only when nothing is animating; a running fling is left to
                // finish.
                if (mIsDragged && mOverScroller.isFinished()) {
                    // 松开手时，弹回
                    springBack();
                }
                mIsDragged = false;
                recycleVelocityTracker();
                break;

            case MotionEvent.ACTION_UP:
                if (mIsDragged) {
                    // Velocity is in pixels per second, capped at the system maximum. It is
                    // negated for the fling because moving the finger right lowers scrollX.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumFlingVelocity);
                    int xVelocity = (int) mVelocityTracker.getXVelocity();
                    if (Math.abs(xVelocity) > mMinimumFlingVelocity) {
                        // 惯性滚动
                        fling(-xVelocity);
                    } else {
                        // 松开手时，弹回
                        springBack();
                    }
                }
                mIsDragged = false;
                recycleVelocityTracker();
                break;
        }

        // The event is always consumed so the later moves and the up keep arriving here.
        return true;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mHeight = h;
        mPaddingTop = getPaddingTop();
        mPaddingBottom = getPaddingBottom();
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // While the scroller animates, scrollX is set directly and onScrollChanged is called by
        // hand; otherwise scrollTo applies the position.
        if (!mOverScroller.isFinished()) {
            int oldX = getScrollX();
            int oldY = getScrollY();
            setScrollX(scrollX);
            onScrollChanged(scrollX, scrollY, oldX, oldY);
        } else {
            super.scrollTo(scrollX, scrollY);
        }
        // 滑到当前时间之前时标记，停止后自动滚回当前时间
        if (isToday) {
            // Reaching or passing the current quarter-hour slot on today's date sets the flag that
            // makes computeScroll return to now once motion stops; moving later clears the flag.
            if (computeSelectedPosition() <= mPastTimePosition) {
                this.isNeedAdjustPastTime = true;
            } else {
                this.isNeedAdjustPastTime = false;
            }
        }
        if (mOnScrollListener != null) {
            int selectedPosition = computeSelectedPosition();
            // Four slots per label are assumed here whatever mIndicateInterval is. The hour is
            // read from the label text before the first colon, so mTimeAxis must be set and each
            // label must start with an integer, or Integer.valueOf throws. For example, slot 41
            // gives label index 10 and minute 15, so a label of 10:00 reports 10:15 with hour 10.
            int hourPosition = selectedPosition / 4;
            int minutePosition = selectedPosition % 4;
            String time = mTimeAxis[hourPosition].toString();
            time = time.split(":")[0];
            Integer hour = Integer.valueOf(time);
            time = String.format("%02d",hour) + ":" + String.format("%02d",minutePosition * 15);
            mOnScrollListener.onScroll(selectedPosition, time, hour, minutePosition * 15);
        }
    }

    @Override
    public void computeScroll() {
        // On each frame while the scroller runs, its position is applied as a delta through
        // overScrollBy, which routes to onOverScrolled, and another frame is requested.
        if (mOverScroller.computeScrollOffset()) {
            int oldX = getScrollX();
            int oldY = getScrollY();
            int x = mOverScroller.getCurrX();
            int y = mOverScroller.getCurrY();
            // overScrollBy会执行onOverScrolled回调，在onOverScrolled回执行invalidate()方法
            overScrollBy(
                    x - oldX,
                    y - oldY,
                    oldX,
                    oldY,
                    getMaximumScroll(),
                    0,
                    getWidth(),
                    0,
                    false
            );
            invalidateView();
        } else {
            // Once the scroller stops with no finger down, the ruler snaps to the nearest slot. On
            // today's date, a resting position before now is then replaced by a scroll to the
            // current time. Both are new scroller runs, so this branch repeats until neither has
            // anything left to move.
            if (!mIsDragged && mIsAutoAlign) {
                // 自动校正刻度线位置
                adjustIndicate();
                if (this.isToday && this.isNeedAdjustPastTime && this.computeSelectedPosition() < this.mPastTimePosition) {
                    this.smoothScrollTo(new DateTime());
                }
            }
        }
    }

    /**
     * postInvalidateOnAnimation can be called from any thread and redraws on the next frame, which
     * is also when computeScroll runs again.
     */
    public void invalidateView() {
        // 在下一帧动画时执行invalidate()方法
        postInvalidateOnAnimation();
    }
}
