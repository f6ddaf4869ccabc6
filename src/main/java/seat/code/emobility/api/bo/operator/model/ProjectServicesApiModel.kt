package seat.code.emobility.api.bo.operator.model

import ws.p_2

/** An operator's project services, as the JSON:API types' list registers them. */
class ProjectServicesApiModel : p_2()
