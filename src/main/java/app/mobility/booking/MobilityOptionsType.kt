/*
 * Says whether a mobility option is a station or a vehicle.
 */
package app.mobility.booking

enum class MobilityOptionsType {
    STATION,
    VEHICLE
}
