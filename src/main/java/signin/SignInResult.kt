package signin

import jsonapi.ApiResource
import jsonapi.ApiResourceSubtypes
import seat.code.emobility.api.auth.model.MFASignInResponseApiModel
import seat.code.emobility.api.auth.model.SignInResponseApiModel

/** What a sign-in command gives: the session, or the MFA challenge that the session waits for. */
@ApiResourceSubtypes(SignInResponseApiModel::class, MFASignInResponseApiModel::class)
abstract class SignInResult : ApiResource()
