/*
 * A working replacement for the app's backend, which cannot be had here: a small HTTP server on
 * this machine serving the endpoints of network.auth.ApiService and AuthService. Devices and users
 * live in memory; sign-up hands out an access token and a refresh token, an access token expires
 * after accessTokenTtlMillis (or at once through expireAccessTokens()), and the refresh-token
 * endpoint swaps a known refresh token for new tokens. Configs come from stubs/backend/configs.json;
 * each new user starts with the tracked accounts in stubs/backend/accounts.json, which the home
 * endpoints then load, track (by username or phone number, or by the telegram id a lookup found), untrack and mute (all or one account). Linking WhatsApp hands the user a one-time code, kept on
 * the user, and the page to enter it on. Each user can start one free trial, lasting freeTrialPeriodSeconds
 * (the configs name it).
 * An account's details (its fields and its photos, a page at a time), a paused account's details and
 * its profile events (a page at a time) come from what accounts.json gives it; tracking a paused
 * account again un-pauses it. The status log gives the sessions between an account's online and
 * offline events (accounts.json dates them in seconds before sign-up). Photos are small one-colour placeholder images served under photos/.
 * Each account keeps its notification switches and preferred name as they are set; a lookup finds a
 * Telegram account by a well-formed username or phone number; a WhatsApp number gets a one-time
 * code (kept in User.waCodes, as if sent to it), and the right code tracks it.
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
        /** When the user signed up, in epoch seconds: the accounts' status events are that long ago. */
        val createdAt = System.currentTimeMillis() / 1000
        /** The one-time code sent to each WhatsApp number being added, until it is confirmed. */
        val waCodes = ConcurrentHashMap<String, String>()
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
        route("/configs") { _, exchange -> authorized(exchange) { ok(configs().apply { addProperty("free_trial_period_in_seconds", freeTrialPeriodSeconds) }) } }
        route("/home/load") { _, exchange -> signedIn(exchange) { load(it) } }
        route("/tracking/track") { body, exchange -> signedIn(exchange) { track(it, body) } }
        route("/tracking/untrack") { body, exchange -> signedIn(exchange) { untrack(it, body) } }
        route("/notifications/mute-all") { body, exchange -> signedIn(exchange) { muteAll(it, body) } }
        route("/notifications/unmute-all") { _, exchange -> signedIn(exchange) { unmuteAll(it) } }
        route("/notifications/update-settings") { body, exchange -> signedIn(exchange) { updateSettings(it, body) } }
        route("/whatsapp/link-device") { _, exchange -> signedIn(exchange) { linkDevice(it) } }
        route("/subscription/activate-trial") { _, exchange -> signedIn(exchange) { activateTrial(it) } }
        route("/user/delete-all-data") { _, exchange -> signedIn(exchange) { deleteAllData(it) } }
        route("/tracking/account-details") { body, exchange -> signedIn(exchange) { accountDetails(it, body) } }
        route("/tracking/paused-details") { body, exchange -> signedIn(exchange) { pausedDetails(it, body) } }
        route("/tracking/status-log") { body, exchange -> signedIn(exchange) { statusLog(it, body) } }
        route("/tracking/profile-events") { body, exchange -> signedIn(exchange) { profileEvents(it, body) } }
        server.createContext("/photos/") { exchange -> photo(exchange) }
        route("/notifications/settings") { body, exchange -> signedIn(exchange) { notificationSettings(it, body) } }
        route("/tracking/preferred-name") { body, exchange -> signedIn(exchange) { preferredName(it, body) } }
        route("/tracking/lookup") { body, exchange -> signedIn(exchange) { lookup(it, body) } }
        route("/whatsapp/check-number") { body, exchange -> signedIn(exchange) { checkWaNumber(it, body) } }
        route("/whatsapp/verify-otp") { body, exchange -> signedIn(exchange) { verifyWaOtp(it, body) } }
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
        // A paused account is tracked again.
        user.accounts.indexOfFirst { !isWhatsApp(it) && it.get("telegram_id").asLong == telegramId && it.get("is_tracking_paused")?.asBoolean == true }
            .takeIf { it >= 0 }?.let { index ->
                user.accounts[index].addProperty("is_tracking_paused", false)
                return ok(mapOf("account" to user.accounts[index], "position" to index))
            }
        if (user.accounts.any { !isWhatsApp(it) && it.get("telegram_id").asLong == telegramId }) {
            return error(409, "Already tracked", "This account is already in your list.")
        }
        return addAccount(user, JsonObject().apply {
            addProperty("telegram_id", telegramId)
            if (!username.isNullOrEmpty()) addProperty("username", username)
            addProperty("preferred_name", preferredName ?: if (!username.isNullOrEmpty()) username else phone ?: foundId.toString())
            addProperty("phone_number", phone ?: "")
            addProperty("last_seen_privacy", "RECENTLY")
            addProperty("last_seen_status", "userStatusRecently")
        })
    }

    /** Appends a newly tracked account, offline and not seen yet, to the user's list. */
    private fun addAccount(user: User, account: JsonObject): Reply {
        account.addProperty("last_seen_timestamp", 0)
        account.addProperty("status", "OFFLINE")
        account.addProperty("track_status", "ONLINE")
        account.addProperty("all_notifs_muted", user.muteUntil != 0L)
        account.addProperty("is_tracking_paused", false)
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
        body.getAsJsonObject("settings")?.entrySet()?.filter { it.key != "all" }?.forEach { keptSettings(account).add(it.key, it.value) }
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

    /**
     * Deletes the user's data: the tracked accounts with their settings, the mute, the WhatsApp codes,
     * the trial and the accepted terms. The device stays signed in as the same user.
     */
    private fun deleteAllData(user: User): Reply {
        user.accounts.clear()
        user.muteUntil = 0L
        user.waLinkCode = null
        user.waCodes.clear()
        user.trialEndsAt = 0L
        user.acceptedTosVersion = null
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

    /** The account a request names by its telegram_id, or by its phone_number. */
    private fun account(user: User, body: JsonObject): JsonObject? {
        val telegramId = body.get("telegram_id")?.asLong
        val phone = body.get("phone_number")?.asString
        return user.accounts.firstOrNull {
            if (telegramId != null) !isWhatsApp(it) && it.get("telegram_id").asLong == telegramId
            else it.get("phone_number")?.asString == phone
        }
    }

    /** The switches an account's settings turned off or on (online, offline, profile_photo, bio); all are on at first. */
    private fun keptSettings(account: JsonObject): JsonObject =
        account.getAsJsonObject("notification_settings") ?: JsonObject().also { account.add("notification_settings", it) }

    /** One account's switches as ACTIVE or INACTIVE; "all" follows the account's mute. */
    private fun notificationSettings(user: User, body: JsonObject): Reply {
        val account = account(user, body) ?: return notTracked()
        val kept = keptSettings(account)
        fun state(on: Boolean) = if (on) "ACTIVE" else "INACTIVE"
        fun switch(key: String) = state(kept.get(key)?.asBoolean ?: true)
        return ok(mapOf(
            "online_events" to switch("online"),
            "offline_events" to switch("offline"),
            "profile_photo_change_events" to switch("profile_photo"),
            "bio_change_events" to switch("bio"),
            "all_notifs" to state(account.get("all_notifs_muted")?.asBoolean != true)
        ))
    }

    /** Renames an account; an empty name is refused. */
    private fun preferredName(user: User, body: JsonObject): Reply {
        val account = account(user, body) ?: return notTracked()
        val name = body.get("preferred_name")?.asString?.trim()
        if (name.isNullOrEmpty()) return error(400, "Name missing", "Give the account a name.")
        account.addProperty("preferred_name", name)
        return ok(account)
    }

    /**
     * Finds the Telegram account with a username (5 to 32 letters, digits or "_", a letter first)
     * or a phone number in international form; its id comes from the name, as tracking it by that
     * name gives, and its fields are the ones the name tells. An account already tracked is refused.
     */
    private fun lookup(user: User, body: JsonObject): Reply {
        val username = body.get("username")?.asString?.trim()?.removePrefix("@")
        val phone = body.get("phone_number")?.asString?.filter { it.isDigit() || it == '+' }
        val key = when {
            username != null -> if (Regex("[A-Za-z][A-Za-z0-9_]{4,31}").matches(username)) "username:${username.lowercase()}"
                else return error(404, "Username not found", "No Telegram user has this username.", label = "error_title.invalid_username")
            phone != null -> if (Regex("\\+[1-9][0-9]{6,14}").matches(phone)) "phone:$phone"
                else return error(404, "User not found", "No Telegram user has this phone number.", label = "error_title.telegram_user_not_found")
            else -> return error(400, "Bad request", "Give a username or a phone number.")
        }
        val telegramId = hash(key).take(12).toLong(16) % 9_000_000_000L + 1_000_000_000L
        if (user.accounts.any { !isWhatsApp(it) && it.get("telegram_id").asLong == telegramId }) {
            return error(409, "Already tracked", "This account is already in your list.")
        }
        val attrs = listOfNotNull(
            username?.let { mapOf("type" to "USERNAME", "key" to "Username", "value" to it) },
            phone?.let { mapOf("type" to "PHONE_NUMBER", "key" to "Phone", "value" to it) },
            mapOf("type" to "TELEGRAM_ID", "key" to "ID", "value" to telegramId.toString()),
            mapOf("type" to "PUBLIC_PROFILE_PHOTOS_COUNT", "key" to "Photos", "value" to "0")
        )
        return ok(mapOf(
            "telegram_id" to telegramId, "username" to username, "phone_number" to (phone ?: ""),
            "preferred_name" to (username ?: phone), "user_attrs" to attrs,
            "last_seen_privacy" to "RECENTLY", "last_seen_status" to "userStatusRecently", "last_seen_timestamp" to 0, "status" to "OFFLINE"
        ))
    }

    /** A number in international form that is not tracked yet gets a six-digit code, "sent" to it on WhatsApp. */
    private fun checkWaNumber(user: User, body: JsonObject): Reply {
        val phone = body.get("phone_number")?.asString?.filter { it.isDigit() || it == '+' } ?: ""
        if (!Regex("\\+[1-9][0-9]{6,14}").matches(phone)) return error(400, "Invalid number", "This is not a WhatsApp number.")
        if (user.accounts.any { isWhatsApp(it) && it.get("phone_number")?.asString == phone }) {
            return error(409, "Already tracked", "This account is already in your list.")
        }
        user.waCodes[phone] = hash("wa-code:$phone:${UUID.randomUUID()}").filter { it.isDigit() }.padEnd(6, '0').take(6)
        return ok(mapOf("phone_number" to phone))
    }

    /** The number's code tracks it as a WhatsApp account; any other code is refused and the code stays. */
    private fun verifyWaOtp(user: User, body: JsonObject): Reply {
        val phone = body.get("phone_number")?.asString ?: ""
        val code = user.waCodes[phone] ?: return error(400, "No code", "Ask for a code for this number first.")
        if (body.get("otp")?.asString?.trim() != code) return error(400, "Wrong code", "The code is not the one sent to this number.")
        user.waCodes.remove(phone)
        return addAccount(user, JsonObject().apply {
            addProperty("telegram_id", 0)
            addProperty("preferred_name", phone)
            addProperty("phone_number", phone)
            addProperty("last_seen_status", "OFFLINE")
        })
    }

    private fun notTracked() = error(404, "Not found", "This account is not tracked.")

    /** A photo of the account as the app reads it: its placeholder image served here, small and big. */
    private fun photo(account: JsonObject, photo: JsonObject): JsonObject = photo.deepCopy().apply {
        val path = "${url}photos/${account.get("telegram_id").asLong}-${photo.get("id").asLong}"
        addProperty("small_photo_url", "$path-small.png")
        addProperty("big_photo_url", "$path-big.png")
    }

    /**
     * The account with its fields (and the number of its photos among them) and the next
     * PHOTO_PAGE photos after from_photo_id; a paused account's details are not kept.
     */
    private fun accountDetails(user: User, body: JsonObject): Reply {
        val account = account(user, body) ?: return notTracked()
        if (account.get("is_tracking_paused")?.asBoolean == true) {
            return error(403, "Tracking paused", "Track this account again to see its details.")
        }
        val from = body.get("from_photo_id")?.asLong ?: 0L
        val photos = account.getAsJsonArray("profile_photos")?.map { it.asJsonObject }.orEmpty()
        return ok(account.deepCopy().apply {
            remove("profile_events")
            remove("status_events")
            add("profile_photos", gson.toJsonTree(photos.filter { it.get("id").asLong > from }.take(PHOTO_PAGE).map { photo(account, it) }))
            add("user_attrs", (getAsJsonArray("user_attrs")?.deepCopy() ?: com.google.gson.JsonArray()).apply {
                add(gson.toJsonTree(mapOf("type" to "PUBLIC_PROFILE_PHOTOS_COUNT", "key" to "Photos", "value" to photos.size.toString())))
            })
            photos.lastOrNull()?.let { addProperty("current_profile_photo_url", photo(account, it).get("small_photo_url").asString) }
        })
    }

    /** A paused account's name and the events it missed. */
    private fun pausedDetails(user: User, body: JsonObject): Reply {
        val account = account(user, body) ?: return notTracked()
        if (account.get("is_tracking_paused")?.asBoolean != true) return error(409, "Not paused", "This account is tracked.")
        return ok(mapOf(
            "telegram_id" to account.get("telegram_id").asLong,
            "preferred_name" to account.get("preferred_name")?.asString,
            "paused_track_notifs_count" to (account.get("paused_track_notifs_count")?.asInt ?: 0)
        ))
    }

    /** Page page (from 0) of the account's profile events, newest first, EVENTS_PAGE a page. */
    private fun profileEvents(user: User, body: JsonObject): Reply {
        val account = account(user, body) ?: return notTracked()
        val page = body.get("page")?.asInt ?: 0
        val events = account.getAsJsonArray("profile_events")?.map { it.asJsonObject }.orEmpty().sortedByDescending { it.get("created_at_stamp").asLong }
        val photos = account.getAsJsonArray("profile_photos")?.map { it.asJsonObject }.orEmpty()
        return ok(mapOf(
            "events" to events.drop(page * EVENTS_PAGE).take(EVENTS_PAGE).map { event ->
                event.deepCopy().apply {
                    val content = getAsJsonObject("content")
                    content.addProperty("created_at", get("created_at_stamp").asLong)
                    // A photo event carries its photo's images.
                    photos.firstOrNull { content.get("profile_photo_id")?.asLong == it.get("id").asLong }?.let { p ->
                        photo(account, p).entrySet().filter { it.key.endsWith("_url") }.forEach { content.add(it.key, it.value) }
                    }
                }
            },
            "page_size" to EVENTS_PAGE,
            "profile_updates_count" to events.size,
            "realtimeUpdate" to (body.get("realtime_update")?.asBoolean ?: false)
        ))
    }

    /**
     * The account's online sessions that overlap from..to (epoch seconds), latest first, from its
     * status events (each "seconds_ago" before the user signed up); a session still open has no end.
     */
    private fun statusLog(user: User, body: JsonObject): Reply {
        val account = account(user, body) ?: return notTracked()
        val from = body.get("from")?.asLong ?: 0L
        val to = body.get("to")?.asLong ?: Long.MAX_VALUE
        if (to < from) return error(400, "Bad request", "The end of the range is before its start.")
        val sessions = ArrayList<Map<String, Any>>()
        var online: Long? = null
        account.getAsJsonArray("status_events")?.map { it.asJsonObject }.orEmpty()
            .sortedByDescending { it.get("seconds_ago").asLong }
            .forEach { event ->
                val stamp = user.createdAt - event.get("seconds_ago").asLong
                if (event.get("type").asString == "ONLINE") online = online ?: stamp
                else online?.let { sessions.add(session(it, stamp)); online = null }
            }
        online?.let { sessions.add(session(it, 0L)) }
        return ok(mapOf("events" to sessions.filter {
            it["from_stamp"] as Long <= to && ((it["to_stamp"] as Long) == 0L || it["to_stamp"] as Long >= from)
        }.reversed()))
    }

    private fun session(from: Long, to: Long) = mapOf(
        "type" to "ONLINE_STATUS", "created_at_stamp" to from, "from_stamp" to from, "to_stamp" to to,
        "content" to mapOf("from_stamp" to from, "to_stamp" to to, "client_identifier" to from)
    )

    /** GET photos/<name>.png: a small placeholder image, one solid colour a photo. */
    private fun photo(exchange: HttpExchange) {
        val name = exchange.requestURI.path.removePrefix("/photos/")
        val size = if (name.endsWith("-big.png")) 240 else 72
        val image = java.awt.image.BufferedImage(size, size, java.awt.image.BufferedImage.TYPE_INT_RGB)
        val colour = hash(name.substringBeforeLast('-')).take(6).toInt(16) or 0x404040
        for (x in 0 until size) for (y in 0 until size) image.setRGB(x, y, colour)
        val bytes = java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(image, "png", it) }.toByteArray()
        exchange.responseHeaders.add("Content-Type", "image/png")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private companion object {
        const val PHOTO_PAGE = 10
        const val EVENTS_PAGE = 5
    }
}
