/*
 * Runs the Retrofit maintenances call synchronously and maps network and JSON parsing failures to
 * ApiException codes.
 */
package seat.code.emobility.api.bo.vehicle.maintenances

import com.squareup.moshi.JsonDataException
import errors.ApiException
import java.io.IOException
import seat.code.emobility.api.exceptionReporter
import seat.code.emobility.api.reportException
import seat.code.emobility.api.bo.vehicle.maintenances.model.MaintenanceApiModel

class MaintenancesRetrofitApi(private val maintenancesService: MaintenancesRetrofitService) : MaintenancesApi {

    override fun getDamages(vehicleId: String): List<MaintenanceApiModel> {
        return try {
            maintenancesService.getMaintenances(vehicleId)
                .execute()
                .body()!!
        } catch (ioException: IOException) {
            // Network errors become code "500" and, unlike parse errors, are not reported.
            throw ApiException("500")
        } catch (jsonDataException: JsonDataException) {
            // Parse failures are reported first, then rethrown as code "1001" with the parser
            // message or an empty string.
            reportException(jsonDataException, exceptionReporter)
            throw ApiException("1001", jsonDataException.message.orEmpty())
        }
    }

}
