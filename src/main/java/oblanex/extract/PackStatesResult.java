/*
 * An abstract result that pairs AssetPackState values keyed by String with a total byte count.
 */
package oblanex.extract;

import com.google.android.play.core.assetpacks.AssetPackState;

import java.util.Map;

public abstract class PackStatesResult {
    public PackStatesResult() {
    }

    public abstract Map<String, AssetPackState> getPackStates();

    public abstract long getTotalBytes();
}
