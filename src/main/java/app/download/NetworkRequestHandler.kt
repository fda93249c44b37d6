/*
 * Loads http and https requests synchronously through an OkHttp client and turns the request's
 * network-policy bits into a Cache-Control header. A failed status or an empty cached body becomes
 * an IOException subclass. Otherwise the body's source is returned, tagged with whether it came
 * from disk or network, and network downloads of known size are reported to the stats handler.
 */
package app.download

import android.net.NetworkInfo
import android.os.Handler
import app.util.CompatHelpers
import okhttp3.CacheControl
import java.io.IOException

class NetworkRequestHandler(
    val client: Downloader, val dispatcher: Stats
) : RequestHandler() {
    override fun canHandle(data: Request): Boolean {
        val scheme = data.uri.scheme
        return "http" == scheme || "https" == scheme
    }

    override fun load(request: Request, networkPolicy: Int): Result? {

        // Policy 0 sends no header, offline-only forces the cache, and otherwise the read and
        // write bits decide whether the cache is bypassed or left unwritten.
        val cacheControl: CacheControl? = if (networkPolicy != 0) {
            if (NetworkPolicy.isOfflineOnly(networkPolicy)) CacheControl.FORCE_CACHE else {
                val builder = CacheControl.Builder()
                if (!NetworkPolicy.shouldReadFromDiskCache(networkPolicy)) {
                    builder.noCache()
                }
                if (!NetworkPolicy.shouldWriteToDiskCache(networkPolicy)) {
                    builder.noStore()
                }
                builder.build()
            }
        } else null

        val builder = okhttp3.Request.Builder().url(request.uri.toString())
        if (cacheControl != null) {
            val toString = cacheControl.toString()
            // When both reads and writes are allowed, the built header text is empty, so the
            // Cache-Control header is removed instead of being sent blank.
            if (toString.isEmpty()) {
                builder.removeHeader("Cache-Control")
            } else {
                builder.header("Cache-Control", toString)
            }
        }

        val response =
            (client as OkHttpDownloader).client.newCall(builder.build()).execute()
        val responseBody = response.body!!
        if (!response.isSuccessful) {
            responseBody.close()
            throw HttpException(response.code)
        }
        val loadedFrom = if (response.cacheResponse == null) ImageLoader.LoadedFrom.NETWORK else ImageLoader.LoadedFrom.DISK

        if (loadedFrom == ImageLoader.LoadedFrom.DISK && responseBody.contentLength() == 0L) {
            responseBody.close()
            throw EmptyResponseException()
        } else if (loadedFrom == ImageLoader.LoadedFrom.NETWORK && responseBody.contentLength() > 0) {
            // Reports the downloaded size to the stats handler
            val handler: Handler = dispatcher.handler
            // Message code 4 carries the byte count to the stats handler.
            handler.sendMessage(handler.obtainMessage(4, responseBody.contentLength()))
        }

        return Result(responseBody.source(), loadedFrom)
    }

    override fun supportsNetwork(networkInfo: NetworkInfo?): Boolean {
        return networkInfo == null || networkInfo.isConnected
    }

    override val retryCount: Int
        get() {
            return 2
        }

    class HttpException(val code: Int) :
        IOException(CompatHelpers.concatInt("HTTP ", code)) {
        val flags: Int = 0
    }

    class EmptyResponseException : IOException("Received response with 0 content-length header.")
}
