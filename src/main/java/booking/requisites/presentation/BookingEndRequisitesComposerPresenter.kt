/*
 * Composes end-of-booking requisites: binding shows the end view, and the after-booking use case
 * decides whether the view shows the TorreTix prompt.
 */
package booking.requisites.presentation

import booking.requisites.domain.GetAfterBookingDamageReportEnabledUseCase
import booking.requisites.domain.GetBookingRequisitesStateStreamUseCase

class BookingEndRequisitesComposerPresenter(
        getBookingRequisitesStateStreamUseCase: GetBookingRequisitesStateStreamUseCase,
        private val getAfterBookingTorreTixEnabledUseCase: GetAfterBookingDamageReportEnabledUseCase
) : BaseBookingRequisitesComposerPresenter(getBookingRequisitesStateStreamUseCase) {

    /**
     * The flag is awaited inside perform, and a false result leaves the prompt unshown.
     */
    override fun defineRequisites() = perform {
        if (isEndBookingTorreTixEnabled()) {
            view?.showTorreTixPrompt()
        }
    }

    private suspend fun isEndBookingTorreTixEnabled(): Boolean = await {
        getAfterBookingTorreTixEnabledUseCase()
    }

    /**
     * super runs first, so requisite definition and the state subscription are started before
     * showEndTorreTix.
     */
    override fun onViewBound(bound: Boolean) {
        super.onViewBound(bound)
        if (bound) {
            view?.showEndTorreTix()
        }
    }

    interface EndTorreTixView {

        fun showEndTorreTix()

    }
}
