/*
 * Goes through the basket over HTTP as the signed-in user: create a basket, add the product, then
 * create a purchase from the basket and return its id. Each step is a POST with a data.attributes
 * JSON body, the JSON:API media type and the stored access token as bearer.
 */
package wallet

import app.storage2.SessionStorage
import appstate.Bindings
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.kodein.di.direct
import org.kodein.di.instance
import testing.Backend

/** What the signed-in user does in the basket: a basket with [productId] in it, bought; the purchase's id (unpaid). */
object WalletPurchases {
    fun buy(productId: String, type: String): String {
        val token = Bindings.di.direct.instance<SessionStorage>().getAccessToken()
        fun post(path: String, attributes: Map<String, String>): JSONObject {
            val body = JSONObject(mapOf("data" to mapOf("attributes" to attributes))).toString().toRequestBody("application/vnd.api+json".toMediaType())
            // trimEnd avoids a double slash where the base URL meets a path starting with "/".
            val request = Request.Builder().url(Backend.url.trimEnd('/') + path).header("Authorization", "Bearer $token").post(body).build()
            // An empty body is parsed as "{}", so a step with no response body doesn't throw.
            return OkHttpClient().newCall(request).execute().use { JSONObject(it.body!!.string().ifEmpty { "{}" }) }
        }
        val basket = post("/api/baskets", emptyMap()).getJSONObject("data").getString("id")
        post("/api/baskets/$basket/products", mapOf("productId" to productId, "type" to type))
        return post("/api/purchases", mapOf("basketId" to basket)).getJSONObject("data").getString("id")
    }
}
