/*
 * Implements AvailabilityRepository by handing each check straight to the injected
 * AvailabilityDataSource.
 */
package app.station

import app.station.datasource.AvailabilityDataSource
import app.station.model.AvailabilityError
import app.station.model.CheckAvailabilityData
import l4.a_2

class AvailabilityRepositoryImpl(
    private val dataSource: AvailabilityDataSource
) : AvailabilityRepository {
    /**
     * Returns the data source's a_2 unchanged, with no mapping, caching or error handling, so its
     * errors reach callers as they are.
     */
    override fun checkAvailability(checkAvailabilityData: CheckAvailabilityData): a_2<AvailabilityError, Boolean> =
        dataSource.checkAvailability(checkAvailabilityData)
}
