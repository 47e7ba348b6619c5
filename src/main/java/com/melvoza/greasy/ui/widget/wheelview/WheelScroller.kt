/*
 * Computes scroll positions over time for the wheel view in one of two modes chosen by `mode`.
 * MODE_X eases from the start position by deltaX/deltaY along a viscous-fluid curve. MODE_Y
 * follows a precomputed fling spline toward finalX/finalY, clamped to the min/max bounds, and also
 * reports the current velocity. The caller fills the parameters through the chained setters, sets
 * finished to false, and then calls computeScrollOffset once per frame, reading currX and currY.
 * The spline table and the interpolator's normalizing constants live in companion objects, so they
 * are computed once and shared by every instance.
 */
package com.melvoza.greasy.ui.widget.wheelview

import android.content.Context
import android.os.Build
import android.view.ViewConfiguration
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import kotlin.math.abs
import kotlin.math.exp

internal class WheelScroller(context: Context) {
    var mode = 0
        private set
    var startX = 0
        private set
    var startY = 0
        private set
    var finalX = 0
        private set
    var finalY = 0
        private set
    var minX = 0
        private set
    var maxX = 0
        private set
    var minY = 0
        private set
    var maxY = 0
        private set
    var currX = 0
        private set
    var currY = 0
        private set
    var startTime = 0L
        private set
    var duration = 0
        private set
    var durationReciprocal = 0.0f
        private set
    var deltaX = 0
        private set
    var deltaY = 0
        private set

    /**
     * Starts true, so computeScrollOffset returns false until a caller sets it to false. It
     * becomes true again when the time runs out or, in MODE_Y, when both coordinates reach their
     * targets.
     */
    var finished = true
        private set
    /**
     * True when the app targets Honeycomb or later. The view reads it to decide whether a new
     * fling may add the speed of one still running.
     */
    val hasFlywheel: Boolean
    var currentVelocity = 0.0f
        private set
    /**
     * Written only by the MODE_Y branch of computeScrollOffset, as distance per second.
     * currentVelocity, by contrast, holds only what a caller stored with setCurrentVelocity.
     */
    var currVelocity = 0.0f
        private set
    var distance = 0
        private set
    val friction: Float
    val flingFriction: Float
    val physicalCoeff: Float
    var itemHeight = 0
        private set

    private val interpolator: Interpolator

    init {
        this.friction = ViewConfiguration.getScrollFriction()
        this.interpolator = ViscousFluidInterpolator()

        // Pixels per inch: density is relative to a 160 dpi baseline, so density 2.0 gives 320.
        val ppi = context.resources.displayMetrics.density * 160.0f

        // Both coefficients scale with ppi, so the fling distances and durations the view derives
        // from them keep the same physical size across screen densities.
        this.flingFriction = ppi * 386.0878f * ViewConfiguration.getScrollFriction()

        hasFlywheel = context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.HONEYCOMB

        physicalCoeff = ppi * 386.0878f * 0.84f
    }

    /**
     * Moves currX/currY to the current animation time. It returns true on every call made while
     * the run is unfinished, including the last call that lands on the final position. It returns
     * false only when finished was already true, which is how callers learn that no frame is left.
     */
    internal fun computeScrollOffset(): Boolean {
        if (finished) {
            return false
        }

        val systemCurrentMillis = AnimationUtils.currentAnimationTimeMillis()
        // Milliseconds since the caller's setStartTime. With a duration of 0 this value is never
        // below the duration, so the run snaps straight to its final position.
        val timePassed = (systemCurrentMillis - startTime).toInt()

        if (timePassed < duration) {
            when (mode) {
                MODE_X -> {
                    // elapsed times the reciprocal is the fraction of the duration that has
                    // passed; 125 ms of 250 gives 0.5, which the viscous curve turns into eased
                    // progress applied to the deltas.
                    val sc = interpolator.getInterpolation(timePassed * durationReciprocal)

                    currX = startX + Math.round(sc * deltaX)
                    currY = startY + Math.round(sc * deltaY)
                }

                MODE_Y -> {
                    // 按已过时间的比例在样条表中插值
                    val timePassedRatio = timePassed / duration.toFloat()
                    // Picks a spline segment. With duration 1000 and 250 ms passed, the ratio 0.25
                    // gives index 25, distanceCoef = SPLINE_POSITION[25] and velocityCoef =
                    // (SPLINE_POSITION[26] - SPLINE_POSITION[25]) / 0.01, which is the segment's
                    // slope.
                    val indexRange = (NB_SPLINE_INDEXES * timePassedRatio).toInt()
                    val distanceCoef: Float
                    val velocityCoef: Float
                    if (indexRange < NB_SPLINE_INDEXES) {
                        val inflexionTime = indexRange / NB_SPLINE_INDEXES.toFloat()
                        val positionCurrentTime = (indexRange + 1) / NB_SPLINE_INDEXES.toFloat()
                        val positionCurrentValue = SPLINE_POSITION[indexRange]
                        val positionNextValue = SPLINE_POSITION[indexRange + 1]
                        velocityCoef =
                            (positionNextValue - positionCurrentValue) / (positionCurrentTime - inflexionTime)
                        distanceCoef = positionCurrentValue + (timePassedRatio - inflexionTime) * velocityCoef
                    } else {
                        // A ratio that reaches 1 would index past the last segment, so the curve
                        // is held at its end with zero slope.
                        distanceCoef = 1.0f
                        velocityCoef = 0.0f
                    }

                    // Turns the slope per unit of normalized time into distance per second: slope
                    // times total distance, divided by the duration in ms, times 1000.
                    currVelocity = velocityCoef * distance / duration * 1000.0f

                    currX = startX + Math.round(distanceCoef * (finalX - startX))
                    // Clamps to the caller's bounds, so a fling never reports a position outside
                    // minX..maxX or minY..maxY.
                    currX = Math.min(currX, maxX)
                    currX = Math.max(currX, minX)

                    currY = startY + Math.round(distanceCoef * (finalY - startY))
                    currY = Math.min(currY, maxY)
                    currY = Math.max(currY, minY)

                    // Ends a MODE_Y run early once the curve or the clamping puts both coordinates
                    // on their targets before the time runs out.
                    if (currX == finalX && currY == finalY) {
                        finished = true
                    }
                }
            }
        } else {
            // Past the duration, both modes jump exactly to the final values, so rounding in the
            // curves never leaves the last frame off target.
            currX = finalX
            currY = finalY
            finished = true
        }
        return true
    }

    /**
     * Each setter returns this so the view can configure a whole run in one chain. The properties'
     * own setters are private, so these functions are the only way to write them from outside.
     */
    internal fun setMode(mode: Int): WheelScroller {
        this.mode = mode
        return this
    }

    internal fun setStartX(startX: Int): WheelScroller {
        this.startX = startX
        return this
    }

    internal fun setStartY(startY: Int): WheelScroller {
        this.startY = startY
        return this
    }

    internal fun setFinalX(finalX: Int): WheelScroller {
        this.finalX = finalX
        return this
    }

    internal fun setFinalY(finalY: Int): WheelScroller {
        this.finalY = finalY
        return this
    }

    internal fun setMinX(minX: Int): WheelScroller {
        this.minX = minX
        return this
    }

    internal fun setMaxX(maxX: Int): WheelScroller {
        this.maxX = maxX
        return this
    }

    internal fun setMinY(minY: Int): WheelScroller {
        this.minY = minY
        return this
    }

    internal fun setMaxY(maxY: Int): WheelScroller {
        this.maxY = maxY
        return this
    }

    internal fun setCurrX(currX: Int): WheelScroller {
        this.currX = currX
        return this
    }

    internal fun setCurrY(currY: Int): WheelScroller {
        this.currY = currY
        return this
    }

    internal fun setStartTime(startTime: Long): WheelScroller {
        this.startTime = startTime
        return this
    }

    internal fun setDuration(duration: Int): WheelScroller {
        this.duration = duration
        return this
    }

    internal fun setDurationReciprocal(durationReciprocal: Float): WheelScroller {
        this.durationReciprocal = durationReciprocal
        return this
    }

    internal fun setDeltaX(deltaX: Int): WheelScroller {
        this.deltaX = deltaX
        return this
    }

    internal fun setDeltaY(deltaY: Int): WheelScroller {
        this.deltaY = deltaY
        return this
    }

    internal fun setFinished(finished: Boolean): WheelScroller {
        this.finished = finished
        return this
    }

    internal fun setCurrentVelocity(currentVelocity: Float): WheelScroller {
        this.currentVelocity = currentVelocity
        return this
    }

    internal fun setDistance(distance: Int): WheelScroller {
        this.distance = distance
        return this
    }

    internal fun setItemHeight(itemHeight: Int): WheelScroller {
        this.itemHeight = itemHeight
        return this
    }

    private class ViscousFluidInterpolator : Interpolator {
        private class ViscousFluid {
            /**
             * Stretches the input by VISCOUS_FLUID_SCALE and uses two pieces. Below 1 it is t - (1
             * - e^-t), which gives 0 for input 0. From 1 on, the second branch starts at `start`,
             * because exp(0) makes its first term zero, and then rises slowly.
             */
            fun viscousFluid(x: Float): Float {
                val timeShrunk = x * VISCOUS_FLUID_SCALE

                val r =
                    if (timeShrunk < 1.0f) {
                        timeShrunk - (1.0f - exp((-timeShrunk).toDouble()).toFloat())
                    } else {
                        val start = 0.36787945f
                        (1.0f - exp((1.0f - timeShrunk).toDouble()).toFloat()) * 0.63212055f + start
                    }

                return r
            }

        }

        /**
         * Scales the curve so that input 1 maps to 1. Input 0 gives 0, which fails the > 0 test
         * and is returned without the offset.
         */
        override fun getInterpolation(elapsed: Float): Float {
            val interpolated = FLUID.viscousFluid(elapsed) * VISCOUS_FLUID_NORMALIZE

            return if (interpolated > 0.0f) interpolated + VISCOUS_FLUID_OFFSET else interpolated
        }

        companion object {
            private val FLUID: ViscousFluid = ViscousFluid()
            private val VISCOUS_FLUID_NORMALIZE: Float = 1.0f / FLUID.viscousFluid(1.0f)
            /**
             * Equals 1 minus NORMALIZE times viscousFluid(1), which is zero apart from float
             * rounding. Adding it only absorbs that rounding at the end of the curve.
             */
            private val VISCOUS_FLUID_OFFSET: Float = 1.0f - VISCOUS_FLUID_NORMALIZE * FLUID.viscousFluid(1.0f)
        }
    }

    companion object {
        internal const val MODE_X: Int = 0
        internal const val MODE_Y: Int = 1

        /**
         * Distance fraction of the fling curve sampled at 101 evenly spaced times. It is filled by
         * the init block below and read in MODE_Y; the last entry is fixed at 1.
         */
        private val SPLINE_POSITION = FloatArray(NB_SPLINE_INDEXES + 1)
        private val SPLINE_TIME = FloatArray(NB_SPLINE_INDEXES + 1)

        // 将动画分成多少个区间进行
        private const val NB_SPLINE_INDEXES = 100

        private const val VISCOUS_FLUID_SCALE = 8.0f

        private const val START_TENSION = 0.5f
        private const val END_TENSION = 1.0f

        private const val INFLEXION = 0.35f
        private const val P1 = START_TENSION * INFLEXION
        /**
         * With these tensions, P1 is 0.175 and P2 is 0.35; they are the inner control values of
         * the cubic that the bisections below solve.
         */
        private const val P2 = 1.0f - END_TENSION * (1.0f - INFLEXION)

        init {
            // The lower bounds are not reset between samples. Because alpha only grows, each
            // bisection keeps the previous sample's lower bound, which narrows its search.
            var xMin = 0.0f
            var yMin = 0.0f

            // 用二分法求样条曲线在各个采样点上的值
            var i = 0
            // For each alpha = i / 100, bisection halves the interval until the curve's time value
            // lies within 1E-5 of alpha. The position formula is then evaluated at the parameter
            // it found.
            while (i < NB_SPLINE_INDEXES) {
                val alpha = i.toFloat() / NB_SPLINE_INDEXES
                var x_max = 1.0f
                var x: Float
                var tx: Float
                var coef: Float
                while (true) {
                    x = xMin + (x_max - xMin) / 2.0f
                    coef = 3.0f * x * (1.0f - x)
                    tx = (x * P2 + (1.0f - x) * P1) * coef + x * x * x
                    if (abs(tx - alpha) < 1E-5) {
                        break
                    }
                    if (tx > alpha) {
                        x_max = x
                    } else {
                        xMin = x
                    }
                }
                SPLINE_POSITION[i] = ((1.0f - x) * START_TENSION + x) * coef + x * x * x
                var y_max = 1.0f
                var d: Float
                while (true) {
                    d = yMin + (y_max - yMin) / 2.0f
                    coef = 3.0f * d * (1.0f - d)
                    tx = (START_TENSION * (1.0f - d) + d) * coef + d * d * d
                    if (abs(tx - alpha) < 1E-5) {
                        break
                    }
                    if (tx > alpha) {
                        y_max = d
                    } else {
                        yMin = d
                    }
                }
                SPLINE_TIME[i] = (d * P2 + (1.0f - d) * P1) * coef + d * d * d
                i++
            }
            // Index 100 is set exactly to 1 so the curve ends at the full distance.
            SPLINE_POSITION[NB_SPLINE_INDEXES] = 1.0f
            SPLINE_TIME[NB_SPLINE_INDEXES] = 1.0f
        }
    }
}
