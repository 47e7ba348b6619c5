/*
 * Shows a transparent, full-width dialog whose panel holds a spinner, a status icon and a text
 * line, switched between text, loading, success, error and warning states. The child views exist
 * only after onCreate, so updateText and showState keep their arguments in tmpText and state when
 * called earlier, and onCreate applies them at its end. The display methods call show first, which
 * runs onCreate on the first display, then set text and state on the real views and may schedule
 * dismissal on the text view. The nested SpinnerView draws twelve fading spokes turned in
 * 30-degree steps by a ValueAnimator through AnimatorUpdateHandler, starting and stopping with
 * attach, detach and visibility changes.
 */
package com.melvoza.greasy.ui.dialog

import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.R
import com.melvoza.greasy.util.ScreenUtils

@Suppress("DEPRECATION")
class LoadingDialog : Dialog {

    /**
     * 视图创建前记录的显示状态，创建时应用
     */
    private var state: Int = DEFAULT_STATE

    constructor(context: Context) : super(context, R.style.Theme_My_TransparentDialog)

    /**
     * All four views stay null until onCreate builds them; tmpText holds the text given to
     * updateText before that point.
     */
    private var spinner: SpinnerView? = null
    private var iconView: AppCompatImageView? = null
    private var tvLoadingText: AppCompatTextView? = null
    private var contentPanel: LinearLayout? = null
    private var tmpText: CharSequence? = null

    internal class LoadingDialogFactory private constructor() {

        companion object {

            /**
             * Returns a dialog that neither Back nor a touch outside can cancel, so it closes only
             * through dismiss or dismissAfter.
             */
            fun create(context: Context): LoadingDialog {
                return LoadingDialog(context).also {
                    it.setCancelable(false)
                    it.setCanceledOnTouchOutside(false)
                }
            }
        }

    }

    /**
     * Sets the text at once when the view exists; otherwise stores it in tmpText, and a later call
     * before creation overwrites an earlier one.
     */
    fun updateText(text: CharSequence?) {
        tvLoadingText?.also {
            it.text = text
        } ?: let {
            tmpText = text
        }
    }

    /**
     * Uses iconView as the test for whether onCreate has run; before that it only records tag in
     * state. Afterwards each known tag sets spinner, icon and text visibility, the text stays
     * visible for every tag, and an unknown tag changes nothing.
     */
    fun showState(tag: Int) {
        iconView?.also {

            when (tag) {
                TAG_DIALOG_STATE_LOADING -> {
                    spinner!!.visibility = View.VISIBLE
                    iconView!!.visibility = View.GONE
                    tvLoadingText!!.visibility = View.VISIBLE
                }
                TAG_DIALOG_STATE_TEXT -> {
                    spinner!!.visibility = View.GONE
                    iconView!!.visibility = View.GONE
                    tvLoadingText!!.visibility = View.VISIBLE
                }
                TAG_DIALOG_STATE_SUCCESS -> {
                    spinner!!.visibility = View.GONE
                    iconView!!.setImageResource(R.drawable.ic_dialog_loading_success)
                    tvLoadingText!!.visibility = View.VISIBLE
                    iconView!!.visibility = View.VISIBLE
                }
                TAG_DIALOG_STATE_ERROR -> {
                    spinner!!.visibility = View.GONE
                    iconView!!.setImageResource(R.drawable.ic_dialog_loading_error)
                    tvLoadingText!!.visibility = View.VISIBLE
                    iconView!!.visibility = View.VISIBLE
                }
                TAG_DIALOG_STATE_WARN -> {
                    spinner!!.visibility = View.GONE
                    iconView!!.setImageResource(R.drawable.ic_dialog_loading_warn)
                    tvLoadingText!!.visibility = View.VISIBLE
                    iconView!!.visibility = View.VISIBLE
                }
            }

        } ?: let {
            state = tag
        }
    }

    /**
     * show comes first so the views exist when updateText and showState run. Example:
     * displayMessage("Saved", TAG_DIALOG_STATE_SUCCESS, 1500) shows the success icon and the text,
     * then dismisses 1500 ms later.
     */
    fun displayMessage(msg: CharSequence?, tag: Int, delayMillis: Long) {
        if (!isShowing) {
            show()
        }
        updateText(msg)
        showState(tag)
        dismissAfter(delayMillis)
    }

    /**
     * Same order as displayMessage but fixed to the loading state and with no dismissal scheduled,
     * so the caller must dismiss it.
     */
    fun displayText(msg: String) {
        if (!isShowing) {
            show()
        }
        updateText(msg)
        showState(TAG_DIALOG_STATE_LOADING)
    }

    /** displayMessage under the name most callers use. */
    fun show(msg: CharSequence?, tag: Int, delayMillis: Long) = displayMessage(msg, tag, delayMillis)

    /** displayText (the loading state) under the name some callers use. */
    fun show(msg: String) = displayText(msg)

    /**
     * Keeps the current text and state and closes the dialog 4000 ms later.
     */
    fun displayBriefly() {
        if (!isShowing) {
            show()
        }
        dismissAfter(4000L)
    }

    /**
     * Schedules nothing unless the dialog is showing with a window. The delay runs on the text
     * view's message queue, which needs onCreate to have built tvLoadingText; each call posts its
     * own dismissal and earlier ones are not cancelled.
     */
    fun dismissAfter(delayMillis: Long) {
        if (isShowing && window != null) {
            tvLoadingText!!.postDelayed({
                dismiss()
            }, delayMillis)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_loading)
        contentPanel = findViewById(R.id.contentPanel)

        contentPanel?.also { panel ->
            val divider = GradientDrawable()
            divider.setColor(Color.TRANSPARENT)
            // Converts 12dp to pixels with rounding: at density 2.0, 12 * 2 + 0.5 = 24.5,
            // truncated to 24; width and height read density from two different sources.
            divider.setSize(
                (GreasyApp.instance.resources.displayMetrics.density * 12 + 0.5f).toInt(),
                (12 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
            )
            panel.dividerDrawable = divider
        }

        contentPanel?.also {
            // With SHOW_DIVIDER_MIDDLE the transparent divider acts as a 12dp gap between the
            // panel's children.
            it.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        }

        window?.also {

            val windowLayoutParams = it.attributes
            windowLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.attributes = windowLayoutParams
        }


        // Setting paint.color directly is needed because color is copied into paint only in
        // SpinnerView's init.
        spinner = SpinnerView(context).also {
            it.color = Color.WHITE
            it.paint.color = Color.WHITE
            it.invalidate()
            // 32dp in pixels, which onMeasure reports as both width and height and onDraw uses for
            // spoke geometry.
            it.size = (32 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
            it.requestLayout()
            it.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }

        iconView = AppCompatImageView(context).also {
            it.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }

        val textParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Centred white 12sp text, at most two lines, cut with an ellipsis at the end.
        tvLoadingText = AppCompatTextView(context).also {
            it.gravity = Gravity.CENTER
            it.maxLines = 2
            it.ellipsize = TextUtils.TruncateAt.END
            it.setTextColor(Color.WHITE)
            it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)

            it.layoutParams = textParams
        }

        // The add order fixes the on-screen order: spinner, then icon, then text.
        contentPanel!!.addView(spinner)
        contentPanel!!.addView(iconView)
        contentPanel!!.addView(tvLoadingText)


        // Applies the state recorded before creation; if none was recorded, DEFAULT_STATE 0 equals
        // TAG_DIALOG_STATE_TEXT, so only the text shows.
        when (state) {
            TAG_DIALOG_STATE_LOADING -> {
                spinner!!.visibility = View.VISIBLE
                iconView!!.visibility = View.GONE
                tvLoadingText!!.visibility = View.VISIBLE
            }
            TAG_DIALOG_STATE_TEXT -> {
                spinner!!.visibility = View.GONE
                iconView!!.visibility = View.GONE
                tvLoadingText!!.visibility = View.VISIBLE
            }
            TAG_DIALOG_STATE_SUCCESS -> {
                spinner!!.visibility = View.GONE
                iconView!!.setImageResource(R.drawable.ic_dialog_loading_success)
                // At creation the success state hides the text, whereas showState shows it for the
                // same tag.
                tvLoadingText!!.visibility = View.GONE
                iconView!!.visibility = View.VISIBLE
            }
            TAG_DIALOG_STATE_ERROR -> {
                spinner!!.visibility = View.GONE
                iconView!!.setImageResource(R.drawable.ic_dialog_loading_error)
                tvLoadingText!!.visibility = View.VISIBLE
                iconView!!.visibility = View.VISIBLE
            }
            TAG_DIALOG_STATE_WARN -> {
                spinner!!.visibility = View.GONE
                iconView!!.setImageResource(R.drawable.ic_dialog_loading_warn)
                tvLoadingText!!.visibility = View.VISIBLE
                iconView!!.visibility = View.VISIBLE
            }
        }

        // Applies text stored by updateText before creation; with none stored this sets null and
        // the view shows nothing.
        tvLoadingText!!.text = tmpText
    }

    /**
     * A rotating spinner shown while loading
     */
    class SpinnerView(context: Context) : View(context) {

        /**
         * color reaches paint only in init; size is the side length in pixels; angle is the step
         * index 0 to 11 written by the animator.
         */
        var color = Color.WHITE
        var size = 32
        var paint: Paint = Paint()
        var angle: Int = 0
        var animator: ValueAnimator? = null

        init {
            paint.color = this.color
            paint.isAntiAlias = true
            paint.strokeCap = Paint.Cap.ROUND
        }

        /**
         * Mode 0 makes the handler cast back to SpinnerView, set angle and invalidate.
         */
        private val updateListener =
            AnimatorUpdateHandler(0, this)

        /**
         * Reuses an existing animator, starting it only if not already started; otherwise builds
         * one that runs 0 to 11 every 600 ms, forever and linearly, so each step turns the spokes
         * another 30 degrees.
         */
        fun startAnimation() {
            animator?.also {

                if (!it.isStarted) {
                    it.start()
                }
            } ?: let {

                animator = ValueAnimator.ofInt(0, 11).also {
                    it.addUpdateListener(updateListener)
                    it.duration = 600
                    it.repeatMode = ValueAnimator.RESTART
                    it.repeatCount = ValueAnimator.INFINITE
                    it.interpolator = LinearInterpolator()
                }
                animator!!.start()
            }
        }

        /**
         * Removes the listeners before cancel so no update touches the view afterwards, then drops
         * the animator so the next startAnimation builds a new one.
         */
        fun stopAnimation() {
            animator?.also {
                it.removeUpdateListener(updateListener)
                it.removeAllUpdateListeners()
                it.cancel()
                animator = null
            }
        }

        /**
         * Animation runs only while attached; detaching, as when the dialog closes, cancels it.
         */
        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            startAnimation()
        }

        override fun onDetachedFromWindow() {
            super.onDetachedFromWindow()
            stopAnimation()
        }

        /**
         * Draws twelve spokes around the centre with alpha rising from 21 for the first to 255 for
         * the last. Example with size 64: stroke 5, spoke length 10, each spoke reaching from 30
         * to 20 pixels above the centre.
         */
        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)

            // Off-screen layer over the view's bounds; restoreToCount at the end undoes every
            // rotate and translate and composites the layer.
            val saveLayer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null, Canvas.ALL_SAVE_FLAG)

            val rotateSpan = 30
            val r = angle * rotateSpan

            val stroke = size / 12
            val spinLine = size / 6
            paint.strokeWidth = stroke.toFloat()
            // Turns the whole set about the centre; each loop pass adds another 30 degrees, so
            // spoke i ends at (angle + i + 1) * 30 degrees.
            canvas.rotate(r.toFloat(), (size / 2).toFloat(), (size / 2).toFloat())
            canvas.translate((size / 2).toFloat(), (size / 2).toFloat())
            for (i in 0..11) {
                canvas.rotate(rotateSpan.toFloat())
                paint.alpha = (255f * (i + 1) / 12).toInt()
                // Moves out near the edge, draws toward the centre, then moves back so the next
                // rotation is again about the centre.
                canvas.translate(0f, (-size / 2 + stroke / 2).toFloat())
                canvas.drawLine(0f, 0f, 0f, spinLine.toFloat(), paint)
                canvas.translate(0f, ((size / 2).toFloat() - stroke / 2))
            }
            canvas.restoreToCount(saveLayer)

        }

        /**
         * visibility is that of changedView, which may be an ancestor; hiding the spinner through
         * showState stops and discards its animator, and showing it again builds a new one.
         */
        override fun onVisibilityChanged(changedView: View, visibility: Int) {
            super.onVisibilityChanged(changedView, visibility)
            if (visibility == VISIBLE) {
                startAnimation()
            } else {
                stopAnimation()
            }
        }

        /**
         * Ignores the specs and always reports size by size, so the spinner's WRAP_CONTENT params
         * resolve to its own size.
         */
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            setMeasuredDimension(size, size)
        }
    }

    /**
     * Tags 0 to 4 are read by both showState and onCreate; other values leave the views'
     * visibility unchanged.
     */
    companion object {
        /**默认状态：仅显示文字*/
        const val DEFAULT_STATE = 0

        /**仅显示文字*/
        const val TAG_DIALOG_STATE_TEXT = 0

        /**显示加载动画和文字*/
        const val TAG_DIALOG_STATE_LOADING = 1
        const val TAG_DIALOG_STATE_ERROR = 3
        const val TAG_DIALOG_STATE_SUCCESS = 2
        const val TAG_DIALOG_STATE_WARN = 4
    }
}
