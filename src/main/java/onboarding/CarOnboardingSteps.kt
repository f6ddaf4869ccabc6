/*
 * Supplies the fixed car onboarding: four pages built from Android string resources, each tagged
 * as a car page and returned in display order as a success. The request parameters are not read,
 * so every caller gets the same list and this source never fails. Only the fourth page sets
 * isLast, which marks the end of the sequence.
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

class CarOnboardingSteps(private val context: Context) : OnboardingStepsSource {

    override fun getOnboardingSteps(requestParams: OnboardingRequestParams): Result<OnboardingError, List<Onboarding>> {
        val car1 = Onboarding(
            media = context.getString(AppStrings.onboarding_car_image_url_one),
            title = context.getString(AppStrings.onboarding_title_1),
            subtitle = context.getString(AppStrings.onboarding_text_1),
            vehicleType = VehicleType.CAR,
        )
        val car2 = Onboarding(
            media = context.getString(AppStrings.onboarding_car_image_url_two),
            title = context.getString(AppStrings.onboarding_title_2),
            subtitle = context.getString(AppStrings.onboarding_text_2),
            vehicleType = VehicleType.CAR,
        )
        val car3 = Onboarding(
            media = context.getString(AppStrings.onboarding_car_image_url_three),
            title = context.getString(AppStrings.onboarding_title_3),
            subtitle = context.getString(AppStrings.onboarding_text_3),
            vehicleType = VehicleType.CAR,
        )
        // The final page; the first three pages leave isLast unset.
        val car4 = Onboarding(
            media = context.getString(AppStrings.onboarding_car_image_url_four),
            title = context.getString(AppStrings.onboarding_title_4),
            subtitle = context.getString(AppStrings.onboarding_text_4),
            vehicleType = VehicleType.CAR,
            isLast = true,
        )
        // List order is page order, so car1 is shown first and car4 last.
        return listOf(
            car1,
            car2,
            car3,
            car4,
        ).success()
    }
}
