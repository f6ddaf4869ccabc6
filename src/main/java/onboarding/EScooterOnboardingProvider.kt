/*
 * Returns four e-scooter onboarding steps resolved from string resources, always wrapped as a
 * success. Every step is tagged VehicleType.MOTORCYCLE, the same type the driver license step
 * uses. Each getString call runs when the method is invoked, so repeated calls rebuild the list
 * and reflect the current resource configuration.
 */
package onboarding

import android.content.Context
import app.mobility.booking.VehicleType
import result.Result
import result.success
import onboardingmodel.Onboarding
import onboardingmodel.OnboardingError
import onboardingmodel.OnboardingRequestParams
import resources.AppStrings

class EScooterOnboardingProvider(private val context: Context) : OnboardingStepsSource {
  override fun getOnboardingSteps(
    requestParams: OnboardingRequestParams
  ): Result<OnboardingError, List<Onboarding>> {
    // Image keys one to four pair with title and text keys 1 to 4. Only the fourth step sets
    // hasDescription, so a caller that checks that flag finds it on the last step alone.
    return listOf(
      Onboarding(
        imageUrl = context.getString(AppStrings.onboarding_escooter_image_url_one),
        title = context.getString(AppStrings.onboarding_escooters_title_1),
        text = context.getString(AppStrings.onboarding_escooters_text_1),
        vehicleType = VehicleType.MOTORCYCLE
      ),
      Onboarding(
        imageUrl = context.getString(AppStrings.onboarding_escooter_image_url_two),
        title = context.getString(AppStrings.onboarding_escooters_title_2),
        text = context.getString(AppStrings.onboarding_escooters_text_2),
        vehicleType = VehicleType.MOTORCYCLE
      ),
      Onboarding(
        imageUrl = context.getString(AppStrings.onboarding_escooter_image_url_three),
        title = context.getString(AppStrings.onboarding_escooters_title_3),
        text = context.getString(AppStrings.onboarding_escooters_text_3),
        vehicleType = VehicleType.MOTORCYCLE
      ),
      Onboarding(
        imageUrl = context.getString(AppStrings.onboarding_escooter_image_url_four),
        title = context.getString(AppStrings.onboarding_escooters_title_4),
        text = context.getString(AppStrings.onboarding_escooters_text_4),
        vehicleType = VehicleType.MOTORCYCLE,
        hasDescription = true
      )
    ).success()
  }
}
