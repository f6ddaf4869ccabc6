package alvalin.service.repository

import app.profile.ProfileDetails
import result.Result

interface ProfileRepository {
    /** The signed-in user's profile: documents and blocked state; read from the backend on each access. */
    val profile: Result<Throwable, ProfileDetails>
}
