/*
 * Guards the booking end route on the service's after-booking flag. The state moves IDLE,
 * ENTERING, INSIDE, one step per refreshSession call. While the flag holds, the first call fails
 * and each later call passes.
 */
package app.navigation.requisite

import app.auth.session.SessionSource
import auth.usecase.ServiceListUseCase
import app.navigation.Screen
import app.navigation.BookingStartEndRoutes

class UserServiceEntryRequisite (
    private val selectedUserServiceStreamUseCase: ServiceListUseCase
): SessionSource {

    private enum class EntryState { IDLE, ENTERING, INSIDE }

    private var state: EntryState = EntryState.IDLE

    override fun entries(): (String) -> Screen = BookingStartEndRoutes.bookingEndRoute


    override suspend fun refreshSession(): Boolean {

        advanceState()
        return !isUserInService() || state == EntryState.INSIDE
    }

    private fun advanceState() {
        state = when (state) {
            EntryState.IDLE -> {
                EntryState.ENTERING
            }

            EntryState.ENTERING,
            EntryState.INSIDE -> {
                EntryState.INSIDE
            }
        }
    }

    private fun isUserInService(): Boolean {
        // A null service value counts as in service, so the first call is blocked.
        return selectedUserServiceStreamUseCase.getServices().value?.hasAfterBookingTorreTix() ?: true
    }

}
