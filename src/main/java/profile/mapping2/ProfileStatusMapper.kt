/*
 * Converts a profile API status to the app's profile status.
 */
package profile.mapping2

import profile.ProfileStatus as ProfileStatusModel
import seat.code.emobility.api.profile.model.ProfileApiModel
import seat.code.emobility.api.profile.model.StatusApiModel

fun ProfileApiModel.getProfileStatus(): ProfileStatusModel {
    return status.mapStatus()
}

fun StatusApiModel.mapStatus(): ProfileStatusModel {
    // With no else branch, an added API status would stop this from compiling; only
    // PENDING_VERIFICATION and VERIFIED carry over, and the other four listed become UNKNOWN.
    return when (this) {
        StatusApiModel.PENDING_VERIFICATION -> ProfileStatusModel.PENDING_VERIFICATION
        StatusApiModel.VERIFIED -> ProfileStatusModel.VERIFIED
        StatusApiModel.INCOMPLETE,
        StatusApiModel.BLOCKED,
        StatusApiModel.REJECTED,
        StatusApiModel.DEFAULT -> ProfileStatusModel.UNKNOWN
    }
}
