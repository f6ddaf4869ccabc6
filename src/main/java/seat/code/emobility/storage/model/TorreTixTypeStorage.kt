/*
 * Enumerates three constants: AFTER_BOOKING, BEFORE_BOOKING and UNKNOWN.
 */
package seat.code.emobility.storage.model

enum class TorreTixTypeStorage {

    AFTER_BOOKING,
    BEFORE_BOOKING,
    UNKNOWN
}
