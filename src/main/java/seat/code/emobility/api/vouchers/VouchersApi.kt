/*
 * Reads the user's vouchers from the backend's user-vouchers endpoint; the Retrofit service
 * declares the GET, and the adapter hands its call to execute.
 */
package seat.code.emobility.api.vouchers

import retrofit2.Call
import retrofit2.http.GET
import seat.code.emobility.api.API_ROOT
import seat.code.emobility.api.execute
import seat.code.emobility.api.vouchers.model.VoucherApiModel

/** The signed-in user's vouchers; reading them blocks until the backend answers. */
interface VouchersApi {
    val userVouchers: List<VoucherApiModel>
}

interface VouchersRetrofitService {
    @GET("$API_ROOT/user-vouchers")
    fun getUserVouchers(): Call<List<VoucherApiModel>>
}

class VouchersRetrofitApi(private val service: VouchersRetrofitService) : VouchersApi {
    /**
     * A getter, not a stored value: every read builds a new Call and makes a new request.
     */
    override val userVouchers: List<VoucherApiModel>
        get() = execute { service.getUserVouchers() }
}
