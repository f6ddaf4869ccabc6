package seat.code.emobility.api.bo.menuconfigurations

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import exceptions.ApiException
import java.io.IOException
import seat.code.emobility.api.exceptionReporter
import seat.code.emobility.api.reportException
import seat.code.emobility.api.bo.menuconfigurations.model.MainMenuConfigurationApiModel

internal class MenuConfigurationsRetrofitApi(private val service: MenuConfigurationsRetrofitService) : MenuConfigurationsApi {

    override fun getMenuConfigurations(): MainMenuConfigurationApiModel {
        try {
            // execute() is synchronous and blocks the calling thread until the response arrives or
            // fails.
            return service.getMenuConfigurations().execute().body()!!
        } catch (e: JsonEncodingException) {
            reportException(e, exceptionReporter)
            throw ApiException("1001", e.message ?: "")
        } catch (e: IOException) {
            // usually it's "no connection"-related exception
            throw ApiException("500")
        } catch (e: JsonDataException) {
            // here we log all the exceptions except "no connection"-related, so it's worth a check: if this log shows up,
            // then it might mean there's some inconsistency between server-produced and app-parsed data
            reportException(e, exceptionReporter)
            // Falls back to an empty string when the parse error carries no message.
            throw ApiException("1001", e.message ?: "")
        }
    }
}
