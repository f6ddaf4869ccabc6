/*
 * Supplies a single onboarding step built from string resources and wraps it as a success; the
 * step is tagged VehicleType.MOTORCYCLE.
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

class DriverLicenseOnboardingProvider(private val context: Context) : OnboardingStepsSource {
    override fun getOnboardingSteps(requestParams: OnboardingRequestParams): Result<OnboardingError, List<Onboarding>> {
        // This step turns off showIllustration and turns on showIconArrow, the only display flags
        // it changes from their defaults, and it leaves hasDescription unset.
        return listOf(Onboarding(
          imageUrl = context.getString(AppStrings.onboarding_driver_license_image_url),
          title = context.getString(AppStrings.onboarding_driver_license_text_title),
          text = context.getString(AppStrings.onboarding_driver_license_text_description),
          vehicleType = VehicleType.MOTORCYCLE,
          showIllustration = false,
          showIconArrow = true
        )
      ).success()
    }
}
