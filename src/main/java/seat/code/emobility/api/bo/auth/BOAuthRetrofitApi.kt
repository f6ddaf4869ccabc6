/*
 * Implements the authentication contract by running each Retrofit call synchronously and returning
 * its decoded body. All three methods map failures the same way: Moshi data errors are reported
 * through the shared exception reporter and rethrown as ApiException code 1001, and an IOException
 * becomes code 500 with no report.
 */
package seat.code.emobility.api.bo.auth

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import errors.ApiException
import java.io.IOException
import seat.code.emobility.api.auth.model.MFACodeApiModel
import seat.code.emobility.api.auth.model.MFACodeResponseApiModel
import seat.code.emobility.api.auth.model.SignInApiModel
import seat.code.emobility.api.auth.model.SignOutApiModel
import seat.code.emobility.api.exceptionReporter
import seat.code.emobility.api.reportException
import signin.SignInResult

class BOAuthRetrofitApi(private val service: BOAuthRetrofitService) : BOAuthApi {

    override fun sendMFACode(
        code: String,
        userId: String,
        mfaSession: String
    ): MFACodeResponseApiModel =
        try {
            // The user id is not a constructor argument, so it is assigned through also after
            // construction; the request body carries the session, the code and the id.
            val data = MFACodeApiModel(mfaSession = mfaSession, code = code).also { it.id = userId }
            service.sendMFACode(data).execute().body()!!
        } catch (e: JsonDataException) {
            reportException(e, exceptionReporter)
            throw ApiException(errorCode = "1001", message = e.message ?: "")
        } catch (e: JsonEncodingException) {
            reportException(e, exceptionReporter)
            throw ApiException(errorCode = "1001", message = e.message ?: "")
        } catch (e: IOException) {
            throw ApiException("500")
    }

    override fun signIn(data: SignInApiModel): SignInResult {
        return try {
            service.signIn(data).execute().body()!!
        } catch (e: JsonDataException) {
            reportException(e, exceptionReporter)
            throw ApiException(errorCode = "1001", message = e.message ?: "")
        } catch (e: IOException) {
            throw ApiException("500")
        }
    }

    override fun signOut(signOutApiModel: SignOutApiModel) {
        try {
            // Only the call itself matters here: the response body is discarded, so sign-out
            // returns normally whatever the server answers unless execution throws.
            service.signOut(signOutApiModel).execute()
        } catch (e: JsonDataException) {
            reportException(e, exceptionReporter)
            throw ApiException(errorCode = "1001", message = e.message ?: "")
        } catch (e: IOException) {
            throw ApiException("500")
        }
    }
}
