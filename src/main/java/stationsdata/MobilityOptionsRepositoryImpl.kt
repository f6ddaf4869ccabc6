/*
 * Returns the mobility options of a source, with the source's answer converted to a Result.
 */
package stationsdata

import app.repository2.MobilityOptionsRemoteSource
import app.repository2.MobilityOptionsSource
import result.toResult
import seat.code.emobility.api.mobilityoptions.MobilityOptionsApi

class MobilityOptionsRepositoryImpl(private val source: MobilityOptionsSource) : MobilityOptionsRepository {
    /**
     * The API constructor reads the options through a remote source built over that API.
     */
    constructor(api: MobilityOptionsApi) : this(MobilityOptionsRemoteSource(api))

    override fun getMobilityOptions() = source.get().toResult()
}
