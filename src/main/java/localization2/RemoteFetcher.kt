/*
 * Retrofit service: the argument is used as the full request URL, returning parsed JSON.
 */
package localization2

import com.google.gson.JsonObject
import retrofit2.http.GET
import retrofit2.http.Url

interface RemoteFetcher {

    @GET
    suspend fun fetchRemote(@Url langCode: String): JsonObject
}
