/*
 * Treats both fine and coarse location as location permissions.
 */
package app.permission2

internal val AppPermission.isLocationPermission: Boolean
    get() = this == AppPermission.LOCATION_FINE || this == AppPermission.LOCATION_COARSE
