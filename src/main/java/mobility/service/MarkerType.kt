/*
 * The two kinds of marker: a map marker or a QR code.
 */
package mobility.service

enum class MarkerType {
    MAP_MARKER, QR_CODE
}
