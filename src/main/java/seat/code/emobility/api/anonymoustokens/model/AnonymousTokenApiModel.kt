/*
 * An anonymous-tokens JSON:API resource: a code and its token, each defaulting to an empty string.
 */
package seat.code.emobility.api.anonymoustokens.model

import json.JsonName
import jsonapi.ApiResource
import jsonapi.ApiResourceType

@ApiResourceType(type = "anonymous-tokens")
data class AnonymousTokenApiModel(
  @JsonName(name = "code")
  val code: String = "",
  @JsonName(name = "token")
  val token: String = "",
) : ApiResource()
