/*
 * Contract that checks availability for given data, yielding an a_2 typed by AvailabilityError and
 * Boolean.
 */
package app.station

import app.station.model.AvailabilityError
import app.station.model.CheckAvailabilityData
import l4.a_2

interface AvailabilityRepository {
    fun checkAvailability(checkAvailabilityData: CheckAvailabilityData): a_2<AvailabilityError, Boolean>
}
