/*
 * Builds the booking-estimates link from a vehicle group id and a model name, then a scheme, and
 * produces a Screen. Both values go into the query unencoded, under parameter names prefixed with
 * velvaTo.
 */
package app.navigation

import app.navigation.Screen
import app.config.FeatureFlags

internal object VelvaToRoutes {
    /**
     * The flags are the shared screen flags bitwise-or 32768, so every shared bit stays set and
     * that bit is added; for example, shared flags of 4 give 32772.
     */
    val velvaToRouteFactory: (vehicleGroupId: String, model: String) -> (scheme: String) -> Screen =
        { vehicleGroupId, model ->
            { scheme ->
                Screen(
                    link =
                        DeepLink.Builder()
                            .scheme(scheme)
                            .path("booking-estimates")
                            .queryParam(
                                name = "velvaToVehicleGroupId",
                                value = vehicleGroupId,
                            ).queryParam(
                                name = "velvaToModelName",
                                value = model,
                            )
                            .build(),
                    flags =
                        FeatureFlags
                            .instance
                            .screenFlags or 32768,
                )
            }
        }
}
