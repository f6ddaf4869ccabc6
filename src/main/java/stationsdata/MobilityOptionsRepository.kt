package stationsdata

import domain.MobilityOptionsError
import result.Result
import seat.code.emobility.api.mobilityoptions.model.MobilityOptionsApiModel

interface MobilityOptionsRepository {
    /** The selected service's options as the backend gives them. */
    fun getMobilityOptions(): Result<MobilityOptionsError, List<MobilityOptionsApiModel>>
}
