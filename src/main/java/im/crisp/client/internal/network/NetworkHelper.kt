/*
 * Network plumbing for the chat client: an OkHttp client that refuses requests while offline, a
 * cached website ID derived from the configured value, and a registry of connectivity listeners.
 * Everything lives in one object, so the cache, the platform callback and the listener list are
 * shared by the whole process. registerConnectivityCallback installs a ConnectivityManager
 * callback whose events pass through notifyAvailable and notifyLost to the synchronized
 * dispatchers and on to each listener. unregisterConnectivityCallback removes the callback so it
 * can be registered again later.
 */
package im.crisp.client.internal.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import im.crisp.client.Crisp
import im.crisp.client.internal.exception.CrispException
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import java.io.IOException
import java.net.MalformedURLException
import java.net.URI
import java.net.URISyntaxException
import java.net.URL

object NetworkHelper {
    private const val BASE_URL = "https://crisp.chat/"
    /**
     * Records the configured value that websiteId was computed from; if that value changes, the ID
     * is computed again.
     */
    private var lastSource: String? = null
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    /**
     * Only the synchronized methods touch the list; it keeps registration order and holds no
     * duplicates.
     */
    private val listeners = ArrayList<ConnectivityListener>()
    private var websiteId: String? = null

    interface ConnectivityListener {
        fun onAvailable()

        fun onLost()
    }

    @JvmStatic
    fun createHttpClient(): OkHttpClient {
        // Fails every request up front while the device has no usable network
        val networkInterceptor = Interceptor { chain ->
            checkConnectivity(chain)
        }
        val okHttpClientBuilder = OkHttpClient.Builder()
        okHttpClientBuilder.addInterceptor(networkInterceptor)
        return okHttpClientBuilder.build()
    }

    /**
     * The IOException reaches the caller like any other network failure, and no connection is
     * attempted.
     */
    private fun checkConnectivity(chain: Interceptor.Chain): Response {
        if (isConnected()) {
            return chain.proceed(chain.request())
        }
        throw IOException("No network connectivity")
    }

    fun isConnected(): Boolean = isNetworkAvailable(null)

    @Suppress("DEPRECATION")
    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean {
        // With a null argument the global Crisp context is used; if that is missing too, the
        // result is false, not an exception.
        val appContext = context ?: Crisp.getContext()
        if (appContext == null) return false
        return try {
            val connectivityManager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE)
                    as ConnectivityManager

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val network = connectivityManager.activeNetwork
                val capabilities = connectivityManager.getNetworkCapabilities(network)
                // Only cellular, Wi-Fi or Ethernet transports count; a null network or
                // capabilities object gives false through the == true checks.
                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true ||
                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true
            } else {
                val networkInfo = connectivityManager.activeNetworkInfo
                // Older releases use NetworkInfo, which also treats a connection still being set
                // up as available.
                networkInfo != null && networkInfo.isConnectedOrConnecting
            }
        } catch (_: SecurityException) {
            false
        }
    }

    @JvmStatic
    @Throws(CrispException::class)
    fun getWebsiteId(): String? {
        val currentSource = Crisp.getWebsiteId()

        // Recomputes only when nothing is cached or the source has changed. After a failure
        // lastSource is left unchanged, so the next call tries again.
        if (websiteId == null || currentSource != lastSource) {
            try {
                // Normalizes the configured ID through URL parsing and keeps its last path segment
                val baseUrl = URL("https://crisp.chat/$currentSource")
                val parsedUri = URI(baseUrl.protocol, baseUrl.host, baseUrl.path, null)

                // Example: "abc/def/" gives path "/abc/def/", which becomes ["", "abc", "def"]
                // once trailing empties are dropped, so websiteId is "def". Any query or fragment
                // is not part of the path and is lost. A value made only of slashes leaves the
                // list empty and is reported as invalid.
                val segments = parsedUri.toURL().path.split("/").dropLastWhile { it.isEmpty() }
                if (segments.isEmpty()) throw MalformedURLException("Empty WebsiteID")
                websiteId = segments[segments.size - 1]

                lastSource = currentSource
            } catch (e: MalformedURLException) {
                throw CrispException("Invalid WebsiteID", e)
            } catch (e: URISyntaxException) {
                throw CrispException("Invalid WebsiteID", e)
            }
        }
        return websiteId
    }

    @Synchronized
    @JvmStatic
    fun addListener(listener: ConnectivityListener): Boolean {
        // Returns false for a listener that is already registered; otherwise returns the result of
        // add, which is true for a list.
        return if (listeners.contains(listener)) {
            false
        } else {
            listeners.add(listener)
        }
    }

    @Synchronized
    @JvmStatic
    fun removeListener(listener: ConnectivityListener): Boolean {
        return if (listeners.contains(listener)) {
            listeners.remove(listener)
        } else {
            false
        }
    }

    @Synchronized
    private fun dispatchAvailable() {
        // Listeners are called while the object's lock is held, on whatever thread delivered the
        // event.
        listeners.forEach {
            it.onAvailable()
        }
    }

    @Synchronized
    private fun dispatchLost() {
        listeners.forEach {
            it.onLost()
        }
    }

    @JvmStatic
    fun registerConnectivityCallback(context: Context) {
        // Does nothing while a callback is registered, so repeated calls don't stack callbacks.
        if (networkCallback == null) {
            networkCallback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    notifyAvailable()
                }

                override fun onLost(network: Network) {
                    notifyLost()
                }
            }
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                    as ConnectivityManager
            // From N on only the default network is tracked, so onLost fires when no network
            // remains; older releases use an empty NetworkRequest that matches any network.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                connectivityManager.registerDefaultNetworkCallback(networkCallback!!)
            } else {
                connectivityManager.registerNetworkCallback(
                    NetworkRequest.Builder().build(),
                    networkCallback!!
                )
            }
        }
    }

    fun unregisterConnectivityCallback(context: Context) {
        // Clearing the field lets a later registration install a new callback; with nothing
        // registered this does nothing.
        if (networkCallback != null) {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                    as ConnectivityManager
            connectivityManager.unregisterNetworkCallback(networkCallback!!)
            networkCallback = null
        }
    }

    /**
     * Can be called from outside as well as by the platform callback; each forwards to its
     * dispatcher.
     */
    fun notifyAvailable() {
        dispatchAvailable()
    }

    fun notifyLost() {
        dispatchLost()
    }
}
