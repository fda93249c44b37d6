/*
 * A working replacement for the app's backend, which cannot be had here: a small HTTP server on
 * this machine serving the endpoints of network.auth.ApiService and AuthService. Devices and users
 * live in memory; sign-up hands out an access token and a refresh token, an access token expires
 * after accessTokenTtlMillis (or at once through expireAccessTokens()), and the refresh-token
 * endpoint swaps a known refresh token for new tokens. Configs come from stubs/backend/configs.json;
 * each new user starts with the tracked accounts in stubs/backend/accounts.json, which the home
 * endpoints then load, track (by username or phone number, or by the telegram id a lookup found), untrack and mute (all or one account). Linking WhatsApp hands the user a one-time code, kept on
 * the user, and the page to enter it on. Each user can start one free trial, lasting freeTrialPeriodSeconds.
 * Start it, then point the app at it with the system property app.api.url (see the README).
 */
package backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class BackendServer(
    private val configsFile: File = File(System.getProperty("backend.configs", "stubs/backend/configs.json")),
    private val accountsFile: File = File(System.getProperty("backend.accounts", "stubs/backend/accounts.json")),
    var accessTokenTtlMillis: Long = 60 * 60 * 1000L,
    var freeTrialPeriodSeconds: Long = 3 * 24 * 60 * 60L,
    private val stringsDir: File = File(System.getProperty("backend.strings", "stubs/backend/strings"))
) {
    class User(val hashedId: String, var refreshToken: String) {
        val accounts = ArrayList<JsonObject>()
        var acceptedTosVersion: String? = null
        var muteUntil = 0L
        var waLinkCode: String? = null
        /** When the free trial ends, in epoch seconds; 0 until it is started. */
        var trialEndsAt = 0L
    }
    private class Session(val user: User, val expiresAt: Long)

    private val gson = Gson()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val sessions = ConcurrentHashMap<String, Session>()
    private val usersByRefreshToken = ConcurrentHashMap<String, User>()
    val devices = ConcurrentHashMap<String, JsonObject>()
    val users = ConcurrentHashMap<String, User>()
    /** Each request's path, in order. */
    val requests: MutableList<String> = java.util.Collections.synchronizedList(ArrayList())
    /** While set, every endpoint answers 503 with this error (title, message, action). */
    @Volatile
    var outage: Triple<String, String, String>? = null

    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        route("/auth/fast-register") { body, _ -> fastRegister(body) }
        route("/auth/refresh-token") { body, _ -> refreshToken(body) }
        route("/device/startup") { body, exchange -> authorized(exchange) { startup(body) } }
        route("/device/fcm-token") { body, exchange -> authorized(exchange) { fcmToken(body) } }
        route("/configs") { _, exchange -> authorized(exchange) { ok(configs()) } }
        route("/home/load") { _, exchange -> signedIn(exchange) { load(it) } }
        route("/tracking/track") { body, exchange -> signedIn(exchange) { track(it, body) } }
        route("/tracking/untrack") { body, exchange -> signedIn(exchange) { untrack(it, body) } }
        route("/notifications/mute-all") { body, exchange -> signedIn(exchange) { muteAll(it, body) } }
        route("/notifications/unmute-all") { _, exchange -> signedIn(exchange) { unmuteAll(it) } }
        route("/notifications/update-settings") { body, exchange -> signedIn(exchange) { updateSettings(it, body) } }
        route("/whatsapp/link-device") { _, exchange -> signedIn(exchange) { linkDevice(it) } }
        route("/subscription/activate-trial") { _, exchange -> signedIn(exchange) { activateTrial(it) } }
        route("/user/delete-all-data") { _, exchange -> signedIn(exchange) { deleteAllData(it) } }
        route("/tos/accept") { body, exchange -> signedIn(exchange) { user ->
            user.acceptedTosVersion = body.get("terms_of_service_version")?.asString
            ok(null)
        } }
        route("/strings/", "GET") { _, exchange -> strings(exchange.requestURI.path.removePrefix("/strings/")) }
    }

    fun start(): BackendServer = apply { server.start() }

    fun stop() = server.stop(0)

    /** Makes every access token handed out so far expired. */
    fun expireAccessTokens() {
        sessions.replaceAll { _, session -> Session(session.user, 0L) }
    }

    private class Reply(val code: Int, val body: Any)

    private fun ok(data: Any?) = Reply(200, mapOf("success" to true, "data" to data))

    private fun error(code: Int, title: String, message: String, action: String = "NONE", label: String = "") =
        Reply(code, mapOf("success" to false, "data" to mapOf("title" to title, "message" to message, "action" to action, "label" to label)))

    private fun route(path: String, method: String = "POST", handler: (JsonObject, HttpExchange) -> Reply) {
        server.createContext(path) { exchange ->
            requests.add(exchange.requestURI.path)
            val reply = try {
                val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
                val body = if (text.isBlank()) JsonObject() else gson.fromJson(text, JsonObject::class.java)
                val down = outage
                when {
                    exchange.requestMethod != method -> error(405, "Method not allowed", "Use $method.")
                    down != null -> error(503, down.first, down.second, down.third)
                    else -> handler(body, exchange)
                }
            } catch (e: Exception) {
                error(400, "Bad request", e.message ?: "The request could not be read.")
            }
            val bytes = gson.toJson(reply.body).toByteArray(Charsets.UTF_8)
            exchange.responseHeaders.add("Content-Type", "application/json; charset=UTF-8")
            exchange.sendResponseHeaders(reply.code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }

    /** A request without a token passes; one with an unknown or expired token gets 401. */
    private fun authorized(exchange: HttpExchange, handler: () -> Reply): Reply {
        if (exchange.requestHeaders.getFirst("Authorization") == null) return handler()
        validSession(exchange) ?: return unauthorized()
        return handler()
    }

    /** Only a request with a valid access token reaches the user's data. */
    private fun signedIn(exchange: HttpExchange, handler: (User) -> Reply): Reply {
        val session = validSession(exchange) ?: return unauthorized()
        return handler(session.user)
    }

    /** The session of the request's access token; null when the token is missing, unknown or expired. */
    private fun validSession(exchange: HttpExchange): Session? {
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ") ?: return null
        return sessions[token]?.takeIf { it.expiresAt >= System.currentTimeMillis() }
    }

    private fun unauthorized() = error(401, "Unauthorized", "The access token is not valid.")

    /**
     * A language's strings (resource name to text) from its file in stubs/backend/strings, as the
     * bare JSON object the app stores; a language without a file gets 404.
     */
    private fun strings(language: String): Reply {
        val file = File(stringsDir, "$language.json")
        if (!language.matches(Regex("[a-z]{2}")) || !file.isFile) return error(404, "Not found", "No strings for $language.")
        return Reply(200, gson.fromJson(file.readText(), JsonObject::class.java))
    }

    private fun configs(): JsonObject = gson.fromJson(configsFile.readText(), JsonObject::class.java)

    private fun isWhatsApp(account: JsonObject) = (account.get("telegram_id")?.asLong ?: 0L) == 0L

    private fun load(user: User): Reply {
        val whatsApp = user.accounts.filter { isWhatsApp(it) }
        return ok(mapOf(
            "allTrackedAccounts" to user.accounts,
            "need_whats_app_connection" to whatsApp.isNotEmpty(),
            "tracked_whatsapp_accounts" to whatsApp,
            "has_accepted_current_tos" to (user.acceptedTosVersion == configs().get("terms_of_service_version")?.asString)
        ))
    }

    /**
     * Appends a Telegram account named by its username or phone number, or by the telegram id a
     * lookup found (with its preferred name), to the user's list. Its id otherwise comes from the
     * name, its last seen is "recently" until the account is seen.
     */
    private fun track(user: User, body: JsonObject): Reply {
        val username = body.get("username")?.asString?.trim()?.removePrefix("@")
        val phone = body.get("phone_number")?.asString?.filter { it.isDigit() || it == '+' }
        val foundId = body.get("telegram_id")?.asLong?.takeIf { it > 0 }
        val preferredName = body.get("preferred_name")?.asString?.takeIf { it.isNotBlank() }
        val key = when {
            foundId != null -> null
            !username.isNullOrEmpty() -> "username:${username.lowercase()}"
            !phone.isNullOrEmpty() -> "phone:$phone"
            else -> return error(400, "Bad request", "Give a username or a phone number.")
        }
        val telegramId = foundId ?: (hash(key!!).take(12).toLong(16) % 9_000_000_000L + 1_000_000_000L)
        if (user.accounts.any { !isWhatsApp(it) && it.get("telegram_id").asLong == telegramId }) {
            return error(409, "Already tracked", "This account is already in your list.")
        }
        val account = JsonObject().apply {
            addProperty("telegram_id", telegramId)
            if (!username.isNullOrEmpty()) addProperty("username", username)
            addProperty("preferred_name", preferredName ?: if (!username.isNullOrEmpty()) username else phone ?: foundId.toString())
            addProperty("phone_number", phone ?: "")
            addProperty("last_seen_privacy", "RECENTLY")
            addProperty("last_seen_status", "userStatusRecently")
            addProperty("last_seen_timestamp", 0)
            addProperty("status", "OFFLINE")
            addProperty("track_status", "ONLINE")
            addProperty("all_notifs_muted", user.muteUntil != 0L)
            addProperty("is_tracking_paused", false)
        }
        user.accounts.add(account)
        return ok(mapOf("account" to account, "position" to user.accounts.size - 1))
    }

    private fun untrack(user: User, body: JsonObject): Reply {
        val telegramId = body.get("telegram_id")?.asLong
        val phone = body.get("phone_number")?.asString
        val index = user.accounts.indexOfFirst {
            if (telegramId != null) !isWhatsApp(it) && it.get("telegram_id").asLong == telegramId
            else it.get("phone_number")?.asString == phone
        }
        if (index < 0) return error(404, "Not found", "This account is not tracked.")
        val account = user.accounts.removeAt(index)
        return ok(mapOf("account" to account, "position" to index))
    }

    private fun muteAll(user: User, body: JsonObject): Reply {
        val now = System.currentTimeMillis() / 1000
        user.muteUntil = when (body.get("mute_period")?.asString) {
            "1H" -> now + 3600
            "8H" -> now + 8 * 3600
            "2D" -> now + 2 * 86400
            "EVER" -> -1L
            else -> return error(400, "Bad request", "Unknown mute period.")
        }
        user.accounts.forEach { it.addProperty("all_notifs_muted", true) }
        return ok(mapOf("mute_until" to user.muteUntil))
    }

    private fun unmuteAll(user: User): Reply {
        user.muteUntil = 0L
        user.accounts.forEach { it.addProperty("all_notifs_muted", false) }
        return ok(mapOf("mute_until" to user.muteUntil))
    }

    /** "all": true turns the account's notifications on, false mutes them. */
    private fun updateSettings(user: User, body: JsonObject): Reply {
        val telegramId = body.get("telegram_id")?.asLong
        val phone = body.get("phone_number")?.asString
        val account = user.accounts.firstOrNull {
            if (telegramId != null) !isWhatsApp(it) && it.get("telegram_id").asLong == telegramId
            else it.get("phone_number")?.asString == phone
        } ?: return error(404, "Not found", "This account is not tracked.")
        body.getAsJsonObject("settings")?.get("all")?.let { account.addProperty("all_notifs_muted", !it.asBoolean) }
        return ok(account)
    }

    /** Starts the user's free trial; a user who has started one before gets an error. */
    private fun activateTrial(user: User): Reply {
        if (user.trialEndsAt != 0L) {
            return error(409, "Free trial used", "This account has already used its free trial.", label = "error_title.free_trial_used_before")
        }
        user.trialEndsAt = System.currentTimeMillis() / 1000 + freeTrialPeriodSeconds
        return ok(mapOf("trial_period_in_seconds" to freeTrialPeriodSeconds))
    }

    /** A user keeps the eight-digit code handed out first; the page is named by the user. */
    private fun linkDevice(user: User): Reply {
        val code = user.waLinkCode ?: hash("wa-link:${user.hashedId}:${UUID.randomUUID()}")
            .filter { it.isDigit() }.padEnd(8, '0').take(8)
        user.waLinkCode = code
        return ok(mapOf("verify_page_url" to "${url}whatsapp/verify/${user.hashedId}", "otp" to code))
    }

    /** Forgets the user with the tracked accounts, tokens and devices that go with it. */
    private fun deleteAllData(user: User): Reply {
        val uuids = users.filterValues { it === user }.keys
        uuids.forEach { users.remove(it); devices.remove(it) }
        usersByRefreshToken.remove(user.refreshToken)
        sessions.values.removeIf { it.user === user }
        user.accounts.clear()
        return ok(null)
    }

    private fun deviceUuid(body: JsonObject): String =
        body.getAsJsonObject("device")?.get("uuid")?.asString ?: throw IllegalArgumentException("The device is missing.")

    private fun hash(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }.take(24)

    private fun startup(body: JsonObject): Reply {
        val uuid = deviceUuid(body)
        devices[uuid] = body
        return ok(mapOf("device_hashed_id" to hash("device:$uuid")))
    }

    private fun fcmToken(body: JsonObject): Reply {
        val uuid = deviceUuid(body)
        devices[uuid]?.add("fcm_token", body.get("fcm_token"))
        return ok(null)
    }

    private fun newSession(user: User): Reply {
        val accessToken = UUID.randomUUID().toString()
        usersByRefreshToken.remove(user.refreshToken)
        user.refreshToken = UUID.randomUUID().toString()
        usersByRefreshToken[user.refreshToken] = user
        sessions[accessToken] = Session(user, System.currentTimeMillis() + accessTokenTtlMillis)
        return ok(mapOf("user_hashed_id" to user.hashedId, "access_token" to accessToken, "refresh_token" to user.refreshToken))
    }

    private fun fastRegister(body: JsonObject): Reply {
        val uuid = deviceUuid(body)
        val user = users.getOrPut(uuid) {
            User(hash("user:$uuid"), "").apply {
                gson.fromJson(accountsFile.readText(), com.google.gson.JsonArray::class.java).forEach { accounts.add(it.asJsonObject) }
            }
        }
        return newSession(user)
    }

    private fun refreshToken(body: JsonObject): Reply {
        val user = usersByRefreshToken[body.get("refresh_token")?.asString ?: ""]
            ?: return error(401, "Unauthorized", "The refresh token is not valid.")
        return newSession(user)
    }
}
