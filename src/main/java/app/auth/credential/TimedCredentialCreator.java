/*
 * Decodes a TimedCredential from a parcel: field ids 1 and 2 give strings, id 3 gives a long and
 * id 4 gives a nested CredentialPayload. Any other id is skipped, and absent fields leave null or
 * 0.
 */
package app.auth.credential;

import android.os.Parcel;
import android.os.Parcelable;

import api.CredentialPayload;

public final class TimedCredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = parceling.ParcelReader.readHeader(parcel);
        String first = null;
        String second = null;
        CredentialPayload payload = null;
        long longValue = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Only the low 16 bits of the header int are kept for the id, and the full int is
            // passed on to each reader.
            char fieldId = (char) readInt;
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            parceling.ParcelReader.skipField(parcel, readInt);
                        } else {
                            // The nested object is parsed by CredentialPayload.CREATOR, so its
                            // inner layout is decoded there rather than here.
                            payload = parceling.ParcelReader.readParcelable(parcel, readInt, CredentialPayload.CREATOR);
                        }
                    } else {
                        longValue = parceling.ParcelReader.readLong(parcel, readInt);
                    }
                } else {
                    second = parceling.ParcelReader.readString(parcel, readInt);
                }
            } else {
                first = parceling.ParcelReader.readString(parcel, readInt);
            }
        }
        parceling.ParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow field id order 1 to 4: two strings, then the long, then the payload.
        return new TimedCredential(first, second, longValue, payload);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new TimedCredential[size];
    }
}
