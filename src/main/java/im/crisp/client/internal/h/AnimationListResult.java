/*
 * Holds a media:animation:listed reply: a list of animation contents plus the inherited error key.
 * The private constructor leaves creation to Gson, which also reads the JSON id key into a Date.
 */
package im.crisp.client.internal.h;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Nullable;

import im.crisp.client.internal.model.AnimationContent;
import im.crisp.client.internal.g.ErrorResponse;

import java.util.Date;
import java.util.List;

public final class AnimationListResult extends ErrorResponse {

    public static final String EVENT = "media:animation:listed";

    @SerializedName("id")
    private Date timestamp;

    @SerializedName("results")
    private List<AnimationContent> results;

    private AnimationListResult() {
        super();

        eventName = EVENT;
    }

    @Nullable
    public List<AnimationContent> getResults() {
        return results;
    }
}
