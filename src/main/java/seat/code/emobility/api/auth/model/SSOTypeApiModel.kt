package seat.code.emobility.api.auth.model

import com.squareup.moshi.Json

/** The identity provider's kind, as the backend names it. */
enum class SSOTypeApiModel {
    @Json(name = "cupraId")
    CUPRA_ID,

    @Json(name = "unknown")
    UNKNOWN,
}
