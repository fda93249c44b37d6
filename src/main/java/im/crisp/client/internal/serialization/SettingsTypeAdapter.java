/*
 * Read hook for Settings. When the parsed JSON has no usable "settings" member, it sets the
 * object's settings field to MessageIdentity.getDefault(); the write hook does nothing.
 */
package im.crisp.client.internal.serialization;

import im.crisp.client.internal.model2.MessageIdentity;
import im.crisp.client.internal.h.Settings;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The type settings adapter.
 */
public final class SettingsTypeAdapter extends HookedTypeAdapterFactory<Settings> {

    public SettingsTypeAdapter() {
        super(Settings.class);
    }

    @Override
    public void onWrite(Settings settings, JsonElement jsonElement) {

    }

    @Override
    public void onRead(JsonElement jsonElement, Settings settings) {
        JsonObject jsonObject = null;
        // Non-object input is left as Gson produced it.
        if (jsonElement.isJsonObject()) {
            jsonObject = jsonElement.getAsJsonObject();
        }
        if (jsonObject != null) {
            JsonElement settingsElement = jsonObject.get("settings");
            // Example: {} or {"settings": null} or {"settings": {}} get the default; {"settings":
            // {"a": 1}} keeps the decoded value.
            if (settingsElement == null || settingsElement.isJsonNull() || settingsElement.isJsonObject() && settingsElement.getAsJsonObject().size() == 0) {
                settings.settings = MessageIdentity.getDefault();
            }
        }
    }

}
