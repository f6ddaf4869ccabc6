/*
 * Fetches anonymous tokens and project access codes for one tenant and maps failures to
 * ApiException. Both calls block on execute() and share one catch ladder. Malformed JSON is
 * reported and becomes code "1001" with the parser message. Other I/O failures become "500"
 * without a report. The tenant id is read from FeatureFlags when the instance is built.
 */
package seat.code.emobility.api.anonymoustokens

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import app.config.FeatureFlags
import exceptions.ApiException
import exceptions.ProjectCodeNotFoundException
import java.io.IOException
import seat.code.emobility.api.anonymoustokens.model.AnonymousTokenApiModel
import seat.code.emobility.api.anonymoustokens.model.ProjectCodeApiModel
import seat.code.emobility.api.exceptionReporter
import seat.code.emobility.api.reportException

class AnonymousTokensRetrofitApi(
  private val service: AnonymousTokensRetrofitService,
  private val tenantId: String = FeatureFlags.getInstance().getTenantId()
) : AnonymousTokensApi {

  /**
   * Returns the first token listed for the tenant and code. An empty list raises
   * ProjectCodeNotFoundException with the requested code appended to the message.
   */
  override fun getAnonymousTokenBy(projectCode: String): AnonymousTokenApiModel {
    val tokens = try {
      service.getAnonymousTokens(filterTenantId = tenantId, filterCode = projectCode).execute().body()!!
    } catch (e: JsonEncodingException) {
      reportException(e, exceptionReporter)
      throw ApiException("1001", e.message.orEmpty())
    } catch (e: IOException) {
      throw ApiException("500")
    } catch (e: JsonDataException) {
      reportException(e, exceptionReporter)
      throw ApiException("1001", e.message.orEmpty())
    }
    return if (tokens.isEmpty()) {
      throw ProjectCodeNotFoundException(
        PROJECT_CODE_NOT_FOUND_CODE,
        "$PROJECT_CODE_NOT_FOUND_MESSAGE$projectCode"
      )
    } else {
      tokens.first()
    }
  }

  override fun getProjectCodes(): List<ProjectCodeApiModel> {
    return try {
      service.getProjectCodes(tenantId).execute().body()!!
    } catch (e: JsonEncodingException) {
      reportException(e, exceptionReporter)
      throw ApiException("1001", e.message.orEmpty())
    } catch (e: IOException) {
      throw ApiException("500")
    } catch (e: JsonDataException) {
      reportException(e, exceptionReporter)
      throw ApiException("1001", e.message.orEmpty())
    }
  }

  companion object {
    private const val PROJECT_CODE_NOT_FOUND_CODE = ""
    private const val PROJECT_CODE_NOT_FOUND_MESSAGE = "Project code not found:"
  }
}
