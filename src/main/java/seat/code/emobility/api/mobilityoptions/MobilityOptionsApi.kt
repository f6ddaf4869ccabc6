package seat.code.emobility.api.mobilityoptions

import seat.code.emobility.api.mobilityoptions.model.MobilityOptionsApiModel

interface MobilityOptionsApi {
    /** The selected service's options: its stations, its ride-hailing stops and its free vehicles. */
    fun getMobilityOptions(): List<MobilityOptionsApiModel>
}
