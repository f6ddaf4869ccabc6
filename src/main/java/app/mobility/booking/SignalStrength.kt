/*
 * Signal levels NONE through HIGH, with UNKNOWN declared last.
 */
package app.mobility.booking

enum class SignalStrength {
    NONE,
    LOW,
    MEDIUM,
    HIGH,
    UNKNOWN
}
