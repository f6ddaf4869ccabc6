/*
 * Retrofit implements this interface: a station id and a from-to window yield a Call for that
 * window's agenda.
 */
package seat.code.emobility.api.stationagenda

import cv.f_2
import cv.t_2
import java.util.Date
import retrofit2.Call
import seat.code.emobility.api.stationagenda.model.StationAgendaApiModel

interface StationAgendaApi {

    @f_2("/api/station-agenda")
    fun getStationAgenda(
        @t_2("stationId") stationId: String,
        @t_2("from") from: Date,
        @t_2("to") to: Date,
    ): Call<StationAgendaApiModel>
}
