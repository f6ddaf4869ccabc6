package seat.code.emobility.api.bo.vehicle.maintenances.model

import com.squareup.moshi.Json
import java.util.Date
import moshi.jsonapi.JsonApi
import moshi.jsonapi.Resource

/**
 * This entity represents report or maintenance of the car.
 *
 * @property title short text description of the damage or maintenance
 * @property notes longer text description of the damage or maintenance
 * @property createdOn date of damage or maintenance report creation
 * @property startsOn date specifying beginning of damage repair or maintenance performing
 * @property endsOn date specifying end of damage repair or maintenance performing
 * @property maintenanceStatusApiModel [MaintenanceStatusApiModel] indicates status of damage or maintenance report
 * @property requiredVehicleStatusChange indicates whether damage or maintenance report requires vehicle status change
 */
@JsonApi(type = "vehicle-damages")
data class MaintenanceApiModel(
    @Json(name = "title") val title: String = "",
    @Json(name = "notes") val notes: String = "",
    @Json(name = "createdOn") val createdOn: Date = Date(),
    @Json(name = "startsOn") val startsOn: Date = Date(),
    @Json(name = "endsOn") val endsOn: Date = Date(),
    @Json(name = "status") val maintenanceStatusApiModel: MaintenanceStatusApiModel? = null,
    @Json(name = "requiredVehicleStatusChange") val requiredVehicleStatusChange: Boolean = false
) : Resource()
