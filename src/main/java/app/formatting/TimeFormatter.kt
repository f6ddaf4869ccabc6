package app.formatting

/** A span of time as a clock shows it: hours, minutes and seconds, e.g. 1:05:09. */
class TimeFormatter {
    enum class Size { SMALL }

    fun format(millis: Long, size: Size): String {
        val seconds = maxOf(millis, 0L) / 1000
        return "%d:%02d:%02d".format(seconds / 3600, seconds / 60 % 60, seconds % 60)
    }
}
