/*
 * Guards the booking start route on the service's before-booking flag. The state advances on every
 * refreshSession call, even when the flag is off. While the flag holds, the first call fails and
 * every later call passes.
 */
package app.navigation.requisite

import app.auth.session.SessionSource
import auth.usecase.ServiceListUseCase
import app.navigation.Screen
import app.navigation.BookingStartEndRoutes

class AlternateUserServiceEntryRequisite (
    private val selectedUserServiceStreamUseCase: ServiceListUseCase
): SessionSource {

    private enum class EntryState { IDLE, ENTERING, INSIDE }

    private var state: EntryState = EntryState.IDLE

    override fun entries(): (String) -> Screen = BookingStartEndRoutes.bookingStartRoute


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
        // A missing service value counts as in service, so the first call blocks.
        return selectedUserServiceStreamUseCase.getServices().value?.hasBeforeBookingTorreTix() ?: true
    }

}
