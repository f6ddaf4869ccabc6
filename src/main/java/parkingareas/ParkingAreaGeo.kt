/*
 * Makes the domain's parking area class usable under this package's name.
 */
package parkingareas

/**
 * Both names are one type.
 */
typealias ParkingAreaGeo = parkingareadomain.ParkingAreaGeo
