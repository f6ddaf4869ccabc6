package app.formatting

/** Dates and times in the user's locale: the formatter of package formatting. */
typealias DateFormatter = formatting.DateFormatter
