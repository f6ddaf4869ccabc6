package app.graphics

/**
 * Types for determining the fill area of a Path
 */
inline class PathFillType(private val value: Int) {

    companion object {
        val NonZero = PathFillType(0)

        val EvenOdd = PathFillType(1)
    }

    /**
     * Values other than NonZero and EvenOdd print as "Unknown" rather than throwing.
     */
    override fun toString(): String {
        return when (this) {
            NonZero -> "NonZero"
            EvenOdd -> "EvenOdd"
            else -> "Unknown"
        }
    }
}
