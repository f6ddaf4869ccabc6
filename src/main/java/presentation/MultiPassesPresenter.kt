package presentation

import checkout.domain.usecase.GetPassesUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import result.Result
import tariff.TariffItems

/**
 * The multi-pass picker: the passes the user bought, of which exactly the required number must be picked before
 * confirming; confirming hands the picked passes' ids back.
 */
class MultiPassesPresenter(
    private val getPassesUseCase: GetPassesUseCase,
    private val passPresentationMapper: PassPresentationMapper,
) {
    interface MultiPassesView {
        fun showPasses(passes: List<TariffItems.Pass>)
        fun showLoading()
        fun hideLoading()
        fun close()
        fun finishWithSelectedPasses(selectedPassesIds: List<String>)
        fun enableConfirmButton()
        fun disableConfirmButton()
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var view: MultiPassesView? = null

    fun onViewCreated(view: MultiPassesView, isFirstInit: Boolean) {
        this.view = view
        view.disableConfirmButton()
        view.showLoading()
        scope.launch {
            // Passes that can't be read leave the list empty, so nothing can be confirmed.
            val passes = withContext(Dispatchers.IO) { getPassesUseCase.getPasses() }
            this@MultiPassesPresenter.view?.hideLoading()
            if (passes is Result.Success) this@MultiPassesPresenter.view?.showPasses(passPresentationMapper.toPassItems(passes.value, null))
        }
    }

    /** [passId] is the count of passes picked after the tap, as the list reports it. */
    fun onPassClicked(passId: Int, requiredPassesAmount: Int) {
        if (passId == requiredPassesAmount) view?.enableConfirmButton() else view?.disableConfirmButton()
    }

    fun onConfirmClicked(selectedPassesIds: List<String>) {
        view?.finishWithSelectedPasses(ArrayList(selectedPassesIds))
    }

    fun onBackPressed() {
        view?.close()
    }
}
