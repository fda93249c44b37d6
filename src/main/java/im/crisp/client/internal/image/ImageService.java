/*
 * Declares the two avatar GET requests for Retrofit: each path is resolved against the image base
 * URL, with the website or user ID and the pixel size filled into the path and a long passed as
 * the query value.
 */
package im.crisp.client.internal.image;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ImageService {

    @GET("avatar/website/{WEBSITE_ID}/{AVATAR_SIZE}/")
    Call<ResponseBody> getWebsiteAvatar(
            @Path("WEBSITE_ID") String websiteId,
            @Path("AVATAR_SIZE") int avatar_size,
            @Query("") long t
    );

    @GET("avatar/operator/{USER_ID}/{AVATAR_SIZE}/")
    Call<ResponseBody> getOperatorAvatar(
            @Path("USER_ID") String userId,
            @Path("AVATAR_SIZE") int avatar_size,
            @Query("") long t
    );

}
