package app.proto;

import android.net.Uri;

public final class ConsentFlags implements ConsentConfig {
    public static final Flag storageConsentFlag;

    static {
        Uri uri = FlagUris.contentUri();
        FlagFactory flagFactory = new FlagFactory(uri, false, true);
        flagFactory.createBoolean("measurement.client.consent_state_v1", true);
        flagFactory.createBoolean("measurement.client.3p_consent_state_v1", true);
        flagFactory.createBoolean("measurement.service.consent_state_v1_W36", true);
        storageConsentFlag = flagFactory.createLong(203600L, "measurement.service.storage_consent_support_version");
    }

    @Override
    public final long storageConsentSupportVersion() {
        return ((Long) storageConsentFlag.currentValue()).longValue();
    }
}
