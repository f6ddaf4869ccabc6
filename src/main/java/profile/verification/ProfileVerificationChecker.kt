/*
 * Reports whether the loaded configuration status is VERIFIED; any other status gives false, and
 * any load failure becomes CheckFailed.
 */
package profile.verification

import app.data.source.ConfigDataSource
import failure.ProfileVerificationError
import profilemodel.VerificationStatus
import result.Result

internal class ProfileVerificationChecker(
    private val profileRepository: ConfigDataSource
) {
    fun checkVerified(): Result<ProfileVerificationError, Boolean> =
        profileRepository.loadConfiguration()
            .map { status -> status == VerificationStatus.VERIFIED }
            .mapFailure { ProfileVerificationError.CheckFailed }
}
