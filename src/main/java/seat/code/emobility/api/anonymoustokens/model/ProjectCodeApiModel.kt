/*
 * A project-access-codes JSON:API resource: a project's code and name, each defaulting to an empty
 * string.
 */
package seat.code.emobility.api.anonymoustokens.model

import json.JsonName
import jsonapi.ApiResource
import jsonapi.ApiResourceType

@ApiResourceType(type = "project-access-codes")
data class ProjectCodeApiModel(
  @JsonName(name = "code")
  val code: String = "",
  @JsonName(name = "name")
  val name: String = "",
) : ApiResource()
