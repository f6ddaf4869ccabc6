/*
 * Declares get, save and delete of a ServicePass keyed by service id, plus reads of all passes and
 * of one pass by id.
 */
package app.data.repository

import app.voucher.Pass
import app.voucher.PassError
import app.voucher.PassesError
import app.voucher.ServicePass
import result.Result

interface PassRepository {

    fun getPass(serviceId: String): Result<PassError, ServicePass>

    fun deletePass(serviceId: String)

    fun getPasses(): Result<PassesError, List<Pass>>

    fun savePass(serviceId: String, pass: ServicePass)

    fun getPassById(id: String): Result<PassesError, Pass>
}
