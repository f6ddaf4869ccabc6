package mapping

import app.mobility.booking.StationType
import app.mobility.model.BeldeLin
import java.util.Locale
import seat.code.emobility.api.mobilityoptions.model.MobilityOptionsApiModel
import seat.code.emobility.api.mobilityoptions.model.StationOptionsApiModel
import seat.code.emobility.api.mobilityoptions.model.StopOptionsApiModel

/** A mobility option of the backend as the app takes it: a station or a ride-hailing stop; null for any other kind. */
fun toOption(model: MobilityOptionsApiModel): BeldeLin? = when (model) {
    is StationOptionsApiModel -> BeldeLin.Station(
        stationOptionsId = model.id,
        stationId = model.stationId,
        stationType = StationType.values().firstOrNull { it.name == model.stationType.uppercase(Locale.ROOT) }
            ?: StationType.UNKNOWN,
        name = model.name,
        latitude = model.latitude,
        longitude = model.longitude,
    )
    is StopOptionsApiModel -> BeldeLin.Stop(id = model.id, name = model.name)
    else -> null
}
