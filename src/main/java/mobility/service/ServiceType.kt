/*
 * Kinds of mobility service: sharing, ride hailing or unknown.
 */
package mobility.service

enum class ServiceType {
    SHARING, RIDE_HAILING, UNKNOWN
}
