package app.graphics

/**
 * Dash intervals and phase pass unchanged to DashPathEffectFactory.
 */
interface PathEffect {
    companion object {
        /**
         * A [PathEffect] that separates the path into dashes described by [intervals],
         * starting at [phase].
         */
        fun dashPathEffect(
            intervals: FloatArray,
            phase: Float,
        ): PathEffect = DashPathEffectFactory.create(intervals, phase)
    }
}
