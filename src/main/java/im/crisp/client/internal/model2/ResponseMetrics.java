package im.crisp.client.internal.model2;

import com.google.gson.annotations.SerializedName;

/** How fast the operators answer: the mean response time, in milliseconds. */
public final class ResponseMetrics {

    @SerializedName("mean") private long mean;

    public long getValue() {
        return mean;
    }
}
