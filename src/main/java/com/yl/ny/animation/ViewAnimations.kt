/*
 * Runs endless animations on a View: a flicker that fades alpha from 0 to 1 every 600 ms, and a
 * spin from 0 to 359 degrees every 4 s. Each kind keeps one top-level animator. Starting either
 * kind cancels the running animator of that kind first, so only one view at a time can flicker and
 * only one can spin.
 */
package com.yl.ny.animation

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import org.beldaria.slog.logD

private var flickerAnimator: ValueAnimator? = null
fun View.flickerAnimation() {
    // This also cancels a flicker that another view started, and it sets this view's alpha to 1.
    stopFlickerAnimation()
    flickerAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        addUpdateListener {
            alpha = it.animatedValue as Float
        }
        duration = 600
        repeatCount = ValueAnimator.INFINITE
        repeatMode = ValueAnimator.RESTART
        interpolator = LinearInterpolator()
    }
    flickerAnimator?.start()
    logD("flickerAnimation  started ")
}
fun View.stopFlickerAnimation(){
    // Alpha is reset only on the view this is called on. A different view whose flicker was
    // cancelled here keeps whatever alpha it had at that moment.
    alpha = 1f
    flickerAnimator?.cancel()
    flickerAnimator = null
}
private var rotateAnimator: ValueAnimator? = null
fun View.rotateAnimation() {
    // Cancels any earlier rotation first, so that none is left turning.
    stopRotateAnimation()
    rotateAnimator = ValueAnimator.ofFloat(0f, 359f).apply {
        repeatCount = ValueAnimator.INFINITE
        duration = 4000
        repeatMode = ValueAnimator.RESTART
        // 匀速转圈
        interpolator = LinearInterpolator()
        addUpdateListener {
            val angle = it.animatedValue as Float
            rotation = angle
        }
    }
    rotateAnimator?.start()
}
fun View.stopRotateAnimation() {
    rotateAnimator?.cancel()
    rotateAnimator = null
    rotation = 0f
}
