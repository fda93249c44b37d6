/*
 * Decodes a MultiFieldCredential from a parcel: ids 1, 2, 4 and 6 carry strings and id 5 carries a
 * boolean. Id 3 and any unknown id are skipped, and missing fields stay null or false.
 */
package app.auth.credential;

import android.os.Parcel;
import android.os.Parcelable;

public final class MultiFieldCredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = parceling.ParcelReader.readHeader(parcel);
        boolean flag = false;
        String first = null;
        String second = null;
        String third = null;
        String fourth = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast compares only the low 16 bits of the header int, and the full int
            // still goes to each reader.
            char fieldId = (char) readInt;
            if (fieldId != 1) {
                if (fieldId == 2) {
                    second = parceling.ParcelReader.readString(parcel, readInt);
                } else if (fieldId == 4) {
                    third = parceling.ParcelReader.readString(parcel, readInt);
                } else if (fieldId == 5) {
                    flag = parceling.ParcelReader.readBoolean(parcel, readInt);
                } else if (fieldId != 6) {
                    parceling.ParcelReader.skipField(parcel, readInt);
                } else {
                    fourth = parceling.ParcelReader.readString(parcel, readInt);
                }
            } else {
                first = parceling.ParcelReader.readString(parcel, readInt);
            }
        }
        parceling.ParcelReader.ensureAtEnd(parcel, end);
        // The boolean comes first, then the strings in id order 1, 2, 4, 6, so id 6 becomes the
        // fourth string.
        return new MultiFieldCredential(flag, first, second, third, fourth);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new MultiFieldCredential[size];
    }
}
