/*
 * Draws three dots in a row that pulse in size one after another. A single infinite transition
 * drives all three dots. animateScaleWithDelay adds one keyframe animation to it per dot, each
 * with its own start offset, and the Row reads each returned State to scale a Dot. The animations
 * are created in a fixed loop, so they are added in the same order on every recomposition, which
 * keeps each remembered animation tied to the same dot.
 */
package app.ui.loading

import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.animation.core.LinearEasing

/**
 * Transparent and sized to its content, so without a caller modifier the row is only as large as
 * its dots and spacing.
 */
private val DefaultModifier = Modifier
    .background(Color.Transparent)
    .wrapContentSize()

@Composable
fun LoadingView(
    modifier: Modifier = DefaultModifier
) {
    val dotSize = 6.dp
    // All three dots share this transition, so their animations run on one clock and stay in step.
    val dotsInfiniteTransition = rememberInfiniteTransition("dotsInfiniteTransition")

    @Composable
    fun Dot(scale: Float) {
        // Size sets the 6 dp layout box, while scale only enlarges the drawing. At 1.4f a dot
        // draws about 8.4 dp wide without moving its neighbours, and the 12 dp spacing leaves room
        // for the overflow.
        Box(
            modifier = Modifier
                .size(dotSize)
                .scale(scale)
                .background(color = MaterialTheme.colorScheme.primary, shape = CircleShape)
        )
    }

    @Composable
    fun animateScaleWithDelay(
        durationMillis: Int,
        delayDuration: Int,
        initialScale: Float,
        targetScale: Float,
        delayMillis: Int,
        offsetMillis: Int
    ): State<Float> {

        // The keyframe configuration is remembered; the spec itself is built on every call.
        val keyframesSpec = remember<KeyframesSpec.KeyframesSpecConfig<Float>.() -> Unit>(
            durationMillis, delayDuration, initialScale, targetScale, delayMillis
        ) {
            {
                // The cycle is delayDuration times durationMillis, which is 3 × 250 = 750 ms for
                // the callers below. That equals delayMillis, so the last keyframe falls on the
                // end of each cycle.
                this.durationMillis = delayDuration * durationMillis

                // Each dot grows from initialScale to targetScale over durationMillis, then
                // returns to initialScale at delayMillis; the start offset staggers the dots.
                // That is 1f at 0 ms, 1.4f at 250 ms and 1f at 750 ms.
                initialScale at 0 with LinearEasing
                targetScale at durationMillis with LinearEasing
                initialScale at delayMillis
            }
        }

        // initialValue and targetValue are both initialScale, the same values the first and last
        // keyframes set, so each repeat begins and ends at rest with no jump.
        return dotsInfiniteTransition.animateFloat(
            initialValue = initialScale,
            targetValue = initialScale,
            animationSpec = infiniteRepeatable(
                animation = keyframes(keyframesSpec),
                initialStartOffset = StartOffset(offsetMillis)
            ),
            label = "dotsInfiniteTransitionAnimation"
        )
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val scales = mutableListOf<State<Float>>()
        val delay = 250
        val maxScale = 1.4f
        val minScale = 1f

        // Offsets of 0, 250 and 500 ms against a 750 ms cycle make the peak rotate: dot 0 peaks at
        // 250 ms, dot 1 at 500 ms, dot 2 at 750 ms, then dot 0 again at 1000 ms.
        for (i in 0 until 3) {
            scales.add(
                animateScaleWithDelay(
                    durationMillis = delay,
                    delayDuration = 3,
                    initialScale = minScale,
                    targetScale = maxScale,
                    delayMillis = 750,
                    offsetMillis = delay * i
                )
            )
        }

        scales.forEach { scale ->
            Dot(scale = scale.value)
        }
    }

}
