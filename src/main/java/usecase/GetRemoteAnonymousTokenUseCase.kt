package usecase

import domain.ProjectCodeError
import exceptions.ApiException
import exceptions.ProjectCodeNotFoundException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import l4.a_2
import result.Result
import seat.code.emobility.api.anonymoustokens.AnonymousTokensApi

/** The anonymous token that the backend gives for a project code. */
class GetRemoteAnonymousTokenUseCase(private val api: AnonymousTokensApi) {
    /** The blocking call runs on the IO dispatcher. */
    suspend fun getToken(projectCode: String): a_2<ProjectCodeError, String> = withContext(Dispatchers.IO) {
        try {
            a_2.c_2(api.getAnonymousTokenBy(projectCode).token)
        } catch (e: ProjectCodeNotFoundException) {
            a_2.b_2(ProjectCodeError.NotFound)
        } catch (e: ApiException) {
            a_2.b_2(if (e.errorCode == "500") ProjectCodeError.Offline else ProjectCodeError.Generic)
        }
    }

    /** The token as a Result, the form that the project code screen reads. */
    suspend operator fun invoke(projectCode: String): Result<ProjectCodeError, String> = when (val token = getToken(projectCode)) {
        is a_2.c_2 -> Result.Success(token.d())
        is a_2.b_2 -> Result.Failure(token.d())
    }
}
