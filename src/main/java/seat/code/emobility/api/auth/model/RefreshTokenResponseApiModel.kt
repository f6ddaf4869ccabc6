package seat.code.emobility.api.auth.model

import im.e_2
import seat.code.emobility.api.JsonType
import ws.g_2
import ws.p_2

/** The backend's answer to the refresh token command: the new access token. */
@g_2(type = JsonType.REFRESH_TOKEN)
data class RefreshTokenResponseApiModel(
    @e_2(name = "accessToken")
    val accessToken: String? = null,
) : p_2()
