/*
 * Supplies the rental car onboarding: three car pages built from Android string resources and
 * returned in display order as a success, whatever the request parameters hold. Every page sets
 * isSkippable to false, unlike the plain car source. All three pages share one title, while each
 * has its own image and description. Only the third page sets isLast.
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

class RentalCarOnboardingSteps(private val context: Context) : OnboardingStepsSource {

    override fun getOnboardingSteps(requestParams: OnboardingRequestParams): Result<OnboardingError, List<Onboarding>> {
        // requestParams is not read, so this list never varies and never fails.
        val rental1 = Onboarding(
            media = context.getString(AppStrings.onboarding_rental_car_image_url_1),
            title = context.getString(AppStrings.onboarding_rental_text_title),
            subtitle = context.getString(AppStrings.onboarding_rental_text_description),
            vehicleType = VehicleType.CAR,
            isSkippable = false,
        )

        val rental2 = Onboarding(
            media = context.getString(AppStrings.onboarding_rental_car_image_url_2),
            title = context.getString(AppStrings.onboarding_rental_text_title),
            subtitle = context.getString(AppStrings.onboarding_rental_text_description_2),
            vehicleType = VehicleType.CAR,
            isSkippable = false,
        )

        // This is the closing page: it sets isLast and is still not skippable.
        val rental3 = Onboarding(
            media = context.getString(AppStrings.onboarding_rental_car_image_url_3),
            title = context.getString(AppStrings.onboarding_rental_text_title),
            subtitle = context.getString(AppStrings.onboarding_rental_text_description_3),
            vehicleType = VehicleType.CAR,
            isLast = true,
            isSkippable = false,
        )
        return listOf(
            rental1,
            rental2,
            rental3,
        ).success()
    }
}
