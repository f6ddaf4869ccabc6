/*
 * Drives motorcycle pairing: requestPairingCode asks for a confirmation code for a VIN,
 * verifyPairingCode submits a VIN together with a code, and unpair removes a pairing. Each call
 * runs synchronously and its response is discarded. JSON encoding and data errors are reported
 * through the extension form of reportException and rethrown as ApiException 1001 with the
 * message; other IOExceptions become ApiException 500.
 */
package seat.code.emobility.api.vehicle.motorcycle

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import errors.ApiException
import java.io.IOException
import seat.code.emobility.api.exceptionReporter
import seat.code.emobility.api.reportException
import seat.code.emobility.api.vehicle.motorcycle.model.MotorcycleRequestPairingCodeApiModel
import seat.code.emobility.api.vehicle.motorcycle.model.MotorcycleRequestPairingCodeVerificationApiModel

class MotorcyclesPairingRetrofitApi(private val service: MotorcyclesPairingRetrofitService) : MotorcyclesPairingApi {
    override fun requestPairingCode(vin: String) {
        try {
            // The VIN travels in the request body, unlike the command API, where the id fills the
            // path.
            service.requestPairingCode(
                MotorcycleRequestPairingCodeApiModel(vin)
            ).execute()
        } catch (e: JsonEncodingException) {
            // This clause must precede the IOException one, since JsonEncodingException extends
            // IOException.
            e.reportException(exceptionReporter)
            throw ApiException("1001", e.message.orEmpty())
        } catch (e: IOException) {
            throw ApiException("500")
        } catch (e: JsonDataException) {
            e.reportException(exceptionReporter)
            throw ApiException("1001", e.message.orEmpty())
        }
    }

    override fun unpair() {
        try {
            // The service path is fixed, so no vehicle or user id is sent.
            service.unpair().execute()
        } catch (e: JsonEncodingException) {
            e.reportException(exceptionReporter)
            throw ApiException("1001", e.message.orEmpty())
        } catch (e: IOException) {
            throw ApiException("500")
        } catch (e: JsonDataException) {
            e.reportException(exceptionReporter)
            throw ApiException("1001", e.message.orEmpty())
        }
    }

    override fun verifyPairingCode(vin: String, code: String) {
        try {
            service.verifyPairingCode(MotorcycleRequestPairingCodeVerificationApiModel(vin, code)).execute()
        } catch (e: JsonEncodingException) {
            e.reportException(exceptionReporter)
            throw ApiException("1001", e.message.orEmpty())
        } catch (e: IOException) {
            throw ApiException("500")
        } catch (e: JsonDataException) {
            e.reportException(exceptionReporter)
            throw ApiException("1001", e.message.orEmpty())
        }
    }
}
