package stationsdata

import app.mobility.model.BeldeLin
import domain.MobilityOptionsError
import result.Result

interface MobilityOptionsRepository {
    /** The selected service's options that the app takes: its stations and its ride-hailing stops. */
    fun getMobilityOptions(): Result<MobilityOptionsError, List<BeldeLin>>
}
