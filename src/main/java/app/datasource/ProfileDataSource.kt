package app.datasource

import app.user.CreateProfileInput
import app.user.Profile
import result.Result

/** Creates the user's profile from the create-profile form's input. */
interface ProfileDataSource {
    fun fetch(profile: CreateProfileInput): Result<Profile, Unit>
}
