/*
 * Checks availability for the given data; the result is typed over AvailabilityError and
 * List<Availability>.
 */
package availability

import availabilitymodel.Availability
import availabilitymodel.AvailabilityCheckData
import availabilitymodel.AvailabilityError

interface AvailabilityChecker {
    fun checkAvailability(checkAvailabilityData: AvailabilityCheckData): l4.a_2<AvailabilityError, List<Availability>>
}
