package seat.code.emobility.api.common

/** A point as the API takes it in a request. */
data class LocationApiModel(val latitude: Double, val longitude: Double)
