/*
 * The profile data source returns either a typed error or its result: a list of document types, or
 * the profile status.
 */
package profile.data

import arrow.core.Either
import profile.domain.DocumentTypeError
import app.profile.DocumentType as DocumentTypeModel
import profile.ProfileStatus
import profile.domain.ProfileStatusError

interface ProfileRepository {

    fun getProfile(): Either<DocumentTypeError, List<DocumentTypeModel>>

    fun getBookingDetails(): Either<ProfileStatusError, ProfileStatus>
}
