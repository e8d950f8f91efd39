/*
 * Shared cubic Bézier easings for Compose animations; each takes control points x1, y1, x2, y2 of
 * a curve from (0,0) to (1,1).
 */
package com.dortedex.revcoll.ui.theme

import androidx.compose.animation.core.CubicBezierEasing

/** Material 3 easing curves. */
object MotionTokens {
    val EasingStandard = CubicBezierEasing(0.2f, 0.0f, 0.0f, 1.0f)
    val easingStandardDecelerate = CubicBezierEasing(0.0f, 0.0f, 0.0f, 1.0f)
    val EasingEmphasizedDecelerate = CubicBezierEasing(0.05f, 0.7f, 0.1f, 1.0f)
    val EasingEmphasizedAccelerate = CubicBezierEasing(0.3f, 0.0f, 0.8f, 0.15f)
}
