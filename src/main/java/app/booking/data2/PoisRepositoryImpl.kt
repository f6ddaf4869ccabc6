/*
 * Fetches POIs from PoisApi and converts them to domain Poi objects. Any exception thrown by the
 * call or the conversion yields Progress.Idle on the left.
 */
package app.booking.data2

import app.converter.toPoiList
import app.mobility.booking.Poi
import app.mobility.booking.Progress
import arrow.core.Either
import seat.code.emobility.api.pois.PoisApi

class PoisRepositoryImpl(private val api: PoisApi) : PoisSource {
    override fun getPois(): Either<Progress, List<Poi>> = Either.catch({ Progress.Idle }) {
        api.getPois().toPoiList()
    }

}
