/*
 * Builds the three-step trip onboarding from string resources and always returns it as a success,
 * with each step tagged VehicleType.BICYCLE. Unlike the four-step providers, it takes its titles
 * and subtitles from screen_one, screen_two and screen_final keys, while the images come from trip
 * bicycle image keys.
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

class TripOnboardingProvider(private val context: Context) : OnboardingStepsSource {
  override fun getOnboardingSteps(
    requestParams: OnboardingRequestParams
  ): Result<OnboardingError, List<Onboarding>> {
    // hasDescription is set only on the third entry, which is the last step of this shorter list.
    return listOf(
      Onboarding(
        imageUrl = context.getString(AppStrings.onboarding_trip_bicycle_image_url_one),
        title = context.getString(AppStrings.trip_onboarding_screen_one_title),
        text = context.getString(AppStrings.trip_onboarding_screen_one_subtitle),
        vehicleType = VehicleType.BICYCLE
      ),
      Onboarding(
        imageUrl = context.getString(AppStrings.onboarding_trip_bicycle_image_url_two),
        title = context.getString(AppStrings.trip_onboarding_screen_two_title),
        text = context.getString(AppStrings.trip_onboarding_screen_two_subtitle),
        vehicleType = VehicleType.BICYCLE
      ),
      Onboarding(
        imageUrl = context.getString(AppStrings.onboarding_trip_bicycle_image_url_three),
        title = context.getString(AppStrings.trip_onboarding_screen_final_title),
        text = context.getString(AppStrings.trip_onboarding_screen_final_subtitle),
        vehicleType = VehicleType.BICYCLE,
        hasDescription = true
      )
    ).success()
  }
}
