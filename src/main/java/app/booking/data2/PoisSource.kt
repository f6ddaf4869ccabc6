/*
 * Declares a POI source whose failure side is a Progress value, not an error.
 */
package app.booking.data2

import app.mobility.booking.Poi
import app.mobility.booking.Progress
import arrow.core.Either

interface PoisSource {
    fun getPois(): Either<Progress, List<Poi>>
}
