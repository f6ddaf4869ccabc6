package seat.code.emobility.api.auth.jwt

import com.squareup.moshi.Moshi
import java.util.Base64

/** The claims of an id token that say who signed in; the token endpoint that gave it vouches for it. */
class JWT private constructor(private val claims: Map<*, *>) {
    val subject: String get() = claims["sub"]?.toString().orEmpty()

    val email: String get() = claims["email"]?.toString().orEmpty()

    companion object {
        fun from(token: String): JWT {
            val payload = String(Base64.getUrlDecoder().decode(token.split(".")[1].trimEnd('=')))
            return JWT(Moshi.Builder().build().adapter(Map::class.java).fromJson(payload).orEmpty())
        }
    }
}
