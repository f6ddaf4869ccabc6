/*
 * Mirrors the end presenter for the start of a booking: binding shows the start view, and the
 * before-booking use case decides whether the TorreTix prompt appears.
 */
package booking.requisites.presentation

import booking.requisites.domain.GetBeforeBookingDamageReportEnabledUseCase
import booking.requisites.domain.GetBookingRequisitesStateStreamUseCase

/**
 * Presenter for handling requisites specific to the beginning of the renting process.
 */
class BookingStartRequisitesComposerPresenter(
        getBookingRequisitesStateStreamUseCase: GetBookingRequisitesStateStreamUseCase,
        private val getBeforeBookingTorreTixEnabledUseCase: GetBeforeBookingDamageReportEnabledUseCase
) : BaseBookingRequisitesComposerPresenter(getBookingRequisitesStateStreamUseCase) {

    /**
     * Only a true result from the before-booking check triggers the prompt. Otherwise nothing is
     * shown.
     */
    override fun defineRequisites() = perform {
        if (isBeforeBookingTorreTixEnabled()) {
            view?.showTorreTixPrompt()
        }
    }

    /**
     * Suspends on await until the use case returns, so it can only run from a coroutine such as
     * the perform block.
     */
    private suspend fun isBeforeBookingTorreTixEnabled(): Boolean = await {
        getBeforeBookingTorreTixEnabledUseCase()
    }

    /**
     * Calls super first, so defineRequisites and the state subscription are started before
     * showStartTorreTix runs.
     */
    override fun onViewBound(bound: Boolean) {
        super.onViewBound(bound)
        if (bound) {
            view?.showStartTorreTix()
        }
    }

    /**
     * ComposerView extends this. showTorreTixPrompt is called by the defineRequisites of both
     * presenters.
     */
    interface StartTorreTixView {

        fun showStartTorreTix()

        fun showTorreTixPrompt()

    }
}
