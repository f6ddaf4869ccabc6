/*
 * Location grant outcome that tells fine access from coarse access, or denial.
 */
package app.permission2

enum class LocationGrantState {
    FINE_GRANTED,
    COARSE_GRANTED,
    DENIED
}
