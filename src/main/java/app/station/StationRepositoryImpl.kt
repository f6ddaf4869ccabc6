/*
 * Delegates each station lookup by id directly to StationDataSource and returns its a_2 result
 * without transformation.
 */
package app.station

import app.station.datasource.StationDataSource
import app.station.model.StationDetails
import app.station.model.StationError
import l4.a_2

class StationRepositoryImpl(
    private val datasource: StationDataSource
) : StationRepository {
    override fun get(id: String): a_2<StationError, StationDetails> = datasource.get(id)
}
