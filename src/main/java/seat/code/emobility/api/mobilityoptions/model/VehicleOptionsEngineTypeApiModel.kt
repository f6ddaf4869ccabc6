/*
 * Engine kinds for vehicle options, each read by Moshi from its annotated JSON string.
 */
package seat.code.emobility.api.mobilityoptions.model

import com.squareup.moshi.Json

enum class VehicleOptionsEngineTypeApiModel {
    @Json(name = "Electric") ELECTRIC,
    @Json(name = "Combustion") COMBUSTION,
    @Json(name = "Hybrid") HYBRID,
    @Json(name = "no-engine") NO_ENGINE
}
