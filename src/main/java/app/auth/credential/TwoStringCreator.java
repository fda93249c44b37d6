/*
 * Reads a TwoStringCredential from a parcel, filling its strings from field ids 1 and 2 and
 * skipping all other ids until the end position.
 */
package app.auth.credential;

import android.os.Parcel;
import android.os.Parcelable;

public final class TwoStringCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = parceling.ParcelReader.readHeader(parcel);
        String first = null;
        String second = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits of the header int as the id, and the whole int
            // is still given to the readers.
            char fieldId = (char) readInt;
            if (fieldId != 1) {
                if (fieldId != 2) {
                    parceling.ParcelReader.skipField(parcel, readInt);
                } else {
                    second = parceling.ParcelReader.readString(parcel, readInt);
                }
            } else {
                first = parceling.ParcelReader.readString(parcel, readInt);
            }
        }
        parceling.ParcelReader.ensureAtEnd(parcel, end);
        // Id 1 becomes the first argument and id 2 the second, and either stays null when missing.
        return new TwoStringCredential(first, second);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new TwoStringCredential[size];
    }
}
