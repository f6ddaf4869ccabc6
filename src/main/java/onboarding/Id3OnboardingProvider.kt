/*
 * Builds four id3 onboarding steps and returns them as an always-successful Result, with every
 * step tagged VehicleType.CAR. Titles and texts are read with context.getString, while image URLs
 * are read with context.resources.getString. Both forms resolve the same resource id against the
 * same resources, so they give the same strings.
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

class Id3OnboardingProvider(private val context: Context) : OnboardingStepsSource {
  override fun getOnboardingSteps(
    requestParams: OnboardingRequestParams
  ): Result<OnboardingError, List<Onboarding>> {
    // Only the fourth step sets hasDescription, so changing the list order changes which step
    // carries that flag.
    return listOf(
      Onboarding(
        imageUrl = context.resources.getString(AppStrings.onboarding_id3_image_url_one),
        title = context.getString(AppStrings.onboarding_id3_title_1),
        text = context.getString(AppStrings.onboarding_id3_text_1),
        vehicleType = VehicleType.CAR
      ),
      Onboarding(
        imageUrl = context.resources.getString(AppStrings.onboarding_id3_image_url_two),
        title = context.getString(AppStrings.onboarding_id3_title_2),
        text = context.getString(AppStrings.onboarding_id3_text_2),
        vehicleType = VehicleType.CAR
      ),
      Onboarding(
        imageUrl = context.resources.getString(AppStrings.onboarding_id3_image_url_three),
        title = context.getString(AppStrings.onboarding_id3_title_3),
        text = context.getString(AppStrings.onboarding_id3_text_3),
        vehicleType = VehicleType.CAR
      ),
      Onboarding(
        imageUrl = context.resources.getString(AppStrings.onboarding_id3_image_url_four),
        title = context.getString(AppStrings.onboarding_id3_title_4),
        text = context.getString(AppStrings.onboarding_id3_text_4),
        vehicleType = VehicleType.CAR,
        hasDescription = true
      )
    ).success()
  }
}
