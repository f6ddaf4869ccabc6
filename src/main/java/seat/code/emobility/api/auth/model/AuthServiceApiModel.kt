package seat.code.emobility.api.auth.model

import im.e_2
import seat.code.emobility.api.service.model.ServiceModalityApiModel
import ws.g_2
import ws.p_2

/** A service that the user can sign in to, as the backend lists it. */
@g_2(type = "auth-services")
data class AuthServiceApiModel(
    @e_2(name = "name")
    val name: String = "",
    @e_2(name = "default")
    val default: Boolean = false,
    @e_2(name = "modality")
    val modality: ServiceModalityApiModel = ServiceModalityApiModel.UNKNOWN,
) : p_2()
