/*
 * Supplies a one-page onboarding for the TALNOTOR vehicle type, built from Android string
 * resources and returned as a success regardless of the request. Because the list holds a single
 * page, that page is both first and last, so it sets isLast.
 */
package onboarding

import android.content.Context
import result.Result
import result.success
import model.Onboarding
import model.OnboardingError
import model.OnboardingRequestParams
import resources.AppStrings
import app.mobility.booking.VehicleType

class TalnotorOnboardingSteps(private val context: Context) : OnboardingStepsSource {

    override fun getOnboardingSteps(requestParams: OnboardingRequestParams): Result<OnboardingError, List<Onboarding>> {
        val step1 = Onboarding(
            media = context.getString(AppStrings.onboarding_talnotor),
            title = context.getString(AppStrings.onboarding_talnotor_title_1),
            subtitle = context.getString(AppStrings.onboarding_talnotor_text_1),
            vehicleType = VehicleType.TALNOTOR,
            isLast = true,
        )
        return listOf(step1).success()
    }
}
