/*
 * Implements FleetVehicleApi by running each FleetVehicleRetrofitService call synchronously and
 * turning its failures into ApiException. Every method follows one pattern: execute the call and
 * take the body. Moshi encoding or data errors are reported and then mapped to code 1001. Other
 * I/O errors become code 500 without a report. Filtered fleet requests first pass through
 * MapFiltersApiModel.getQueryMap to build their query.
 */
package seat.code.emobility.api.bo.vehicle.fleetvehicle

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import exceptions.ApiException
import java.io.IOException
import seat.code.emobility.api.bo.vehicle.fleetvehicle.model.MapFiltersApiModel
import seat.code.emobility.api.bo.vehicle.fleetvehicle.model.UpdateVehicleStatusApiModel
import seat.code.emobility.api.bo.vehicle.fleetvehicle.model.VehicleViewApiModel
import seat.code.emobility.api.exceptionReporter
import seat.code.emobility.api.reportException
import seat.code.emobility.api.vehicle.model.VehicleApiModel

internal class FleetVehicleRetrofitApi(
    private val service: FleetVehicleRetrofitService
) : FleetVehicleApi {

    override fun getFleetVehicleById(vehicleId: String): VehicleApiModel {
        val resource = try {
            // The id goes into the URL path. execute() blocks the calling thread until the
            // response arrives. A response with no body, which Retrofit gives for a non-2xx
            // status, makes !! throw NullPointerException, and none of the catches below handle
            // it.
            service.getFleetVehicleByVIN(vehicleId).execute().body()!!
        } catch (e: JsonEncodingException) {
            reportException(e, exceptionReporter)
            throw ApiException("1001", e.message ?: "")
        } catch (e: IOException) {
            throw ApiException("500")
        } catch (e: JsonDataException) {
            reportException(e, exceptionReporter)
            throw ApiException("1001", e.message ?: "")
        }
        return resource as VehicleApiModel
    }

    override fun getFleetVehicleViewByVIN(vehicleVIN: String): VehicleViewApiModel =
        try {
            // Sends the VIN as a filter[vin_like] query on the list endpoint and expects the body
            // to convert to a single VehicleViewApiModel.
            service.getFleetVehicleViewByVIN(vehicleVIN).execute().body()!!
        } catch (e: JsonEncodingException) {
            reportException(e, exceptionReporter)
            throw ApiException("1001", e.message ?: "")
        } catch (e: IOException) {
            throw ApiException("500")
        } catch (e: JsonDataException) {
            reportException(e, exceptionReporter)
            throw ApiException("1001", e.message ?: "")
        }

    override fun getVehicleFleet(): List<VehicleViewApiModel> =
        try {
            service.getFleet().execute().body()!!
        } catch (e: JsonEncodingException) {
            reportException(e, exceptionReporter)
            throw ApiException("1001", e.message ?: "")
        } catch (e: IOException) {
            throw ApiException("500")
        } catch (e: JsonDataException) {
            reportException(e, exceptionReporter)
            throw ApiException("1001", e.message ?: "")
        }

    override fun getVehicleFleetFiltered(mapFilters: MapFiltersApiModel): List<VehicleViewApiModel> =
        try {
            // An empty query map leaves only the paging defaults, so the request then matches the
            // one getVehicleFleet sends.
            service.getFleetFiltered(mapFilters.getQueryMap()).execute().body()!!
        } catch (e: JsonEncodingException) {
            reportException(e, exceptionReporter)
            throw ApiException("1001", e.message ?: "")
        } catch (e: IOException) {
            throw ApiException("500")
        } catch (e: JsonDataException) {
            reportException(e, exceptionReporter)
            throw ApiException("1001", e.message ?: "")
        }

    override fun updateVehicle(updateVehicleStatusApiModel: UpdateVehicleStatusApiModel) {
        try {
            // Only the model's id goes into the path, and the whole model is the body. The
            // response is discarded, so a server error status returns normally; only thrown
            // exceptions reach the caller.
            service.updateVehicle(
                updateVehicleStatusApiModel.id,
                updateVehicleStatusApiModel
            ).execute()
        } catch (e: JsonEncodingException) {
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
