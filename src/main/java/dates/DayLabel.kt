package dates

/** How a date reads next to today: today, yesterday, or any other day. */
enum class DayLabel { TODAY, YESTERDAY, OTHER }
