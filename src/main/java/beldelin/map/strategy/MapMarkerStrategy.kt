/*
 * Contract for updating a MapMarkerView's markers for one BookingState subtype, as a suspending
 * call.
 */
package beldelin.map.strategy

import app.mobility.booking.BookingState
import beldelin.map.presentation.MapMarkerView

/**
 * Marker state strategy
 *
 * */
interface MapMarkerStrategy<T : BookingState> {
    suspend fun handle(state: T, view: MapMarkerView)
}
