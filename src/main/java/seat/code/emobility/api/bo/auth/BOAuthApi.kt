/*
 * Contract for authentication calls: sign-in returns a SignInResult, sign-out returns nothing, and
 * MFA submission sends a code with the user id and MFA session it belongs to.
 */
package seat.code.emobility.api.bo.auth

import seat.code.emobility.api.auth.model.MFACodeResponseApiModel
import seat.code.emobility.api.auth.model.SignInApiModel
import seat.code.emobility.api.auth.model.SignOutApiModel
import signin.SignInResult

interface BOAuthApi {
    fun signIn(data: SignInApiModel): SignInResult

    fun signOut(signOutApiModel: SignOutApiModel)

    fun sendMFACode(
        code: String,
        userId: String,
        mfaSession: String
    ): MFACodeResponseApiModel
}
