package beldelin.map.strategy

import app.mobility.booking.BookingState.TripActivated
import app.threading.perform
import beldelin.map.presentation.MapMarkerView
import mobility.service.MobilityService
import mobility.service.ServiceType
import mobility.service.StationType
import mobility.service.TripType

/**
 * Marker strategy when trip is activated:
 * clears booking markers and shows station markers,
 * unless the service is one-way station based
 * */
class TripActivatedStrategy(
    private val service: MobilityService
) : MapMarkerStrategy<TripActivated> {

    override suspend fun handle(state: TripActivated, view: MapMarkerView) {
        perform {
            view.clearBookingMarkers()
            // Station markers stay hidden for one-way station services and are shown for every
            // other service.
            if (!isOneWayStationService(service)) view.showStationMarkers()

            view.refreshMap()
        }
    }

    /**
     * True only if all three hold: station based, not a round trip, and not ride hailing.
     */
    private fun isOneWayStationService(service: MobilityService): Boolean =
        service.serviceType == StationType.STATION_BASED
                && service.tripTopology != TripType.ROUND_TRIP
                && service.modality != ServiceType.RIDE_HAILING
}
