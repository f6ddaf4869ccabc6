package seat.code.emobility.api.booking.model

import seat.code.emobility.api.JsonType
import ws.g_2
import ws.p_2

/** A resource of a type that no model reads: the JSON:API types' list registers it first. */
class Unknown : p_2()

/** A booking's fields configuration as its own resource, as the JSON:API types' list registers it. */
@g_2(type = JsonType.BOOKING_FIELDS_CONFIGURATION)
class FieldsApiModel : p_2()
