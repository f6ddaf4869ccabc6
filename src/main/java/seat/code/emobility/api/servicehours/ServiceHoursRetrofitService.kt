/*
 * Declares the Retrofit endpoints behind service hours; each method returns an unexecuted Call
 * that ServiceHoursRetrofitApi runs.
 */
package seat.code.emobility.api.servicehours

import java.util.Date

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

import seat.code.emobility.api.servicehours.model.CurrentServiceHoursApiModel
import seat.code.emobility.api.servicehours.model.ServiceHoursApiModel

interface ServiceHoursRetrofitService {
    
    @GET("/api/service-hours/current")
    fun getCurrentServiceHours(): Call<CurrentServiceHoursApiModel>

    /**
     * Sends both dates as the from and to query parameters.
     */
    @GET("/api/service-hours/schedule")
    fun getServiceHours(
        @Query("from") from: Date,
        @Query("to") to: Date,
    ): Call<ServiceHoursApiModel>

}
