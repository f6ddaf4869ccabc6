package seat.code.emobility.api.auth.model

import im.e_2
import seat.code.emobility.api.JsonType
import ws.g_2
import ws.p_2

/** The refresh token command: the session's refresh token, traded for a new access token. */
@g_2(type = JsonType.REFRESH_TOKEN)
data class RefreshTokenApiModel(
    @e_2(name = "refreshToken")
    val refreshToken: String = "",
) : p_2()
