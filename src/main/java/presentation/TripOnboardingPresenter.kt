package presentation

import app.lifecycle.LifecyclePresenter
import app.navigation.Screen
import app.navigation.main
import app.onboarding.GetOnboardingUseCase
import app.mainstate2.GetMainVehicleStateUseCase
import app.onboarding.SkipOnboardingUseCase
import model.Onboarding
import model.SkipOnboardingParams
import result.Result
import ui.LifecycleView

/**
 * The trip onboarding: the pages of the vehicle that the main state is about, paged by the user; next is enabled on the
 * last page and ends the onboarding (from the start's requisite, the home comes next). Close skips it: the skip is kept
 * for the type and model of the vehicle that the start's onboarding requisite checks (the main state's vehicle). No
 * pages for the vehicle: the onboarding closes.
 */
class TripOnboardingPresenter(
    private val getOnboardingUseCase: GetOnboardingUseCase,
    private val getMainVehicleStateUseCase: GetMainVehicleStateUseCase,
    private val skipOnboardingUseCase: SkipOnboardingUseCase,
) : LifecyclePresenter<TripOnboardingPresenter.View>() {

    interface View : LifecycleView {
        fun showPages(pages: List<Onboarding>)
        fun showHeader()
        fun hideHeader()
        fun showCloseButton()
        fun hideCloseButton()
        fun showNextButton()
        fun hideNextButton()
        fun showIndicator()
        fun hideIndicator()
        fun linkIndicator()
        fun close()
        fun getPageCount(): Int
        fun setupListeners()
        fun navigateTo(command: (String) -> Screen)
        fun trackScreen()
    }

    override fun onViewBound(firstTime: Boolean) {
        view?.trackScreen()
        launchBackground {
            val pages = getOnboardingUseCase.getOnboarding()
            perform {
                when (pages) {
                    is Result.Failure -> view?.close()
                    is Result.Success -> if (pages.value.isEmpty()) view?.close() else showPages(pages.value)
                }
            }
        }
    }

    private fun showPages(pages: List<Onboarding>) {
        view?.run {
            showPages(pages)
            showHeader()
            showCloseButton()
            // One page needs no indicator, and is its own last page.
            if (pages.size > 1) {
                linkIndicator()
                showIndicator()
                hideNextButton()
            } else {
                hideIndicator()
                showNextButton()
            }
        }
    }

    fun onPageSelected(position: Int, title: String, description: String) {
        if (position == (view?.getPageCount() ?: 0) - 1) view?.showNextButton() else view?.hideNextButton()
    }

    fun onNextClicked(lastIndex: Int, isLaunchedFromRequisite: Boolean) {
        if (isLaunchedFromRequisite) view?.navigateTo(main)
        view?.close()
    }

    fun onExitRequested() {
        launchBackground {
            val vehicle = getMainVehicleStateUseCase.getVehicleState()
            if (vehicle is Result.Success) {
                skipOnboardingUseCase.skipOnboarding(SkipOnboardingParams(vehicle.value.model, vehicle.value.vehicleType.name, true))
            }
            perform { view?.close() }
        }
    }
}
