package seat.code.emobility.api.station.model

import seat.code.emobility.api.JsonType
import ws.g_2
import ws.p_2

/** The stations of each kind of vehicle, as the JSON:API types' list registers them. */
@g_2(type = JsonType.BICYCLE_STATION)
class BicycleStationApiModel : p_2()

@g_2(type = JsonType.CAR_STATION)
class CarStationApiModel : p_2()

@g_2(type = JsonType.TALNOTOR_STATION)
class KickScooterStationApiModel : p_2()

@g_2(type = JsonType.MOTORCYCLE_STATION)
class MotorcycleStationApiModel : p_2()
