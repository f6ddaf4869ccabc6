package model

import app.mobility.booking.VehicleType
import java.io.Serializable

/**
 * One page of a vehicle's onboarding: its picture (an image address), title and text. The step sources name the picture
 * [media] or [imageUrl] and the text [subtitle] or [text]; [image] and [description] read whichever is set.
 */
data class Onboarding(
    val media: String = "",
    val imageUrl: String = "",
    val title: String,
    val subtitle: String = "",
    val text: String = "",
    val vehicleType: VehicleType,
    val isLast: Boolean = false,
    val isSkippable: Boolean = false,
    val hasDescription: Boolean = false,
    val showIllustration: Boolean = false,
    val showIconArrow: Boolean = false,
) : Serializable {
    val image: String get() = media.ifEmpty { imageUrl }
    val description: String get() = subtitle.ifEmpty { text }
}

/** Why no onboarding is given: no set for the vehicle's model, none for its type or flow, or no vehicle known. */
sealed class OnboardingError {
    object UnsupportedModel : OnboardingError()
    object Unsupported : OnboardingError()
    object UnknownVehicle : OnboardingError()
}

/** What an onboarding is asked for: the vehicle's type and model. */
data class OnboardingRequestParams(val vehicleType: VehicleType, val modelCode: String)

/** A skip choice, kept per vehicle model and onboarding (vehicle) type. */
data class SkipOnboardingParams(val modelCode: String, val onboardingType: String, val skipped: Boolean)
