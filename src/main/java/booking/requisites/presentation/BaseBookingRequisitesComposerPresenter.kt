/*
 * Drives a requisites screen: once a view binds, the subclass decides which requisites to show,
 * and a background collection of the requisites state stream turns each Completed or
 * MissingRequisites state into a view call. Continuing gives the view a result handler and then
 * closes it, while releasing resets the view and then closes it.
 */
package booking.requisites.presentation

import app.lifecycle.LifecyclePresenter
import app.navigation.main
import app.navigation.Screen
import app.view.BaseView
import booking.requisites.domain.GetBookingRequisitesStateStreamUseCase
import booking.requisites.model.RequisitesState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Base class for combining rules to complete all the necessary renting requirements.
 */
abstract class BaseBookingRequisitesComposerPresenter(
        private val getBookingRequisitesStateStreamUseCase: GetBookingRequisitesStateStreamUseCase
) : LifecyclePresenter<BaseBookingRequisitesComposerPresenter.ComposerView>() {

    /**
     * Only binding triggers work. defineRequisites is requested before the subscription starts,
     * and subclasses call this first so their own view setup follows both.
     */
    override fun onViewBound(bound: Boolean) {
        if (bound) {
            defineRequisites()
            subscribeToRequisitesState()
        }
    }

    abstract fun defineRequisites()

    /**
     * Each state the stream emits is passed to a new RequisitesStateCollector inside the
     * launchBackground block.
     */
    private fun subscribeToRequisitesState() = launchBackground {
        getBookingRequisitesStateStreamUseCase().collect(RequisitesStateCollector())
    }

    /**
     * Collects incoming [RequisitesState] and maps [RequisitesState.Completed] and
     * [RequisitesState.MissingRequisites] to their specific representation.
     */
    private inner class RequisitesStateCollector : FlowCollector<RequisitesState> {

        /**
         * Any other RequisitesState is dropped without a view update.
         */
        override suspend fun emit(value: RequisitesState) {
            if (value is RequisitesState.Completed) {
                renderRequisitesCompletionState()
            } else if (value is RequisitesState.MissingRequisites) {
                renderMissingRequisitesState()
            }
        }
    }

    /**
     * Resets before closing, so the requisites are cleared while the view is still open. With no
     * bound view, both calls are skipped.
     */
    fun releaseView() {
        view?.resetRequisites()
        view?.close()
    }

    /**
     * The handler is set before close, with main passed as the (String) -> Screen factory.
     */
    fun onContinuePressed() = perform {
        view?.setRequisitesResultHandler(main)
        view?.close()
    }

    private fun renderMissingRequisitesState() = perform { view?.showMissingRequisites() }

    private fun renderRequisitesCompletionState() = perform { view?.showRequisitesCompleted() }

    /**
     * Extends both the start and end view contracts, so one view type can serve either subclass.
     */
    interface ComposerView : BaseView, BookingStartRequisitesComposerPresenter.StartTorreTixView,
            BookingEndRequisitesComposerPresenter.EndTorreTixView {

        fun resetRequisites()

        fun setRequisitesResultHandler(screenFactory: (String) -> Screen)

        fun close()

        fun showMissingRequisites()

        fun showRequisitesCompleted()

    }
}
