package time

/** A span of time as the screens show it: whole days, the hours left over and the minutes left over. */
data class Duration(val millis: Long) {
    fun days(): Long = millis / DAY

    fun hours(): Long = millis % DAY / HOUR

    fun minutes(): Long = millis % HOUR / MINUTE

    private companion object {
        const val MINUTE = 60_000L
        const val HOUR = 60 * MINUTE
        const val DAY = 24 * HOUR
    }
}
