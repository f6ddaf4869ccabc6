/*
 * Lists units of time, with UNKNOWN alongside minutes, seconds, hours and days.
 */
package app.voucher

enum class TimeUnit {
    UNKNOWN,
    MINUTES,
    SECONDS,
    HOURS,
    DAYS
}
