package seat.code.emobility.api.profile

import java.io.File
import seat.code.emobility.api.profile.model.CreateProfileApiModel
import seat.code.emobility.api.profile.model.ProfileApiModel
import seat.code.emobility.api.profile.model.UserApiModel

/** The signed-in user's account and profile. */
interface ProfileApi {
    fun getUser(): UserApiModel

    fun getProfile(): ProfileApiModel

    /** Creates the signed-in user's profile and gives it as the backend keeps it. */
    fun createProfile(profile: CreateProfileApiModel): ProfileApiModel

    /** Writes the given attributes of the profile and gives the profile as it now stands. */
    fun updateProfile(attributes: Map<String, Any?>): ProfileApiModel

    /** Deletes the user's account. */
    fun deleteUser()

    /** Sends a document's image; [updateDocument] replaces the image of a document that the profile has. */
    fun postDocument(documentType: String, image: File)

    fun updateDocument(documentType: String, image: File)
}
