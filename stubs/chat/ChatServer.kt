/*
 * A working replacement for the support chat's service, which cannot be had here. On this machine
 * it serves the chat's REST side (the website's prelude and settings, from stubs/chat/settings.json;
 * avatars; uploads to the signed URLs it hands out, and the files they become; GIFs and helpdesk
 * articles from stubs/chat/media.json) and its socket on netty-socketio, which the app's socket.io
 * client talks to. It answers the requests it gets and pushes nothing on connect: a join creates
 * the session when there is none and joins it; a sent message is confirmed as sent, then the
 * operator types and replies from a small rule set (an acknowledgement naming the message, a
 * picker or a field question, a voice message); read, compose and update events, the visitor's
 * chat state and session values are kept per session, and an email without an @ or at a .invalid
 * domain is refused (session:error email:invalid_format) and asked for again.
 * Start it, then point the app at it with the system property chat.api.url (see the README).
 */
package chat

import com.corundumstudio.socketio.AckRequest
import com.corundumstudio.socketio.Configuration
import com.corundumstudio.socketio.SocketIOClient
import com.corundumstudio.socketio.SocketIOServer
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class ChatServer(
    settingsFile: File = File(System.getProperty("chat.settings", "stubs/chat/settings.json")),
    mediaFile: File = File(System.getProperty("chat.media", "stubs/chat/media.json")),
    /** How long the operator takes to start typing, then to reply. */
    var replyDelayMillis: Long = 400
) {
    /** A visitor's session: its conversation and what the visitor told it. */
    class Session(val id: String) {
        val messages: MutableList<Map<String, Any?>> = Collections.synchronizedList(ArrayList())
        val read: MutableSet<Long> = Collections.synchronizedSet(HashSet())
        val values = ConcurrentHashMap<String, Any?>()
        @Volatile var composing: Map<*, *>? = null
        @Volatile var state: Any? = null
    }

    private val gson = Gson()
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val socketPort = ServerSocket(0, 0, InetAddress.getLoopbackAddress()).use { it.localPort }
    private val socket = SocketIOServer(Configuration().apply { hostname = "127.0.0.1"; port = socketPort })
    private val timer = Executors.newSingleThreadScheduledExecutor()
    /** The website the replacement knows, with its settings (changeable by a test). */
    val settings: JsonObject = gson.fromJson(settingsFile.readText(), JsonObject::class.java)
    private val media: JsonObject = gson.fromJson(mediaFile.readText(), JsonObject::class.java)
    private val files = ConcurrentHashMap<String, Pair<String, ByteArray>>()
    private val sessionsByClient = ConcurrentHashMap<UUID, Session>()
    val sessions = ConcurrentHashMap<String, Session>()
    /** Each socket event received, by name, with its payload, in order. */
    val received: MutableList<Pair<String, Map<*, *>>> = Collections.synchronizedList(ArrayList())
    /** Each REST request's path, in order. */
    val requests: MutableList<String> = Collections.synchronizedList(ArrayList())

    val url: String get() = "http://127.0.0.1:${http.address.port}"

    init {
        // The helpdesk's articles are this replacement's pages
        settings.getAsJsonObject("channels").addProperty("helpdesk", "127.0.0.1:${http.address.port}/helpdesk")
        http.createContext("/") { exchange ->
            requests.add(exchange.requestURI.path)
            try {
                serve(exchange)
            } catch (e: Exception) {
                send(exchange, 500, "text/plain", e.toString().toByteArray())
            }
        }
        on("session:join") { client, event -> join(client, event) }
        on("message:send") { client, event -> messageSent(client, event) }
        on("message:update") { client, event -> messageUpdated(client, event) }
        on("message:compose:send") { client, event -> sessionOf(client)?.composing = first(event) as? Map<*, *> }
        on("message:acknowledge:read:received") { client, event -> sessionOf(client)?.read?.addAll(fingerprints(event)) }
        on("message:acknowledge:delivered") { _, _ -> }
        on("message:acknowledge:stored") { _, _ -> }
        on("storage:sync:update") { client, event -> storageSync(client, event) }
        on("session:set_email") { client, event -> setEmail(client, first(event) as? String ?: "") }
        for (key in listOf("phone", "nickname", "avatar", "company", "segments", "data", "action")) {
            on("session:set_$key") { client, event -> setValue(client, key, first(event)) }
        }
        on("session:push_events") { client, event -> setValue(client, "events", first(event)) }
        on("media:animation:list") { client, event -> animations(client, first(event) as? String ?: "") }
        on("helpdesk:article:search") { client, event -> articles(client, first(event) as? String ?: "") }
        on("helpdesk:article:suggest") { client, event -> suggest(client, first(event) as? String ?: "") }
        on("bucket:url:upload:generate") { client, event -> bucket(client, first(event) as Map<*, *>) }
    }

    fun start(): ChatServer = apply {
        socket.start()
        http.start()
    }

    fun stop() {
        http.stop(0)
        socket.stop()
        timer.shutdownNow()
    }

    // REST

    private fun serve(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trim('/').split('/')
        when {
            path.size >= 3 && path[0] == "client" && path[1] == "website" -> {
                val body = if (path.getOrNull(3) == "prelude") {
                    JsonObject().apply {
                        addProperty("enabled", true)
                        addProperty("socket", "http://127.0.0.1:$socketPort")
                        addProperty("version", settings.get("version").asLong)
                    }
                } else settings
                send(exchange, 200, "application/json", gson.toJson(body).toByteArray())
            }
            path[0] == "avatar" -> send(exchange, 200, "image/png", File("stubs/chat/avatar.png").readBytes())
            path[0] == "upload" && exchange.requestMethod == "PUT" -> {
                val id = path[1]
                files[id] = (exchange.requestHeaders.getFirst("Content-Type") ?: "application/octet-stream") to exchange.requestBody.readBytes()
                send(exchange, 200, "text/plain", ByteArray(0))
            }
            path[0] == "files" -> {
                val file = files[path[1]] ?: return send(exchange, 404, "text/plain", ByteArray(0))
                send(exchange, 200, file.first, file.second)
            }
            path[0] == "media" -> send(exchange, 200, if (path[1].endsWith(".wav")) "audio/wav" else "image/gif", File("stubs/chat/media/${path[1]}").readBytes())
            path[0] == "helpdesk" && path.getOrNull(2) == "article" -> {
                val article = media.getAsJsonArray("articles").map { it.asJsonObject }.firstOrNull { it.get("slug").asString == path[3] }
                    ?: return send(exchange, 404, "text/html", ByteArray(0))
                send(exchange, 200, "text/html", "<h1>${article.get("title").asString}</h1><p>${article.get("body").asString}</p>".toByteArray())
            }
            else -> send(exchange, 404, "text/plain", ByteArray(0))
        }
    }

    private fun send(exchange: HttpExchange, status: Int, type: String, body: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
        if (body.isNotEmpty()) exchange.responseBody.use { it.write(body) }
        exchange.close()
    }

    // Socket

    private fun on(event: String, handle: (SocketIOClient, Map<*, *>) -> Unit) {
        socket.addEventListener(event, Map::class.java) { client: SocketIOClient, data: Map<*, *>, _: AckRequest ->
            received.add(event to data)
            handle(client, data)
        }
    }

    private fun first(event: Map<*, *>): Any? = (event["data"] as? List<*>)?.firstOrNull()

    private fun fingerprints(event: Map<*, *>): List<Long> = (event["data"] as? List<*>).orEmpty().map { (it as Number).toLong() }

    private fun sessionOf(client: SocketIOClient): Session? = sessionsByClient[client.sessionId]

    private fun join(client: SocketIOClient, event: Map<*, *>) {
        val requested = event["session_id"] as? String
        val session = requested?.let { sessions[it] } ?: Session(UUID.randomUUID().toString()).also {
            sessions[it.id] = it
            client.sendEvent("session:created", mapOf("session_id" to it.id))
        }
        sessionsByClient[client.sessionId] = session
        client.sendEvent("session:joined", mapOf(
            "session_id" to session.id,
            "session_hash" to session.id.replace("-", ""),
            "buster" to 1L,
            "socket" to true,
            "users_available" to settings.get("online").asBoolean,
            "last_available" to System.currentTimeMillis(),
            "response_metrics" to mapOf("mean" to 5 * 60_000L),
            "count_operators" to settings.getAsJsonArray("operators").size(),
            "active_operators" to gson.fromJson(settings.getAsJsonArray("operators"), List::class.java),
            "status" to mapOf("status" to "ongoing", "date" to System.currentTimeMillis()),
            "storage" to mapOf("state" to (session.state ?: mapOf("intent" to mapOf("identity" to false))), "messages" to ArrayList(session.messages)),
            "sync" to mapOf("messages" to emptyList<Any>())
        ))
    }

    private fun messageSent(client: SocketIOClient, event: Map<*, *>) {
        val session = sessionOf(client) ?: return
        @Suppress("UNCHECKED_CAST")
        val message = (first(event) as Map<String, Any?>) + mapOf("is_me" to true, "read" to false)
        session.messages.add(message)
        client.sendEvent("message:sent", message)
        val text = message["content"] as? String ?: return
        timer.schedule({ client.sendEvent("message:compose:received", mapOf("type" to "start", "timestamp" to System.currentTimeMillis())) },
            replyDelayMillis, TimeUnit.MILLISECONDS)
        timer.schedule({
            client.sendEvent("message:compose:received", mapOf("type" to "stop", "timestamp" to System.currentTimeMillis()))
            reply(client, session, text)
        }, 2 * replyDelayMillis, TimeUnit.MILLISECONDS)
    }

    /** The operator's rules: a question with choices (rate) or a field (order), a voice message (voice), else an acknowledgement naming the message. */
    private fun reply(client: SocketIOClient, session: Session, text: String) {
        val lower = text.lowercase()
        val (type, content) = when {
            "rate" in lower -> "picker" to mapOf("id" to "rating", "text" to "How would you rate us?",
                "choices" to listOf("Great", "Good", "Bad").map { mapOf("label" to it, "value" to it.lowercase(), "selected" to false) })
            "order" in lower -> "field" to mapOf("id" to "order", "text" to "What is your order number?", "explain" to "Order number")
            "voice" in lower -> "audio" to mapOf("type" to "audio/wav", "url" to "$url/media/voice.wav", "duration" to 1)
            else -> "text" to "Thanks, we got your message “$text”. An operator will answer shortly."
        }
        val operator = settings.getAsJsonArray("operators")[0].asJsonObject
        val message = mapOf(
            "fingerprint" to System.currentTimeMillis() * 64, "from" to "operator", "is_me" to false, "origin" to "chat",
            "type" to type, "content" to content, "timestamp" to System.currentTimeMillis(), "read" to false,
            "user" to mapOf("user_id" to operator.get("user_id").asString, "nickname" to operator.get("nickname").asString)
        )
        session.messages.add(message)
        client.sendEvent("message:received", message)
    }

    private fun messageUpdated(client: SocketIOClient, event: Map<*, *>) {
        val session = sessionOf(client) ?: return
        val update = first(event) as Map<*, *>
        val fingerprint = (update["fingerprint"] as Number).toLong()
        synchronized(session.messages) {
            val index = session.messages.indexOfFirst { (it["fingerprint"] as Number).toLong() == fingerprint }
            if (index >= 0) session.messages[index] = session.messages[index] + mapOf("content" to update["content"])
        }
        client.sendEvent("message:updated", mapOf("fingerprint" to fingerprint, "content" to update["content"]))
    }

    private fun storageSync(client: SocketIOClient, event: Map<*, *>) {
        val session = sessionOf(client) ?: return
        val item = first(event) as? Map<*, *> ?: return
        if ("intent" in item || "alert" in item) session.state = item
        client.sendEvent("storage:sync:update", mapOf("ray" to UUID.randomUUID().toString()))
    }

    /**
     * An email without an @, or at a reserved .invalid domain, is refused and asked for again the way a join
     * asks: the session's state shows the invalid-email alert with its identity intent on the email, and the
     * session is joined again with it.
     */
    private fun setEmail(client: SocketIOClient, email: String) {
        if ("@" !in email || email.endsWith(".invalid")) {
            sessionOf(client)?.let { session ->
                session.state = mapOf("alert" to mapOf("email_invalid" to "show"), "intent" to mapOf("identity" to "email"))
                join(client, mapOf("session_id" to session.id))
            }
            client.sendEvent("session:error", mapOf("type" to "email:invalid_format", "value" to email))
        } else setValue(client, "email", email)
    }

    private fun setValue(client: SocketIOClient, key: String, value: Any?) {
        sessionOf(client)?.values?.put(key, value)
    }

    private fun animations(client: SocketIOClient, query: String) {
        val results = media.getAsJsonArray("gifs").map { it.asJsonObject }
            .filter { gif -> query.isNotBlank() && query.lowercase() in gif.get("tags").asString }
            .map { mapOf("type" to "image/gif", "url" to "$url/media/${it.get("file").asString}") }
        client.sendEvent("media:animation:listed", mapOf("id" to System.currentTimeMillis(), "results" to results))
    }

    private fun articles(client: SocketIOClient, query: String) {
        val results = media.getAsJsonArray("articles").map { it.asJsonObject }
            .filter { query.isBlank() || query.lowercase() in it.get("title").asString.lowercase() }
            .map { mapOf("locale" to it.get("locale").asString, "slug" to it.get("slug").asString, "title" to it.get("title").asString) }
        client.sendEvent("helpdesk:article:searched", mapOf("search" to mapOf("query" to query, "locale" to "en", "limit" to 10),
            "id" to System.currentTimeMillis(), "results" to results))
    }

    private fun suggest(client: SocketIOClient, part: String) {
        val results = media.getAsJsonArray("articles").map { it.asJsonObject.get("title").asString }.filter { it.lowercase().startsWith(part.lowercase()) }
        client.sendEvent("helpdesk:article:suggested", mapOf("suggest" to mapOf("part" to part, "locale" to "en", "limit" to 1),
            "id" to System.currentTimeMillis(), "results" to results))
    }

    private fun bucket(client: SocketIOClient, request: Map<*, *>) {
        val file = UUID.randomUUID().toString()
        client.sendEvent("bucket:url:upload:generated", mapOf(
            "id" to request["id"], "type" to request["type"], "from" to "visitor",
            "url" to mapOf("signed" to "$url/upload/$file?signature=${UUID.randomUUID()}", "resource" to "$url/files/$file/${request["name"]}"),
            "policy" to mapOf("size_limit" to settings.get("upload_size_limit").asInt)
        ))
    }
}
