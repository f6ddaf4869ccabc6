/*
 * Presents credit packs: each resume reloads them through the use case and drives the view through
 * loading, content, empty or error states, and the presenter also handles close, info and
 * pack-selection taps, tracking close and selection taps. The view is nullable, so every view call
 * is skipped when no view is attached.
 */
package credits

import tracking.Tracker
import app.analytics.events.ButtonTapEvent
import app.evrilio.TelvaDexPresentationModel
import app.credits.domain.GetCreditPacksUseCase
import app.credits.mapper.CreditsPackMapper
import app.lifecycle.LifecyclePresenter
import app.navigation.packBasket
import result.Result
import app.navigation.Screen
import app.view.BaseView
import tq0.a_2

class CreditsPresenter(
    private val getCreditPacksUseCase: GetCreditPacksUseCase,
    private val creditsPackMapper: CreditsPackMapper,
    private val tracker: Tracker
) : LifecyclePresenter<CreditsPresenter.CreditsView>() {

    override fun onResumed() {
        gatherPacks()
    }

    private suspend fun getPacks() = await {
        getCreditPacksUseCase.execute()
    }

    /**
     * Loading is shown first and hidden after either outcome, so both success and failure end with
     * hideLoading.
     */
    private fun gatherPacks() {
        perform {
            view?.showLoading()

            when (val packResult = getPacks()) {
                is Result.Success -> {
                    val packs = packResult.value
                    // An empty success shows the empty state instead of packs, but showContent
                    // still runs in both cases.
                    if (packs.isNotEmpty()) {
                        view?.showPacks(creditsPackMapper.map(packs))
                        view?.showPacksLoaded()
                    } else {
                        view?.showEmptyState()
                    }
                    view?.showContent()
                }
                is Result.Failure -> {
                    a_2.a.c("Error getting packs: ${packResult.error}")
                    view?.showError()
                }
            }

            view?.hideLoading()
        }
    }

    /**
     * Tracks the tap before asking the view to close.
     */
    fun onClose() {
        tracker.track(
            ButtonTapEvent(
                screen = "Credits Purchase",
                button = "Credits pack purchase tap on close"
            )
        )
        view?.close()
    }

    /**
     * Does nothing unless the view reports a selected pack; then the purchase action is built from
     * that pack's id.
     */
    fun onInfoClick() {
        view?.getSelectedPack()?.let { pack ->
            view?.setPurchaseAction(packBasket.invoke(pack.id))
        }
    }

    fun onPackSelected(id: String) {
        tracker.track(
            ButtonTapEvent(
                screen = "Credits Purchase",
                button = "Select pack",
                parameters = mapOf("CreditsPackId" to id)
            )
        )
        // Clearing first means the view is given only this id as the new selection.
        view?.clearSelection()
        view?.selectPack(id)
    }

    companion object

    interface CreditsView : BaseView {
        fun getSelectedPack(): TelvaDexPresentationModel?
        fun selectPack(id: String)
        fun clearSelection()
        fun close()
        fun showLoading()
        fun hideLoading()
        fun showError()
        fun showPacks(packs: List<TelvaDexPresentationModel>)
        fun showPacksLoaded()
        fun showEmptyState()
        fun showContent()
        fun setPurchaseAction(action: (String) -> Screen)
    }
}
