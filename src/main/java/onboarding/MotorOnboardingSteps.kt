/*
 * Chooses the scooter onboarding pages by model code and builds them from Android string
 * resources, each page tagged as a motorcycle page. getOnboardingSteps normalises the code and
 * hands off to one of two private builders. Each builder returns its pages in display order, with
 * isLast set only on the final page. Codes outside the known set produce an UnsupportedModel
 * failure instead of a list. The two models share the driving mode and parking area images but use
 * their own titles and subtitles.
 */
package onboarding

import android.content.Context
import result.Result
import result.failure
import result.success
import model.Onboarding
import model.OnboardingError
import model.OnboardingRequestParams
import resources.AppStrings
import app.mobility.booking.VehicleType

class MotorOnboardingSteps(private val context: Context) : OnboardingStepsSource {

    override fun getOnboardingSteps(requestParams: OnboardingRequestParams): Result<OnboardingError, List<Onboarding>> {
        // The code is upper-cased first, so "s01" behaves like "S01". The code "125" gets the S01
        // pages. Any other value, including an empty code, becomes a failure rather than an empty
        // list.
        return when (requestParams.modelCode.uppercase()) {
            "S01", "125" -> buildS01Steps().success()
            "S02" -> buildS02Steps().success()
            else -> OnboardingError.UnsupportedModel.failure()
        }
    }

    /**
     * Builds five pages in this order: begin journey, turn on, driving mode, reverse gear, parking
     * area. The media text is read through context.resources, which returns the same string as
     * context.getString.
     */
    private fun buildS01Steps(): List<Onboarding> {
        val step1 = Onboarding(
            media = context.resources.getString(AppStrings.onboarding_s01_step_0),
            title = context.getString(AppStrings.motor_s01_begin_your_journey_title),
            subtitle = context.getString(AppStrings.motor_s01_begin_your_journey_subtitle),
            vehicleType = VehicleType.MOTORCYCLE,
        )

        val step2 = Onboarding(
            media = context.resources.getString(AppStrings.onboarding_s01_step_1),
            title = context.getString(AppStrings.motor_s01_turn_on_scooter_title),
            subtitle = context.getString(AppStrings.motor_s01_turn_on_scooter_subtitle),
            vehicleType = VehicleType.MOTORCYCLE,
        )
        val step3 = Onboarding(
            media = context.resources.getString(AppStrings.onboarding_moto_driving_mode),
            title = context.getString(AppStrings.motor_s01_driving_mode_title),
            subtitle = context.getString(AppStrings.motor_s01_driving_mode_subtitle),
            vehicleType = VehicleType.MOTORCYCLE,
        )
        val step4 = Onboarding(
            media = context.resources.getString(AppStrings.onboarding_s01_step_3),
            title = context.getString(AppStrings.motor_s01_reverse_gear_title),
            subtitle = context.getString(AppStrings.motor_s01_reverse_gear_subtitle),
            vehicleType = VehicleType.MOTORCYCLE,
        )
        // This is the last S01 page, so only it carries isLast = true.
        val step5 = Onboarding(
            media = context.resources.getString(AppStrings.onboarding_moto_parking_area),
            title = context.getString(AppStrings.motor_s01_parking_area_title),
            subtitle = context.getString(AppStrings.motor_s01_parking_area_subtitle),
            vehicleType = VehicleType.MOTORCYCLE,
            isLast = true,
        )

        return listOf(step1, step2, step3, step4, step5)
    }

    /**
     * Builds four pages: the S01 sequence without the reverse gear page. The final page is the
     * parking area page and carries isLast.
     */
    private fun buildS02Steps(): List<Onboarding> {
        val step1 = Onboarding(
            media = context.resources.getString(AppStrings.onboarding_s02_step_0),
            title = context.getString(AppStrings.motor_s02_begin_your_journey_title),
            subtitle = context.getString(AppStrings.motor_s02_begin_your_journey_subtitle),
            vehicleType = VehicleType.MOTORCYCLE,
        )

        val step2 = Onboarding(
            media = context.resources.getString(AppStrings.onboarding_s02_step_1),
            title = context.getString(AppStrings.motor_s02_turn_on_scooter_title),
            subtitle = context.getString(AppStrings.motor_s02_turn_on_scooter_subtitle),
            vehicleType = VehicleType.MOTORCYCLE,
        )
        // Uses the same driving mode image as the S01 builder, with S02 titles.
        val step3 = Onboarding(
            media = context.resources.getString(AppStrings.onboarding_moto_driving_mode),
            title = context.getString(AppStrings.motor_s02_driving_mode_title),
            subtitle = context.getString(AppStrings.motor_s02_driving_mode_subtitle),
            vehicleType = VehicleType.MOTORCYCLE,
        )
        val step4 = Onboarding(
            media = context.resources.getString(AppStrings.onboarding_moto_parking_area),
            title = context.getString(AppStrings.motor_s02_parking_area_title),
            subtitle = context.getString(AppStrings.motor_s02_parking_area_subtitle),
            vehicleType = VehicleType.MOTORCYCLE,
            isLast = true,
        )

        return listOf(step1, step2, step3, step4)
    }

    companion object {
    }
}
