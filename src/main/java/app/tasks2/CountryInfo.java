/*
 * Parses JSON text and keeps its countryCode field; a missing field gives an empty string, and
 * malformed text throws JSONException.
 */
package app.tasks2;

import org.json.JSONException;
import org.json.JSONObject;

public final class CountryInfo {
    public final String countryCode;

    public CountryInfo(String str) throws JSONException {
        this.countryCode = new JSONObject(str).optString("countryCode");
    }
}
