package usecase

import domain.Project
import domain.ProjectsError
import exceptions.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import l4.a_2
import seat.code.emobility.api.anonymoustokens.AnonymousTokensApi

/** The projects that the user can pick, from the backend's project access codes. */
class GetProjectsUseCase(private val api: AnonymousTokensApi) {
    /** The blocking call runs on the IO dispatcher. */
    suspend fun getProjects(): a_2<ProjectsError, List<Project>> = withContext(Dispatchers.IO) {
        try {
            a_2.c_2(api.getProjectCodes().map { Project(it.code, it.name) })
        } catch (e: ApiException) {
            a_2.b_2(if (e.errorCode == "500") ProjectsError.Offline else ProjectsError.Generic)
        }
    }
}
