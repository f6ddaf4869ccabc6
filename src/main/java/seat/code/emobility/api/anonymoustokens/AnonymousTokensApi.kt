package seat.code.emobility.api.anonymoustokens

import seat.code.emobility.api.anonymoustokens.model.AnonymousTokenApiModel
import seat.code.emobility.api.anonymoustokens.model.ProjectCodeApiModel

/** The backend's project access codes and the anonymous tokens given for them. */
interface AnonymousTokensApi {
  fun getAnonymousTokenBy(projectCode: String): AnonymousTokenApiModel

  fun getProjectCodes(): List<ProjectCodeApiModel>
}
