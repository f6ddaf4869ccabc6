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
    /**
     * Each access token that it issued, to the time it expires; each open session's refresh token, to the session's first
     * access token, which names the session; each access token that a refresh issued, to the session that it belongs to.
     */
    private val accessTokens = ConcurrentHashMap<String, Long>()
    private val refreshTokens = ConcurrentHashMap<String, String>()
    private val refreshedTokens = ConcurrentHashMap<String, String>()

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
        resources["/api/auth/services/sharing"] = resource(
            "mobile-app-service-configuration", "sharing",
            mapOf(
                "name" to "Sharing", "default" to true, "modality" to "sharing", "serviceType" to "freeFloating",
                "tripTopology" to "roundTrip", "beldeLinSelectionTypes" to listOf("mapMarker", "qrCode"),
                "bookingTrip" to mapOf("timingType" to "realtime", "maxReservationTimeInAdvance" to 0, "maxReservationDuration" to 240),
            ),
        )
        initMenuPart()
        walletData()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = answer(request)
        }
    }

    /** The user's services (`GET /api/auth/services`): each service whose configuration the project holds, by name. */
    private fun authServices() = resources.filterKeys { it.startsWith("/api/auth/services/") }.values.map { service ->
        val attributes = service["attributes"] as Map<*, *>
        resource("auth-services", service["id"] as String, mapOf("name" to attributes["name"], "default" to attributes["default"], "modality" to attributes["modality"]))
    }.sortedBy { (it["attributes"] as Map<*, *>)["name"] as String }

    /** Starts the server and gives its base URL, which the app's `mobility.apiBaseUrl` setting takes. */
    fun start(): String {
        server.start()
        return server.url("/").toString()
    }

    fun shutdown() = server.shutdown()

    /** Opens a session, as a sign-in does: its first access token lives [lifetimeMillis]; gives the access and refresh tokens. */
    fun openSession(lifetimeMillis: Long): Pair<String, String> {
        val refreshToken = UUID.randomUUID().toString()
        val accessToken = issueAccessToken(lifetimeMillis)
        refreshTokens[refreshToken] = accessToken
        return accessToken to refreshToken
    }

    /** Lets every access token issued so far run out, as its lifetime does. */
    fun expireAccessTokens() = accessTokens.replaceAll { _, _ -> 0L }

    /** The session that [request] carries, named by its first access token (a refreshed token answers as its session); null without one. */
    private fun sessionOf(request: RecordedRequest) = request.getHeader("Authorization")?.removePrefix("Bearer ")?.let { refreshedTokens[it] ?: it }

    private fun issueAccessToken(lifetimeMillis: Long) =
        UUID.randomUUID().toString().also { accessTokens[it] = System.currentTimeMillis() + lifetimeMillis }

    private fun answer(request: RecordedRequest): MockResponse {
        val path = request.requestUrl?.encodedPath ?: return error(400, "No path")
        menuPartAnswer(request, path)?.let { return it }
        val expiry = request.getHeader("Authorization")?.removePrefix("Bearer ")?.let { accessTokens[it] }
        if (expiry != null && expiry <= System.currentTimeMillis()) return error(401, "The access token has expired")
        accountAnswer(request, path)?.let { return it }
        profileAnswer(request, path)?.let { return it }
        if (path.startsWith(DEVICES_PATH)) return devices(request, path)
        wallet(request, path)?.let { return it }
        vehiclePartAnswer(request, path)?.let { return it }
        bookingAnswer(request, path)?.let { return withBookingPlaces(request, withRideStops(request, it)) }
        damageReportAnswer(request, path)?.let { return it }
        operatorAnswer(request, path)?.let { return it }
        fleetPartAnswer(request, path)?.let { return it }
        telematicsPartAnswer(request, path)?.let { return it }
        sharingOsWakeUpAnswer(request, path)?.let { return it }
        catalogPartAnswer(request, path)?.let { return it }
        pairingAnswer(request, path)?.let { return it }
        detailSheetsAnswer(request, path)?.let { return it }
        mapPartAnswer(request, path)?.let { return it }
        stationAgendaAnswer(request, path)?.let { return it }
        bookingPreferencesAnswer(request, path)?.let { return it }
        return when (request.method) {
            "GET" -> mobilityAnswer(path, request) ?: resources[path]?.let { document(200, it) }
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

    // ---- Devices (push notifications): a signed-in user's device and the push token that reaches it ----

    /** Each registered device's id, to its push token. */
    private val deviceTokens = ConcurrentHashMap<String, String>()

    /** The push token registered for [deviceId], or null. */
    fun pushTokenOf(deviceId: String): String? = deviceTokens[deviceId]

    private fun devices(request: RecordedRequest, path: String): MockResponse {
        val deviceId = path.removePrefix(DEVICES_PATH)
        val token = request.getHeader("Authorization")?.removePrefix("Bearer ")
        if (token == null || !accessTokens.containsKey(token)) return error(401, "Devices belong to a signed-in user")
        if (request.method != "PUT") return error(405, "${request.method} is not served on devices")
        @Suppress("UNCHECKED_CAST")
        val data = documents.fromJson(request.body.readUtf8())?.get("data") as? Map<String, Any?>
        val pushToken = (data?.get("attributes") as? Map<*, *>)?.get("token") as? String
        if (data?.get("type") != "devices" || pushToken.isNullOrEmpty()) return error(422, "A device with a push token is expected")
        deviceTokens[deviceId] = pushToken
        return document(200, resource("devices", deviceId, mapOf("token" to pushToken)))
    }

    // ---- end of devices ----

    private fun refresh(command: Map<String, Any?>): MockResponse {
        val refreshToken = (command["attributes"] as? Map<*, *>)?.get("refreshToken") as? String
        val session = refreshToken?.let { refreshTokens[it] } ?: return error(403, "Unknown refresh token")
        val accessToken = issueAccessToken(ACCESS_TOKEN_LIFETIME).also { refreshedTokens[it] = session }
        return document(201, resource("refresh-token", refreshToken, mapOf("accessToken" to accessToken)))
    }

    // ---- Accounts (sign-up, email sign-in, the phone's confirmation code, the signed-in user, the sign-in service):
    // each account is what its sign-up sent; a new account's phone gets a six-digit code, which a sign-in waits for
    // until the account confirms it; the SMS that the backend would send stays in an outbox that tests read. ----
    private class Account(val id: String, @Volatile var attributes: Map<String, Any?>) {
        val email get() = attributes["email"] as? String
        val phone get() = "${attributes["mobilePhonePrefix"] ?: ""} ${attributes["mobilePhoneNumber"] ?: ""}".trim()
        @Volatile var confirmed = false
        @Volatile var code = ""
        @Volatile var failedAttempts = 0
    }

    private val accounts = ConcurrentHashMap<String, Account>()
    private val accountsByToken = ConcurrentHashMap<String, Account>()

    /** The account whose session [request] carries; null without one. */
    private fun accountOf(request: RecordedRequest) = sessionOf(request)?.let { accountsByToken[it] }
    private val outbox = ConcurrentHashMap<String, String>()

    /** The last code that the backend sent by SMS to [phone] (country code, a space, the number). */
    fun lastCodeSentTo(phone: String): String? = outbox[phone]

    private fun sendCode(account: Account) {
        account.code = (100000 + java.util.Random().nextInt(900000)).toString()
        account.failedAttempts = 0
        outbox[account.phone] = account.code
    }

    private fun accountAnswer(request: RecordedRequest, path: String): MockResponse? {
        signInServiceAnswer(request, path)?.let { return it }
        if (request.method == "GET" && path == "/api/users/me") {
            val account = accountOf(request)
                ?: return error(401, "No user is signed in")
            if (accounts[account.email.orEmpty().lowercase()] !== account) return error(404, "The signed-in identity has no account yet")
            return document(200, resource("users", account.id, account.attributes - "password"))
        }
        if (request.method == "POST" && path == "/api/users/sso-registrations") {
            val account = accountOf(request)
                ?: return error(401, "No user is signed in")
            @Suppress("UNCHECKED_CAST")
            val registration = (documents.fromJson(request.body.readUtf8())?.get("data") as? Map<String, Any?>)?.get("attributes") as? Map<String, Any?>
                ?: return error(422, "A JSON:API document with attributes is expected")
            if (registration["termsAndConditionsAccepted"] != true || registration["privacyPolicyAccepted"] != true) return coded(422, "1001", "The legal texts must be accepted")
            account.attributes = account.attributes + mapOf(
                "mobilePhonePrefix" to registration["countryCode"], "mobilePhoneNumber" to registration["phoneNumber"],
                "marketingCommunicationsAccepted" to registration["marketingCommunicationsAccepted"],
            )
            accounts.putIfAbsent(account.email.orEmpty().lowercase(), account)
            return document(201, resource("register-sso-user", account.id, registration))
        }
        if (request.method != "POST" || path !in setOf("/api/users", "/api/auth/sign-in", "/api/auth/resend-sign-up-code", "/api/auth/confirm-sign-up")) return null
        @Suppress("UNCHECKED_CAST")
        val attributes = ((documents.fromJson(request.body.readUtf8())?.get("data") as? Map<String, Any?>)?.get("attributes") as? Map<String, Any?>)
            ?: return error(422, "A JSON:API document with attributes is expected")
        val email = attributes["email"] as? String ?: return coded(422, "117", "An email is expected")
        val account = accounts[email.lowercase()]
        return when (path) {
            "/api/users" -> {
                if (account != null) return coded(409, "1000", "This email is in use")
                if (attributes["termsAndConditionsAccepted"] != true || attributes["privacyPolicyAccepted"] != true) return coded(422, "1001", "The legal texts must be accepted")
                val created = Account(UUID.randomUUID().toString(), attributes)
                accounts[email.lowercase()] = created
                sendCode(created)
                document(201, resource("users", created.id, attributes - "password"))
            }
            "/api/auth/sign-in" -> when {
                account == null || account.attributes["password"] != attributes["password"] -> coded(400, "103", "Wrong email or password")
                !account.confirmed -> coded(403, "104", "The phone is not confirmed")
                else -> {
                    val (accessToken, refreshToken) = openSession(ACCESS_TOKEN_LIFETIME)
                    accountsByToken[accessToken] = account
                    document(201, resource("sign-in", account.id, mapOf("accessToken" to accessToken, "refreshToken" to refreshToken)))
                }
            }
            "/api/auth/resend-sign-up-code" -> {
                if (account == null) return coded(404, "128", "No account has this email")
                sendCode(account)
                document(201, resource("resend-sign-up-code", account.id, mapOf("email" to account.email)))
            }
            else -> when {
                account == null -> coded(404, "128", "No account has this email")
                account.failedAttempts >= MAX_CODE_ATTEMPTS -> coded(400, "131", "Too many attempts")
                account.code != attributes["code"] -> {
                    account.failedAttempts++
                    coded(400, if (account.failedAttempts >= MAX_CODE_ATTEMPTS) "131" else "129", "The code does not match")
                }
                else -> {
                    account.confirmed = true
                    document(201, resource("confirm-sign-up", account.id, mapOf("email" to account.email)))
                }
            }
        }
    }

    private fun coded(status: Int, code: String, title: String) =
        MockResponse().setResponseCode(status)
            .setHeader("Content-Type", "application/vnd.api+json")
            .setBody(documents.toJson(mapOf("errors" to listOf(mapOf("status" to status.toString(), "code" to code, "title" to title)))))

    private val MAX_CODE_ATTEMPTS = 3

    // The project's sign-in service (OpenID): its configuration for the app, the authorize page, which redirects
    // back to the app with a one-time code at once (the user is taken as signed in there), and the token exchange,
    // which trades the code for a session and an unsigned id token naming the user.
    private class Authorization(val clientId: String, val nonce: String?)

    private val authorizations = ConcurrentHashMap<String, Authorization>()

    private fun signInServiceAnswer(request: RecordedRequest, path: String): MockResponse? {
        val url = request.requestUrl ?: return null
        val base = server.url("/").toString()
        return when {
            request.method == "GET" && path == "/api/identity-provider-mobile-configs/me" -> document(
                200,
                resource(
                    "identity-provider-mobile-config", "project",
                    mapOf(
                        "providers" to listOf(
                            mapOf(
                                "clientId" to SIGN_IN_CLIENT_ID, "allowedScopes" to listOf("openid", "email"),
                                "authorizeUrl" to "${base}oauth2/authorize", "logoutUrl" to "${base}oauth2/logout", "type" to "cupraId",
                            ),
                        ),
                    ),
                ),
            )
            request.method == "GET" && path == "/oauth2/authorize" -> {
                val redirect = url.queryParameter("redirect_uri") ?: return error(400, "A redirect URI is expected")
                val code = UUID.randomUUID().toString()
                authorizations[code] = Authorization(url.queryParameter("client_id").orEmpty(), url.queryParameter("nonce"))
                val state = url.queryParameter("state")?.let { "&state=$it" }.orEmpty()
                MockResponse().setResponseCode(302).setHeader("Location", "$redirect?code=$code$state")
            }
            request.method == "POST" && path == "/api/oauth2/oidc/v1/token" -> {
                val form = request.body.readUtf8().split('&').associate {
                    val (name, value) = it.split('=', limit = 2) + ""
                    java.net.URLDecoder.decode(name, "UTF-8") to java.net.URLDecoder.decode(value, "UTF-8")
                }
                val authorization = form["code"]?.let { authorizations.remove(it) }
                    ?: return MockResponse().setResponseCode(400).setBody("""{"error":"invalid_grant"}""")
                val (accessToken, refreshToken) = openSession(ACCESS_TOKEN_LIFETIME)
                // The service's user signs in as its identity, confirmed by the service; the identity has its account on
                // the backend once its registration (`POST /api/users/sso-registrations`) completes it.
                accountsByToken[accessToken] = accounts[SSO_USER_EMAIL]
                    ?: Account(UUID.randomUUID().toString(), mapOf("email" to SSO_USER_EMAIL)).apply { confirmed = true }
                val now = System.currentTimeMillis() / 1000
                val claims = mapOf(
                    "iss" to base, "sub" to "sso-user", "aud" to authorization.clientId, "email" to SSO_USER_EMAIL,
                    "iat" to now, "exp" to now + 3600, "nonce" to authorization.nonce,
                ).filterValues { it != null }
                fun part(json: String) = java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(json.toByteArray())
                val idToken = part("""{"alg":"none"}""") + "." + part(documents.toJson(claims)) + "."
                MockResponse().setResponseCode(200).setHeader("Content-Type", "application/json").setBody(
                    documents.toJson(
                        mapOf(
                            "access_token" to accessToken, "refresh_token" to refreshToken, "id_token" to idToken,
                            "token_type" to "Bearer", "expires_in" to 3600,
                        ),
                    ),
                )
            }
            else -> null
        }
    }

    private val SIGN_IN_CLIENT_ID = "mobility-app"
    private val SSO_USER_EMAIL = "sso-user@example.com"

    /**
     * Starts the server over HTTPS with the certificate that [sslSocketFactory] holds, as AppAuth's token exchange
     * takes only HTTPS; gives its base URL.
     */
    fun startHttps(sslSocketFactory: javax.net.ssl.SSLSocketFactory): String {
        server.useHttps(sslSocketFactory, false)
        return start()
    }
    // ---- End of accounts. ----

    // ---- Profiles (the signed-in account's profile, its documents, the account's deletion): each account has at
    // most one profile, the one it created; a write changes only the attributes that it sends (the address field
    // by field), a document sent joins the profile's documents pending verification, replacing one of its type,
    // and a deleted account loses its profile and its sessions. ----
    private val profiles = ConcurrentHashMap<String, MutableMap<String, Any?>>()

    /** The document types that a profile holds (both sides of a licence are its one DRIVING_LICENSE); another is refused. */
    private val documentTypes = setOf("ID_CARD", "ID_CARD_BACKSIDE", "DRIVING_LICENSE", "SELF_PORTRAIT", "SIGNED_LETTER")

    private fun profileAnswer(request: RecordedRequest, path: String): MockResponse? {
        val served = path == "/api/users/me" && request.method == "DELETE" || path == "/api/profiles" || path.startsWith("/api/profiles/me")
        if (!served) return null
        val account = accountOf(request) ?: return error(401, "No user is signed in")
        val profile = profiles[account.id]
        return when {
            path == "/api/users/me" -> {
                accounts.values.remove(account)
                accountsByToken.values.removeAll { it === account }
                profiles.remove(account.id)
                MockResponse().setResponseCode(204)
            }
            path == "/api/profiles" && request.method == "POST" -> {
                if (profile != null) return coded(409, "1000", "The profile exists")
                val created = attributesOf(request)?.toMutableMap() ?: return error(422, "A JSON:API document with attributes is expected")
                created["status"] = created["status"] ?: "PENDING_VERIFICATION"
                profiles[account.id] = created
                document(201, resource("profiles", account.id, created))
            }
            profile == null -> error(404, "This user has no profile")
            path == "/api/profiles/me" && request.method == "GET" -> document(200, resource("profiles", account.id, profile))
            path == "/api/profiles/me" && request.method == "PATCH" -> {
                val changes = attributesOf(request) ?: return error(422, "A JSON:API document with attributes is expected")
                changes.forEach { (name, value) ->
                    val current = profile[name]
                    profile[name] = if (value is Map<*, *> && current is Map<*, *>) current + value else value
                }
                document(200, resource("profiles", account.id, profile))
            }
            path.startsWith("/api/profiles/me/documents") && request.method in setOf("POST", "PUT") -> {
                val parts = multipartOf(request) ?: return error(422, "A multipart body is expected")
                val type = path.removePrefix("/api/profiles/me/documents").removePrefix("/").ifEmpty { parts["documentType"] }
                if (type.isNullOrEmpty() || parts["image"].isNullOrEmpty()) return error(422, "A document type and an image are expected")
                if (type !in documentTypes) return error(422, "$type is not a document type")
                @Suppress("UNCHECKED_CAST")
                val documents = (profile["documents"] as? List<Map<String, Any?>>).orEmpty().filter { it["documentType"] != type }
                profile["documents"] = documents + mapOf("documentType" to type, "status" to "PENDING")
                MockResponse().setResponseCode(if (request.method == "POST") 201 else 200)
            }
            else -> error(405, "${request.method} is not served at $path")
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun attributesOf(request: RecordedRequest): Map<String, Any?>? =
        ((documents.fromJson(request.body.readUtf8())?.get("data") as? Map<String, Any?>)?.get("attributes") as? Map<String, Any?>)

    /** The parts of a multipart body by name: a text part's text, a file part's size. */
    private fun multipartOf(request: RecordedRequest): Map<String, String>? {
        val boundary = request.getHeader("Content-Type")?.substringAfter("boundary=", "")?.takeIf { it.isNotEmpty() } ?: return null
        val reader = okhttp3.MultipartReader(request.body, boundary)
        val parts = mutableMapOf<String, String>()
        while (true) {
            val part = reader.nextPart() ?: break
            val disposition = part.headers["Content-Disposition"].orEmpty()
            val name = Regex("name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: continue
            parts[name] = if ("filename=" in disposition) part.body.readByteString().size.toString() else part.body.readUtf8()
        }
        return parts
    }
    // ---- End of profiles. ----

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
        const val DEVICES_PATH = "/api/devices/"
    }

    private fun resource(type: String, id: String, attributes: Map<String, Any?>) =
        mapOf("type" to type, "id" to id, "attributes" to attributes)

    // ---- Mobility (home, map, station lists and detail sheets): the project's stations, ride-hailing stops and points
    // of interest, and
    // the mobility options that the backend makes of them on each request, so a station written or removed shows at
    // once. ----
    init {
        collections["/api/stations"] = listOf(
            resource("station", "st-1", mapOf("name" to "Plaça Central", "stationType" to "car", "latitude" to 41.3870, "longitude" to 2.1700, "capacity" to 10, "occupancy" to 4)),
            resource("station", "st-2", mapOf("name" to "Estació Nord", "stationType" to "bicycle", "latitude" to 41.3950, "longitude" to 2.1810, "capacity" to 20, "occupancy" to 12)),
            resource("station", "st-3", mapOf("name" to "Àrea del Port", "stationType" to "motorcycle", "latitude" to 41.3760, "longitude" to 2.1790, "capacity" to 8, "occupancy" to 0)),
        )
        collections["/api/stop-stations"] = listOf(
            resource("stop-stations", "stop-1", mapOf("name" to "Hospital", "latitude" to 41.4100, "longitude" to 2.1740)),
            resource("stop-stations", "stop-2", mapOf("name" to "Campus", "latitude" to 41.3870, "longitude" to 2.1130)),
            resource("stop-stations", "stop-3", mapOf("name" to "Airport", "latitude" to 41.2970, "longitude" to 2.0830)),
        )
        resources["/api/customer-requirements-configurations/me"] = resource(
            "customer-requirements-configurations", "me",
            mapOf("fields" to listOf("NAME", "SURNAME"), "documents" to listOf("ID_CARD", "DRIVING_LICENSE")),
        )
        collections["/api/pois"] = listOf(
            resource("poi", "poi-1", mapOf("name" to "City Museum", "address" to "Carrer Major 1", "latitude" to 41.3850, "longitude" to 2.1760, "moreDetails" to "Open every day from 10 to 20.", "url" to "https://museum.example/visit", "label" to "Visit")),
            resource("poi", "poi-2", mapOf("name" to "Charging hub", "address" to "Avinguda Nova 20", "latitude" to 41.4010, "longitude" to 2.1600)),
        )
    }

    private fun mobilityAnswer(path: String, request: RecordedRequest): MockResponse? = when (path) {
        "/api/service-hours/schedule" -> serviceHoursSchedule(request)
        "/api/auth/services" -> document(200, authServices())
        "/api/mobility-options" -> document(
            200,
            collections["/api/stations"].orEmpty().map { station ->
                val attributes = station["attributes"] as Map<*, *>
                resource(
                    "station-options", "options-${station["id"]}",
                    mapOf(
                        "stationId" to station["id"], "stationType" to attributes["stationType"], "name" to attributes["name"],
                        "latitude" to attributes["latitude"], "longitude" to attributes["longitude"],
                    ),
                )
            } + collections["/api/stop-stations"].orEmpty().map { stop ->
                resource("stop-options", stop["id"] as String, mapOf("name" to (stop["attributes"] as Map<*, *>)["name"]))
            },
        )
        else -> null
    }
    /** The open periods of the current service hours' base week between the request's `from` and `to`, in UTC. */
    private fun serviceHoursSchedule(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return error(400, "No URL")
        val dates = com.squareup.moshi.adapters.Rfc3339DateJsonAdapter()
        val from = url.queryParameter("from")?.let { dates.fromJsonValue(it) } ?: return error(422, "from is expected")
        val to = url.queryParameter("to")?.let { dates.fromJsonValue(it) } ?: return error(422, "to is expected")
        val current = resources["/api/service-hours/current"]?.get("attributes") as? Map<*, *> ?: return error(404, "No service hours")
        if (current["alwaysActive"] == true) {
            val always = mapOf("start" to dates.toJsonValue(from), "end" to dates.toJsonValue(to))
            return document(200, resource("service-hours", "schedule", mapOf("serviceHours" to listOf(always))))
        }
        val week = current["baseWeek"] as? Map<*, *> ?: emptyMap<String, Any?>()
        val days = listOf("sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday")
        val day = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC")).apply {
            time = from
            set(java.util.Calendar.HOUR_OF_DAY, 0); set(java.util.Calendar.MINUTE, 0); set(java.util.Calendar.SECOND, 0); set(java.util.Calendar.MILLISECOND, 0)
        }
        val periods = mutableListOf<Map<String, Any?>>()
        while (day.time.before(to)) {
            (week[days[day.get(java.util.Calendar.DAY_OF_WEEK) - 1]] as? List<*>).orEmpty().forEach { period ->
                period as Map<*, *>
                val start = java.util.Date(day.timeInMillis + (period["start"] as Number).toLong() * 1000)
                val end = java.util.Date(day.timeInMillis + (period["end"] as Number).toLong() * 1000)
                if (end.after(from) && start.before(to)) {
                    periods += mapOf("start" to dates.toJsonValue(start), "end" to dates.toJsonValue(end))
                }
            }
            day.add(java.util.Calendar.DAY_OF_MONTH, 1)
        }
        return document(200, resource("service-hours", "schedule", mapOf("serviceHours" to periods)))
    }
    // ---- End of mobility. ----

    private fun document(code: Int, data: Any) =
        MockResponse().setResponseCode(code)
            .setHeader("Content-Type", "application/vnd.api+json")
            .setBody(documents.toJson(mapOf("data" to data)))

    private fun error(code: Int, detail: String) =
        MockResponse().setResponseCode(code)
            .setHeader("Content-Type", "application/vnd.api+json")
            .setBody(documents.toJson(mapOf("errors" to listOf(mapOf("status" to code.toString(), "code" to code.toString(), "title" to detail)))))

    // ---- The menu and what it opens: service hours and the main menu's configuration. ----

    private val menuConfigurationsPath get() = "/api-bo/main-menu-configurations/me"

    private fun initMenuPart() {
        val period = { start: Int, end: Int -> mapOf("start" to start, "end" to end) }
        val workday = listOf(period(8 * 3600, 14 * 3600), period(16 * 3600, 20 * 3600))
        resources["/api/service-hours/current"] = resource(
            "service-hours", "current",
            mapOf(
                "alwaysActive" to false,
                "baseWeek" to mapOf(
                    "monday" to workday, "tuesday" to workday, "wednesday" to workday, "thursday" to workday,
                    "friday" to workday, "saturday" to emptyList<Any>(), "sunday" to null,
                ),
            ),
        )
        collections[menuConfigurationsPath] = listOf(resource(
            "main-menu-configurations", "fleetManagementApp",
            mapOf(
                "type" to "fleetManagementApp",
                "items" to listOf(
                    mapOf("type" to "help", "labelKey" to "help", "url" to "https://help.mobility.example/"),
                    mapOf("type" to "customLink", "customText" to "Our blog", "url" to "https://blog.mobility.example/"),
                ),
            ),
        ))
    }

    /** The main menu's configuration of the app type that `filter[type]` names; writing it replaces that type's. */
    private fun menuPartAnswer(request: RecordedRequest, path: String): MockResponse? {
        if (path != menuConfigurationsPath) return null
        val configurations = collections[menuConfigurationsPath].orEmpty()
        fun typeOf(configuration: Map<String, Any?>?) = (configuration?.get("attributes") as? Map<*, *>)?.get("type") as? String
        return when (request.method) {
            "GET" -> {
                val type = request.requestUrl?.queryParameter("filter[type]").orEmpty()
                configurations.firstOrNull { typeOf(it) == type }?.let { document(200, it) } ?: error(404, "No menu configuration of type $type")
            }
            "PUT", "PATCH" -> {
                @Suppress("UNCHECKED_CAST")
                val data = documents.fromJson(request.body.readUtf8())?.get("data") as? Map<String, Any?>
                val type = typeOf(data) ?: return error(422, "A menu configuration with a type is expected")
                collections[menuConfigurationsPath] = configurations.filter { typeOf(it) != type } + data!!
                document(200, data)
            }
            else -> error(405, "${request.method} is not served")
        }
    }
    // ---- Bookings (detail, history, commands, edits, parking images): each booking is what its
    // create request sent, with the id, reference, status and step times that the backend gives it; the commands
    // move its status, an update changes its fields, and the reads answer from these bookings. A new booking is
    // refused when its end is not after its start (232), when its dates overlap a running booking of the same
    // vehicle (233), while another of the user's bookings runs (201) and, for a service booked ahead, when it
    // starts outside the service hours (265); an update is refused for the same dates, an open booking aside
    // and the service hours checked only for a new start. Each
    // booking carries the fields that its user may still change: its start until it starts, its end while it runs. ----
    private val bookings = java.util.concurrent.ConcurrentSkipListMap<Int, MutableMap<String, Any?>>()
    private val parkingImages = ConcurrentHashMap<String, Long>()

    init {
        // A service booked ahead: from 30 minutes to a week in advance, up to four hours long, within the service hours.
        resources["/api/auth/services/scheduled"] = resource(
            "mobile-app-service-configuration", "scheduled",
            mapOf(
                "name" to "Car sharing", "default" to false, "modality" to "sharing", "serviceType" to "stationBased",
                "tripTopology" to "roundTrip", "beldeLinSelectionTypes" to listOf("mapMarker"),
                "bookingTrip" to mapOf("timingType" to "scheduled", "minReservationTimeInAdvance" to 30, "maxReservationTimeInAdvance" to 10080, "maxReservationDuration" to 240),
            ),
        )
        // A service that asks for a damage report before and after each trip.
        resources["/api/auth/services/reported"] = resource(
            "mobile-app-service-configuration", "reported",
            mapOf(
                "name" to "Car sharing with reports", "default" to false, "modality" to "sharing", "serviceType" to "freeFloating",
                "tripTopology" to "roundTrip", "beldeLinSelectionTypes" to listOf("mapMarker"), "torreTixEnabled" to true,
                "torreTixTypes" to listOf("beforeBooking", "afterBooking"), "bookingTrip" to mapOf("timingType" to "realtime"),
            ),
        )
    }

    /** The size of the parking image that the booking's finish uploaded, if any. */
    fun parkingImageSize(bookingId: String): Long? = parkingImages[bookingId]

    private fun bookingAnswer(request: RecordedRequest, path: String): MockResponse? {
        if (!path.startsWith("/api/bookings")) return null
        val now = System.currentTimeMillis()
        val segments = path.removePrefix("/api/").split("/")
        // Each user sees the bookings made in their session.
        val owner = sessionOf(request)
        val mine = bookings.filterValues { it["owner"] == owner }
        val booking = segments.getOrNull(1)?.takeIf { it != "current" && it != "availability" }?.let { id ->
            id.toIntOrNull()?.let { mine[it] } ?: return error(404, "No booking $id")
        }
        return when {
            request.method == "POST" && segments.size == 1 -> {
                val attributes = bookingAttributes(request) ?: return error(422, "A JSON:API document with data is expected")
                bookingRefusal(attributes, mine.values.filter { it["status"] in RUNNING }, request.getHeader(SERVICE_HEADER))?.let { return it }
                val id = (bookings.keys.maxOrNull() ?: 0) + 1
                bookings[id] = (attributes + mapOf(
                    "owner" to owner, "referenceId" to "R%05d".format(id), "status" to "ready", "readyOn" to instant(now),
                    "expirationDate" to instant(now + RESERVATION_LIFETIME),
                )).toMutableMap()
                document(201, bookingResource(id))
            }
            request.method == "GET" && segments.size == 1 -> {
                val url = request.requestUrl!!
                val statuses = url.queryParameter("filter[status]")?.split(",")?.filter { it.isNotEmpty() }.orEmpty()
                val size = url.queryParameter("page[size]")?.toIntOrNull() ?: 20
                val number = url.queryParameter("page[number]")?.toIntOrNull() ?: 1
                val matching = mine.keys.filter { statuses.isEmpty() || mine[it]!!["status"] in statuses }
                    .sortedByDescending { (bookings[it]!!["reservationStart"] as? Number)?.toLong() ?: 0L }
                document(200, matching.drop((number - 1) * size).take(size).map { bookingResource(it) })
            }
            request.method == "GET" && segments.getOrNull(1) == "current" ->
                mine.entries.lastOrNull { it.value["status"] in RUNNING }?.let { document(200, bookingResource(it.key)) }
                    ?: error(404, "No current booking")
            booking == null -> null
            request.method == "GET" && segments.size == 2 -> document(200, bookingResource(segments[1].toInt()))
            request.method == "PATCH" && segments.size == 2 -> {
                if (booking["status"] !in RUNNING) return coded(409, "240", "Only a running booking can be changed")
                val changes = bookingAttributes(request) ?: return error(422, "A JSON:API document with data is expected")
                val others = mine.filter { it.key != segments[1].toInt() && it.value["status"] in RUNNING }.values.toList()
                bookingRefusal(booking + changes, others, request.getHeader(SERVICE_HEADER).takeIf { "reservationStart" in changes }, creating = false)?.let { return it }
                booking.putAll(changes)
                document(200, bookingResource(segments[1].toInt()))
            }
            request.method == "POST" && segments.getOrNull(2) == "commands" -> {
                @Suppress("UNCHECKED_CAST")
                val command = (documents.fromJson(request.body.readUtf8())?.get("data") as? Map<String, Any?>)?.get("type")
                val (from, to) = COMMANDS[command] ?: return error(422, "Unknown command $command")
                if (booking["status"] !in from) return coded(409, "241", "The booking is ${booking["status"]}")
                booking["status"] = to
                when (to) {
                    "activated" -> booking.putIfAbsent("activatedOn", instant(now))
                    "finished", "canceled" -> booking["finishedOn"] = instant(now)
                }
                MockResponse().setResponseCode(201)
            }
            request.method == "POST" && segments.getOrNull(2) == "parking-images" -> {
                parkingImages[segments[1]] = request.bodySize
                MockResponse().setResponseCode(201)
            }
            else -> error(405, "${request.method} is not served")
        }
    }

    private fun bookingRefusal(attributes: Map<String, Any?>, running: List<Map<String, Any?>>, service: String?, creating: Boolean = true): MockResponse? {
        fun Map<String, Any?>.millis(name: String) = (this[name] as? Number)?.toLong()
        val start = attributes.millis("reservationStart")
        val end = attributes.millis("reservationEnd")
        if (start != null && end != null && end <= start) return coded(422, "232", "The booking must end after it starts")
        val overlapping = running.any { other ->
            val otherStart = other.millis("reservationStart")
            val otherEnd = other.millis("reservationEnd")
            other["vehicleId"] != null && other["vehicleId"] == attributes["vehicleId"] && start != null && end != null &&
                otherStart != null && otherEnd != null && start < otherEnd && otherStart < end
        }
        if (overlapping) return coded(409, "233", "The dates overlap another booking")
        if (creating && running.isNotEmpty()) return coded(409, "201", "A booking is already open")
        if (start != null && isScheduled(service) && !withinServiceHours(start)) return coded(422, "265", "The service is closed at that time")
        return null
    }

    /** Whether the service that the request names (the app's service header) is booked ahead, within the service hours. */
    private fun isScheduled(service: String?) =
        ((resources["/api/auth/services/$service"]?.get("attributes") as? Map<*, *>)?.get("bookingTrip") as? Map<*, *>)?.get("timingType") == "scheduled"

    /** Whether the service's current hours (its week of opening periods, in seconds of the day) hold [millis]. */
    private val SERVICE_HEADER = "service-id"

    private fun withinServiceHours(millis: Long): Boolean {
        val hours = (resources["/api/service-hours/current"]?.get("attributes") as? Map<*, *>) ?: return true
        if (hours["alwaysActive"] == true) return true
        val time = java.time.Instant.ofEpochMilli(millis).atZone(java.time.ZoneId.systemDefault())
        val day = (hours["baseWeek"] as? Map<*, *>)?.get(time.dayOfWeek.name.lowercase()) as? List<*> ?: return false
        val second = time.toLocalTime().toSecondOfDay()
        return day.any { period ->
            val bounds = period as Map<*, *>
            second >= (bounds["start"] as Number).toInt() && second < (bounds["end"] as Number).toInt()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun bookingAttributes(request: RecordedRequest) =
        ((documents.fromJson(request.body.readUtf8())?.get("data") as? Map<String, Any?>)?.get("attributes") as? Map<String, Any?>)
            ?.filterValues { it != null }

    /** The booking with the fields that its user may still change: its start until it starts, its end while it runs. */
    private fun bookingResource(id: Int): Map<String, Any?> {
        val booking = bookings[id]!!
        val fields = listOfNotNull(
            mapOf("name" to "reservationStart", "editable" to true, "required" to true).takeIf { booking["status"] in NOT_STARTED },
            mapOf("name" to "reservationEnd", "editable" to true, "required" to true).takeIf { booking["status"] in RUNNING },
        )
        return resource("bookings", id.toString(), booking - "owner" + ("fieldsConfiguration" to fields))
    }

    private fun instant(millis: Long) = java.time.Instant.ofEpochMilli(millis).toString()

    private val RESERVATION_LIFETIME = 15 * 60 * 1000L
    private val NOT_STARTED = setOf("created", "ready", "preparationStarted", "preparationFinished")
    private val RUNNING = setOf("created", "ready", "preparationStarted", "preparationFinished", "activated", "paused")
    private val COMMANDS = mapOf(
        "cancel-booking-commands" to (setOf("created", "ready", "preparationStarted", "preparationFinished") to "canceled"),
        "activate-booking-commands" to (setOf("ready", "preparationFinished") to "activated"),
        "pause-booking-commands" to (setOf("activated") to "paused"),
        "resume-booking-commands" to (setOf("paused") to "activated"),
        "finish-booking-commands" to (setOf("activated", "paused") to "finished"),
    )
    // ---- End of bookings. ----

    // ---- Damage reports: a report that the user sends for a vehicle is kept on that vehicle, with the
    // booking that it names, and each image uploaded for it is kept with the report; the vehicle's reports read back
    // as they were sent. A report that names a booking that is not one of the user's is refused (404). ----
    private val damageReports = ConcurrentHashMap<String, MutableList<MutableMap<String, Any?>>>()

    /** The reports that were sent for the vehicle, each with its attributes and the sizes of its images. */
    fun damageReports(vehicleId: String): List<Map<String, Any?>> = damageReports[vehicleId].orEmpty().map { it.toMap() }

    private fun damageReportAnswer(request: RecordedRequest, path: String): MockResponse? {
        val segments = path.removePrefix("/api/").split("/")
        if (segments.size < 3 || segments[0] != "vehicles" || segments[2] != "damage-reports") return null
        val reports = damageReports.getOrPut(segments[1]) { java.util.concurrent.CopyOnWriteArrayList() }
        fun answerOf(report: Map<String, Any?>) = resource("damage-reports", report["id"] as String, report - "id")
        return when {
            request.method == "POST" && segments.size == 3 -> {
                val attributes = bookingAttributes(request) ?: return error(422, "A JSON:API document with data is expected")
                val owner = sessionOf(request)
                attributes["bookingId"]?.let { id ->
                    if (id.toString().toIntOrNull()?.let { bookings[it] }?.get("owner") != owner) return error(404, "No booking $id")
                }
                val report = (attributes + mapOf("id" to "dr-${segments[1]}-${reports.size + 1}", "images" to listOf<Long>())).toMutableMap()
                reports += report
                document(201, answerOf(report))
            }
            request.method == "GET" && segments.size == 3 -> document(200, reports.map { answerOf(it) })
            request.method == "POST" && segments.size == 5 && segments[4] == "images" -> {
                val report = reports.firstOrNull { it["id"] == segments[3] } ?: return error(404, "No report ${segments[3]}")
                @Suppress("UNCHECKED_CAST")
                report["images"] = (report["images"] as List<Long>) + request.bodySize
                MockResponse().setResponseCode(201)
            }
            else -> error(405, "${request.method} is not served")
        }
    }
    // ---- End of damage reports. ----

    // ---- The operator's fleet (back office, /api-bo/vehicles): the project's vehicles as the operator sees them;
    // the list answers those that match the status and VIN or licence plate filters, a vehicle's own read answers it
    // as a resource of its kind (cars, bicycles, ...), and a PATCH of a vehicle's status changes that vehicle, so later
    // lists show it. ----
    private val fleet = ConcurrentHashMap<String, Map<String, Any?>>()

    init {
        val vehicle = { vin: String, plate: String, gauge: Int, status: String, reason: String ->
            mapOf(
                "vin" to vin, "licensePlate" to plate, "energyGauge" to gauge, "vehicleType" to "car", "inUse" to false,
                "location" to mapOf("latitude" to 41.3870, "longitude" to 2.1700),
                "status" to mapOf("name" to status, "reason" to reason),
            )
        }
        fleet["veh-1"] = vehicle("VSSZZZKJ1LR000001", "1234ABC", 80, "operational", "na")
        fleet["veh-2"] = vehicle("VSSZZZKJ1LR000002", "5678DEF", 12, "not-operational", "low-battery")
        fleet["veh-3"] = vehicle("VSSZZZKJ1LR000003", "9012GHI", 55, "operational", "na")
    }

    private fun fleetPartAnswer(request: RecordedRequest, path: String): MockResponse? {
        if (!path.startsWith(FLEET_PATH)) return null
        val url = request.requestUrl ?: return null
        val id = path.removePrefix(FLEET_PATH).removePrefix("/")
        fun view(vehicleId: String, attributes: Map<String, Any?>) = resource("vehicle-view", vehicleId, attributes)
        return when {
            request.method == "GET" && id.isEmpty() -> {
                val statuses = url.queryParameter("filter[status]")?.split(",")?.filter { it.isNotBlank() }.orEmpty()
                val vin = url.queryParameter("filter[vin_like]")
                val plate = url.queryParameter("filter[licensePlate_like]")
                document(200, fleet.entries.sortedBy { it.key }.filter { (_, attributes) ->
                    val status = (attributes["status"] as Map<*, *>)["name"]
                    (statuses.isEmpty() || status in statuses) &&
                        ((vin == null && plate == null) ||
                            (vin != null && (attributes["vin"] as String).contains(vin, ignoreCase = true)) ||
                            (plate != null && (attributes["licensePlate"] as String).contains(plate, ignoreCase = true)))
                }.map { view(it.key, it.value) })
            }
            request.method == "GET" -> {
                val vehicle = fleet[id] ?: return error(404, "No vehicle $id")
                document(200, resource("${vehicle["vehicleType"]}s", id, vehicle + ("gauge" to vehicle["energyGauge"])))
            }
            request.method == "PATCH" && id.isNotEmpty() -> {
                val current = fleet[id] ?: return error(404, "No vehicle $id")
                @Suppress("UNCHECKED_CAST")
                val status = ((documents.fromJson(request.body.readUtf8())?.get("data") as? Map<String, Any?>)
                    ?.get("attributes") as? Map<String, Any?>)?.get("status") as? Map<*, *>
                if (status?.get("name") !in setOf("operational", "not-operational")) return error(422, "A vehicle status is expected")
                fleet[id] = current + ("status" to status)
                document(200, view(id, fleet[id]!!))
            }
            else -> error(405, "${request.method} is not served on $path")
        }
    }

    private val FLEET_PATH = "/api-bo/vehicles"
    // ---- End of the operator's fleet. ----

    // ---- Vehicles and their commands (trip sheets, QR scan trip): the project's free-floating vehicles, each
    // with the state that its commands leave (turned on or off, seat and storage open). Only the driver of a running booking of
    // the vehicle may command it (257); a motorcycle that is turned on can't be locked, so a pause of its booking is
    // refused (211), and a vehicle whose battery is empty can't be unlocked, so a start or resume is refused (212). ----
    private val vehicles = ConcurrentHashMap<String, MutableMap<String, Any?>>()

    init {
        fun vehicle(type: String, plate: String, model: String, battery: Int, range: Int) = mutableMapOf<String, Any?>(
            "vehicleType" to type, "licensePlate" to plate, "model" to model, "gauge" to battery, "range" to range,
            "on" to false, "seatOpen" to false, "storageOpen" to false,
        )
        vehicles["moto-10"] = vehicle("motorcycle", "1234 MTR", "e-Scooter 125", 80, 64)
        vehicles["moto-11"] = vehicle("motorcycle", "5678 MTR", "e-Scooter 125", 0, 0)
        vehicles["bike-10"] = vehicle("bicycle", "B-0001", "City e-bike", 65, 40)
        vehicles["kick-10"] = vehicle("talnotor", "K-0001", "Kick scooter", 90, 30)
    }

    /** The state that a vehicle's commands left: whether it is on, and its seat and storage open. */
    fun vehicleState(id: String): Map<String, Any?>? = vehicles[id]?.toMap()

    private fun vehiclePartAnswer(request: RecordedRequest, path: String): MockResponse? {
        val owner = sessionOf(request)
        val segments = path.removePrefix("/api/").split("/")
        if (segments[0] == "bookings" && segments.getOrNull(2) == "commands" && request.method == "POST") {
            val booking = segments[1].toIntOrNull()?.let { bookings[it] }?.takeIf { it["owner"] == owner } ?: return null
            val vehicle = (booking["vehicleId"] as? String)?.let { vehicles[it] } ?: return null
            return when (commandType(request)) {
                "pause-booking-commands" -> if (vehicle["on"] == true) coded(409, "211", "The vehicle is turned on and can't be locked") else null
                "activate-booking-commands", "resume-booking-commands" ->
                    if (vehicle["gauge"] == 0) coded(409, "212", "The vehicle can't be unlocked") else null
                else -> null
            }
        }
        if (segments[0] != "vehicles") return null
        val id = segments.getOrNull(1)
        return when {
            id == null || !vehicles.containsKey(id) -> null
            request.method == "GET" && segments.size == 2 -> document(200, resource("${vehicles[id]!!["vehicleType"]}s", id, vehicles[id]!!))
            request.method == "POST" && segments.getOrNull(2) == "commands" -> {
                val vehicle = vehicles[id] ?: return error(404, "No vehicle $id")
                val driving = bookings.values.any { it["owner"] == owner && it["vehicleId"] == id && it["status"] in setOf("activated", "paused") }
                if (!driving) return coded(403, "257", "Only the driver of a running booking can command the vehicle")
                when (commandType(request)) {
                    "turn-on-commands" -> vehicle["on"] = true
                    "turn-off-commands" -> vehicle["on"] = false
                    "open-seat-commands" -> if (vehicle["on"] == true) return coded(409, "211", "Turn the vehicle off first") else vehicle["seatOpen"] = true
                    "open-storage-commands" -> vehicle["storageOpen"] = true
                    else -> return error(422, "Unknown command")
                }
                MockResponse().setResponseCode(204)
            }
            else -> null
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun commandType(request: RecordedRequest) =
        (documents.fromJson(request.body.clone().readUtf8())?.get("data") as? Map<String, Any?>)?.get("type")
    // ---- End of vehicles. ----


    // ---- Car telematics and the virtual-key backend: the app's backend turns the key SDK's session
    // request token into a session token (`1$<base64 JSON>`) naming the virtual-key backend, which a second server
    // serves over TLS (the SDK calls it at https://<url>; its certificate is stubs/backend/kaas-standin.p12), and the
    // credentials for it. The key backend checks each call's HMAC signature and lists, to a session's holder, a key
    // for each of their activated car bookings and the keys that they created; it updates and revokes them. ----
    private class KeySession(val owner: String?, val secret: String)
    private val keySessions = ConcurrentHashMap<String, KeySession>()
    private val createdKeys = ConcurrentHashMap<String, MutableMap<String, Any?>>()
    private val revokedKeys = ConcurrentHashMap.newKeySet<String>()
    private val KEY_API = "/kaas/mobilevkapi/1/virtualkeys"
    private val keyServer: MockWebServer by lazy {
        MockWebServer().apply {
            val store = java.security.KeyStore.getInstance("PKCS12")
            java.io.File(KEY_STORE).inputStream().use { store.load(it, KEY_STORE_PASSWORD.toCharArray()) }
            val keys = javax.net.ssl.KeyManagerFactory.getInstance(javax.net.ssl.KeyManagerFactory.getDefaultAlgorithm())
            keys.init(store, KEY_STORE_PASSWORD.toCharArray())
            val tls = javax.net.ssl.SSLContext.getInstance("TLS").apply { init(keys.keyManagers, null, null) }
            useHttps(tls.socketFactory, false)
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest) =
                    rtcSyncAnswer(request, request.requestUrl?.encodedPath.orEmpty()) ?: keyBackendAnswer(request, request.requestUrl?.encodedPath.orEmpty())
            }
            start()
        }
    }

    private fun telematicsPartAnswer(request: RecordedRequest, path: String): MockResponse? {
        if (path != "/api/telematics/session-tokens" || request.method != "POST") return null
        @Suppress("UNCHECKED_CAST")
        val attributes = (documents.fromJson(request.body.readUtf8())?.get("data") as? Map<String, Any?>)?.get("attributes") as? Map<*, *>
        val requestToken = attributes?.get("requestToken") as? String
        if (requestToken?.startsWith("1$") != true) return error(422, "A session request token is expected")
        val apiKey = UUID.randomUUID().toString()
        val session = KeySession(sessionOf(request), UUID.randomUUID().toString())
        keySessions[apiKey] = session
        val clear = mapOf("url" to "${keyServer.hostName}:${keyServer.port}/kaas/", "apiKey" to apiKey, "secretKey" to session.secret)
        val json = documents.toJson(mapOf("version" to 1, "clearTextMessage" to clear))
        val token = "1$" + java.util.Base64.getEncoder().encodeToString(json.toByteArray())
        return document(201, resource("session-tokens", apiKey, mapOf("sessionToken" to token)))
    }

    /** The signature that the key SDK sends: Base64 HMAC-SHA512 over key, method, query, path and body. */
    private fun signatureOf(request: RecordedRequest, apiKey: String, secret: String, body: String): String {
        val url = request.requestUrl!!
        val path = url.encodedPath.replace("/mobilevkapi", "").replace("/1/syncgateway", "")
        val mac = javax.crypto.Mac.getInstance("HmacSHA512").apply { init(javax.crypto.spec.SecretKeySpec(secret.toByteArray(), "HmacSHA512")) }
        val data = "$apiKey+${request.method}+${url.encodedQuery}+$path+$body"
        return java.util.Base64.getEncoder().encodeToString(mac.doFinal(data.toByteArray()))
    }

    private fun keyBackendAnswer(request: RecordedRequest, path: String): MockResponse {
        fun refused(code: Int, message: String) =
            MockResponse().setResponseCode(code).setBody(documents.toJson(mapOf("code" to code, "message" to message)))
        val apiKey = request.getHeader("x-kaas-apikey")
        val session = apiKey?.let { keySessions[it] } ?: return refused(401, "Unknown api key")
        val text = request.body.readUtf8()
        if (request.getHeader("x-kaas-signature") != signatureOf(request, apiKey, session.secret, text)) return refused(401, "Bad signature")
        ecuSyncAnswer(request, path, apiKey, text)?.let { return it }
        if (!path.startsWith(KEY_API)) return refused(404, "Nothing at $path")
        val segments = path.removePrefix(KEY_API).split("/").filter { it.isNotEmpty() }
        fun keysOf(owner: String?): List<Map<String, Any?>> =
            bookings.filterValues { it["owner"] == owner && it["status"] == "activated" && it["vehicleType"] == "car" }.map { (id, booking) ->
                val vehicleId = booking["vehicleId"]?.toString()
                val vin = (fleet[vehicleId]?.get("vin") as? String) ?: vehicleId
                // The key backend knows the car by its VIN, its BLE module's address and name, and its device's id (the VIN).
                mapOf("code" to "booking-$id", "vin" to vin, "address" to vin?.let(blecar.StandInCar::addressOf), "bluetoothName" to vin,
                    "sharedDeviceId" to vin, "label" to booking["referenceId"], "active" to true)
            }.filter { it["code"] !in revokedKeys } + createdKeys.values.filter { it["owner"] == owner && it["code"] !in revokedKeys }.map { it - "owner" }
        fun body(): Map<*, *>? = documents.fromJson(text)
        fun keyAnswer(code: Int, key: Map<String, Any?>) =
            MockResponse().setResponseCode(code).setBody(documents.toJson(mapOf("virtualKey" to key)))
        return when {
            request.method == "GET" && segments.isEmpty() ->
                MockResponse().setResponseCode(200).setBody(documents.toJson(mapOf("virtualKeys" to keysOf(session.owner))))
            // A new key is made from one of the holder's keys (keyId) for the same car.
            request.method == "POST" && segments.isEmpty() -> {
                val from = keysOf(session.owner).firstOrNull { it["code"] == body()?.get("keyId") } ?: return refused(422, "No key to share")
                val code = UUID.randomUUID().toString()
                createdKeys[code] = mutableMapOf("owner" to session.owner, "code" to code, "vin" to from["vin"], "address" to from["address"],
                    "bluetoothName" to from["bluetoothName"], "sharedDeviceId" to from["sharedDeviceId"], "label" to null, "active" to true)
                keyAnswer(201, createdKeys.getValue(code) - "owner")
            }
            request.method == "PUT" && segments.size == 1 -> {
                val key = createdKeys[segments[0]]?.takeIf { it["owner"] == session.owner && segments[0] !in revokedKeys }
                    ?: return refused(404, "No key ${segments[0]}")
                body()?.get("nickname")?.let { key["label"] = it }
                keyAnswer(200, key - "owner")
            }
            request.method == "POST" && segments.size == 2 && segments[1] == "revoke" -> {
                if (keysOf(session.owner).none { it["code"] == segments[0] }) return refused(404, "No key ${segments[0]}")
                revokedKeys += segments[0]
                MockResponse().setResponseCode(200).setBody(documents.toJson(mapOf("id" to segments[0], "revoked" to true)))
            }
            else -> refused(405, "${request.method} is not served")
        }
    }

    private val KEY_STORE = "stubs/backend/kaas-standin.p12"
    private val KEY_STORE_PASSWORD = "standin-key-backend"
    // ---- End of car telematics and the virtual-key backend. ----
    // ---- ECU sync: the ECU commands that the key SDK collected from the cars and uploads (POST
    // /1/syncgateway/ecumessages/mobile, `{"ecuCommands": [{"name", "value"}...]}`), kept for the key session that sent
    // them, in the order they came. ----
    private val ecuCommands = ConcurrentHashMap<String, MutableList<Map<String, Any?>>>()

    /** The ECU commands that the key backend took from the key session under [apiKey]. */
    fun ecuCommandsOf(apiKey: String): List<Map<String, Any?>> = ecuCommands[apiKey].orEmpty().toList()

    private fun ecuSyncAnswer(request: RecordedRequest, path: String, apiKey: String, text: String): MockResponse? {
        if (path != "/1/syncgateway/ecumessages/mobile" || request.method != "POST") return null
        val commands = (documents.fromJson(text)?.get("ecuCommands") as? List<*>)?.filterIsInstance<Map<String, Any?>>()
        if (commands == null || commands.any { it["name"] !is String }) {
            return MockResponse().setResponseCode(422).setBody(documents.toJson(mapOf("code" to 422, "message" to "ECU commands are expected")))
        }
        synchronized(ecuCommands) { ecuCommands.getOrPut(apiKey) { mutableListOf() } += commands }
        return MockResponse().setResponseCode(200).setBody(documents.toJson(mapOf("code" to 200, "message" to "${commands.size} ECU commands taken")))
    }
    // ---- End of ECU sync. ----

    // ---- RTC sync (the key SDK's car clock): the key backend answers its root to the SDK's reachability check,
    // and gives, to a session's holder and for a car that one of their keys opens (the car's device is known by its
    // VIN), the ECU message that sets the car's clock: the seed that the car gave followed by the backend's time
    // (milliseconds, 8 bytes), Base64. Each message issued is kept by device. ----
    private val rtcMessages = ConcurrentHashMap<String, MutableList<String>>()

    /** The clock messages that the key backend issued for a car's device, oldest first. */
    fun rtcMessages(device: String): List<String> = rtcMessages[device].orEmpty()

    private fun rtcSyncAnswer(request: RecordedRequest, path: String): MockResponse? {
        if (path == "/kaas/" && request.method == "GET") return MockResponse().setResponseCode(200)
        if (path != "/1/syncgateway/ecumessages/rtc/sync" || request.method != "GET") return null
        val apiKey = request.getHeader("x-kaas-apikey")
        val session = apiKey?.let { keySessions[it] }
        if (session == null || request.getHeader("x-kaas-signature") != signatureOf(request, apiKey, session.secret, request.body.readUtf8())) {
            return MockResponse().setResponseCode(401).setBody(documents.toJson(mapOf("code" to 401, "message" to "Unknown api key or bad signature")))
        }
        val device = request.requestUrl?.queryParameter("sharedDeviceId").orEmpty()
        val seed = runCatching { java.util.Base64.getDecoder().decode(request.requestUrl?.queryParameter("requestId").orEmpty()) }.getOrNull()
        val holds = bookings.values.any {
            it["owner"] == session.owner && it["status"] == "activated" && it["vehicleType"] == "car" &&
                ((fleet[it["vehicleId"]?.toString()]?.get("vin") as? String) ?: it["vehicleId"]?.toString()) == device
        } || createdKeys.values.any { it["owner"] == session.owner && it["vin"] == device && it["code"] !in revokedKeys }
        if (!holds) return MockResponse().setResponseCode(404).setBody(documents.toJson(mapOf("code" to 404, "message" to "No car $device")))
        if (seed == null || seed.isEmpty()) return MockResponse().setResponseCode(422).setBody(documents.toJson(mapOf("code" to 422, "message" to "No seed")))
        val now = System.currentTimeMillis()
        val token = java.util.Base64.getEncoder().encodeToString(seed + java.nio.ByteBuffer.allocate(8).putLong(now).array())
        rtcMessages.getOrPut(device) { java.util.concurrent.CopyOnWriteArrayList() } += token
        val message = mapOf("timestamp" to now / 1000, "token" to token, "duration" to 60, "url" to "se/set")
        return MockResponse().setResponseCode(200).setBody(documents.toJson(mapOf("ecuMessage" to message)))
    }
    // ---- End of RTC sync. ----

    // ---- SharingOS wake-up: a trip's SharingOS vehicle is woken up for its user; each wake-up is recorded by
    // vehicle. Only a vehicle of the project whose provider is SharingOS can be woken up. ----
    /** The users for whom each vehicle was woken up, by vehicle id, in order. */
    val sharingOsWakeUps = ConcurrentHashMap<String, MutableList<String>>()

    private fun sharingOsWakeUpAnswer(request: RecordedRequest, path: String): MockResponse? {
        val vehicleId = Regex("/api/sharing-os/vehicles/([^/]+)/wake-ups").matchEntire(path)?.groupValues?.get(1) ?: return null
        if (request.method != "POST") return error(405, "${request.method} is not served")
        val vehicle = collections["/api/vehicles"].orEmpty().firstOrNull { it["id"] == vehicleId }
            ?: return error(404, "No vehicle $vehicleId")
        if ((vehicle["attributes"] as Map<*, *>)["provider"] != "sharingos") return error(409, "Vehicle $vehicleId is not a SharingOS vehicle")
        @Suppress("UNCHECKED_CAST")
        val userId = ((documents.fromJson(request.body.readUtf8())?.get("data") as? Map<String, Any?>)?.get("attributes") as? Map<*, *>)?.get("userId") as? String
            ?: return error(422, "A user id is expected")
        val wakeUps = sharingOsWakeUps.getOrPut(vehicleId) { java.util.Collections.synchronizedList(mutableListOf()) }
        wakeUps += userId
        return document(201, resource("wake-ups", "$vehicleId-${wakeUps.size}", mapOf("vehicleId" to vehicleId, "userId" to userId)))
    }
    // ---- End of SharingOS wake-up. ----
    // ---- Catalog and estimates: each station's vehicle groups and the tariff of each vehicle model.
    // The catalog of a station over a trip's dates lists its groups with how many of their vehicles no running
    // booking of that group holds over those dates, and the trip's price by the model's tariff; an estimate is that
    // price for a model, and a model with no tariff has none (404). ----
    private data class VehicleGroup(val stationId: String, val model: String, val photoUrl: String, val units: Int)
    private data class ModelTariff(val pricePerHour: Double, val currency: String, val includedKmPerHour: Double)

    private val vehicleGroups = ConcurrentHashMap(mapOf(
        "grp-ibiza" to VehicleGroup("st-1", "Ibiza", "https://cdn.mobility.example/ibiza.png", 2),
        "grp-born" to VehicleGroup("st-1", "Born", "https://cdn.mobility.example/born.png", 1),
        "grp-leon" to VehicleGroup("st-1", "Leon", "https://cdn.mobility.example/leon.png", 0),
        "grp-mo" to VehicleGroup("st-3", "Mo 125", "https://cdn.mobility.example/mo.png", 3),
    ))
    private val modelTariffs = ConcurrentHashMap(mapOf(
        "Ibiza" to ModelTariff(6.0, "EUR", 10.0),
        "Born" to ModelTariff(9.5, "EUR", 15.0),
        "Leon" to ModelTariff(8.0, "EUR", 10.0),
    ))

    private fun catalogPartAnswer(request: RecordedRequest, path: String): MockResponse? {
        if (request.method != "GET" || (path != "/api/booking-catalog" && path != "/api/booking-estimates")) return null
        val url = request.requestUrl ?: return error(400, "No URL")
        val dates = com.squareup.moshi.adapters.Rfc3339DateJsonAdapter()
        val prefix = if (path == "/api/booking-catalog") "" else "filter["
        val suffix = if (prefix.isEmpty()) "" else "]"
        val start = url.queryParameter("${prefix}startTrip$suffix")?.let { dates.fromJsonValue(it) } ?: return error(422, "startTrip is expected")
        val end = url.queryParameter("${prefix}endTrip$suffix")?.let { dates.fromJsonValue(it) } ?: return error(422, "endTrip is expected")
        if (!end.after(start)) return error(422, "The trip must end after it starts")
        val hours = Math.ceil((end.time - start.time) / 3_600_000.0)
        if (path == "/api/booking-estimates") {
            val model = url.queryParameter("filter[vehicleModel]").orEmpty()
            val tariff = modelTariffs[model] ?: return error(404, "No tariff for $model")
            return document(200, resource("booking-estimates", "$model-${start.time}", mapOf(
                "currency" to tariff.currency, "estimatedPrice" to hours * tariff.pricePerHour,
                "totalIncludedDistance" to hours * tariff.includedKmPerHour, "vehicleModel" to model,
                "startTrip" to dates.toJsonValue(start), "endTrip" to dates.toJsonValue(end), "tariff" to mapOf("name" to "$model hourly"),
            )))
        }
        val stationId = url.queryParameter("stationId") ?: return error(422, "stationId is expected")
        fun Map<String, Any?>.millis(name: String) = (this[name] as? Number)?.toLong()
        return document(200, vehicleGroups.entries.filter { it.value.stationId == stationId }.sortedBy { it.key }.mapNotNull { (id, group) ->
            val tariff = modelTariffs[group.model] ?: return@mapNotNull null
            val held = bookings.values.count { booking ->
                booking["vehicleGroupId"] == id && booking["status"] in RUNNING &&
                    (booking.millis("reservationStart") ?: 0L) < end.time && (booking.millis("reservationEnd") ?: Long.MAX_VALUE) > start.time
            }
            resource("booking-catalog", id, mapOf(
                "vehicleGroup" to mapOf("photoUrl" to group.photoUrl, "name" to group.model),
                "available" to group.units - held,
                "estimatedPrice" to mapOf("priceWithVat" to hours * tariff.pricePerHour, "currency" to tariff.currency),
            ))
        })
    }
    // ---- End of catalog and estimates. ----
    // ---- Detail sheets (station detail, its availability check, vehicle detail): the vehicles parked at the
    // project's stations, a station option with its station's details, one vehicle, and which vehicle models of a
    // station can be booked over a window, answered from the running bookings of each vehicle. ----
    init {
        collections["/api/vehicles"] = listOf(
            resource("cars", "car-1", mapOf("stationId" to "st-1", "licensePlate" to "1234 KLM", "model" to "Born", "gauge" to 80, "range" to 320, "label" to "Electric", "location" to mapOf("latitude" to 41.3871, "longitude" to 2.1701))),
            resource("cars", "car-2", mapOf("stationId" to "st-1", "licensePlate" to "5678 NPR", "model" to "Leon", "gauge" to 15, "range" to 90, "location" to mapOf("latitude" to 41.3869, "longitude" to 2.1699))),
            resource("bicycles", "bike-1", mapOf("stationId" to "st-2", "licensePlate" to "B-001", "model" to "City", "gauge" to 100, "provider" to "sharingos", "location" to mapOf("latitude" to 41.3950, "longitude" to 2.1810))),
            resource("motorcycles", "moto-1", mapOf("licensePlate" to "M-2040", "model" to "S01", "gauge" to 55, "range" to 60, "label" to "Free floating", "location" to mapOf("latitude" to 41.3900, "longitude" to 2.1650))),
        )
    }

    private fun detailSheetsAnswer(request: RecordedRequest, path: String): MockResponse? {
        if (request.method != "GET") return null
        val vehicles = collections["/api/vehicles"].orEmpty()
        return when {
            path.startsWith("/api/station-options/") -> {
                val station = collections["/api/stations"].orEmpty().firstOrNull { "options-${it["id"]}" == path.substringAfterLast("/") }
                    ?: return error(404, "No station option ${path.substringAfterLast("/")}")
                document(200, resource("station-options", "options-${station["id"]}", (station["attributes"] as Map<*, *>).mapKeys { it.key as String } + ("stationId" to station["id"])))
            }
            path.startsWith("/api/vehicles/") -> vehicles.firstOrNull { it["id"] == path.substringAfterLast("/") }?.let { document(200, it) }
                ?: error(404, "No vehicle ${path.substringAfterLast("/")}")
            path == "/api/bookings/availability" -> {
                val url = request.requestUrl!!
                val start = url.queryParameter("reservationStart")?.toLongOrNull() ?: return error(422, "reservationStart is expected")
                val end = url.queryParameter("reservationEnd")?.toLongOrNull() ?: return error(422, "reservationEnd is expected")
                val atStation = vehicles.filter { (it["attributes"] as Map<*, *>)["stationId"] == url.queryParameter("stationId") }
                fun booked(vehicleId: Any?) = bookings.values.any { booking ->
                    val otherStart = (booking["reservationStart"] as? Number)?.toLong()
                    val otherEnd = (booking["reservationEnd"] as? Number)?.toLong()
                    booking["vehicleId"] == vehicleId && booking["status"] in RUNNING && otherStart != null && otherEnd != null &&
                        start < otherEnd && otherStart < end
                }
                document(200, atStation.groupBy { (it["attributes"] as Map<*, *>)["model"] as String }.map { (model, ofModel) ->
                    resource("availability-check", model, mapOf("vehicleModel" to model, "available" to ofModel.any { !booked(it["id"]) }))
                })
            }
            else -> null
        }
    }
    // ---- End of detail sheets. ----
    // ---- Map: the project's parking areas (a GeoJSON polygon each, read as a collection) and the walking
    // route between two points, a straight path whose duration is its length at walking pace; each route asked for
    // is kept, so a test sees which walks the map asked for. ----
    init {
        collections["/api/parking-areas"] = listOf(
            resource(
                "parking-areas", "area-1",
                mapOf(
                    "name" to "Centre",
                    "geoJson" to """{"type":"Polygon","coordinates":[[[2.160,41.370],[2.190,41.370],[2.190,41.400],[2.160,41.400],[2.160,41.370]]]}""",
                ),
            ),
        )
    }

    /** Walking pace, in metres a minute. */
    private val WALKING_METRES_PER_MINUTE = 80f

    /** Each walking route asked for, as its origin and destination ("latitude,longitude"). */
    val footRoutesAsked: MutableList<Pair<String, String>> = java.util.Collections.synchronizedList(mutableListOf())

    private fun mapPartAnswer(request: RecordedRequest, path: String): MockResponse? {
        if (request.method != "GET" || path != "/api/routes/foot") return null
        val url = request.requestUrl ?: return error(400, "No URL")
        fun point(name: String) = url.queryParameter(name)?.split(",")?.mapNotNull { it.toDoubleOrNull() }?.takeIf { it.size == 2 }
            ?.let { com.google.android.gms.maps.model.LatLng(it[0], it[1]) }
        val origin = point("origin") ?: return error(422, "origin is expected as latitude,longitude")
        val destination = point("destination") ?: return error(422, "destination is expected as latitude,longitude")
        footRoutesAsked += url.queryParameter("origin")!! to url.queryParameter("destination")!!
        val metres = FloatArray(1).also {
            android.location.Location.distanceBetween(origin.latitude, origin.longitude, destination.latitude, destination.longitude, it)
        }[0]
        val minutes = maxOf(1L, kotlin.math.ceil(metres / WALKING_METRES_PER_MINUTE).toLong())
        val polyline = com.google.maps.android.PolyUtil.encode(listOf(origin, destination))
        return document(200, resource("routes", "foot", mapOf("duration" to minutes, "polyline" to polyline)))
    }
    // ---- End of map. ----
    // ---- Station agenda: a station's agenda over a window: its vehicles (the units of its vehicle
    // groups) and, cut at each start and end of the running bookings made at the station or for one of its groups,
    // how many of them each piece of the window has reserved. ----
    private fun stationAgendaAnswer(request: RecordedRequest, path: String): MockResponse? {
        if (request.method != "GET" || path != "/api/station-agenda") return null
        val url = request.requestUrl ?: return error(400, "No URL")
        val dates = com.squareup.moshi.adapters.Rfc3339DateJsonAdapter()
        val stationId = url.queryParameter("stationId") ?: return error(422, "stationId is expected")
        val from = url.queryParameter("from")?.let { dates.fromJsonValue(it) }?.time ?: return error(422, "from is expected")
        val to = url.queryParameter("to")?.let { dates.fromJsonValue(it) }?.time ?: return error(422, "to is expected")
        if (to <= from) return error(422, "The window must end after it starts")
        if (collections["/api/stations"].orEmpty().none { it["id"] == stationId }) return error(404, "No station $stationId")
        val held = bookings.values.filter { booking ->
            booking["status"] in RUNNING &&
                (booking["stationId"] == stationId || booking["vehicleGroupId"]?.let { vehicleGroups[it] }?.stationId == stationId)
        }.mapNotNull { booking ->
            val start = (booking["reservationStart"] as? Number)?.toLong() ?: return@mapNotNull null
            val end = (booking["reservationEnd"] as? Number)?.toLong() ?: return@mapNotNull null
            (start to end).takeIf { start < to && end > from }
        }
        val cuts = (listOf(from, to) + held.flatMap { listOf(it.first, it.second) }).filter { it in from..to }.distinct().sorted()
        val slots = cuts.zipWithNext().map { (start, end) ->
            mapOf(
                "from" to dates.toJsonValue(java.util.Date(start)), "to" to dates.toJsonValue(java.util.Date(end)),
                "reservedResources" to held.count { it.first < end && it.second > start },
            )
        }
        val vehicles = vehicleGroups.values.filter { it.stationId == stationId }.sumOf { it.units }
        return document(200, resource("station-agenda", stationId, mapOf("maxResources" to vehicles, "slots" to slots)))
    }
    // ---- End of station agenda. ----

    // ---- Booking preferences: what a station's vehicles offer to choose from before a booking, their
    // models and those models' engine types; a model with no known engine type is offered by its model alone. ----
    private val modelEngineTypes = ConcurrentHashMap(mapOf("Born" to "ELECTRIC", "Leon" to "COMBUSTION", "S01" to "ELECTRIC"))

    /** The booking preferences that the last booking made was sent with, or null. */
    fun lastBookingPreferences(): Any? = bookings.keys.maxOrNull()?.let { bookings[it]?.get("bookingPreferences") }

    private fun bookingPreferencesAnswer(request: RecordedRequest, path: String): MockResponse? {
        if (request.method != "GET" || !path.startsWith("/api/booking-options/")) return null
        val stationId = path.substringAfterLast("/")
        if (collections["/api/stations"].orEmpty().none { it["id"] == stationId }) return error(404, "No station $stationId")
        val models = collections["/api/vehicles"].orEmpty().map { it["attributes"] as Map<*, *> }
            .filter { it["stationId"] == stationId }.map { it["model"] as String }.distinct()
        return document(200, resource("booking-options", stationId, mapOf(
            "engineTypes" to models.mapNotNull { modelEngineTypes[it] }.distinct(), "models" to models,
        )))
    }
    // ---- End of booking preferences. ----

    // ---- Home and menu host (motorcycle pairing, for the menu's unpair entry): a signed-in user asks for a code for
    // a motorcycle's VIN (kept in an outbox that tests read, as the SMS would be), pairs it with that code, and
    // unpairs it; each session's user has at most one paired motorcycle. ----
    private val pairingCodes = ConcurrentHashMap<String, String>()
    private val pairings = ConcurrentHashMap<String, String>()

    /** The last pairing code sent for the motorcycle [vin]. */
    fun pairingCodeSentFor(vin: String): String? = pairingCodes[vin]

    /** The VIN of the motorcycle paired with the session of [accessToken], or null. */
    fun pairedMotorcycleOf(accessToken: String): String? = pairings[accessToken]

    private fun pairingAnswer(request: RecordedRequest, path: String): MockResponse? {
        if (!path.startsWith("/api/vehicles/me/")) return null
        val owner = sessionOf(request)
        if (owner == null || !accessTokens.containsKey(owner)) return error(401, "Pairing belongs to a signed-in user")
        return when {
            request.method == "DELETE" && path == "/api/vehicles/me/pairings/me" ->
                pairings.remove(owner)?.let { MockResponse().setResponseCode(204) } ?: error(404, "No motorcycle is paired")
            request.method == "POST" && path == "/api/vehicles/me/confirmation-codes" -> {
                val vin = bookingAttributes(request)?.get("vin") as? String ?: return error(422, "A VIN is expected")
                val code = "%06d".format(java.util.Random().nextInt(1_000_000))
                pairingCodes[vin] = code
                document(201, resource("confirmation-codes", vin, mapOf("vin" to vin)))
            }
            request.method == "POST" && path == "/api/vehicles/me/pairings" -> {
                val attributes = bookingAttributes(request) ?: return error(422, "A VIN and a code are expected")
                val vin = attributes["vin"] as? String
                if (vin == null || pairingCodes[vin] == null || pairingCodes[vin] != attributes["code"]) return error(422, "Wrong pairing code")
                pairingCodes.remove(vin)
                pairings[owner] = vin
                document(201, resource("pairings", vin, mapOf("vin" to vin)))
            }
            else -> null
        }
    }
    // ---- End of home and menu host. ----

    // ---- The operator's sign-in, map areas, vehicle commands, damages and maintenances (back office):
    // an operator, whom the back office registers ([addOperator]), signs in with email and password; one with MFA
    // first gets a challenge, whose code (the one the operator's authenticator shows, [mfaCodeOf]) opens the session;
    // signing out ends the session of the refresh token sent. The areas are the project's parking areas; a command to
    // a fleet vehicle locks it, unlocks it or unlocks its battery, and the vehicle keeps that state ([locksOf]); a
    // fleet vehicle's damages and maintenances are the reports that the back office holds for it. ----
    private class Operator(val id: String, val password: String, val mfa: Boolean)
    private class MfaChallenge(val operatorId: String, val code: String)

    private val operators = ConcurrentHashMap<String, Operator>()
    private val mfaChallenges = ConcurrentHashMap<String, MfaChallenge>()
    private val vehicleLocks = ConcurrentHashMap<String, Set<String>>()

    /** What the back office does when it registers an operator. */
    fun addOperator(email: String, password: String, mfa: Boolean) {
        operators[email.lowercase()] = Operator(UUID.randomUUID().toString(), password, mfa)
    }

    /** The code of the open MFA challenge of the operator with [email], as the operator's authenticator shows it. */
    fun mfaCodeOf(email: String): String? =
        operators[email.lowercase()]?.let { operator -> mfaChallenges.values.lastOrNull { it.operatorId == operator.id }?.code }

    /** What is locked on the fleet vehicle [vehicleId]: "vehicle", "battery", both or none. */
    fun locksOf(vehicleId: String): Set<String> = vehicleLocks[vehicleId] ?: setOf("vehicle", "battery")

    private fun operatorAnswer(request: RecordedRequest, path: String): MockResponse? {
        val commandOf = { (documents.fromJson(request.body.readUtf8())?.get("data") as? Map<*, *>) }
        fun session(operator: Operator): MockResponse {
            val (accessToken, refreshToken) = openSession(ACCESS_TOKEN_LIFETIME)
            return document(201, resource("sign-in", operator.id, mapOf("accessToken" to accessToken, "refreshToken" to refreshToken)))
        }
        return when {
            request.method == "POST" && path == "/api-bo/auth/commands" -> {
                val command = commandOf() ?: return error(422, "A JSON:API document with data is expected")
                val attributes = command["attributes"] as? Map<*, *> ?: emptyMap<String, Any?>()
                when (command["type"]) {
                    "sign-in" -> {
                        val operator = operators[(attributes["email"] as? String).orEmpty().lowercase()]
                        if (operator == null || operator.password != attributes["password"]) return coded(400, "103", "Wrong email or password")
                        if (!operator.mfa) return session(operator)
                        val mfaSession = UUID.randomUUID().toString()
                        mfaChallenges[mfaSession] = MfaChallenge(operator.id, (100000 + java.util.Random().nextInt(900000)).toString())
                        document(201, resource("mfa-sign-in", operator.id, mapOf("mfaSession" to mfaSession)))
                    }
                    "challenge-mfa-totp" -> {
                        val challenge = mfaChallenges[attributes["mfaSession"]]
                        if (challenge == null || challenge.operatorId != command["id"]) return coded(400, "130", "No such MFA challenge")
                        if (challenge.code != attributes["code"]) return coded(400, "129", "The code does not match")
                        mfaChallenges.remove(attributes["mfaSession"])
                        session(operators.values.first { it.id == challenge.operatorId })
                    }
                    "sign-out" ->
                        if (refreshTokens.remove(attributes["refreshToken"]) != null) MockResponse().setResponseCode(204)
                        else error(403, "Unknown refresh token")
                    else -> error(422, "Unknown command ${command["type"]}")
                }
            }
            request.method == "GET" && path == "/api-bo/areas" -> {
                val type = request.requestUrl?.queryParameter("type")
                document(200, collections[AREAS_PATH].orEmpty().filter { type == null || it["type"] == type })
            }
            request.method == "GET" && path.startsWith("$FLEET_PATH/") && (path.endsWith("/damages") || path.endsWith("/maintenances")) -> {
                val id = path.removePrefix("$FLEET_PATH/").substringBefore('/')
                if (fleet[id] == null) return error(404, "No vehicle $id")
                document(200, collections[path].orEmpty())
            }
            request.method == "POST" && path.startsWith("$FLEET_PATH/") && path.endsWith("/commands") -> {
                val id = path.removePrefix("$FLEET_PATH/").removeSuffix("/commands")
                if (fleet[id] == null) return error(404, "No vehicle $id")
                val locks = locksOf(id)
                vehicleLocks[id] = when (commandOf()?.get("type")) {
                    "lock-commands" -> locks + "vehicle"
                    "unlock-commands" -> locks - "vehicle"
                    "unlock-battery-commands" -> locks - "battery"
                    else -> return error(422, "A vehicle command is expected")
                }
                MockResponse().setResponseCode(201)
            }
            else -> null
        }
    }

    private val AREAS_PATH = "/api-bo/areas"

    init {
        val square = { lat: Double, lng: Double ->
            val ring = listOf(listOf(lng, lat), listOf(lng + 0.01, lat), listOf(lng + 0.01, lat + 0.01), listOf(lng, lat + 0.01), listOf(lng, lat))
            documents.toJson(mapOf("type" to "Polygon", "coordinates" to listOf(ring)))
        }
        collections["$FLEET_PATH/veh-2/damages"] = listOf(
            resource("vehicle-damages", "dmg-1", mapOf("title" to "Scratched door", "description" to "Left rear door", "status" to "open", "createdOn" to "2026-12-01T09:00:00Z")),
        )
        collections["$FLEET_PATH/veh-2/maintenances"] = listOf(
            resource(
                "vehicle-damages", "mnt-1",
                mapOf(
                    "title" to "Battery check", "notes" to "The battery stays low after charging", "status" to "open", "requiredVehicleStatusChange" to true,
                    "createdOn" to "2026-12-02T08:00:00Z", "startsOn" to "2026-12-03T08:00:00Z", "endsOn" to "2026-12-03T12:00:00Z",
                ),
            ),
        )
        collections[AREAS_PATH] = listOf(
            resource("parking-areas", "area-1", mapOf("geoJson" to square(41.3850, 2.1650))),
            resource("parking-areas", "area-2", mapOf("geoJson" to square(41.3950, 2.1800))),
        )
    }

    // ---- End of the operator's sign-in, map areas, vehicle commands, damages and maintenances. ----

    // ---- Logbook: a service booked ahead that asks for the trip's details before a booking; the details
    // then travel with the booking that create booking sends, which the bookings block keeps. ----
    init {
        resources["/api/auth/services/business"] = resource(
            "mobile-app-service-configuration", "business",
            mapOf(
                "name" to "Business trips", "default" to false, "modality" to "sharing", "serviceType" to "stationBased",
                "tripTopology" to "roundTrip", "beldeLinSelectionTypes" to listOf("mapMarker"), "bookingRequiresTripDetails" to true,
                "bookingTrip" to mapOf("timingType" to "scheduled", "minReservationTimeInAdvance" to 30, "maxReservationTimeInAdvance" to 10080, "maxReservationDuration" to 240),
            ),
        )
    }
    // ---- End of logbook. ----

    // ---- Ride-hailing: a ride-hailing service, booked ahead from 30 minutes to a week, within the
    // service hours; its rides go between the project's stops. ----
    init {
        resources["/api/auth/services/ride"] = resource(
            "mobile-app-service-configuration", "ride",
            mapOf(
                "name" to "Ride", "default" to false, "modality" to "alvaLin", "serviceType" to "stationBased",
                "tripTopology" to "oneWay", "beldeLinSelectionTypes" to listOf("mapMarker"),
                "bookingTrip" to mapOf("timingType" to "scheduled", "minReservationTimeInAdvance" to 30, "maxReservationTimeInAdvance" to 10080),
            ),
        )
    }

    /**
     * A ride's booking read with `include`: the stops that it was booked between, as its `station` and
     * `destinationStation` relationships, with the stops among the included resources.
     */
    private fun withRideStops(request: RecordedRequest, response: MockResponse): MockResponse {
        val include = request.requestUrl?.queryParameter("include")?.split(",").orEmpty()
        if (request.method != "GET" || include.isEmpty()) return response
        val document = response.getBody()?.clone()?.readUtf8()?.let { documents.fromJson(it) } ?: return response
        @Suppress("UNCHECKED_CAST")
        val data = document["data"] as? Map<String, Any?> ?: return response
        val attributes = data["attributes"] as? Map<*, *> ?: return response
        val stops = collections["/api/stop-stations"].orEmpty()
        val related = mapOf("station" to attributes["stationId"], "destinationStation" to attributes["destinationStationId"])
            .filterKeys { it in include }
            .mapNotNull { (name, id) -> stops.firstOrNull { it["id"] == id }?.let { name to it } }
        if (related.isEmpty()) return response
        val relationships = related.associate { (name, stop) -> name to mapOf("data" to mapOf("type" to stop["type"], "id" to stop["id"])) }
        val withStops = document + ("data" to data + ("relationships" to relationships)) + ("included" to related.map { it.second }.distinct())
        return response.setBody(documents.toJson(withStops))
    }
    // ---- End of ride-hailing. ----
    // ---- Map's booking places (the map's options module): a booking read with `include=station` has the
    // station that it names among its included resources, and one read with `include=vehicle` its vehicle and the
    // place where that vehicle stands now. ----
    @Suppress("UNCHECKED_CAST")
    private fun withBookingPlaces(request: RecordedRequest, response: MockResponse): MockResponse {
        val include = request.requestUrl?.queryParameter("include")?.split(",").orEmpty()
        if (request.method != "GET" || ("station" !in include && "vehicle" !in include)) return response
        val document = response.getBody()?.clone()?.readUtf8()?.let { documents.fromJson(it) } ?: return response
        val data = document["data"] as? Map<String, Any?> ?: return response
        val attributes = data["attributes"] as? Map<String, Any?> ?: return response
        val station = collections["/api/stations"].orEmpty().firstOrNull { it["id"] == attributes["stationId"] }
            ?.takeIf { "station" in include }
        val vehicle = collections["/api/vehicles"].orEmpty().firstOrNull { it["id"] == attributes["vehicleId"] }
        val location = (vehicle?.get("attributes") as? Map<*, *>)?.get("location") as? Map<*, *>
        val place = location?.takeIf { "vehicle" in include }?.let { mapOf("lat" to it["latitude"], "lon" to it["longitude"]) }
        if (station == null && place == null) return response
        val car = vehicle?.takeIf { "vehicle" in include }
        val relationships = (data["relationships"] as? Map<String, Any?>).orEmpty() +
            listOfNotNull(station?.let { "station" to it }, car?.let { "vehicle" to it })
                .map { (name, related) -> name to mapOf("data" to mapOf("type" to related["type"], "id" to related["id"])) }
        val included = (document["included"] as? List<*>).orEmpty() + listOfNotNull(station, car)
        val withPlaces = data + ("relationships" to relationships) +
            ("attributes" to attributes + listOfNotNull(place?.let { "vehicleLocation" to it }))
        return response.setBody(documents.toJson(document + ("data" to withPlaces) + ("included" to included)))
    }
    // ---- End of map's booking places. ----

    // region Wallet: credit packs, basket, purchases, passes, vouchers, tariffs, cards

    /** The project's wallet catalogue, which the real backend holds before any app asks: its credit packs. */
    private fun walletData() {
        collections["/api/credit-packs"] = listOf(
            resource("credit-packs", "pack-10", mapOf("name" to "Starter", "amount" to 10.0, "price" to 9.0, "currencyCode" to "EUR", "highlighted" to false, "displayOrder" to 2)),
            resource("credit-packs", "pack-50", mapOf("name" to "Saver", "amount" to 50.0, "price" to 40.0, "currencyCode" to "EUR", "highlighted" to true, "displayOrder" to 1)),
        )
        collections["/api/passes"] = listOf(
            resource(
                "passes", "pass-week",
                mapOf(
                    "name" to "Weekly pass", "price" to 15.0, "currencyCode" to "EUR", "validityPeriodDuration" to 10080,
                    "validityPeriodMaximumTrips" to 20, "maximumDailyTrips" to 4, "renewable" to true,
                    "deposit" to mapOf("amount" to 50.0, "releaseHours" to 72),
                ),
            ),
        )
        // The project's tariff, which trips are paid by when the user picks no pass.
        collections["/api/tariffs"] = listOf(
            resource(
                "tariffs", "tariff-standard",
                mapOf(
                    "name" to "Standard", "currency" to "EUR", "basePrice" to 1.0, "vat" to 21.0, "flat" to false,
                    "timeRates" to listOf(mapOf("activeAmount" to 0.3, "pausedAmount" to 0.1, "selectedUnit" to "minutes", "fromSeconds" to 0)),
                    "descriptions" to emptyList<Any>(),
                ),
            ),
        )
        // The user's vouchers: the store serves them to any signed-in user; one has expired.
        collections["/api/user-vouchers"] = listOf(
            resource("user-vouchers", "voucher-5", mapOf("code" to "WELCOME5", "voucherType" to "amount", "value" to 5.0, "currencyCode" to "EUR", "expirationDate" to "2099-01-01T00:00:00Z")),
            resource("user-vouchers", "voucher-10", mapOf("code" to "TENOFF", "voucherType" to "percent", "value" to 10.0, "expirationDate" to "2099-01-01T00:00:00Z")),
            resource("user-vouchers", "voucher-old", mapOf("code" to "OLD", "voucherType" to "amount", "value" to 3.0, "currencyCode" to "EUR", "expirationDate" to "2020-01-01T00:00:00Z")),
        )
    }

    /** The open baskets by id: the product in each (one at most) and the voucher applied to it. */
    private class Basket(val id: String) {
        var product: Map<String, Any?>? = null
        var voucher: Map<String, Any?>? = null
        var purchased = false
    }

    private val baskets = ConcurrentHashMap<String, Basket>()

    /** Each purchase by id: its buyer (the account), its basket's product and whether it is paid; every purchase starts unpaid. */
    private val purchases = ConcurrentHashMap<String, MutableMap<String, Any?>>()

    /** The purchases made so far, oldest first, as the backend keeps them. */
    fun purchases(): List<Map<String, Any?>> = purchases.values.sortedBy { it["createdAt"] as Long }

    /** What the payment provider reports once the user has paid [purchaseId]; only a test calls it. */
    fun setPurchasePaid(purchaseId: String) {
        purchases.getValue(purchaseId)["status"] = "paid"
        purchases.getValue(purchaseId)["paidAt"] = System.currentTimeMillis()
    }

    /** What the user's trips do to a bought pass: each one counts against its trips. */
    fun recordPassTrip(purchaseId: String) {
        purchases.getValue(purchaseId).merge("tripsDone", 1) { done, one -> done as Int + one as Int }
    }

    /** The paid purchases of [buyer] of products of [type] by id, oldest first, each with its product's attributes from the catalogue. */
    private fun paidProducts(buyer: String, type: String, catalogue: String) = purchases.entries.sortedBy { it.value["createdAt"] as Long }
        .filter { it.value["buyer"] == buyer && it.value["type"] == type && it.value["status"] == "paid" }
        .mapNotNull { (id, purchase) ->
            val sold = collections[catalogue].orEmpty().firstOrNull { it["id"] == purchase["product"] } ?: return@mapNotNull null
            Triple(id, purchase, sold["attributes"] as Map<*, *>)
        }

    /** A bought pass as the backend answers it: the pass's terms, from its payment on, and the trips done with it. */
    private fun passOrder(id: String, purchase: Map<String, Any?>, pass: Map<*, *>): Map<String, Any?> {
        val dates = com.squareup.moshi.adapters.Rfc3339DateJsonAdapter()
        return resource(
            "pass-purchase-order", id,
            listOf("name", "validityPeriodDuration", "validityPeriodMaximumTrips", "maximumDailyTrips", "tariffSwitchesAfterInMinutes",
                "tariffBeforePrice", "tariffBeforeFraction", "tariffAfterPrice", "tariffAfterFraction", "currencyCode", "renewable")
                .associateWith { pass[it] } +
                mapOf("validityPeriodStartsOn" to dates.toJsonValue(java.util.Date(purchase["paidAt"] as Long)), "tripsDone" to (purchase["tripsDone"] ?: 0)),
        )
    }

    /** The user's bought passes and credits balance, from the user's purchases paid so far. */
    private fun boughtAnswer(request: RecordedRequest, path: String): MockResponse? {
        if (!path.startsWith("/api/pass-purchase-orders") && path != "/api/users/me/giracoin-balance") return null
        val buyer = walletOwner(request) ?: return error(401, "Sign in first")
        if (request.method != "GET") return error(405, "${request.method} is not served on $path")
        if (path == "/api/users/me/giracoin-balance") {
            // Each paid pack adds its credits; they all expire a year after the last payment.
            val packs = paidProducts(buyer, "pack", "/api/credit-packs")
            val expiry = packs.maxOfOrNull { it.second["paidAt"] as Long }?.let { java.util.Date(it + 365L * 24 * 3600 * 1000) }
            return document(200, resource("giracoin-balance", "me", mapOf(
                "amount" to packs.sumOf { it.third["amount"] as Double },
                "expirationDate" to expiry?.let { com.squareup.moshi.adapters.Rfc3339DateJsonAdapter().toJsonValue(it) },
            )))
        }
        val orders = paidProducts(buyer, "pass", "/api/passes").map { (id, purchase, pass) -> passOrder(id, purchase, pass) }
        val id = path.removePrefix("/api/pass-purchase-orders").removePrefix("/")
        if (id.isEmpty()) return document(200, orders)
        return orders.firstOrNull { it["id"] == id }?.let { document(200, it) } ?: refusal(404, "1105", "No such pass purchase order")
    }

    private fun refusal(status: Int, code: String, title: String) = MockResponse().setResponseCode(status)
        .setHeader("Content-Type", "application/vnd.api+json")
        .setBody(documents.toJson(mapOf("errors" to listOf(mapOf("status" to status.toString(), "code" to code, "title" to title)))))

    /** A basket as the backend answers it: its product priced after its voucher, and the total. */
    private fun basketView(basket: Basket): Map<String, Any?> {
        val product = basket.product
        val price = product?.get("price") as? Double ?: 0.0
        val currency = product?.get("currencyCode") as? String ?: "EUR"
        val voucher = basket.voucher
        val voucherAttributes = voucher?.get("attributes") as? Map<*, *>
        val discount = when (voucherAttributes?.get("voucherType")) {
            "amount" -> minOf(price, voucherAttributes["value"] as Double)
            "percent" -> price * (voucherAttributes["value"] as Double) / 100
            else -> 0.0
        }
        val total = mapOf("amount" to price - discount, "currency" to currency)
        val products = listOfNotNull(product?.let {
            mapOf(
                "id" to "${basket.id}-product", "originalProductId" to it["originalProductId"], "type" to it["type"], "totalPrice" to total,
                "discounts" to listOfNotNull(voucher?.let { v ->
                    mapOf("id" to "${basket.id}-discount", "originalVoucherId" to v["id"], "code" to voucherAttributes?.get("code"), "discount" to mapOf("amount" to discount, "currency" to currency))
                }),
            )
        })
        return resource("baskets", basket.id, mapOf("totalPrice" to total, "products" to products))
    }

    private fun basketAttributes(request: RecordedRequest): Map<*, *> =
        ((documents.fromJson(request.body.readUtf8())?.get("data") as? Map<*, *>)?.get("attributes") as? Map<*, *>).orEmpty()

    /** Each user's RFID card, by account, once linked; the vehicles' scans of a card, by id: the VIN and the card read, if any. */
    private val rfidCards = ConcurrentHashMap<String, String>()
    private val cardScans = ConcurrentHashMap<String, Pair<String, String?>>()

    /** What a vehicle's card reader does when a card is held to it: it reads [cardNumber] for the scan that waits on [vin]. */
    fun readCardAtVehicle(vin: String, cardNumber: String) {
        cardScans.entries.filter { it.value.first == vin && it.value.second == null }.forEach { cardScans[it.key] = vin to cardNumber }
    }

    /** The linked RFID card of the user whose email is [user], as the back office sees and sets it. */
    fun linkedRfidCard(user: String): String? = rfidCards[accountIdOf(user)]

    fun linkRfidCard(user: String, cardNumber: String?) {
        if (cardNumber == null) rfidCards.remove(accountIdOf(user)) else rfidCards[accountIdOf(user)] = cardNumber
    }

    /** The user's RFID card: linked by number or by a vehicle's scan, and unlinked. */
    private fun rfidCardAnswer(request: RecordedRequest, path: String): MockResponse? {
        if (!path.startsWith("/api/users/me/rfid-card")) return null
        val owner = walletOwner(request) ?: return error(401, "Sign in first")
        val rfidCard = rfidCards[owner]
        return when {
            path == "/api/users/me/rfid-card" && request.method == "POST" -> {
                if (rfidCard != null) return refusal(409, "197", "A card is linked already")
                rfidCards[owner] = basketAttributes(request)["cardNumber"] as? String ?: return refusal(422, "198", "No card number")
                MockResponse().setResponseCode(201)
            }
            path == "/api/users/me/rfid-card" && request.method == "DELETE" -> {
                if (rfidCard == null) return refusal(409, "196", "No card is linked")
                rfidCards.remove(owner)
                MockResponse().setResponseCode(204)
            }
            path == "/api/users/me/rfid-card-scans" && request.method == "POST" -> {
                val vin = basketAttributes(request)["vin"] as? String ?: ""
                if (vin.isBlank()) return refusal(422, "200", "No vehicle")
                if (fleet.values.none { it["vin"] == vin }) return error(404, "No vehicle $vin")
                val id = UUID.randomUUID().toString()
                cardScans[id] = vin to null
                document(201, resource("user-rfid-card-scan-vehicle", id, mapOf("vin" to vin, "status" to "waiting")))
            }
            request.method == "GET" && path.startsWith("/api/users/me/rfid-card-scans/") -> {
                val (vin, card) = cardScans[path.substringAfterLast("/")] ?: return refusal(404, "2124", "No such scan")
                // Until the reader reads a card the scan waits; the card read is then the user's.
                if (card == null) return refusal(409, "2127", "Waiting for a card")
                if (rfidCard != null && rfidCard != card) return refusal(409, "2126", "Another card is linked")
                rfidCards[owner] = card
                document(200, resource("user-rfid-card-scan-vehicle", path.substringAfterLast("/"), mapOf("vin" to vin, "status" to "read")))
            }
            else -> error(405, "${request.method} is not served on $path")
        }
    }

    /** The basket's endpoints and the purchase of a basket. */
    private fun basketAnswer(request: RecordedRequest, path: String): MockResponse? {
        if (path != "/api/purchases" && !path.startsWith("/api/baskets")) return null
        val buyer = walletOwner(request) ?: return error(401, "Sign in first")
        val parts = path.removePrefix("/api/baskets").split("/").filter { it.isNotEmpty() }
        if (path == "/api/purchases" && request.method == "POST") {
            val basket = baskets[basketAttributes(request)["basketId"]] ?: return error(404, "No such basket")
            val product = basket.product ?: return refusal(422, "930", "The basket is empty")
            if (basket.purchased) return refusal(409, "409", "The basket is already purchased")
            basket.purchased = true
            val id = UUID.randomUUID().toString()
            purchases[id] = mutableMapOf("buyer" to buyer, "basketId" to basket.id, "product" to product["originalProductId"], "type" to product["type"], "status" to "unpaid", "createdAt" to System.nanoTime())
            return document(201, resource("purchases", id, purchases.getValue(id).filterKeys { it != "createdAt" }))
        }
        if (parts.isEmpty() && request.method == "POST") {
            val basket = Basket(UUID.randomUUID().toString()).also { baskets[it.id] = it }
            return document(201, basketView(basket))
        }
        val basket = baskets[parts.firstOrNull()] ?: return error(404, "No such basket")
        return when {
            parts.size == 1 && request.method == "GET" -> document(200, basketView(basket))
            basket.purchased -> refusal(409, "409", "The basket is already purchased")
            parts.getOrNull(1) == "products" && request.method == "POST" -> {
                val attributes = basketAttributes(request)
                val type = attributes["type"] as? String
                val catalogue = if (type == "pass") "/api/passes" else "/api/credit-packs"
                val sold = collections[catalogue].orEmpty().firstOrNull { it["id"] == attributes["productId"] }
                    ?: return error(404, "No such product")
                if (basket.product != null) return refusal(422, "930", "The basket holds a product already")
                basket.product = (sold["attributes"] as Map<*, *>).mapKeys { it.key.toString() } + mapOf("originalProductId" to sold["id"], "type" to type)
                MockResponse().setResponseCode(201)
            }
            parts.getOrNull(1) == "vouchers" && request.method == "POST" -> {
                val voucherId = basketAttributes(request)["voucherId"]
                val voucher = collections["/api/user-vouchers"].orEmpty().firstOrNull { it["id"] == voucherId }
                    ?: return refusal(422, "939", "No such voucher")
                if (basket.product?.get("type") != "pass") return refusal(422, "940", "Vouchers apply to passes only")
                basket.voucher = voucher
                MockResponse().setResponseCode(201)
            }
            parts.getOrNull(1) == "vouchers" && parts.size == 3 && request.method == "DELETE" -> {
                val voucher = basket.voucher
                val attributes = voucher?.get("attributes") as? Map<*, *>
                if (voucher == null || (voucher["id"] != parts[2] && attributes?.get("code") != parts[2])) return error(404, "No such voucher in the basket")
                basket.voucher = null
                MockResponse().setResponseCode(204)
            }
            else -> error(405, "${request.method} is not served on $path")
        }
    }

    /** Each user's payment cards, by account. */
    private val cards = ConcurrentHashMap<String, List<Map<String, Any?>>>()

    /**
     * What the payment page does when the user whose email is [user] submits a card there: the card is the user's from
     * then on, and the only one in use, and the user's profile reads the payment as authorized. [brand] is the
     * backend's brand code ("1" Visa, "2" Mastercard...).
     */
    fun registerCard(user: String, number: String, brand: String, expirationDate: String) = addCard(accountIdOf(user), number, brand, expirationDate)

    private fun addCard(owner: String, number: String, brand: String, expirationDate: String) {
        val before = cards[owner].orEmpty().map { it + ("attributes" to ((it["attributes"] as Map<*, *>) + ("active" to false))) }
        cards[owner] = before + resource(
            "cards", UUID.randomUUID().toString(),
            mapOf("number" to number, "brand" to brand, "expirationDate" to expirationDate, "active" to true),
        )
        profiles[owner]?.set("cardStatus", "AUTHORIZED")
    }

    /** The account id of the user whose email is [user]. */
    private fun accountIdOf(user: String) = accounts.getValue(user.lowercase()).id

    /** The account whose session [request] carries: the owner of the wallet that it reads and writes; null without one. */
    private fun walletOwner(request: RecordedRequest) = accountOf(request)?.id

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
                val owner = walletOwner(request) ?: return error(401, "Sign in first")
                val card = documents.fromJson(request.body.readUtf8()).orEmpty()
                val number = card["number"] as? String ?: ""
                if (!luhnValid(number)) return error(422, "The card number is not valid")
                addCard(owner, number, card["brand"] as? String ?: "unknown", card["expirationDate"] as? String ?: "")
                MockResponse().setResponseCode(201)
            }
            path == "/api/cards" && request.method == "GET" -> {
                val owner = walletOwner(request) ?: return error(401, "Sign in first")
                document(200, cards[owner].orEmpty())
            }
            else -> basketAnswer(request, path) ?: rfidCardAnswer(request, path) ?: boughtAnswer(request, path)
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
