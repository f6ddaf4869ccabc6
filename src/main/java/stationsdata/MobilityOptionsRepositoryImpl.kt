package stationsdata

import domain.MobilityOptionsError
import exceptions.ApiException
import result.Result
import seat.code.emobility.api.mobilityoptions.MobilityOptionsApi

class MobilityOptionsRepositoryImpl(private val api: MobilityOptionsApi) : MobilityOptionsRepository {
    override fun getMobilityOptions() = Result.tryToWithError({ api.getMobilityOptions() }) { error ->
        // The API call turns a connection failure into an ApiException of code 500.
        if (error is ApiException && error.errorCode == "500") MobilityOptionsError.Network else MobilityOptionsError.Unknown
    }
}
