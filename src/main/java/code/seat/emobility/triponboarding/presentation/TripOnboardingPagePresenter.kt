/*
 * Shows one onboarding page on each bind, and on a skippable page the "don't show again" checkbox.
 * Checking or unchecking that box stores the skip flag in the background for the main vehicle.
 */
package code.seat.emobility.triponboarding.presentation

import app.lifecycle.LifecyclePresenter
import app.mainstate2.GetMainVehicleStateUseCase
import app.onboarding.SkipOnboardingUseCase
import model.Onboarding
import model.SkipOnboardingParams
import result.Result
import ui.LifecycleView

/** One onboarding page: its picture and texts, and on a skippable page "don't show again", kept for the vehicle. */
class TripOnboardingPagePresenter(
    private val getMainVehicleStateUseCase: GetMainVehicleStateUseCase,
    private val skipOnboardingUseCase: SkipOnboardingUseCase,
) : LifecyclePresenter<TripOnboardingPagePresenter.View>() {

    interface View : LifecycleView {
        fun getPage(): Onboarding
        fun showPage(page: Onboarding)
        fun showDontShowAgainCheckbox()
        fun hideDontShowAgainCheckbox()
    }

    override fun onViewBound(firstTime: Boolean) {
        // Without a bound view the method returns before showing anything.
        val page = view?.getPage() ?: return
        view?.showPage(page)
        if (page.isSkippable) view?.showDontShowAgainCheckbox() else view?.hideDontShowAgainCheckbox()
    }

    fun onDontShowAgainChecked() = keepSkipped(true)

    fun onDontShowAgainUnchecked() = keepSkipped(false)

    private fun keepSkipped(skipped: Boolean) {
        launchBackground {
            val vehicle = getMainVehicleStateUseCase.getVehicleState()
            // If the vehicle state is not a Success, the choice is dropped and nothing is stored.
            if (vehicle is Result.Success) {
                // The flag is stored under the vehicle's model and the name of its vehicle type.
                skipOnboardingUseCase.skipOnboarding(SkipOnboardingParams(vehicle.value.model, vehicle.value.vehicleType.name, skipped))
            }
        }
    }
}
