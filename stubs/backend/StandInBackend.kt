/*
 * Stand-in for the app's backend (the JSON:API server behind /api and /api-bo), on this machine: okhttp3's
 * MockWebServer does the HTTP and an in-memory store answers. A resource that a request writes (POST, PUT or
 * PATCH of a JSON:API document) is what later reads of that path return, and a list path answers the resources
 * that match a request's `filter[...]` parameters; the store starts with the project's own data (its configuration,
 * projects and their anonymous tokens, its services), which the real backend holds before any app asks.
 * Sessions: an access token that it issued is refused with 401 once its lifetime is over, and the refresh token
 * command (POST /api/auth/commands) trades a session's refresh token for a new access token.
 */
package backend

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

class StandInBackend {
    private val server = MockWebServer()
    private val documents = Moshi.Builder().build().adapter<Map<String, Any?>>(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
    )
    private val resources = ConcurrentHashMap<String, Map<String, Any?>>()
    private val collections = ConcurrentHashMap<String, List<Map<String, Any?>>>()
    /** Each access token that it issued, to the time it expires; the refresh tokens of the open sessions. */
    private val accessTokens = ConcurrentHashMap<String, Long>()
    private val refreshTokens = ConcurrentHashMap.newKeySet<String>()

    init {
        resources["/api/mobile-configurations/me"] = resource(
            "mobile-project", "project",
            mapOf("paymentMethodEnabled" to true, "walletConfiguration" to emptyMap<String, Any?>()),
        )
        collections["/api/project-access-codes"] = listOf(
            resource("project-access-codes", "1", mapOf("code" to "city", "name" to "City")),
            resource("project-access-codes", "2", mapOf("code" to "campus", "name" to "Campus")),
        )
        collections["/api/anonymous-tokens"] = listOf(
            resource("anonymous-tokens", "1", mapOf("tenantId" to "mobility", "code" to "city", "token" to "anonymous-city")),
            resource("anonymous-tokens", "2", mapOf("tenantId" to "mobility", "code" to "campus", "token" to "anonymous-campus")),
        )
        collections["/api/auth/services"] = listOf(
            resource("auth-services", "sharing", mapOf("name" to "Sharing", "default" to true, "modality" to "sharing")),
        )
        resources["/api/auth/services/sharing"] = resource(
            "mobile-app-service-configuration", "sharing",
            mapOf(
                "name" to "Sharing", "default" to true, "modality" to "sharing", "serviceType" to "freeFloating",
                "tripTopology" to "roundTrip", "beldeLinSelectionTypes" to listOf("mapMarker", "qrCode"),
                "bookingTrip" to mapOf("timingType" to "realtime", "maxReservationTimeInAdvance" to 0, "maxReservationDuration" to 240),
            ),
        )
        walletData()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = answer(request)
        }
    }

    /** Starts the server and gives its base URL, which the app's `mobility.apiBaseUrl` setting takes. */
    fun start(): String {
        server.start()
        return server.url("/").toString()
    }

    fun shutdown() = server.shutdown()

    /** Opens a session, as a sign-in does: its first access token lives [lifetimeMillis]; gives the access and refresh tokens. */
    fun openSession(lifetimeMillis: Long): Pair<String, String> {
        val refreshToken = UUID.randomUUID().toString()
        refreshTokens += refreshToken
        return issueAccessToken(lifetimeMillis) to refreshToken
    }

    private fun issueAccessToken(lifetimeMillis: Long) =
        UUID.randomUUID().toString().also { accessTokens[it] = System.currentTimeMillis() + lifetimeMillis }

    private fun answer(request: RecordedRequest): MockResponse {
        val path = request.requestUrl?.encodedPath ?: return error(400, "No path")
        val expiry = request.getHeader("Authorization")?.removePrefix("Bearer ")?.let { accessTokens[it] }
        if (expiry != null && expiry <= System.currentTimeMillis()) return error(401, "The access token has expired")
        wallet(request, path)?.let { return it }
        return when (request.method) {
            "GET" -> resources[path]?.let { document(200, it) }
                ?: collections[path]?.let { list -> document(200, list.filter { matches(it, request) }) }
                ?: error(404, "Nothing at $path")
            "POST", "PUT", "PATCH" -> {
                @Suppress("UNCHECKED_CAST")
                val data = documents.fromJson(request.body.readUtf8())?.get("data") as? Map<String, Any?>
                    ?: return error(422, "A JSON:API document with data is expected")
                if (path == "/api/auth/commands" && data["type"] == "refresh-token") return refresh(data)
                resources[path] = data
                document(if (request.method == "POST") 201 else 200, data)
            }
            "DELETE" -> resources.remove(path)?.let { MockResponse().setResponseCode(204) } ?: error(404, "Nothing at $path")
            else -> error(405, "${request.method} is not served")
        }
    }

    private fun refresh(command: Map<String, Any?>): MockResponse {
        val refreshToken = (command["attributes"] as? Map<*, *>)?.get("refreshToken") as? String
        if (refreshToken == null || refreshToken !in refreshTokens) return error(403, "Unknown refresh token")
        return document(201, resource("refresh-token", refreshToken, mapOf("accessToken" to issueAccessToken(ACCESS_TOKEN_LIFETIME))))
    }

    private fun matches(resource: Map<String, Any?>, request: RecordedRequest): Boolean {
        val url = request.requestUrl ?: return false
        val attributes = resource["attributes"] as? Map<*, *> ?: emptyMap<String, Any?>()
        return url.queryParameterNames.filter { it.startsWith("filter[") && it.endsWith("]") }.all { name ->
            val value = url.queryParameter(name)
            value.isNullOrEmpty() || attributes[name.removePrefix("filter[").removeSuffix("]")]?.toString() == value
        }
    }

    private companion object {
        const val ACCESS_TOKEN_LIFETIME = 60 * 60 * 1000L
    }

    private fun resource(type: String, id: String, attributes: Map<String, Any?>) =
        mapOf("type" to type, "id" to id, "attributes" to attributes)

    private fun document(code: Int, data: Any) =
        MockResponse().setResponseCode(code)
            .setHeader("Content-Type", "application/vnd.api+json")
            .setBody(documents.toJson(mapOf("data" to data)))

    private fun error(code: Int, detail: String) =
        MockResponse().setResponseCode(code)
            .setHeader("Content-Type", "application/vnd.api+json")
            .setBody(documents.toJson(mapOf("errors" to listOf(mapOf("status" to code.toString(), "code" to code.toString(), "title" to detail)))))

    // region Wallet: credit packs, basket, purchases, passes, vouchers, tariffs, cards (issue 11)

    /** The project's wallet catalogue, which the real backend holds before any app asks: its credit packs. */
    private fun walletData() {
        collections["/api/credit-packs"] = listOf(
            resource("credit-packs", "pack-10", mapOf("name" to "Starter", "amount" to 10.0, "price" to 9.0, "currencyCode" to "EUR", "highlighted" to false, "displayOrder" to 2)),
            resource("credit-packs", "pack-50", mapOf("name" to "Saver", "amount" to 50.0, "price" to 40.0, "currencyCode" to "EUR", "highlighted" to true, "displayOrder" to 1)),
        )
    }

    /**
     * What the payment page does when the user submits a card there: the card is the user's from then on, and the
     * only one in use. [brand] is the backend's brand code ("1" Visa, "2" Mastercard...).
     */
    fun registerCard(number: String, brand: String, expirationDate: String) {
        val cards = collections["/api/cards"].orEmpty().map { it + ("attributes" to ((it["attributes"] as Map<*, *>) + ("active" to false))) }
        collections["/api/cards"] = cards + resource(
            "cards", UUID.randomUUID().toString(),
            mapOf("number" to number, "brand" to brand, "expirationDate" to expirationDate, "active" to true),
        )
    }

    /** What the project's operator sets in the back office: whether the project has a wallet, and which of its sections. */
    fun setWalletConfiguration(enabled: Boolean, sections: Map<String, Boolean>) {
        val project = resources.getValue("/api/mobile-configurations/me")
        val attributes = project["attributes"] as Map<*, *>
        resources["/api/mobile-configurations/me"] =
            project + ("attributes" to attributes + ("walletConfiguration" to mapOf("enabled" to enabled, "sections" to sections)))
    }

    /** The wallet's own answers, for the requests that the generic store can't answer; null leaves the request to it. */
    private fun wallet(request: RecordedRequest, path: String): MockResponse? {
        val token = request.getHeader("Authorization")?.removePrefix("Bearer ")
        return when {
            // The payment page (a plain stand-in for the payment provider's): it opens for a signed-in user only.
            path.endsWith("/api/payments/gateway") && request.method == "GET" ->
                if (token == null || !accessTokens.containsKey(token)) error(401, "Sign in first") else paymentPage(token)
            path.endsWith("/api/payments/cards") && request.method == "POST" -> {
                if (token == null || !accessTokens.containsKey(token)) return error(401, "Sign in first")
                val card = documents.fromJson(request.body.readUtf8()).orEmpty()
                val number = card["number"] as? String ?: ""
                if (!luhnValid(number)) return error(422, "The card number is not valid")
                registerCard(number, card["brand"] as? String ?: "unknown", card["expirationDate"] as? String ?: "")
                MockResponse().setResponseCode(201)
            }
            else -> null
        }
    }

    /** The page's buttons send the card and report to the app through its bridge (window.Android). */
    private fun paymentPage(token: String) = MockResponse().setResponseCode(200)
        .setHeader("Content-Type", "text/html; charset=utf-8")
        .setBody(
            """
            <html><body>
            <h1>Add a card</h1>
            <input id="number" placeholder="Card number"> <input id="expiry" placeholder="2030-01-01T00:00:00Z">
            <button id="add" onclick="addCard()">Add card</button>
            <button id="identity" onclick="Android.onFailure('Identity verification failed')">Fail identity check</button>
            <script>
            function addCard() {
              fetch('/api/payments/cards', {method: 'POST', headers: {'Authorization': 'Bearer $token'},
                body: JSON.stringify({number: document.getElementById('number').value, brand: '1',
                  expirationDate: document.getElementById('expiry').value})})
                .then(function (r) { if (r.ok) Android.onSuccess(); else if (r.status == 422) Android.onCardValidationFailure(); else Android.onFailure('Status ' + r.status); });
            }
            </script>
            </body></html>
            """.trimIndent(),
        )

    private fun luhnValid(number: String): Boolean {
        if (number.length < 12 || !number.all { it.isDigit() }) return false
        return number.reversed().mapIndexed { i, c -> (c - '0').let { if (i % 2 == 1) (it * 2).let { d -> if (d > 9) d - 9 else d } else it } }.sum() % 10 == 0
    }

    // endregion
}
