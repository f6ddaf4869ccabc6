/*
 * Sends the four motorcycle commands by building a command model with its no-argument constructor,
 * passing the vehicle id as the path segment and running the service call synchronously on the
 * calling thread. The response is discarded, so nothing here reads its status or body. Each method
 * converts failures the same way: JSON encoding and data errors are reported to the exception
 * reporter and rethrown as ApiException with code 1001 and the error message, while any other
 * IOException becomes ApiException 500 without being reported.
 */
package seat.code.emobility.api.vehicle.motorcycle

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import errors.ApiException
import java.io.IOException
import seat.code.emobility.api.exceptionReporter
import seat.code.emobility.api.reportException
import seat.code.emobility.api.vehicle.motorcycle.model.MotorcycleOpenSeatCommandApiModel
import seat.code.emobility.api.vehicle.motorcycle.model.MotorcycleOpenStorageCommandApiModel
import seat.code.emobility.api.vehicle.motorcycle.model.MotorcycleTurnOffCommandApiModel
import seat.code.emobility.api.vehicle.motorcycle.model.MotorcycleTurnOnCommandApiModel

class MotorcyclesCommandsRetrofitApi(private val service: MotorcyclesCommandsRetrofitService) : MotorcyclesCommandsApi {
    override fun openSeat(id: String) {
        try {
            service.openSeat(id, MotorcycleOpenSeatCommandApiModel())
                .execute()
        } catch (e: JsonEncodingException) {
            // JsonEncodingException is a subclass of IOException, so this clause must stay ahead
            // of the IOException one, or JSON errors would surface as code 500 and go unreported.
            reportException(e, exceptionReporter)
            throw ApiException("1001", e.message.orEmpty())
        } catch (e: IOException) {
            // Other I/O failures, such as a lost connection, carry only the code, with no message.
            throw ApiException("500")
        } catch (e: JsonDataException) {
            // JsonDataException is unchecked and not an IOException, so placing it after the
            // IOException clause does not change which clause catches it.
            reportException(e, exceptionReporter)
            throw ApiException("1001", e.message.orEmpty())
        }
    }

    override fun openStorage(id: String) {
        try {
            service.openStorage(id, MotorcycleOpenStorageCommandApiModel())
                .execute()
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

    override fun turnOff(id: String) {
        try {
            service.turnOff(id, MotorcycleTurnOffCommandApiModel())
                .execute()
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

    override fun turnOn(id: String) {
        try {
            service.turnOn(id, MotorcycleTurnOnCommandApiModel())
                .execute()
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

}
