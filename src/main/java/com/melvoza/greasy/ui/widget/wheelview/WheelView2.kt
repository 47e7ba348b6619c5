/*
 * Draws a vertical wheel of text items with a highlighted slot in the middle, and lets the user
 * drag or fling it to choose one. offsetY holds the scroll state: 0 puts item 0 in the slot, and
 * -n * itemHeight puts item n there. Drags change offsetY directly. A release hands WheelScroller
 * a fling whose end is aligned to an item, and scrollToPosition starts an eased MODE_X run.
 * computeScroll copies the scroller's currY into offsetY each frame and, once motion stops with no
 * finger down, reports the nearest item to the listener. itemHeight is known only after onMeasure,
 * so setItems defers its scroll until layout when needed.
 */
package com.melvoza.greasy.ui.widget.wheelview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import com.melvoza.greasy.R
import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.hypot
import kotlin.math.ln

class WheelView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val textSize: Int

    private val selectedTextSize: Int

    private val textColor: Int

    private val selectedTextColor: Int

    private val defaultItemHeight: Int

    private val visibleItemCount: Int

    /**
     * 0 until onMeasure runs. Every offset, bound and position conversion multiplies or divides by
     * it.
     */
    private var itemHeight = 0

    var selectedPosition = 0
        private set

    /**
     * Set by onMeasure. It tells setItems whether itemHeight is ready or whether to wait for the
     * next global layout.
     */
    private var isLaidOut = false

    // 滚动相关
    private val scroller = WheelScroller(context)

    private var lastTouchX = 0f

    private var lastTouchY = 0f

    /**
     * -1 means no finger is tracked. computeScroll reports a selection only then, and ACTION_MOVE
     * ignores moves while it is -1.
     */
    private var activePointerId = -1

    /**
     * Drags and fling bounds keep it between -(items.size - 1) * itemHeight and 0; with itemHeight
     * 100 and 10 items the range is -900..0.
     */
    private var offsetY = 0

    private val textPaint = Paint()

    private val selectPaint = Paint()

    private var items: List<String> = emptyList()

    /**
     * One row more than the visible count, so a row partly scrolled in at the edge is drawn too.
     */
    private val itemDrawCount: Int

    // 速度跟踪器
    private var velocityTracker: VelocityTracker? = null

    // 监听器
    private var onSelectedListener: OnWheelItemSelectedListener? = null

    /**
     * A null position keeps the current index, pulled back to the last item if the new list is
     * shorter: index 7 with 5 items becomes 4. An empty list gives -1, which scrollToPosition
     * rejects. An explicit position is taken as given and is checked only by scrollToPosition.
     */
    fun setItems(items: List<String>, selectedPosition: Int?) {
        this.items = items
        this.selectedPosition = if (selectedPosition == null && this.selectedPosition >= items.size) {
            items.size - 1
        } else {
            selectedPosition ?: this.selectedPosition
        }
        if (isLaidOut) {
            scrollToPosition(this.selectedPosition, animate = false)
        } else {
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removes itself first, so the scroll runs after a single layout and not on
                    // every later layout pass.
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    scrollToPosition(this@WheelView2.selectedPosition, animate = false)
                }
            })
        }
    }

    /**
     * Sets offsetY to the target at once and starts a MODE_X run from the old offset. Going from 0
     * to position 2 with itemHeight 100 gives finalY -200 and deltaY -200. A position out of range
     * does nothing.
     */
    fun scrollToPosition(position: Int, animate: Boolean) {
        if (position < 0 || position >= items.size) {
            return
        }

        selectedPosition = position
        val start = offsetY
        offsetY = -position * itemHeight
        val distance = offsetY - start

        // Without animation the duration is 0, so the next computeScrollOffset lands on the final
        // value at once and the reciprocal set below is never used.
        val duration = if (animate) SCROLL_DURATION else 0
        // Each chained setter runs before the next argument is evaluated, so scroller.duration at
        // the end of the chain already holds this run's duration.
        scroller
            .setMode(WheelScroller.MODE_X)
            .setFinished(false)
            .setDuration(duration)
            .setStartTime(AnimationUtils.currentAnimationTimeMillis())
            .setStartX(0)
            .setStartY(start)
            .setFinalX(0)
            .setFinalY(start + distance)
            .setDeltaX(0)
            .setDeltaY(distance)
            .setDurationReciprocal(1.0f / scroller.duration)
        invalidate()
    }

    /**
     * Called by the framework during drawing. While the scroller runs, each frame moves offsetY to
     * currY and requests another draw, which keeps the loop going.
     */
    override fun computeScroll() {
        super.computeScroll()

        val hasMoreFrames = scroller.computeScrollOffset()

        if (hasMoreFrames) {
            val maxOffsetY = -(items.size - 1) * itemHeight
            // A position past either end stops the run at its final values without applying it, so
            // offsetY keeps its last in-range value.
            if (scroller.currY > 0 || scroller.currY < maxOffsetY) {
                scroller.setCurrX(scroller.finalX)
                scroller.setCurrY(scroller.finalY)
                scroller.setFinished(true)
            } else {
                offsetY = scroller.currY
                invalidate()
            }
        } else if (activePointerId == -1 && onSelectedListener != null && selectedPosition != calculateNearestPosition()) {
            selectedPosition =calculateNearestPosition()
            onSelectedListener?.onItemSelected(selectedPosition)
        }
    }

    /**
     * Truncates rather than rounds: offsetY -250 with itemHeight 100 gives 2. Before measuring, an
     * itemHeight of 0 keeps the current selection instead of dividing by zero.
     */
    private fun calculateNearestPosition(): Int =
        if (itemHeight == 0) selectedPosition else abs(offsetY) / itemHeight

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Releases the tracker on detach; ACTION_DOWN obtains a new one if the view is touched
        // again.
        velocityTracker?.recycle()
        velocityTracker = null
    }

    override fun onDraw(canvas: Canvas) {
        if (items.isEmpty()) return

        canvas.translate(0f, itemHeight * (visibleItemCount / 2).toFloat())  //中心向下偏移中心item
        val rect = Rect(0, 0, measuredWidth, itemHeight)
        // After the translate, the band y 0..itemHeight is the middle slot. This highlight
        // rectangle and the isSelected test below both use that band.
        canvas.drawRect(rect, selectPaint)
        for (i in 0 until itemDrawCount) {
            // 计算绘制需要的值
            val halfCount = visibleItemCount / 2
            val midCount = -halfCount - 1
            val topLimit = midCount * itemHeight
            // Counts the items scrolled fully above the drawn range. With 5 visible, itemHeight
            // 100 and offsetY -450, topLimit is -300 and topCount is 150 / 100 + 1 = 2, so row 0
            // draws item 2.
            val topCount = if (offsetY < topLimit) (abs(offsetY - topLimit) / itemHeight) + 1 else 0
            val realPosition = i + topCount //正常绘制的顶部索引
            // Rows beyond either end of the list draw an empty string.
            val item = if (realPosition in items.indices) items[realPosition] else ""
            // Same example: offsetY -450 is below -300, so topY is (-5 / 2) * 100 + (-450 % 100) =
            // -200 - 50 = -250, since integer division truncates toward zero. Row 0 then spans
            // -250..-150, which is where item 2 sits (2 * 100 - 450). Above that limit, rows start
            // directly at offsetY from item 0.
            val topY = if (offsetY < -(visibleItemCount / 2 + 1) * itemHeight) {
                (-visibleItemCount / 2 * itemHeight) + offsetY % itemHeight
            } else {
                offsetY
            }
            val top = i * itemHeight + topY

            rect.set(0, top, measuredWidth, top + itemHeight)

            val metrics = textPaint.fontMetrics
            // The baseline is derived from the row's vertical center and the font's descent and
            // ascent; ascent is negative.
            val baseline = rect.centerY().toFloat() - (metrics.descent + metrics.ascent / 2)

            val centerX: Float = rect.width() / 2f
            val centerY = itemHeight / 2

            // A row counts as selected while its center lies inside the middle band 0..itemHeight,
            // ends included.
            val isSelected = rect.centerY() in 0..itemHeight

            val newFontSize: Float = if (isSelected) {
                // Shrinks the text linearly from selectedTextSize at the slot center to textSize
                // at its edge. With itemHeight 100, a row center at 75 gives factor 0.5, which is
                // halfway between the two sizes.
                val factor = abs(rect.centerY() - centerY).toFloat() / centerY
                selectedTextSize - (selectedTextSize - textSize) * factor
            } else {
                textSize.toFloat()
            }

            textPaint.textSize = newFontSize
            textPaint.color = if (isSelected) selectedTextColor else textColor
            canvas.drawText(item, centerX, baseline, textPaint)
        }
    }

    /**
     * With an exact height, each item gets an equal share: 500 px and 5 visible items give
     * itemHeight 100. Otherwise the default item height is used, and the measured height becomes
     * that height times the visible count while the spec's width is kept. isLaidOut is set here,
     * at measure time.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val measureWidth = MeasureSpec.getSize(widthMeasureSpec)
        val measureHeightMode = MeasureSpec.getMode(heightMeasureSpec)
        val measureHeight = MeasureSpec.getSize(heightMeasureSpec)
        val visibleItemCount = visibleItemCount
        itemHeight = if (measureHeightMode == MeasureSpec.EXACTLY)
            measureHeight / visibleItemCount
        else {
            itemHeight = defaultItemHeight
            setMeasuredDimension(measureWidth, itemHeight * visibleItemCount)
            itemHeight
        }
        scroller.setItemHeight(itemHeight)
        isLaidOut = true
    }

    /**
     * Only vertical drags move the wheel. The parent is kept from intercepting while a finger
     * drags, and is released at either end or when the gesture ends, so an enclosing scrolling
     * container can take over.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val actionMasked: Int = event.actionMasked
        val scroller = this.scroller
        when (actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                parent.requestDisallowInterceptTouchEvent(true)

                // 记录第一个触摸点ID
                activePointerId = event.getPointerId(0)

                // 记录初始位置
                lastTouchX = event.getX()
                lastTouchY = event.getY()

                // 初始化速度跟踪器
                velocityTracker?.clear()
                velocityTracker = velocityTracker ?: VelocityTracker.obtain()

                // Touching stops a running fling or animation by jumping the scroller's current
                // position to its target and marking it finished, so computeScroll applies no more
                // frames.
                scroller.setCurrX(scroller.finalX)
                scroller.setCurrY(scroller.finalY)
                scroller.setFinished(true)
                return true
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                parent.requestDisallowInterceptTouchEvent(true)
                // The newest finger becomes the tracked one, and its position resets the drag
                // origin so the wheel does not jump.
                activePointerId = event.getPointerId(event.actionIndex)
                lastTouchX = event.getX(event.findPointerIndex(activePointerId))
                lastTouchY = event.getY(event.findPointerIndex(activePointerId))
                velocityTracker?.clear()
                velocityTracker = velocityTracker ?: VelocityTracker.obtain()

                scroller.setCurrX(scroller.finalX)
                scroller.setCurrY(scroller.finalY)
                scroller.setFinished(true)
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                if (activePointerId != -1) {
                    val currentX = event.getX(event.findPointerIndex(activePointerId))
                    val currentY: Float = event.getY(event.findPointerIndex(activePointerId))
                    val dx = currentX - lastTouchX
                    val dy = currentY - lastTouchY
                    // Vertical movement must at least equal horizontal movement; otherwise the
                    // event goes to the default View handling.
                    if (abs(dy) >= abs(dx)) {
                        val minOffsetY = -(items.size - 1) * itemHeight
                        val newOffsetY = offsetY + dy
                        // Reaching or passing either end releases the parent and rejects the move,
                        // so the wheel cannot be dragged past its first or last item. With one
                        // item both bounds are 0, so every vertical move is rejected.
                        if (newOffsetY <= minOffsetY || newOffsetY >= 0)  {
                            parent.requestDisallowInterceptTouchEvent(false)
                            return false
                        }
                        // dy is truncated to whole pixels. lastTouch advances only on accepted
                        // moves, so a rejected move is measured again from the old point.
                        offsetY = (offsetY + dy.toInt()).coerceAtMost(0).coerceAtLeast(minOffsetY)
                        lastTouchX = currentX
                        lastTouchY = currentY
                        // Only accepted vertical moves feed the tracker, so the release velocity
                        // reflects the drag that actually moved the wheel.
                        velocityTracker?.addMovement(event)
                        invalidate()
                        return true
                    } else {
                        return super.onTouchEvent(event)
                    }
                }
                parent.requestDisallowInterceptTouchEvent(false)
                return false
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> {
                parent.requestDisallowInterceptTouchEvent(false)
                // Any of these actions ends tracking, including one finger lifting while another
                // stays down.
                activePointerId = -1

                // Runs only once a down event has created a tracker; computeCurrentVelocity(1000)
                // gives pixels per second.
                velocityTracker?.let { tracker ->
                    tracker.computeCurrentVelocity(1000)
                    val startY = offsetY
                    val velocityX = 0
                    val velocityY = tracker.getYVelocity().toInt()
                    val minX = 0
                    val maxX = 0
                    val minY = -(items.size - 1) * itemHeight
                    val maxY = 0

                    var totalDistanceX = 0
                    var totalDistanceY = 0
                    // If the previous fling is still running, its current speed, split along its
                    // own direction, is added to the new velocity, but only when both axes share
                    // its signs. Otherwise only the tracker velocity is used. velocityX is always
                    // 0 here.
                    if (scroller.hasFlywheel && !scroller.finished) {
                        val currentVelocity: Float = if (scroller.mode == WheelScroller.MODE_Y) {
                            scroller.currVelocity
                        } else {
                            scroller.currentVelocity - scroller.flingFriction * (AnimationUtils.currentAnimationTimeMillis() - scroller.startTime).toInt().toFloat() / 2000.0f
                        }
                        val distanceX = (scroller.finalX - scroller.startX).toDouble()
                        val distanceY = (scroller.finalY - scroller.startY).toDouble()
                        val startDistance = hypot(distanceX, distanceY).toFloat()
                        val startDistanceX = currentVelocity * (distanceX / startDistance).toFloat()
                        val startDistanceY = currentVelocity * (distanceY / startDistance).toFloat()

                        if (Math.signum(velocityX.toFloat()) == Math.signum(startDistanceX)
                            && Math.signum(velocityY.toFloat()) == Math.signum(startDistanceY)
                        ) {
                            totalDistanceX = startDistanceX.toInt() + velocityX
                            totalDistanceY = startDistanceY.toInt() + velocityY
                        } else {
                            totalDistanceX = velocityX
                            totalDistanceY = velocityY
                        }
                    } else {
                        totalDistanceX = velocityX
                        totalDistanceY = velocityY
                    }

                    scroller.setMode(WheelScroller.MODE_Y)
                    scroller.setFinished(false)
                    val velocity = hypot(totalDistanceX.toDouble(), totalDistanceY.toDouble()).toFloat()
                    scroller.setCurrentVelocity(velocity)
                    // The duration in ms is 1000 times (|v| * INFLEXION / (friction *
                    // physicalCoeff)) raised to 1 / (DECELERATION_RATE - 1), about 0.736, and is
                    // never below 250. At zero velocity, ln gives negative infinity and exp gives
                    // 0, so the duration is 250.
                    scroller.setDuration(
                        Math.max(
                            (1000.0 * exp(
                                ln(
                                    (abs(velocity) * INFLEXION / (scroller.friction * scroller.physicalCoeff)).toDouble()
                                ) / (DECELERATION_RATE - 1.0)
                            )).toInt(),
                            250
                        )
                    )
                    scroller.setStartTime(AnimationUtils.currentAnimationTimeMillis())
                    scroller.setStartX(0)
                    scroller.setStartY(startY)

                    // The direction shares of the total. With zero velocity both are 1, which has
                    // no effect because the distance is then 0.
                    val xRatio = if (velocity == 0.0f) 1.0f else totalDistanceX / velocity
                    val yRatio = if (velocity == 0.0f) 1.0f else totalDistanceY / velocity

                    // The distance is friction * physicalCoeff times the same ratio raised to
                    // DECELERATION_RATE / (DECELERATION_RATE - 1), about 1.736. It is never
                    // negative, so the direction comes from yRatio.
                    val totalDistance = exp(
                        DECELERATION_RATE / (DECELERATION_RATE - 1.0) * ln(
                            (abs(velocity) * INFLEXION / (scroller.friction * scroller.physicalCoeff)).toDouble()
                        )) * (scroller.friction * scroller.physicalCoeff)

                    // velocity comes from hypot and is never negative, so the stored distance is
                    // the unsigned length that MODE_Y uses to scale its reported velocity.
                    scroller.setDistance((totalDistance * Math.signum(velocity)).toInt())
                    scroller.setMinX(minX)
                    scroller.setMaxX(maxX)
                    scroller.setMinY(minY)
                    scroller.setMaxY(maxY)
                    val finalX = Math.round(xRatio * totalDistance).toInt()
                    val minValue = Math.min(finalX, scroller.maxX)
                    scroller.setFinalX(Math.max(minValue, scroller.minX))
                    // The release offset plus the signed fling length along y.
                    val finalY = startY + Math.round(totalDistance * yRatio).toInt()
                    scroller.setFinalY(finalY)

                    // 将终点对齐到最近的 item
                    val currentYAbs2 = abs(scroller.finalY)
                    val itemHeight2 = scroller.itemHeight
                    // Rounds to the nearest multiple of itemHeight. With itemHeight 100, -320 has
                    // remainder 20, below half, and becomes -300; -370 has remainder 70 and
                    // becomes -400. An end of 0 is already aligned and skipped, which also avoids
                    // dividing by abs(0).
                    val moreHalf2 = currentYAbs2 % itemHeight2
                    val currentY2 = scroller.finalY
                    val itemHeightHalf2 = itemHeight2 / 2
                    if (currentY2 != 0) {
                        val finalOffsetY =
                            if (moreHalf2 < itemHeightHalf2) {
                                currentY2 - moreHalf2 * currentY2 / abs(currentY2)
                            } else {
                                currentY2 + (itemHeight2 - moreHalf2) * currentY2 / abs(currentY2)

                            }
                        scroller.setFinalY(finalOffsetY)
                    }

                    val minYValue2 = Math.min(scroller.finalY, scroller.maxY)
                    // Clamping comes last, so a long fling still ends exactly on the first or last
                    // item.
                    scroller.setFinalY(Math.max(minYValue2, scroller.minY))

                    invalidate()
                }
                // Returns false even after starting a fling; the invalidate call alone drives
                // computeScroll.
                return false
            }
        }
        // Other actions fall through to the default View handling.
        return super.onTouchEvent(event)
    }

    fun setOnWheelViewSelectedChanged(onWheelItemSelectedListener: OnWheelItemSelectedListener?) {
        this.onSelectedListener = onWheelItemSelectedListener
    }

    companion object {

        const val SCROLL_DURATION = 250

        /**
         * ln(0.78) / ln(0.9), about 2.358, used in both exponents of the fling formulas.
         */
        val DECELERATION_RATE: Float = (ln(0.78) / ln(0.9)).toFloat()

        const val INFLEXION: Float = 0.35f

    }

    /**
     * Reads the style attributes, falling back to resource defaults and to 5 visible items. The
     * selected-slot fill color is kept only in selectPaint.
     */
    init {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.WheelView, defStyleAttr, R.style.DefaultWheelStyle)
        textSize = typedArray.getDimensionPixelSize(
            R.styleable.WheelView_wheelTextSize,
            context.resources.getDimensionPixelSize(R.dimen.wheel_view_default_text_size)
        )
        selectedTextSize = typedArray.getDimensionPixelSize(
            R.styleable.WheelView_wheelSelectedTextSize,
            context.resources.getDimensionPixelSize(R.dimen.wheel_view_default_selected_text_size)
        )
        textColor =
            typedArray.getColor(R.styleable.WheelView_wheelTextColor, context.resources.getColor(R.color.text_disable))
        selectedTextColor = typedArray.getColor(
            R.styleable.WheelView_wheelSelectedTextColor,
            context.resources.getColor(R.color.text_primary)
        )
        defaultItemHeight = typedArray.getDimensionPixelSize(
            R.styleable.WheelView_wheelItemHeight,
            context.resources.getDimensionPixelSize(R.dimen.wheel_view_default_item_height)
        )
        visibleItemCount = typedArray.getInt(R.styleable.WheelView_wheelVisibleItemCount, 5)
        val selectedColor = typedArray.getColor(
            R.styleable.WheelView_wheelSelectedColor,
            context.resources.getColor(R.color.wheel_view_default_selected_color)
        )
        typedArray.recycle()
        itemDrawCount = visibleItemCount + 1

        textPaint.color = textColor
        textPaint.textSize = this.textSize.toFloat()
        // Center alignment makes the x passed to drawText the middle of the text, which is why
        // onDraw passes half the width.
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.isAntiAlias = true

        selectPaint.color = selectedColor
        selectPaint.style = Paint.Style.FILL
        selectPaint.isAntiAlias = true
    }
}
