package app.graphics

interface PathMeasure {

    fun getLength(): Float

    /**
     * The path given here is the one later getLength and getSegment calls work on.
     */
    fun setPath(path: Path?, forceClosed: Boolean)

    /**
     * Writes the part of the current contour between [startDistance] and [stopDistance]
     * into [destination].
     */
    fun getSegment(
        startDistance: Float,
        stopDistance: Float,
        destination: Path,
        startWithMoveTo: Boolean,
    ): Boolean
}
