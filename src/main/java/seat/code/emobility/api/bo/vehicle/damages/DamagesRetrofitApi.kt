/*
 * Adapts the damages Retrofit service to DamagesApi, running calls synchronously and turning
 * failures into ApiException: reported JSON errors become 1001, other I/O errors 500.
 */
package seat.code.emobility.api.bo.vehicle.damages

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException

import errors.ApiException

import java.io.IOException

import seat.code.emobility.api.exceptionReporter
import seat.code.emobility.api.reportException
import seat.code.emobility.api.bo.vehicle.damages.model.VehicleDamageApiModel

internal class DamagesRetrofitApi(
        private val damagesService: DamagesRetrofitService
) : DamagesApi {

    override fun getDamages(vehicleId: String): List<VehicleDamageApiModel> {
        return try {
            // Blocks the calling thread; a null body throws outside these catch clauses.
            damagesService.getDamages(vehicleId).execute().body()!!
        } catch (e: JsonEncodingException) {
            // JsonEncodingException extends IOException, so it must be caught first or malformed
            // JSON would become 500.
            reportException(e, exceptionReporter)
            throw ApiException("1001", e.message ?: "")
        } catch (e: IOException) {
            throw ApiException("500")
        } catch (e: JsonDataException) {
            reportException(e, exceptionReporter)
            throw ApiException("1001", e.message ?: "")
        }
    }
}
