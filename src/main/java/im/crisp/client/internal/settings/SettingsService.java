/*
 * Declares the prelude and settings GET requests relative to the settings base URL, each keyed by
 * the website ID in the path and carrying one query value.
 */
package im.crisp.client.internal.settings;

import im.crisp.client.internal.chat.Prelude;
import im.crisp.client.internal.h.Settings;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SettingsService {

    @GET("{WEBSITE_ID}/")
    Call<Settings> getSettings(@Path("WEBSITE_ID") String websiteId, @Query("") long t);

    @GET("{WEBSITE_ID}/prelude/")
    Call<Prelude> getPrelude(@Path("WEBSITE_ID") String websiteId, @Query("") String t);

}
