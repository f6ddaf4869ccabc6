/*
 * Formats milliseconds as mm:ss; for example, 125000 ms becomes 125 s, shown as "02:05".
 */
package app.ui.extensions

fun Long.formatDuration(): String {
    val seconds = this / 1000
    // Minutes never roll over into hours: 3700000 ms gives "61:40".
    val mins: Long = seconds / 60
    val secs = seconds % 60
    return "%02d:%02d".format(mins, secs)
}
