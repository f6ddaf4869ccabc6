/*
 * Contract for obtaining a Profile from a CreateProfileInput, failing with Unit.
 */
package app.repository

import result.Result
import app.user.CreateProfileInput
import app.user.Profile

interface ProfileRepository {

    fun fetch(profile: CreateProfileInput): Result<Profile, Unit>
}
