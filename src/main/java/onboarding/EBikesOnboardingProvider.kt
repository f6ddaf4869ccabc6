/*
 * Produces the four e-bike onboarding steps from string resources and always returns them as a
 * success. Titles and texts come from ebikes keys, while the images come from bicycle image keys,
 * and all four steps are tagged VehicleType.BICYCLE. Strings are resolved through the Context on
 * each call, so a later call picks up configuration changes such as a new locale.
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

class EBikesOnboardingProvider(private val context: Context) : OnboardingStepsSource {
  override fun getOnboardingSteps(
    requestParams: OnboardingRequestParams
  ): Result<OnboardingError, List<Onboarding>> {
    // List order is step order. Only the last of the four entries sets hasDescription to true.
    return listOf(
      Onboarding(
        imageUrl = context.getString(AppStrings.onboarding_bicycle_image_url_one),
        title = context.getString(AppStrings.onboarding_ebikes_title_1),
        text = context.getString(AppStrings.onboarding_ebikes_text_1),
        vehicleType = VehicleType.BICYCLE
      ),
      Onboarding(
        imageUrl = context.getString(AppStrings.onboarding_bicycle_image_url_two),
        title = context.getString(AppStrings.onboarding_ebikes_title_2),
        text = context.getString(AppStrings.onboarding_ebikes_text_2),
        vehicleType = VehicleType.BICYCLE
      ),
      Onboarding(
        imageUrl = context.getString(AppStrings.onboarding_bicycle_image_url_three),
        title = context.getString(AppStrings.onboarding_ebikes_title_3),
        text = context.getString(AppStrings.onboarding_ebikes_text_3),
        vehicleType = VehicleType.BICYCLE
      ),
      Onboarding(
        imageUrl = context.getString(AppStrings.onboarding_bicycle_image_url_four),
        title = context.getString(AppStrings.onboarding_ebikes_title_4),
        text = context.getString(AppStrings.onboarding_ebikes_text_4),
        vehicleType = VehicleType.BICYCLE,
        hasDescription = true
      )
    ).success()
  }
}
