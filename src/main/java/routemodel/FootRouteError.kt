package routemodel

typealias RouteModel = route.RouteModel

/** Why no walking route was found. */
sealed class FootRouteError {
    object Network : FootRouteError()
    object Unknown : FootRouteError()
}
