/*
 * Builds the parking-image link from a booking id and a vehicle type, then returns a function that
 * finishes the Screen once the scheme is known. Unlike the booking-detail routes, the id goes to
 * the builder without URLEncoder.
 */
package app.navigation

import app.mobility.booking.VehicleType
import app.navigation.Screen
import app.config.FeatureFlags

internal object EvvaRenRoutes {
    /**
     * The enum constant's declared name is sent, so renaming a VehicleType constant changes the
     * link.
     */
    val evvaRenRouteFactory: (bookingId: String, vehicleType: VehicleType) -> (scheme: String) -> Screen =
        { bookingId, vehicleType ->
            { scheme ->
                Screen(
                    DeepLink.Builder()
                        .scheme(scheme)
                        .path("parking-image")
                        .queryParam(
                            name = "bookingId",
                            value = bookingId,
                        )
                        .queryParam(
                            name = "vehicleType",
                            value = vehicleType.name,
                        )
                        .build(),
                    flags = FeatureFlags.instance.screenFlags,
                )
            }
        }
}
