/*
 * Sealed booking state whose only case here is the Empty object.
 */
package booking2

sealed class BookingState {

    object Empty : BookingState()

}
