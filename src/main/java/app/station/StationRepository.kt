/*
 * Contract for looking up one station's details by id, typed by StationError.
 */
package app.station

import app.station.model.StationDetails
import app.station.model.StationError
import l4.a_2

interface StationRepository {
    fun get(id: String): a_2<StationError, StationDetails>
}
