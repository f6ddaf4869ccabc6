/*
 * Declares the Retrofit endpoints for project access codes and anonymous tokens. Each returns an
 * unexecuted Call that the caller runs. The tenant is sent in a tenant-id header for project codes
 * but as a filter[tenantId] query parameter for tokens.
 */
package seat.code.emobility.api.anonymoustokens

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import seat.code.emobility.api.annotation.NotAuthenticated
import seat.code.emobility.api.anonymoustokens.model.AnonymousTokenApiModel
import seat.code.emobility.api.anonymoustokens.model.ProjectCodeApiModel

interface AnonymousTokensRetrofitService {

  @NotAuthenticated
  @GET(PROJECT_PATH)
  fun getProjectCodes(
    @Header(HEADER_TENANT_ID) tenantId: String
  ): Call<List<ProjectCodeApiModel>>

  @NotAuthenticated
  @GET(ANONYMOUS_TOKENS_PATH)
  fun getAnonymousTokens(
    @Query("filter[tenantId]") filterTenantId: String = "",
    @Query("filter[code]") filterCode: String = ""
  ): Call<List<AnonymousTokenApiModel>>

  companion object {
    const val PROJECT_PATH = "/api/project-access-codes"
    const val ANONYMOUS_TOKENS_PATH = "/api/anonymous-tokens"
    const val HEADER_TENANT_ID = "tenant-id"
  }
}
